/*
 * Fills the rows of a list of pick-up applications from maps keyed by upper-case field names.
 * getView inflates pick_up_list_item only when no row is offered for reuse, binds a ViewHolder,
 * stores it in the view's tag and attaches a listener to the view-more text; reused rows take the
 * holder from the tag. Each field is written only when MapUtil.hasValue reports a value, and the
 * pick-up amount is computed from the formatted price and count. toggleExpand shows or hides a
 * row's expandable section and swaps the arrow icon to match.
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
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 交易市场-提货申请列表的adapter
 */
public final class AdapterPickUpOrderList<T> extends BaseListAdapter<T> {

    /**
     * Display names for STATUS codes 0, 1 and 2 (applied, reviewed, rejected); the parsed code is
     * used directly as the index.
     */
    private final String[] stateNames = new String[]{"已申请", "已审核", "已驳回"};

    public AdapterPickUpOrderList(Context context, ArrayList<T> items) {
        super(context, items);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map map = (Map) getItem(position);
        final ViewHolder holder;
        // Inflation and binding happen once per row. Reused rows carry their holder in the tag, so
        // the listener attached here stays with the row across positions.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pick_up_list_item, parent, false);
            holder = new ViewHolder(convertView);
            holder.tvViewMore.setOnClickListener(new ExpandToggleListener(this, holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The default name is written first so that a reused row never keeps the previous item's
        // name when WARE_NAME is absent.
        holder.tvName.setText("袋鼠红茶");//品种名称
        if (MapUtil.hasValue(map, "WARE_NAME")) {
            holder.tvName.setText((CharSequence) map.get("WARE_NAME"));
        }

        if (MapUtil.hasValue(map, "SET_NO")) {
            holder.tvOrderNo.setText((CharSequence) map.get("SET_NO"));//申请单号
        }

        if (MapUtil.hasValue(map, "SET_NUM")) {
            holder.tvOrderCount.setText(NumberUtil.format((String) map.get("SET_NUM"), 2));//数量
        }
        // 超出范围的状态按第一项显示
        if (MapUtil.hasValue(map, "STATUS")) {
            // STATUS is stored as a string and is parsed to an int to index stateNames; for
            // example "1" selects the second name and "5" is reset to 0.
            int status = Integer.valueOf((String) map.get("STATUS"));
            if (status > 2) {
                status = 0;
            }
            holder.tvOrderState.setText(stateNames[status]);//状态
        }

        if (MapUtil.hasValue(map, "TIME_SET")) {
            holder.tvApplyTime.setText((CharSequence) map.get("TIME_SET"));//申请时间
        }

        if (MapUtil.hasValue(map, "SET_PRICE")) {
            holder.tvUnitPrice.setText(NumberUtil.format((String) map.get("SET_PRICE"), 2));//提货单价
        }

        if (MapUtil.hasValue(map, "SET_NUM") && MapUtil.hasValue(map, "SET_PRICE")) {
            String unitPriceStr = NumberUtil.format((String) map.get("SET_PRICE"), 2);
            String countStr = NumberUtil.format((String) map.get("SET_NUM"), 2);
            double v = NumberUtil.toDouble(unitPriceStr) * NumberUtil.toDouble(countStr);
            String money = String.valueOf(v);
            holder.tvPickUpMoney.setText(NumberUtil.format(money, 2));//提货金额
        }
        return convertView;
    }


    /**
     * Holds one row's views; ButterKnife.bind fills the fields in the constructor from the ids in
     * the annotations.
     */
    static final class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_view_more)
        TextView tvViewMore;
        @BindView(R.id.tv_order_no)
        TextView tvOrderNo;
        @BindView(R.id.tv_order_count)
        TextView tvOrderCount;
        @BindView(R.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R.id.tv_apply_time)
        TextView tvApplyTime;
        @BindView(R.id.tv_unit_price)
        TextView tvUnitPrice;
        @BindView(R.id.tv_pick_up_money)
        TextView tvPickUpMoney;
        @BindView(R.id.tv_person_addr)
        TextView tvPersonAddr;
        @BindView(R.id.tv_person_name)
        TextView tvPersonName;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.expandable)
        LinearLayout expandable;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Flips the expandable section inside view: a visible section becomes GONE and gets the unfold
     * icon, otherwise it gets the fold icon and becomes VISIBLE. view must contain both expandable
     * and tv_view_more, or findViewById returns null.
     */
    public void toggleExpand(View view) {
        LinearLayout expandable = (LinearLayout) view.findViewById(R.id.expandable);
        TextView tvViewMore = (TextView) view.findViewById(R.id.tv_view_more);

        if (expandable.getVisibility() == View.VISIBLE) {
            expandable.setVisibility(View.GONE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_unfold);
            // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The icon is placed on the right side of the text, as the third argument.
            tvViewMore.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_fold);
            // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvViewMore.setCompoundDrawables(null, null, drawable, null);
            expandable.setVisibility(View.VISIBLE);
        }
    }
}
