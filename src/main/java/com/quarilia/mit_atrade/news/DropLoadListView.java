/*
 * A ListView that shows a load-more footer and measures to its full content height. It listens to
 * its own scroll events: onScroll records how far the visible rows reach. When scrolling stops
 * with the last row (the footer) in view, onScrollStateChanged sets loading and shows the footer's
 * progress bar and label. While a finger moves, onTouchEvent uses loading to choose which
 * ancestors may intercept the touch.
 */
package com.quarilia.mit_atrade.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quarilia.mit_atrade.R;

/**
 * 可加载更多ListView.
 */
public class DropLoadListView extends ListView implements AbsListView.OnScrollListener {
	
	private View footerView;
	private Context context;
	/**
	 * Once set in onScrollStateChanged, it blocks a repeat trigger and swaps the touch handling in
	 * onTouchEvent.
	 */
	private boolean loading;  //加载中标志位
	private int totalItemCount;  //总条目数
	private int lastVisibleItem;  //滑动到底部的条目数
	
	/**
	 * The footer is added with its progress bar hidden.
	 */
	public DropLoadListView(Context context,AttributeSet attrs){this(context,attrs,android.R.attr.listViewStyle);}
	public DropLoadListView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		this.context = context;
		footerView = LayoutInflater.from(this.context).inflate(R.layout.lv_load_more,null);
		footerView.findViewById(R.id.id_loading_progressbar).setVisibility(View.GONE);
		// Added in the constructor, so it comes before any setAdapter call; the footer counts in
		// the totals used below.
		addFooterView(footerView);
		// The list is its own scroll listener; setting another listener from outside would stop
		// the bottom tracking.
		this.setOnScrollListener(this);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			break;
		case MotionEvent.ACTION_MOVE:
			if (loading==false) {
				//requestDisallowInterceptTouchEvent(boolean) 是用来设置是否允许 ViewGroup 拦截 touch 事件的。若参数为 true，则 onInterceptTouchEvent 不会拦截
				requestDisallowInterceptTouchEvent(false);
				// Needs at least two ancestors. While not loading, the grandparent and views above
				// it may not intercept, but the direct parent may; while loading, the roles swap.
				getParent().getParent().requestDisallowInterceptTouchEvent(true);
			}else{
				requestDisallowInterceptTouchEvent(true);
				getParent().getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			
			break;
		}
		
	    return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getAdapter() includes the footer, so a count above 1 means at least one data row. For
		// example, 10 rows plus the footer give 11, and first visible 5 with 6 visible also gives
		// 11, so the bottom is reached.
		if ((this.getAdapter().getCount()>1) && (totalItemCount==lastVisibleItem) && (scrollState==SCROLL_STATE_IDLE)) {
			if (!loading) {
				loading = true;
				footerView.findViewById(R.id.id_loading_progressbar).setVisibility(View.VISIBLE);
				footerView.findViewById(R.id.id_loading_label).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem+visibleItemCount;
		this.totalItemCount = totalItemCount;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 让列表按全部内容高度测量
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
