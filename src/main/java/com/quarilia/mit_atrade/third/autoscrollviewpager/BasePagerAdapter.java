/*
 * Adapts list-style page building to PagerAdapter: instantiateItem asks getView for a page,
 * passing a view that destroyItem removed from the container earlier, and adds the result to the
 * container. The page view itself is the key object, which isViewFromObject compares by identity.
 */
package com.quarilia.mit_atrade.third.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that builds pages like a list adapter: getView gets a page removed earlier to
 * reuse, or null. notifyDataSetChanged rebuilds every page.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    private final List<View> recycled = new ArrayList<View>();

    public abstract View getView(int position, View convertView);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes the most recently removed view, whatever position it showed, so getView must
        // rebind all of its content.
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getView(position, convertView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as stale on notifyDataSetChanged, so each is destroyed into the
        // recycle pool and built again through getView.
        return POSITION_NONE;
    }
}
