/*
 * Builds market list rows from string maps. A map with a "type" key becomes a category header; any
 * other map becomes an item showing a name, latest price, percentage change and a state icon.
 * getItemViewType sorts rows into these two kinds, and getView inflates and fills the matching
 * layout. Each row's background depends on the kind of row after it, so a header and its items are
 * drawn as one card with top, middle and bottom pieces.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.ColorUtil;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.commons.util.screen.ScreenUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * ==============================================
 * 描述：市场列表适配器
 * ==============================================
 */

public final class MarketListAdapter<T> extends BaseListAdapter<T> {
	/**
	 * Loads item state icons from each row's TPATH value.
	 */
	private BitmapUtils bitmapUtils;
	private boolean iconLoaded = false;
	/**
	 * Both holders are replaced on every getView call, so they only refer to the row being built
	 * at that moment.
	 */
	private CategoryHolder categoryHolder;
	private ItemHolder itemHolder;

	public MarketListAdapter(Context context, ArrayList<T> data) {
		super(context, data);
		bitmapUtils = new BitmapUtils(context);
	}

	/**
	 * ItemId
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * ItemViewType
	 */
	@Override
	public final int getItemViewType(int position) {
		// T must be a Map<String, String> for this cast to hold. A non-null "type" value makes the
		// row a header (0); anything else is an item (1), matching the two kinds in
		// getViewTypeCount.
		return ((Map<String, String>) getItem(position)).get("type") != null ? 0
				: 1;
	}

	/**
	 * ViewTypeCount
	 */
	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	/**
	 * View
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final Map<String, String> map = (Map<String, String>) getItem(position);
		final int type = getItemViewType(position);
		switch (type) {
		case 0:
			// Each call inflates a fresh layout, so convertView is not reused and every view
			// starts from its layout defaults.
			categoryHolder = new CategoryHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.trade_list_category_item, parent, false);
			categoryHolder.categoryText = (TextView) convertView
					.findViewById(R.id.tv_category);
			categoryHolder.categoryLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_category);
			break;
		case 1:
			itemHolder = new ItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.trade_list_item, parent, false);
			itemHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name);
			itemHolder.priceText = (TextView) convertView
					.findViewById(R.id.tv_price);
			itemHolder.changeText = (TextView) convertView
					.findViewById(R.id.tv_price_change);
			itemHolder.detailLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_ware_detail);
			itemHolder.stateIcon = (ImageView) convertView
					.findViewById(R.id.iv_state);
			break;
		}

		switch (type) {
		case 0:
			/** 将交易品种名称放在列表中分类项 **/
			if (MapUtil.hasValue(map, "BNAME")) {
				categoryHolder.categoryText.setText(map.get("BNAME"));
			} else {
				categoryHolder.categoryText.setText("--");
			}
			// For a header at position 3: if row 4 is also a header, the group is empty and gets
			// the round rectangle; if row 4 is an item, it gets the top piece; if row 3 is the
			// last row, it gets the round rectangle.
			if (getCount() > position + 1
					&& getItemViewType(position + 1) == 0) {
				/** 下一项也是分类项，使用圆角背景 **/
				categoryHolder.categoryLayout
						.setBackgroundResource(R.drawable.bg_round_rect);
			} else if (getCount() > position + 1
					&& getItemViewType(position + 1) != 0) {
				/** 设置分类项整体背景布局 **/
				categoryHolder.categoryLayout
						.setBackgroundResource(R.drawable.bg_trade_market_list_top);
			} else {
				/** 列表最后一项，使用圆角背景 **/
				categoryHolder.categoryLayout
						.setBackgroundResource(R.drawable.bg_round_rect);
			}
			break;
		case 1:
			if (MapUtil.hasValue(map, "WARENAME")) {
				itemHolder.nameText.setText(map.get("WARENAME"));
			} else {
				itemHolder.nameText.setText("--");
			}
			// Without ZDF, the change text stays as inflated. A value starting with "-" picks the
			// down background; any other value, including zero, picks the up background.
			if (MapUtil.hasValue(map, "ZDF")) {
				if (map.get("ZDF").startsWith("-")) {
					/** 价格跌后的背景样式 **/
					itemHolder.changeText
							.setBackgroundResource(R.drawable.trade_market_price_change_down_bg);
				} else {
					/** 价格涨后的背景样式 **/
					itemHolder.changeText
							.setBackgroundResource(R.drawable.trade_market_price_change_up_bg);
				}
				/** 显示涨跌幅百分比 **/
				itemHolder.changeText.setText(NumberUtil.format(map.get("ZDF"),
						2) + "%");
			}
			if (MapUtil.hasValue(map, "NEWPRICE")) {
				int color = ColorUtil.getCompareColor(map.get("NEWPRICE"),
						map.get("SETPRICE"));
				itemHolder.priceText.setTextColor(color);
				itemHolder.priceText.setText(NumberUtil.format(
						map.get("NEWPRICE"), 2));
			} else {
				// This runs after the ZDF block, so a row with no NEWPRICE shows the closed state
				// and "--" even when a change value was present.
				itemHolder.priceText.setTextColor(Color.parseColor("#a1a8b3"));
				itemHolder.priceText.setText("休市");
				itemHolder.changeText.setText("--");
				itemHolder.changeText
						.setBackgroundResource(R.drawable.trade_market_price_change_xiushi_bg);
			}
			// The cast requires detailLayout's parent to be a LinearLayout. The extra 15 dp bottom
			// margin below ends a group before the next header.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.detailLayout
					.getLayoutParams();
			if (getCount() > position + 1
					&& getItemViewType(position + 1) != 0) {
				/** 下一项不是分类项，设置中间背景布局 **/
				convertView
						.setBackgroundResource(R.drawable.bg_trade_market_list_middle);
				params.setMargins(ScreenUtil.dpToPx(20), 0,
						ScreenUtil.dpToPx(20), 0);
			} else {
				/** 分类中最后一项，设置底部背景布局 **/
				convertView
						.setBackgroundResource(R.drawable.bg_trade_market_list_bottom);
				params.setMargins(ScreenUtil.dpToPx(20), 0,
						ScreenUtil.dpToPx(20), ScreenUtil.dpToPx(15));
			}
			// While iconLoaded is false, each item row requests its icon from the TPATH path
			// through BitmapUtils.
			if (!iconLoaded) {
				/** 填充图片 **/
				bitmapUtils.display(itemHolder.stateIcon, map
						.get("TPATH"));
			}
			if (position == getCount() + 1) {
				iconLoaded = true;
			}
			// Margins changed in place only take effect once the params are set back on the view.
			itemHolder.detailLayout.setLayoutParams(params);
			break;
		}
		return convertView;
	}

	static final class ItemHolder {
		TextView nameText;
		TextView priceText;
		TextView changeText;
		LinearLayout detailLayout;
		ImageView stateIcon;
	}

	static final class CategoryHolder {
		TextView categoryText;
		LinearLayout categoryLayout;
	}
}
