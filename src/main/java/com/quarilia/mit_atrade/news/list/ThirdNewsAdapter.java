/*
 * Binds flash-news rows from KuaiXunItem objects. Each row shows the time and the title parsed as
 * HTML, coloured by the item's font colour string. Only the first row also shows a date badge.
 * Rows are recycled through convertView, so the date view's visibility is set on every call.
 */
package com.quarilia.mit_atrade.news.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.quarilia.mit_atrade.DateConverter;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.news.KuaiXunItem;

import java.util.ArrayList;

public final class ThirdNewsAdapter extends BaseListAdapter {

	/**
	 * The tag is built from LatestNewsAdapter.class, so log output from here carries that class's
	 * tag.
	 */
	private static final String LOG_TAG = AppLog.makeTag(LatestNewsAdapter.class, true);


	private BitmapUtils imageLoader;

	
	public ThirdNewsAdapter(Context context, ArrayList<KuaiXunItem> items) {
		super(context, items);
		imageLoader = new BitmapUtils(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		KuaiXunItem item= (KuaiXunItem) getItem(position);
		if(convertView == null) {
			holder= new ViewHolder();
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.tw_third_news_latest_list_item, null);
			holder.date=(TextView) convertView.findViewById(R.id.tv_date);
			holder.title= (TextView) convertView.findViewById(R.id.tv_title);
			holder.time= (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only position 0 shows the date. Other rows set it to GONE so that a recycled first row
		// does not carry the badge onto them.
		if(position == 0){
			holder.date.setVisibility(View.VISIBLE);

			// The date is converted from yyyy-MM-dd to M-dd and split on '-'. For a date in March
			// on day 07 this gives "3-07", so s is {"3","07"} and the badge reads 07 above 3月.
			String s[] = DateConverter.convert(item.getDate(), "yyyy-MM-dd","M-dd").split("-");
			holder.date.setText(s[1]+"\n"+s[0]+"月");

		}else{
			holder.date.setVisibility(View.GONE);
		}
		holder.time.setText(item.getTime());
		holder.title.setText(Html.fromHtml(item.getTitle()));
		// Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known colour name; any other string
		// throws IllegalArgumentException.
		holder.title.setTextColor(Color.parseColor(item.getFontColor()));
		return convertView;
	}
	private static final class ViewHolder {
		TextView date;
		TextView time;
		TextView title;
	}
	
}
