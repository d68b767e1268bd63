/*
 * Feeds a ViewPager of skin previews, one page per item, each showing the item's name and a
 * picture. Every page build rereads skin_version.json through DownloadHelper. With no such data
 * the picture is a bundled drawable. Otherwise findMemberPath maps the item index to a downloaded
 * file that SkinActivity's image loader displays, falling back to the drawable when the file is
 * absent. The context must therefore be a SkinActivity whenever a downloaded file is found.
 */
package com.brirafen.heyjini.Common.CustomViews;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.Skin.SkinActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Skin_ViewPager_Adapter extends PagerAdapter {

    private Context mContext;
    private Skin_ViewPager_Item mItem;
    private ArrayList<Skin_ViewPager_Item> skinData;
    public int currentIdx = 0;

    public Skin_ViewPager_Adapter(Context context) {
        mContext = context;

        // Holds eleven items: nine with indexes 1 to 9, preceded by a copy of the index-9 item and
        // followed by a copy of the index-1 item. The first and last pages therefore repeat the
        // far ends of the nine.
        skinData = new ArrayList<Skin_ViewPager_Item>();
 
        add(new Skin_ViewPager_Item(9, mContext.getResources().getString(R.string.kSTRING_MEMBER_8)));
        add(new Skin_ViewPager_Item(1, mContext.getResources().getString(R.string.kSTRING_MEMBER_0)));
        add(new Skin_ViewPager_Item(2, mContext.getResources().getString(R.string.kSTRING_MEMBER_1)));
        add(new Skin_ViewPager_Item(3, mContext.getResources().getString(R.string.kSTRING_MEMBER_2)));
        add(new Skin_ViewPager_Item(4, mContext.getResources().getString(R.string.kSTRING_MEMBER_3)));
        add(new Skin_ViewPager_Item(5, mContext.getResources().getString(R.string.kSTRING_MEMBER_4)));
        add(new Skin_ViewPager_Item(6, mContext.getResources().getString(R.string.kSTRING_MEMBER_5)));
        add(new Skin_ViewPager_Item(7, mContext.getResources().getString(R.string.kSTRING_MEMBER_6)));
        add(new Skin_ViewPager_Item(8, mContext.getResources().getString(R.string.kSTRING_MEMBER_7)));
        add(new Skin_ViewPager_Item(9, mContext.getResources().getString(R.string.kSTRING_MEMBER_8)));
        add(new Skin_ViewPager_Item(1, mContext.getResources().getString(R.string.kSTRING_MEMBER_0)));
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        JSONObject jsonObject = DownloadHelper.getInstance(mContext).loadLocalVersion("skin_version.json");

        // Holds the last position built, which can be an off-screen neighbour rather than the page
        // shown.
        currentIdx = position;
        Skin_ViewPager_Item item = getItem(position);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.skin_cell, null);

        TextView titleView = layout.findViewById(R.id.skin_cell_titleview);
        titleView.setText(item.getName());

        ImageView imageView = layout.findViewById(R.id.skin_imageView);

        if(jsonObject == null) {
            // The drawable id is skin_image_1_0 plus the index, so the drawables after it must
            // have consecutive ids in index order.
            imageView.setImageResource(R.drawable.skin_image_1_0 + item.getIdx());
            Log.d("test", "load from resource.");
        }
        else {
            String memberPath = findMemberPath(jsonObject, item.getIdx());

            // Profile paths are relative to the app's files directory. A missing path or a missing
            // file sends the page back to the bundled drawable.
            File file = (memberPath != null) ? new File(mContext.getFilesDir(), memberPath) : null;
            if(file != null && file.exists()) {
                ((SkinActivity)mContext).mImageLoader.displayImage("file://" + mContext.getFilesDir().getPath() + "/" + memberPath, imageView);
            }
            else {
                imageView.setImageResource(R.drawable.skin_image_1_0 + item.getIdx());
            }
            Log.d("test", "load from local disk.");
        }

        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return skinData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getCurrentIdx() {
        return currentIdx;
    }

    public Skin_ViewPager_Item getItem(int index) {
        return skinData.get(index);
    }

    public void add(Skin_ViewPager_Item item) {
        skinData.add(item);
    }

    /**
     * Index 1 looks for member order 0 and index 9 for order 8, while index 0 also maps to order
     * 0. The first images entry with that order supplies profileName. No match, or any JSON error,
     * yields null.
     */
    private String findMemberPath(JSONObject jsonObject, int idx) {
        String retPath = null;
        int order = (idx > 0) ? (idx - 1) : idx;
        JSONObject image = null;
        try {
            for(int i = 0; i < jsonObject.getJSONArray("images").length(); i ++) {
                if (jsonObject.getJSONArray("images").getJSONObject(i).getJSONObject("member").getInt("order") == order) {
                    image = jsonObject.getJSONArray("images").getJSONObject(i);
                    break;
                }
            }

            if(image != null) {
                retPath = image.getString("profileName");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retPath;
    }
}
