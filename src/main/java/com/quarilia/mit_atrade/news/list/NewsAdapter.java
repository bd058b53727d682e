/*
 * Binds news rows from map items. Each row gets the title, a cleaned abstract converted to
 * half-width characters, the raw update_time, and a cover image loaded through xUtils BitmapUtils.
 * A tag background is chosen by the category set with setCategory. Rows are recycled through
 * convertView, with a ViewHolder kept in the view's tag. Because of that, each field must be set
 * on every call, or the row keeps the value of the item it showed before. getView reads the
 * category field on every call, so a new category shows on rows as they are next bound.
 */
package com.quarilia.mit_atrade.news.list;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 资讯列表适配器
 */
public final class NewsAdapter<T> extends BaseListAdapter<T> {

	/**
	 * The tag is built from LatestNewsAdapter.class, so log lines from here carry that class's
	 * tag.
	 */
	private static final String LOG_TAG = AppLog.makeTag(LatestNewsAdapter.class, true);
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	private BitmapUtils imageLoader;
	private SparseArray<View> viewCache = new SparseArray<View>();

	/**
	 * Category name compared in getView. Only the exact value 要闻 selects the iv_news background.
	 */
	private String category;
	
	public NewsAdapter(Context context, ArrayList<T> items) {
		super(context, items);
		imageLoader = new BitmapUtils(context);
	}
	
	public final void setCategory(String newsCategory) {
		this.category = newsCategory;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.tw_news_latest_list_items, null);
			holder.title = (TextView)convertView.findViewById(R.id.tv_title);
			holder.content = (TextView)convertView.findViewById(R.id.tv_content);
			holder.time = (TextView)convertView.findViewById(R.id.tv_time);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.celie = (TextView) convertView.findViewById(R.id.tv_celie);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = (Map<String, Object>)getItem(position);
		if(map != null) {
			// Calling equals on the literal lets a null category fall safely into the iv_celie
			// branch.
			if("要闻".equals(this.category)){
				holder.celie.setBackgroundResource(R.drawable.iv_news);
			}else{
				holder.celie.setBackgroundResource(R.drawable.iv_celie);
			}
			if(MapUtil.hasKey(map, "title")){
				holder.title.setText(((String)map.get("title")).trim());
			}
			// The abstract is used only when it is present and not blank or just "..."; otherwise
			// the row shows the placeholder 点击查看详情.
			if(MapUtil.hasKey(map, "abstracts") && !"".equals(((String)map.get("abstracts")).toString().trim()) && !"...".equals(((String)map.get("abstracts")).toString().trim())){
				TextView contentView = holder.content;
				// Strips 【】, turns full-width ！ into !, and removes newlines and literal &nbsp;
				// entities before the width conversion.
				String abstracts = ((String)map.get("abstracts")).replaceAll("【", "").replaceAll("】", "").replaceAll("！", "!").replaceAll("\n", "").replaceAll("&nbsp;", "");
				// Drops 『 and 』 and trims, so an abstract made only of these brackets ends up
				// empty and skips the width conversion.
				String text = Pattern.compile("[『』]").matcher(abstracts).replaceAll("").trim();
				if(!StringUtil.isEmpty(text)){
					// 全角字符转半角
					char[] chars = text.toCharArray();
					// The full-width forms U+FF01–U+FF5E lie 65248 (0xFEE0) above ASCII 0x21–0x7E,
					// so subtracting maps Ａ (U+FF21) to A (U+0041). The ideographic space U+3000
					// is outside that block and is mapped to a plain space separately.
					for(int index = 0; index < chars.length; index++){
						if(chars[index] == '\u3000'){
							chars[index] = ' ';
						}else if(chars[index] >= '\uff01' && chars[index] <= '\uff5e'){
							chars[index] -= 65248;
						}
					}
					text = new String(chars);
				}
				contentView.setText(text);
			}else{
				holder.content.setText("点击查看详情");
			}
			// update_time is shown unformatted, and the cast requires the value to be a
			// CharSequence.
			holder.time.setText((CharSequence)map.get("update_time"));
			if(MapUtil.hasKey(map, "cover_url")){
				// BitmapUtils loads the image at cover_url and shows it in the row's ImageView.
				this.imageLoader.display(holder.pic, (String)map.get("cover_url"));
				
			}else{
				// A recycled row keeps no cover of the item it showed before.
				holder.pic.setImageDrawable(null);
			}
		}
		return convertView;
	}
	private static final class ViewHolder {
		TextView title;
		TextView time;
		TextView content;
		TextView celie;
		ImageView pic;
	}
	
}
