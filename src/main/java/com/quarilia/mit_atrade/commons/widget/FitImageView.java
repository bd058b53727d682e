/*
 * Fills the given width and derives the height from the image's aspect ratio. With no image, no
 * intrinsic size or an unspecified width, it measures like a plain ImageView.
 */
package com.quarilia.mit_atrade.commons.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 宽度撑满、高度按图片比例算出的 ImageView。
 */
public class FitImageView extends ImageView {

    public FitImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // Padding 0, width 1080 and a 600 x 300 image give 1080 * 300 / 600 = 540. Integer
        // division drops any fraction.
        int height = contentWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth()
                + getPaddingTop() + getPaddingBottom();
        // resolveSize still keeps the height within an exact or at-most limit set by the parent.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }
}
