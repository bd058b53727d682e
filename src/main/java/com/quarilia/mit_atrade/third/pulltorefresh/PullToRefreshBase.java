/*
 * Stacks a header, the wrapped view inside a FrameLayout, and a footer vertically, with header and
 * footer at zero height until pulled. onInterceptTouchEvent takes the gesture once a vertical drag
 * past the touch slop starts at an edge the subclass reports as ready. onTouchEvent then sizes the
 * header or footer to the drag and, on release, either collapses it or enters the refreshing state
 * and calls the listener. While refreshing, both touch methods return false, so the wrapped view
 * gets every touch. The pulling field carries the chosen indicator from intercept to touch
 * handling.
 */
package com.quarilia.mit_atrade.third.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A view that wraps a scrollable view T: pulled down at its top it shows a header and asks its
 * listener to refresh, pulled up at its bottom it shows a footer and asks for more. The header or
 * footer stays until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * PULL_FROM_START allows only the header pull; BOTH adds the footer pull.
     */
    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    /**
     * The indicator grows by half the finger's travel.
     */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final FrameLayout refreshableWrapper;
    private final Indicator header;
    private final Indicator footer;
    private final int touchSlop;
    /**
     * A pull must reach this height to trigger, and the indicator is held at it while refreshing.
     */
    private final int triggerHeight;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    private boolean refreshing;
    private float downY;
    private Indicator pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 56 dp in pixels, e.g. 112 px at density 2, which takes 224 px of finger travel because
        // of FRICTION.
        triggerHeight = Math.round(56 * getResources().getDisplayMetrics().density);
        // Each indicator gets three labels: one shown while pulling short of the trigger, one once
        // past it, and one while refreshing.
        header = new Indicator(context, "下拉刷新", "释放立即刷新", "正在刷新...");
        footer = new Indicator(context, "上拉加载更多", "释放加载更多", "正在加载...");
        // Called from this constructor before a subclass's own field initialisers run, so
        // implementations must not rely on their instance fields.
        refreshableView = createRefreshableView(context, attrs);
        refreshableWrapper = new FrameLayout(context);
        refreshableWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Zero height hides the indicators; weight 1 gives the wrapped view all remaining space.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected final FrameLayout getRefreshableViewWrapper() {
        return refreshableWrapper;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the header in its refreshing state without calling the listener.
     */
    public final void setRefreshing() {
        // Collapses the footer first so only the header shows.
        footer.setHeight(0);
        header.showRefreshing(triggerHeight);
        refreshing = true;
    }

    /**
     * Whoever handles the listener must call this; until then touches are ignored and the
     * indicator stays open.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        pulling = null;
        header.setHeight(0);
        footer.setHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts with no indicator chosen.
                downY = event.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                pulling = pullFor(event.getY() - downY);
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, which gets a cancel, and
        // sends later events to onTouchEvent.
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // A down reaches here when no child took it; it is claimed only when an edge is
                // ready, so the move events that follow arrive here.
                return isReadyForPullStart() || (mode == Mode.BOTH && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                // Intercept may already have chosen an indicator; if not, for example when the
                // child ignored the down, one is chosen here.
                if (pulling == null) {
                    pulling = pullFor(event.getY() - downY);
                }
                if (pulling != null) {
                    // Example: 240 px of travel gives 120 px, which at a 112 px trigger shows the
                    // release text.
                    int height = Math.max(0, Math.round(Math.abs(event.getY() - downY) / FRICTION));
                    pulling.showPull(height, height >= triggerHeight);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is handled like a lift, so a cancelled pull past the trigger still
                // refreshes.
                if (pulling != null) {
                    release();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private Indicator pullFor(float dy) {
        // Positive dy means the finger moved down; the header is checked first, and the footer is
        // considered only in BOTH mode.
        if (dy > touchSlop && isReadyForPullStart()) {
            return header;
        }
        if (-dy > touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
            return footer;
        }
        return null;
    }

    private void release() {
        Indicator released = pulling;
        pulling = null;
        // The height from the last move decides, e.g. 100 px against a 112 px trigger collapses
        // the indicator without refreshing.
        if (released.getLayoutParams().height < triggerHeight) {
            released.setHeight(0);
            return;
        }
        // Snaps to the trigger height even when pulled further.
        released.showRefreshing(triggerHeight);
        refreshing = true;
        if (refreshListener != null) {
            // Compared by identity to pick the listener method for the indicator that was
            // released.
            if (released == header) {
                refreshListener.onPullDownToRefresh();
            } else {
                refreshListener.onPullUpToRefresh();
            }
        }
    }

    /**
     * Header or footer: a spinner and a line of text, as tall as the pull.
     */
    private static final class Indicator extends LinearLayout {
        private final String pullText;
        private final String releaseText;
        private final String refreshingText;
        private final ProgressBar progress;
        private final TextView label;

        Indicator(Context context, String pullText, String releaseText, String refreshingText) {
            super(context);
            this.pullText = pullText;
            this.releaseText = releaseText;
            this.refreshingText = refreshingText;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            addView(progress);
            label = new TextView(context);
            label.setTextColor(Color.GRAY);
            label.setPadding(16, 0, 0, 0);
            addView(label);
        }

        void showPull(int height, boolean beyondTrigger) {
            progress.setVisibility(GONE);
            label.setText(beyondTrigger ? releaseText : pullText);
            setHeight(height);
        }

        void showRefreshing(int height) {
            progress.setVisibility(VISIBLE);
            label.setText(refreshingText);
            setHeight(height);
        }

        void setHeight(int height) {
            // getLayoutParams is non-null only after the indicator is added to a parent, which the
            // outer constructor does before any call here.
            getLayoutParams().height = height;
            requestLayout();
        }
    }
}
