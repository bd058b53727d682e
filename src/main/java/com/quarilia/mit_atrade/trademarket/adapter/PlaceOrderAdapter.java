/*
 * Fills order-book rows from maps keyed NAME, PRICE and QTY, each row showing a name, a price and
 * a quantity. setPrice stores a reference price, and getView colours each row's price by comparing
 * it with that reference. Views are recycled through a ViewHolder kept in the view's tag. Any
 * exception while filling a row is caught, and the row is returned as far as it was filled.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.util.ColorUtil;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.commons.util.screen.ScreenUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * ==============================================
 * 描述：盘口适配器
 * ==============================================
 */

public class PlaceOrderAdapter extends BaseListAdapter<Map<String, Object>> {
	/**
	 * Reference price parsed by setPrice. A value of 0 means no reference, and every price is then
	 * drawn in the default colour.
	 */
	private double price;
	public final double getPrice() {
		return price;
	}
	public final void setPrice(String price) {
		this.price = NumberUtil.toDouble(price);
	}

	public PlaceOrderAdapter(Activity activity,
			ArrayList<Map<String, Object>> data) {
		super(activity, data);
	}

	private static final String logTag = AppLog.makeTag(PlaceOrderAdapter.class, true);

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		// Only newly inflated views pick the name's minimum height from the current orientation;
		// recycled views keep the height they were created with.
		if (v == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			// 通过LayoutInflater实例化布局
			v = inflater.inflate(R.layout.place_order_list_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) v.findViewById(R.id.txtName);
			holder.priceText = (TextView) v.findViewById(R.id.txtPrice);
			holder.amountText = (TextView) v.findViewById(R.id.txtAmount);
			if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				holder.nameText.setMinimumHeight((int)context.getResources()
						.getDimension(R.dimen.item_five_or_three_height_horizontal));
			}else{
				holder.nameText.setMinimumHeight((int)context.getResources()
						.getDimension(R.dimen.item_five_or_three_height));
			}
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		try {
			// With no items, the view is returned as inflated or as it was last filled.
			if (items != null && items.size() > 0) {
				if(items.get(position).containsKey("PRICE")
						&& items.get(position).get("PRICE") != null){
					// Example: with a reference of 10.50, a row price of 10.60 gives the rise
					// colour, 10.40 the fall colour and 10.50 the default. A price string
					// containing "-" skips the comparison.
					if (price != 0
							&& !items.get(position).get("PRICE").toString()
							.contains("-")) {
						/** 与设定价格进行对比，格式化涨跌颜色 **/
						double itemPrice = NumberUtil.toDouble(items.get(position).get(
								"PRICE").toString());
						if (price > itemPrice) {
							/** 跌 **/
							holder.priceText.setTextColor(ColorUtil.fallColor);
							
						} else if (price < itemPrice) {
							/** 涨 **/
							holder.priceText.setTextColor(ColorUtil.riseColor);
						} else {
							/** 平 **/
							holder.priceText.setTextColor(ColorUtil.defaultColor);
						}
					} else {
						/** 平 **/
						holder.priceText.setTextColor(ColorUtil.defaultColor);
					}

					// QTY is read here without a null check. A row with PRICE but no QTY throws
					// into the catch below, so its name and amount stay unset.
					if (items.get(position).get("PRICE").toString()
							.length() <= 5
							&& items.get(position).get("QTY").toString()
									.length() <= 5) {
						holder.nameText.setTextSize(ScreenUtil.pxToSp(context
								.getResources().getDimension(
										R.dimen.small_font_size)));

						holder.priceText.setTextSize(ScreenUtil.pxToSp(context
								.getResources().getDimension(
										R.dimen.small_font_size)));

						holder.amountText.setTextSize(ScreenUtil.pxToSp(context
								.getResources().getDimension(
										R.dimen.small_font_size)));
					} else {
						holder.nameText.setTextSize(ScreenUtil.pxToSp(context
								.getResources().getDimension(
										R.dimen.small_font_size)));

						holder.priceText.setTextSize(ScreenUtil.pxToSp(context
								.getResources().getDimension(
										R.dimen.small_font_size)));

						holder.amountText.setTextSize(ScreenUtil.pxToSp(context
								.getResources().getDimension(
										R.dimen.small_font_size)));
					}

					// A price that converts to 0 is shown as "--" instead of a number.
					if (NumberUtil.toDouble(items.get(position).get("PRICE")
							.toString()) == 0) {
						holder.priceText.setText("--");
					} else{
						holder.priceText.setText(NumberUtil.format(items.get(position)
								.get("PRICE").toString(), 2));
					}
				}else{
					// A missing or null PRICE logs the whole item list and shows "--"; the name
					// and quantity are still filled below.
					AppLog.log(logTag, "4.1、异常情况====>" + items);
					holder.priceText.setText("--");
				}
				
				if(items.get(position).containsKey("NAME")
						&& items.get(position).get("NAME") != null){
					holder.nameText.setText(items.get(position).get("NAME")
							.toString());
				}
				if(items.get(position).containsKey("QTY")
						&& items.get(position).get("QTY") != null){
					holder.amountText.setText(NumberUtil.format(items
							.get(position).get("QTY").toString(), 2));
				}
			}
		} catch (Exception e) {
			// The view is still returned after the stack trace is printed, so one bad row does not
			// stop the list from drawing.
			e.printStackTrace();
		}
		return v;
	}

	static final class ViewHolder {
		TextView nameText;
		TextView priceText;
		TextView amountText;
	}
}
