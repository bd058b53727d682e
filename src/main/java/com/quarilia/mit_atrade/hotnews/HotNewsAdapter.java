/*
 * Binds hot-news rows, each a map of string fields, into recycled list item views, and loads the
 * avatar and cover images through xUtils BitmapUtils. Each bind attaches fresh click listeners
 * that carry the row position. Goods and praise taps go to the HotNewsActionListener given at
 * construction, and a tap on the whole row opens the news detail screen.
 */
package com.quarilia.mit_atrade.hotnews;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.DateConverter;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Map;

public final class HotNewsAdapter extends BaseListAdapter<Map<String, String>> {
    private BitmapUtils bitmapUtils;
    /**
     * Package-visible so the goods and praise click listeners can reach it; it is never
     * null-checked, so it must be set for those taps.
     */
    HotNewsActionListener listener;

    public HotNewsAdapter(Context context, ArrayList<Map<String, String>> list, HotNewsActionListener listener)
    {
        super(context, list);
        this.bitmapUtils     = new BitmapUtils(context);
        this.listener        = listener;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        final HotNewsViewHolder holder;
        // View-holder pattern: a new row is inflated and its child views are looked up once, then
        // stored as the tag so recycled rows reuse them.
        if (view == null)
        {
            holder = new HotNewsViewHolder();
            // The context is cast to Activity for its layout inflater, so the adapter must be
            // constructed with an Activity.
            view = ((Activity)this.context).getLayoutInflater().inflate(R.layout.item_hot, null);
            holder.timeText          = (TextView)view.findViewById(R.id.tv_time);
            holder.authorImage       = (ImageView)view.findViewById(R.id.iv_pic);
            holder.nameText          = (TextView)view.findViewById(R.id.tv_name);
            holder.contentText       = (TextView)view.findViewById(R.id.tv_content);
            holder.coverImage        = (ImageView)view.findViewById(R.id.iv_pic_big);
            holder.goodsNumText      = (TextView)view.findViewById(R.id.goods_num);
            holder.goodsButton       = (RelativeLayout)view.findViewById(R.id.iv_btn_goods);
            holder.focusIcon         = (ImageView)view.findViewById(R.id.ivgoods_zan);
            holder.praiseIcon        = (ImageView)view.findViewById(R.id.iv_prase);
            view.setTag(holder);
        }
        else
        {
            holder = (HotNewsViewHolder)view.getTag();
        }

        Map<String, String> item  = (Map<String, String>)getItem(position);
        // A null item leaves the view unbound and returns it unchanged, so a recycled view still
        // shows the previous row's content.
        if(null != item) {
            // update_time is parsed twice from "yyyy-MM-dd HH:mm:ss", and the shown text is the
            // month-day part, three spaces, then the hour-minute part.
            final String time_hh_mm = DateConverter.convert(item.get("update_time").toString(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
            final String time_mm_dd = DateConverter.convert(item.get("update_time").toString(), "yyyy-MM-dd HH:mm:ss", "MM-dd");
            holder.timeText.setText(time_mm_dd + "   " + time_hh_mm);                          //发布时间
            bitmapUtils.display(holder.authorImage, item.get("author_img_url").toString());     //发布者头像
            holder.goodsNumText.setText(item.get("praise_account").toString());                 //点赞数
            holder.nameText.setText(item.get("author").toString());                             //发布者姓名
            holder.contentText.setText(item.get("abstracts").toString());                       //发布的内容
            bitmapUtils.display(holder.coverImage, item.get("cover_url").toString());           //新闻封面图片

            // Listeners are replaced on every bind, so a recycled view reports the position it
            // currently shows, not the one it was created for.
            holder.goodsButton.setOnClickListener(new GoodsClickListener(this, position));
            holder.praiseIcon.setOnClickListener(new PraiseClickListener(this, position));

            /**
             *  判断是否点赞
             *
             */
            if(!TextUtils.isEmpty(item.get("is_praise"))) {
                // Any non-zero number, such as 1 or 2, counts as praised; when is_praise is empty,
                // the icon's background is left as it was.
                if (Integer.valueOf(item.get("is_praise").toString()) == 0) { //未点赞
                    holder.praiseIcon.setBackground(this.context.getResources().getDrawable(R.drawable.icon_zan));
                } else {                                                      //已点赞
                    holder.praiseIcon.setBackground(this.context.getResources().getDrawable(R.drawable.goods));
                }
            }

            /**
             * 收藏
             */
            if(!TextUtils.isEmpty(item.get("is_focus"))) {
                // The same rule applies to is_focus: 0 shows the unselected icon, any other number
                // shows the selected one, and an empty value leaves the background unchanged.
                if (Integer.valueOf(item.get("is_focus").toString()) == 0) { //未收藏
                    holder.focusIcon.setBackground(this.context.getResources().getDrawable(R.drawable.fous_unselct));
                } else {                                                      //已收藏
                    holder.focusIcon.setBackground(this.context.getResources().getDrawable(R.drawable.foucus_select));
                }
            }

            view.setOnClickListener(new NewsItemClickListener(this, position));
        }

        return view;
    }

    /**
     * Both callbacks receive only the row position, not the item map.
     */
    public interface HotNewsActionListener {
        void onGoodsClick(int position);

        void onPraiseClick(int position);
    }

    public static final class HotNewsViewHolder {
        TextView timeText;
        ImageView authorImage;
        TextView nameText;
        TextView contentText;
        ImageView coverImage;
        TextView goodsNumText;
        RelativeLayout goodsButton;
        ImageView focusIcon;
        ImageView praiseIcon;
    }
}
