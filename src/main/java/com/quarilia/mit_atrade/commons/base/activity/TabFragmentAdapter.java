/*
 * Pager adapter that reads the owning BottomTabBaseActivity's getFragments() again on every call.
 * getItem(n) returns element n and getCount() returns the list size, so pages line up with tabs
 * only when both lists share one order.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class TabFragmentAdapter extends FragmentPagerAdapter {
    final BottomTabBaseActivity activity;

    TabFragmentAdapter(BottomTabBaseActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        return this.activity.getFragments().get(position);
    }

    @Override
    public final int getCount() {
        return this.activity.getFragments().size();
    }
}
