/*
 * Supplies a ViewPager with a fixed set of seven pages, one for each item the constructor adds
 * with indexes 0 to 6. Each page is a fresh control_cell layout added to the pager's container.
 * That view is returned as the page key, which isViewFromObject matches by identity and
 * destroyItem removes again.
 */
package com.brirafen.heyjini.Common.CustomViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.brirafen.heyjini.R;

import java.util.ArrayList;

public class Control_ViewPager_Adapter extends PagerAdapter {

    private Context mContext;
    private Control_ViewPager_Item mItem;
    private ArrayList<Control_ViewPager_Item> controlData;
    /**
     * Holds the last position passed to instantiateItem. The pager also builds neighbouring pages,
     * so this can differ from the page on screen.
     */
    public int currentIdx = 0;

    public Control_ViewPager_Adapter(Context context) {
        mContext = context;

        controlData = new ArrayList<Control_ViewPager_Item>();
        add(new Control_ViewPager_Item(0, "나연"));
        add(new Control_ViewPager_Item(1, "정연"));
        add(new Control_ViewPager_Item(2, "모모"));
        add(new Control_ViewPager_Item(3, "사나"));
        add(new Control_ViewPager_Item(4, "지효"));
        add(new Control_ViewPager_Item(5, "미나"));
        add(new Control_ViewPager_Item(6, "다현"));
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        currentIdx = position;
        getItem(position);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent and attached by the next line, because the pager expects the
        // view to be in the container before it is returned.
        View layout = inflater.inflate(R.layout.control_cell, null);
        collection.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return controlData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getCurrentIdx() {
        return currentIdx;
    }

    public Control_ViewPager_Item getItem(int index) {
        return controlData.get(index);
    }

    public void add(Control_ViewPager_Item item) {
        controlData.add(item);
    }
}
