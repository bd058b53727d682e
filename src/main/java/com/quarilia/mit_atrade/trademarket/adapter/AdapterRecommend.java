/*
 * Backs a price grid of at most six cells, each showing a name and a latest price taken from a
 * map. getView reuses a tagged ViewHolder and hides the top divider on the first row and the left
 * divider in the first column of a three-wide grid. It flashes the price background when the new
 * price differs from the price on screen, and it colours the text by comparing the new price with
 * an older price. That older price and a time deadline are written back into each item map under
 * "Old" and "Time", so the maps carry state between calls. No binding happens while the
 * WidgetGridView parent has suppressBinding set.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.quarilia.mit_atrade.commons.widget.WidgetGridView;

import java.util.ArrayList;
import java.util.Map;

public final class AdapterRecommend<T> extends BaseListAdapter<T> {
    /**
     * Kept as the Activity passed in, because getView casts it back to Activity to reach its
     * layout inflater.
     */
    Context activityContext;

    private ArrayList<T> recommendItems;

    public AdapterRecommend(Activity context, ArrayList<T> items) {
        super(context, items);
        this.activityContext = context;
        this.recommendItems = items;
    }

    // 最多显示6项
    @Override
    public int getCount() {
        // For example, 10 items report 6, 4 items report 4, and null items report 0.
        int count = 0;
        int max = 6;
        if (items != null) {
            count = items.size();
        }
        if (count <= max) {
            return count;
        }
        return max;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = ((Activity) activityContext).getLayoutInflater().inflate(
                    R.layout.home_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The parent must be a WidgetGridView or this cast fails. While suppressBinding is set,
        // the cell keeps its previous content and click listener.
        if (!((WidgetGridView) parent).suppressBinding) {
            Map map = (Map) getItem(position);


            if (null != map) {
                // Maps marked with an "Empty" key, maps with no NEWPRICE and null maps all leave
                // the cell's contents untouched.
                if (!map.containsKey("Empty")) {
                    if (!TextUtils.isEmpty((CharSequence) map.get("NEWPRICE"))) {
                        // The first time an item is seen, SETPRICE is saved as the older price and
                        // the next allowed update of it is set 1500 ms ahead, both stored as
                        // strings in the map.
                        if (!map.containsKey("Old")) {
                            map.put("Old", map.get("SETPRICE"));

                            map.put("Time", (System.currentTimeMillis() + 1500L) + "");
                        }


                        if (MapUtil.hasValue(map, "WARENAME")) {
                            holder.tvName.setText((CharSequence) map.get("KINDNAME"));
                        } else {
                            holder.tvName.setText("--");
                        }

                        // The position arithmetic assumes three columns: position 4 is row 1 (4/3)
                        // and column 1 (4%3), so both dividers show, while position 0 hides both.
                        if (position / 3 == 0) {
                            holder.top.setVisibility(View.GONE);
                        } else {
                            holder.top.setVisibility(View.VISIBLE);
                        }

                        if (position % 3 == 0) {
                            holder.left.setVisibility(View.GONE);
                        } else {
                            holder.left.setVisibility(View.VISIBLE);
                        }

                        //区分是否是上涨或下跌
                        double shownPrice = 0;
                        // The text still on screen is this cell's previous price. Text containing
                        // the market-closed marker counts as 0.
                        if (holder.tvPrice.getText().toString().contains("休市")) {
                            shownPrice = 0;
                        } else {
                            shownPrice = Double.valueOf(holder.tvPrice.getText().toString());
                        }
                        double newPrice = Double.valueOf((String) map.get("NEWPRICE"));

                        // A drop from the shown price flashes green, a rise flashes red, and an
                        // equal price leaves the background alone; for example, a shown price of
                        // 10 and a new price of 9.5 give green.
                        if (Double.compare(shownPrice, newPrice) > 0) {
                            flashBackground(holder.llPrice, Color.rgb(193, 251, 196));//底色为绿色
                        } else if (Double.compare(shownPrice, newPrice) < 0) {
                            flashBackground(holder.llPrice, Color.rgb(250, 200, 207));//底色为红色
                        }

                        //价格比较
                        double oldPrice = Double.valueOf((String) map.get("Old"));
                        // The text colour compares against the stored older price, and an
                        // unchanged price takes the fall colour.
                        if (Double.compare(oldPrice, newPrice) >= 0) {
                            holder.tvPrice.setTextColor(ColorUtil.fallColor);
                        } else if (Double.compare(oldPrice, newPrice) < 0) {
                            holder.tvPrice.setTextColor(ColorUtil.riseColor);
                        }

                        long t = System.currentTimeMillis();
                        // Once the deadline has passed and the prices differ, Old catches up to
                        // NEWPRICE and a new 1500 ms deadline starts. For example, old 10 and new
                        // 11 make Old 11, so a later bind at price 11 compares as equal.
                        if (t >= Long.valueOf((String) map.get("Time"))) {
                            if (Double.compare(oldPrice, newPrice) != 0) {
                                map.put("Old", map.get("NEWPRICE"));
                                map.put("Time", (t + 1500L) + "");
                            }

                        }

                        // Written last so that the comparisons above read the previous text.
                        holder.tvPrice.setText(NumberUtil.format((String) map.get("NEWPRICE"), 2));
                    }
                }
            }

            // A new listener holding this adapter and the current position is attached on every
            // bind, so a reused cell reports its current position.
            convertView.setOnClickListener(new RecommendItemClickListener(this, position));
        }

        return convertView;
    }

    public static final class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.left)
        View left;
        @BindView(R.id.top)
        View top;
        @BindView(R.id.ll_price)
        LinearLayout llPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    // 背景色从给定颜色渐变为白色
    private void flashBackground(View view, int originColor) {
        // Each call starts its own 700 ms animator, and the listener built from this adapter and
        // view receives the interpolated colours.
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), originColor, Color.WHITE);
        colorAnim.addUpdateListener(new BackgroundColorListener(this, view));
        colorAnim.setDuration(700);
        colorAnim.start();
    }
}
