/*
 * Binds each row of a map-backed list. A row shows the item's trimmed "title" and its
 * "update_time", which DateConverter turns from "yyyy-MM-dd HH:mm:ss" into "HH:mm". Rows are kept
 * per position in a SparseArray instead of being recycled through convertView, so each position
 * inflates once and later calls reuse that row and its ViewHolder. Items are cast to Map<String,
 * Object>, so T has to be a map.
 */
package com.quarilia.mit_atrade.news.list;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.quarilia.mit_atrade.DateConverter;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * 最新资讯列表适配器
 */
public class LatestNewsAdapter<T> extends BaseListAdapter<T> {

	private static final String LOG_TAG = AppLog.makeTag(LatestNewsAdapter.class, true);
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	private BitmapUtils imageLoader;
	private SparseArray<View> viewCache = new SparseArray<View>();

	
	public LatestNewsAdapter(Context context, ArrayList<T> items) {
		super(context, items);
		imageLoader = new BitmapUtils(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder;
		// The first call for a position inflates a row and caches it. Each later call for that
		// position returns the same view, whatever convertView holds.
		if(viewCache.get(position) == null){
			holder = new ViewHolder();
			view = ((Activity)context).getLayoutInflater().inflate(R.layout.tw_news_latest_list_item, null);
			holder.title = (TextView)view.findViewById(R.id.tv_title);
			holder.time = (TextView)view.findViewById(R.id.tv_time);
			viewCache.put(position, view);
			view.setTag(holder);
		} else {
			view = viewCache.get(position);
			holder = (ViewHolder) view.getTag();
		}
		// A null item returns the cached row with whatever text it already had.
		Map<String, Object> map = (Map<String, Object>)getItem(position);
		if(map != null) {
			if(MapUtil.hasKey(map, "title")){
				holder.title.setText(((String)map.get("title")).trim());
			}
			if(MapUtil.hasKey(map, "update_time")){
				// Only the clock part survives the conversion; for example, an update_time ending
				// in 14:05:33 shows as 14:05.
				String time = DateConverter.convert(((String)map.get("update_time")).toString(),"yyyy-MM-dd HH:mm:ss", "HH:mm");
				holder.time.setText(time);
			}
		}
		return view;
	}
	private static final class ViewHolder {
		TextView title;
		TextView time;
	}
	
}
