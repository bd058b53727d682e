// Stand-in for com.jude:rollviewpager (not served by Maven Central): its static pager adapter; getView(container,
// position) builds the page.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class StaticPagerAdapter extends PagerAdapter {

    RollPagerView pagerView;

    public abstract View getView(ViewGroup container, int position);

    public void attach(RollPagerView pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = getView(container, position);
        page.setOnClickListener(new PageClickListener(this, position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private static final class PageClickListener implements View.OnClickListener {
        final StaticPagerAdapter adapter;
        final int position;

        PageClickListener(StaticPagerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (adapter.pagerView != null) {
                adapter.pagerView.performItemClick(position);
            }
        }
    }
}
