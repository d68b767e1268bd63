/*
 * Backs the side menu list with five text rows, all read from string resources: a connect or
 * disconnect entry first, then place, software, FAQ and settings. btConnectUiChange swaps only the
 * first row when the connection state changes. getView shows each row's title in a recycled
 * left_listview_item layout.
 */
package com.brirafen.heyjini.Common.CustomViews;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirafen.heyjini.Common.PList.PListParser;
import com.brirafen.heyjini.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Left_ListView_Adapter extends BaseAdapter {

    private Context mContext;
    private TextView titleLabel;
    private Left_ListView_Item mItem;
    private ArrayList<Left_ListView_Item> menuData;

    public Left_ListView_Adapter(Context context, boolean isConnect) {
        mContext = context;

        menuData = new ArrayList<Left_ListView_Item>();

        AssetManager assetManager = mContext.getAssets();
        InputStream is = null;
        // If menu.xml cannot be opened, the error is printed and is stays null, so parsing is
        // skipped and the menu is still built.
        try {
            is = assetManager.open("menu.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }

        String xml = null;
        if (is != null) {
            PListParser parser = new PListParser(is);
            xml = (String) parser.getValue(1, "title");
        }

        // The first row names the action that is available now: disconnect while connected,
        // connect otherwise.
        if (isConnect)
            menuData.add(new Left_ListView_Item(mContext.getResources().getString(R.string.kSTRING_LEFT_DISCONNECT)));
        else
            menuData.add(new Left_ListView_Item(mContext.getResources().getString(R.string.kSTRING_LEFT_CONNECT)));

        menuData.add(new Left_ListView_Item(mContext.getResources().getString(R.string.kSTRING_LEFT_PLACE)));
        menuData.add(new Left_ListView_Item(mContext.getResources().getString(R.string.kSTRING_LEFT_SOFTWARE)));
        menuData.add(new Left_ListView_Item(mContext.getResources().getString(R.string.kSTRING_LEFT_FAQ)));
        menuData.add(new Left_ListView_Item(mContext.getResources().getString(R.string.kSTRING_LEFT_SETTINGS)));
    }

    /**
     * Relies on row 0 being the connection entry and replaces that row in place. It does not call
     * notifyDataSetChanged, so the list shows the change only after the caller refreshes it.
     */
    public void btConnectUiChange(boolean btConnected) {
        menuData.remove(0);

        if (btConnected)
            menuData.add(0, new Left_ListView_Item(mContext.getResources().getString(R.string.kSTRING_LEFT_DISCONNECT)));
        else
            menuData.add(0, new Left_ListView_Item(mContext.getResources().getString(R.string.kSTRING_LEFT_CONNECT)));
    }

    @Override
    public int getCount() {
        return menuData.size();
    }

    @Override
    public Left_ListView_Item getItem(int position) {
        return menuData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Only newly inflated rows get the 80-pixel minimum height and the transparent background.
        // Recycled views keep what they already have, and only their title is reset.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.left_listview_item, null);
            v.setMinimumHeight(80);
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        titleLabel = v.findViewById(R.id.left_listview_titlelabel);

        Left_ListView_Item item = getItem(position);
        mItem = item;

        if (mItem != null) {
            titleLabel.setText(item.getTitle());
        }

        return v;
    }

    /**
     * Appends after the settings row, which leaves row 0 as the connection entry.
     */
    public void add(Left_ListView_Item value) {
        menuData.add(value);
    }
}
