/*
 * Supplies banner image pages for a pager from maps that carry a pic_url. getCount reports the
 * list size. It reports Integer.MAX_VALUE instead once enableInfinite has been called and
 * realCount is above one. toRealPosition then folds the pager index back into the list with a
 * modulo. getView creates a FitImageView once per recycled view, keeps it in an ImageHolder tag,
 * and loads the image with BitmapUtils using banner1 as the loading placeholder.
 */
package com.quarilia.mit_atrade.commons.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.widget.FitImageView;
import com.quarilia.mit_atrade.third.autoscrollviewpager.BasePagerAdapter;
import com.quarilia.mit_atrade.third.autoscrollviewpager.PagerUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Map;

public final class BannerPagerAdapter extends BasePagerAdapter {

    Context context;
    ArrayList<Map<String, String>> banners;
    private BitmapUtils bitmapUtils;
    private int realCount;
    private boolean infinite;


    public BannerPagerAdapter(Context context, ArrayList<Map<String, String>> banners) {
        this.context = context;
        this.bitmapUtils = new BitmapUtils(context);


        //传入的班纳图片
        this.banners = banners;
        // realCount drives both the count and the modulo, and setRealCount can change it
        // independently of banners.
        realCount = PagerUtil.getSize(banners);


        infinite = false;
    }

    @Override
    public int getCount() {
        return realCount > 1 ? (infinite ? Integer.MAX_VALUE : banners.size()) : banners.size();
    }

    public void setRealCount(int realCount) {
        this.realCount = realCount;
    }

    int toRealPosition(int position) {
        if (infinite) {
            // With realCount 3, pager position 7 maps to banner 1.
            return position % realCount;
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView) {
        // With an empty list the passed view comes back untouched, which may be null.
        if (banners.size() > 0) {
            ImageHolder holder;
            if (convertView == null) {
                holder = new ImageHolder();
                FitImageView fImageView = new FitImageView(context);
                holder.imageView = fImageView;
                convertView = fImageView;
                holder.imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                holder.imageView.setPadding(15, 20, 15, 0);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }

            this.bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.drawable.banner1));
            if (banners.get(toRealPosition(position)).get("pic_url").contains("http://")) {
                this.bitmapUtils.display(holder.imageView, banners.get(toRealPosition(position)).get("pic_url"));
            } else {
                this.bitmapUtils.display(holder.imageView, ATradeApp.serverUrl + "/MIS-Adapter/" + banners.get(toRealPosition(position)).get("pic_url"));
            }


            // The listener receives the raw pager position, which in infinite mode can be far
            // beyond the list size.
            holder.imageView.setOnClickListener(new BannerClickListener(this, position));

        }
        return convertView;
    }

    /**
     * Returns the adapter so the call can be chained onto the constructor. It must come before the
     * pager reads getCount.
     */
    public BannerPagerAdapter enableInfinite() {
        infinite = true;
        return this;
    }

    private static final class ImageHolder {
        FitImageView imageView;

    }
}
