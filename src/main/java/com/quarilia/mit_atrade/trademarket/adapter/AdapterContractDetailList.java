/*
 * Shows contracts as list rows, one Map of string fields per row, keeping a ViewHolder in each
 * row's tag so recycled rows skip inflation and lookups. getView fills the common fields that are
 * present, then branches on OPENFLAT and BS. With OPENFLAT not A, the profit (FLAT_DIFF) and
 * closing price (FLATPRICE) are shown in comparison colours; with OPENFLAT A, both show "--". The
 * sale icon and sale-price label appear when exactly one of "BS is B" and "OPENFLAT is A" holds;
 * otherwise the buy icon and purchase-price label appear. toggleExpand flips a row's expandable
 * detail section.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.ColorUtil;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.util.ArrayList;
import java.util.Map;

public final class AdapterContractDetailList<T> extends BaseListAdapter<T> {


    /**
     * 合同信息列表
     *
     * @param context 上下文
     * @param list    数据
     */
    public AdapterContractDetailList(Context context, ArrayList<T> list) {
        super(context, list);
    }

    static final class ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        // 查看更多
        @BindView(R.id.tv_view_more)
        TextView tvViewMore;

        // 编号
        @BindView(R.id.tv_order_no_name)
        TextView tvOrderNoName;

        @BindView(R.id.tv_order_no)
        TextView tvOrderNo;

        // 数量，买入/卖出
        @BindView(R.id.tv_order_count)
        TextView tvOrderCount;

        // 时间
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;

        // 委托价格，买价/卖价
        @BindView(R.id.tv_order_price_name)
        TextView tvOrderPriceName;

        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;

        //合同终止价格，平仓价格
        @BindView(R.id.tv_return_price_name)
        TextView tvReturnPriceName;

        @BindView(R.id.tv_return_price)
        TextView tvReturnPrice;

        // 手续费
        @BindView(R.id.tv_service_fee)
        TextView tvServiceFee;

        // 赢利/亏损
        @BindView(R.id.tv_new_balance)
        TextView tvNewBalance;

        @BindView(R.id.expandable)
        LinearLayout expandable;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertViews, ViewGroup parent) {
        // Each item must be a Map; anything else fails this cast.
        Map map = (Map) getItem(position);
        ViewHolder viewHolder;
        // A null convertViews means a new row: it is inflated, given a holder and an expand
        // listener once, and the holder is stored in the tag; recycled rows get the holder back
        // from the tag and keep their listener.
        if (convertViews == null) {
            // Inflated against parent for layout params but not attached, since the list adds the
            // row itself.
            convertViews = LayoutInflater.from(context).inflate(R.layout.contract_detail_list_item,
                    parent, false);
            viewHolder = new ViewHolder(convertViews);
            viewHolder.tvViewMore.setOnClickListener(new ContractDetailExpandListener(this, viewHolder));
            convertViews.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertViews.getTag();
        }
        // 合同信息
        viewHolder.tvName.setText("袋鼠红茶");

        if (MapUtil.hasValue(map, "WARE_NAME")) {
            viewHolder.tvName.setText((CharSequence) map.get("WARE_NAME"));
        }
        // For the keys below, an absent key leaves the TextView unchanged, keeping whatever text
        // the row already had.
        if (MapUtil.hasValue(map, "HOLDTIME")) {
            viewHolder.tvOrderTime.setText((CharSequence) map.get("HOLDTIME"));
        }
        if (MapUtil.hasValue(map, "PRICE")) {
            viewHolder.tvOrderPrice.setText(NumberUtil.format((String) map.get("PRICE"), 2));
        }
        // Quantity is shown as BAIL/NUM with both to two decimals, and "0.00" taking BAIL's place
        // when it is missing; without NUM the text is not touched at all.
        if (MapUtil.hasValue(map, "NUM")) {
            if (MapUtil.hasValue(map, "BAIL")) {
                viewHolder.tvOrderCount.setText(NumberUtil.format((String) map.get("BAIL"), 2) + "/" +
                        NumberUtil.format((String) map.get("NUM"), 2));
            } else {
                viewHolder.tvOrderCount.setText("0.00" + "/" +
                        NumberUtil.format((String) map.get("NUM"), 2));
            }
        }
        if (MapUtil.hasValue(map, "TRADE_COMM")) {
            viewHolder.tvServiceFee.setText(NumberUtil.format((String) map.get("TRADE_COMM"), 2));
        }
        // These two labels are the same for every row; only the price label differs by branch
        // below.
        viewHolder.tvReturnPriceName.setText("合同终止价: ");
        viewHolder.tvOrderNoName.setText("编号");
        if (MapUtil.hasValue(map, "ORDNO")) {
            viewHolder.tvOrderNo.setText((CharSequence) map.get("ORDNO"));
        }
        // 合同买入
        if ("B".equals(map.get("BS"))) {

            // Buy with OPENFLAT not A: sale icon, profit and closing price filled when present,
            // then an early return with the sale-price label.
            if (!"A".equals(map.get("OPENFLAT"))) {
                Drawable drawableS = context.getResources().getDrawable(R.drawable.icon_sale);
                drawableS.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
                viewHolder.tvName.setCompoundDrawables(drawableS, null, null, null);

                // 获取盈利金额
                if (MapUtil.hasValue(map, "FLAT_DIFF")) {
                    String value = NumberUtil.format((String) map.get("FLAT_DIFF"), 2);
                    viewHolder.tvNewBalance.setText(value);

                    // 按盈亏设置颜色
                    int color = ColorUtil.getCompareColor(value, "0");
                    viewHolder.tvNewBalance.setTextColor(color);
                }

                // 平仓价格
                if (MapUtil.hasValue(map, "FLATPRICE")) {
                    String value = NumberUtil.format((String) map.get("FLATPRICE"), 2);
                    viewHolder.tvReturnPrice.setText(value);

                    // 与委托价格比较设置颜色
                    int color = ColorUtil.getCompareColor(value,
                            NumberUtil.format((String) map.get("PRICE"), 2));
                    viewHolder.tvReturnPrice.setTextColor(color);
                }
                // Returning here skips the purchase-price label set at the end of the method.
                viewHolder.tvOrderPriceName.setText("销售价: ");
                return convertViews;
            } else {
                // Buy with OPENFLAT A: buy icon, with profit and closing price reset to "--" in
                // the default colour, then falls through to the purchase-price label.
                Drawable drawableS = context.getResources().getDrawable(R.drawable.icon_buy);
                drawableS.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
                viewHolder.tvName.setCompoundDrawables(drawableS, null, null, null);


                viewHolder.tvNewBalance.setTextColor(ColorUtil.defaultColor);
                viewHolder.tvNewBalance.setText("--");


                viewHolder.tvReturnPrice.setTextColor(ColorUtil.defaultColor);
                viewHolder.tvReturnPrice.setText("--");
            }
            // 合同卖出
        } else {
            // Non-buy with OPENFLAT A: sale icon and both results shown as "--", then an early
            // return with the sale-price label.
            if ("A".equals(map.get("OPENFLAT"))) {
                Drawable drawableS = context.getResources().getDrawable(R.drawable.icon_sale);
                drawableS.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
                viewHolder.tvName.setCompoundDrawables(drawableS, null, null, null);

                viewHolder.tvNewBalance.setTextColor(ColorUtil.defaultColor);
                viewHolder.tvNewBalance.setText("--");

                viewHolder.tvReturnPrice.setTextColor(ColorUtil.defaultColor);
                viewHolder.tvReturnPrice.setText("--");
                viewHolder.tvOrderPriceName.setText("销售价: ");
                return convertViews;
            } else {
                // Non-buy with OPENFLAT not A: buy icon, with profit and closing price filled
                // exactly as in the first branch, then the purchase-price label below.
                Drawable drawableS = context.getResources().getDrawable(R.drawable.icon_buy);
                drawableS.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
                viewHolder.tvName.setCompoundDrawables(drawableS, null, null, null);

                // 获取盈利金额
                if (MapUtil.hasValue(map, "FLAT_DIFF")) {
                    String value = NumberUtil.format((String) map.get("FLAT_DIFF"), 2);
                    viewHolder.tvNewBalance.setText(value);

                    // 按盈亏设置颜色
                    int color = ColorUtil.getCompareColor(value, "0");
                    viewHolder.tvNewBalance.setTextColor(color);
                }

                // 平仓价格
                if (MapUtil.hasValue(map, "FLATPRICE")) {
                    String value = NumberUtil.format((String) map.get("FLATPRICE"), 2);
                    viewHolder.tvReturnPrice.setText(value);

                    // 与委托价格比较设置颜色
                    int color = ColorUtil.getCompareColor(value,
                            NumberUtil.format((String) map.get("PRICE"), 2));
                    viewHolder.tvReturnPrice.setTextColor(color);
                }

            }
        }
        // Reached only by the two buy-icon cases; both sale-icon cases have already returned.
        viewHolder.tvOrderPriceName.setText("采购价: ");
        return convertViews;
    }

    /**
     * Works on the row view rather than a holder, finding the expandable section and the view-more
     * text by id. Each call flips the section between VISIBLE and GONE and swaps the arrow icon to
     * match. The state lives only in the row view, so a recycled row keeps whatever state it last
     * had.
     */
    public void toggleExpand(View convertViews) {
        LinearLayout expandables = (LinearLayout) convertViews.findViewById(R.id.expandable);
        TextView tvViews = (TextView) convertViews.findViewById(R.id.tv_view_more);
        if (expandables.getVisibility() == View.VISIBLE) {
            // GONE rather than INVISIBLE, so the collapsed section takes no space in the row.
            expandables.setVisibility(View.GONE);
            // Collapsed rows show the unfold icon and expanded rows the fold icon, both drawn to
            // the right of the view-more text.
            Drawable drawableS = context.getResources().getDrawable(R.drawable.icon_unfold);
            // 这一步必须要做,否则不会显示.
            drawableS.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
            tvViews.setCompoundDrawables(null, null, drawableS, null);
        } else {
            expandables.setVisibility(View.VISIBLE);
            Drawable drawableS = context.getResources().getDrawable(R.drawable.icon_fold);
            // 这一步必须要做,否则不会显示.
            drawableS.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
            tvViews.setCompoundDrawables(null, null, drawableS, null);
        }
    }
}
