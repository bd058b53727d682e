// Stand-in for com.jude:rollviewpager (not served by Maven Central): a banner pager that moves to the next page every
// few seconds, with a hint view of dots at its bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends FrameLayout {

    /**
     * A fixed interval in milliseconds, while the library lets the play delay be set from XML or
     * code.
     */
    static final long DELAY = 3000;

    private final ViewPager viewPager;
    private final Runnable playTask = new PlayTask(this);
    private StaticPagerAdapter adapter;
    private ColorPointHintView hintView;
    private OnItemClickListener itemClickListener;

    public RollPagerView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to FrameLayout; the library's own pager attributes, such as the play
     * delay, are not read here.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(android.R.id.list);
        viewPager.addOnPageChangeListener(new HintUpdater(this));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(StaticPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        viewPager.setAdapter(adapter);
        updateHint();
        removeCallbacks(playTask);
        postDelayed(playTask, DELAY);
    }

    public void setHintView(ColorPointHintView hintView) {
        if (this.hintView != null) {
            removeView(this.hintView);
        }
        this.hintView = hintView;
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        updateHint();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void performItemClick(int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    void updateHint() {
        if (hintView != null && adapter != null) {
            hintView.setCurrent(adapter.getCount(), viewPager.getCurrentItem());
        }
    }

    void playNext() {
        if (adapter != null && adapter.getCount() > 1) {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
        }
        postDelayed(playTask, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    private static final class PlayTask implements Runnable {
        final RollPagerView view;

        PlayTask(RollPagerView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.playNext();
        }
    }

    private static final class HintUpdater extends ViewPager.SimpleOnPageChangeListener {
        final RollPagerView view;

        HintUpdater(RollPagerView view) {
            this.view = view;
        }

        @Override
        public void onPageSelected(int position) {
            view.updateHint();
        }
    }
}
