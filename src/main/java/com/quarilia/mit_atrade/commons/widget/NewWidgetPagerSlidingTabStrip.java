/*
 * Shows one text tab per adapter page in a row inside a horizontal scroller. The strip listens to
 * the pager and keeps the page position and drag offset it reports. From these it slides a colored
 * bar under the tabs and scrolls the row so the tab in play stays centred. Clicking a tab moves
 * the pager, and every pager event is passed on to pageChangeListener after the strip has used it.
 */
package com.quarilia.mit_atrade.commons.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签栏：标题取自 adapter，点击切页，指示条随翻页滑动。
 * 翻页事件转给 pageChangeListener。
 */
public class NewWidgetPagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Set directly by the owner. While it is null, events are not passed on.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    /**
     * The page the bar starts from. During a drag, this is the left one of the two pages in view.
     */
    private int currentPosition;
    /**
     * The fraction, from 0 up to below 1, of the way from currentPosition's tab to the next tab.
     */
    private float currentOffset;
    private int indicatorColor = 0xFFF16E6E;
    private int indicatorHeight;
    private int underlineHeight;
    private int textSize;

    public NewWidgetPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public NewWidgetPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw unless this is cleared, and the bar and underline are drawn
        // there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        // Kept at one pixel or more: at density 1.5, half a dp is 0.75, which truncates to 0, so 1
        // is used.
        underlineHeight = Math.max(1, (int) (0.5f * density));
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        currentPosition = pager.getCurrentItem();
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The pager's adapter must already be set, since its count and titles are read here.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new TabClickListener(i));
            // Each tab keeps its text width, and the weight shares out any leftover width that
            // fillViewport gives when the tabs are narrower than the strip.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabs();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        underlineHeight = underlineHeightPx;
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Colors follow the pager's current item and are refreshed only on selection, not
            // during a drag.
            tab.setTextColor(i == pager.getCurrentItem() ? 0xFF333333 : 0xFF999999);
        }
    }

    private void scrollToTab(int position, int offsetPixels) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab, shifted by offsetPixels. A 1080 px strip and a tab at 600 px that
            // is 200 px wide give scrollX 600 - 440 = 160. HorizontalScrollView clamps the value
            // to its scroll range.
            scrollTo(tab.getLeft() + offsetPixels - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        int height = getHeight();
        if (underlineHeight > 0) {
            paint.setColor(0x1A000000);
            // A faint line along the bottom edge across the whole tab row, drawn under the bar.
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentOffset > 0f && next != null) {
            left += currentOffset * (next.getLeft() - left);
            // Moves both edges part way toward the next tab. Tabs spanning 0–200 and 200–500 at
            // offset 0.5 give a bar from 100 to 350.
            right += currentOffset * (next.getRight() - right);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Scrolls the row along with the drag, by the same fraction of the current tab's
                // width.
                scrollToTab(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Clears the offset so the bar sits fully under the selected tab until the next scroll
            // event.
            currentOffset = 0f;
            updateTabs();
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once motion stops, the row is centred again on the pager's current item, with no
                // offset.
                scrollToTab(pager.getCurrentItem(), 0);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private final class TabClickListener implements View.OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            pager.setCurrentItem(position);
        }
    }
}
