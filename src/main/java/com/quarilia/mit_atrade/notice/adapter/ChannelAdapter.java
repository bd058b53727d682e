/*
 * Binds channel rows from map items. Each row shows the "title" text. When ATradeApp.stockDetail
 * lists a file under the last path segment of "pic_url", that local file is decoded and shown as
 * the icon. getView checks a per-position SparseArray before inflating and does not use
 * convertView. Icons are scaled with FIT_START.
 */
package com.quarilia.mit_atrade.notice.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;

import java.util.ArrayList;
import java.util.Map;

public final class ChannelAdapter<T> extends BaseListAdapter<T> {

	public static final class ViewHolder {
		ImageView icon;
		TextView name;
	}
	private com.lidroid.xutils.BitmapUtils imageLoader;
	private SparseArray<View> viewCache = new SparseArray<View>();

	
	public ChannelAdapter(Activity context, ArrayList<T> items) {
		super(context, items);
		this.imageLoader =new com.lidroid.xutils.BitmapUtils(context);
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (viewCache.get(position) == null) {
			holder = new ViewHolder();
			view = ((Activity)this.context).getLayoutInflater().inflate(R.layout.home_channel_list_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.grid_view_img);
			holder.icon.setScaleType(ImageView.ScaleType.FIT_START);
			holder.name = (TextView) view.findViewById(R.id.atype_name);
			view.setTag(holder);
		} else {
			view = viewCache.get(position);
			holder = (ViewHolder) view.getTag();
		}
		Map<String, Object> itemsMap = (Map<String, Object>) this.getItem(position);
		// Items without pic_url return the row unbound, with neither icon nor title set.
		if (itemsMap == null || !itemsMap.containsKey("pic_url"))
			return view;
		// Takes the text after the last '/'; for example, ".../img/a.png" gives "a.png", and a
		// value with no slash gives the whole string.
		String picName = ((String) itemsMap.get("pic_url")).substring(((String) itemsMap.get("pic_url")).lastIndexOf("/") + 1);// 图片名
		// stockDetail maps picture names to local file paths. A name not in it leaves the icon as
		// inflated.
		if (ATradeApp.stockDetail.containsKey(picName)) {
			// 本地图片转换成bitmap加载成图片
			final Bitmap bitmap = BitmapFactory.decodeFile((String) ATradeApp.stockDetail.get(picName));
			AppLog.log("bitmap", picName + "*****" + (String) ATradeApp.stockDetail.get(picName) + "......");
			holder.icon.setImageBitmap(bitmap);
		}
		holder.name.setText((CharSequence) itemsMap.get("title"));
		return view;
	}

}
