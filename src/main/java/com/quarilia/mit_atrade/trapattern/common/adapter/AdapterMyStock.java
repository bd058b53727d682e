/*
 * Fills rows of a stock list from Map items. getView takes either a freshly inflated my_stock_item
 * row with a new ButterKnife-bound ViewHolder or the view held in views for that position, then
 * copies up to six map values into the holder's TextViews, formatting some through NumberUtil.
 */
package com.quarilia.mit_atrade.trapattern.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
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
 * 我的库存列表适配器
 *
 */
public final class AdapterMyStock<T> extends BaseListAdapter<T> {

    /** 按位置缓存的列表项视图 */
    private SparseArray<View> views = new SparseArray<>();

    public AdapterMyStock(Context context, ArrayList<T> list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // The choice keys on position in views, not on the convertView the list passes in, which
        // is overwritten in both branches.
        if (views.get(position) == null) {
            // context must be an Activity, or this cast throws ClassCastException; with a null
            // parent the row root's layout_* attributes are not applied.
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.my_stock_item, null);
            vh = new ViewHolder(convertView);
        } else {
            convertView = views.get(position);
            // This branch expects the cached view's tag to hold its ViewHolder.
            vh = (ViewHolder) convertView.getTag();
        }
        // Items must be Maps; a null item returns the row without touching its texts.
        Map data = (Map) getItem(position);

        if (data != null) {
            // Each field is written only when MapUtil.hasValue accepts the key, so otherwise the
            // TextView keeps whatever text it last had.
            if (MapUtil.hasValue(data, "WARENAME")){
                vh.tvSpeciName.setText((CharSequence) data.get("WARENAME"));
            }
            if (MapUtil.hasValue(data, "ACCUMFRANCE")){
                // ACCUMFRANCE, GIVENUM and ENABNUM go through NumberUtil.format with 2 and must be
                // Strings, while LIMITNUM and FREENUM are shown unformatted.
                vh.tvCurrentPoints.setText(NumberUtil.format(
                        (String) data.get("ACCUMFRANCE"), 2));
            }
            if (MapUtil.hasValue(data, "GIVENUM")){
                // GIVENUM feeds tvthuo, not a field named after it.
                vh.tvthuo.setText(NumberUtil.format(
                        (String) data.get("GIVENUM"), 2));
            }
            if (MapUtil.hasValue(data, "LIMITNUM")){
                vh.tvCargoAmount.setText((CharSequence) data.get("LIMITNUM"));
            }
            if (MapUtil.hasValue(data, "FREENUM")){
                vh.tvOccupyAmount.setText((CharSequence) data.get("FREENUM"));
            }
            if (MapUtil.hasValue(data, "ENABNUM")){
                vh.tvUsbaleAmount.setText(NumberUtil.format(
                        (String) data.get("ENABNUM"), 2));
            }
        }

        return convertView;
    }

    /** 子项控件绑定 */
    static class ViewHolder {
        @BindView(R.id.tv_speci_name)
        TextView tvSpeciName;
        @BindView(R.id.tv_current_points)
        TextView tvCurrentPoints;
        @BindView(R.id.tv_cargo_amount)
        TextView tvCargoAmount;
        @BindView(R.id.tv_occupy_amount)
        TextView tvOccupyAmount;
        @BindView(R.id.tv_usbale_amount)
        TextView tvUsbaleAmount;
        @BindView(R.id.tv_thuo)
        TextView tvthuo;


        /**
         * ButterKnife.bind fills the six annotated fields through
         * AdapterMyStock$ViewHolder_ViewBinding and throws if a required view is missing from the
         * row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
