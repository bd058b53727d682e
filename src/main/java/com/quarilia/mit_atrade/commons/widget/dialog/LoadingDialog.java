/*
 * Builds a dialog in code: a dark rounded box holding a spinner above a title and a message, both
 * hidden until they are given text. create makes a dialog and stores it in a static field. The
 * static setTitle and setMessage change that stored dialog, so create must be called before them.
 */
package com.quarilia.mit_atrade.commons.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：转圈加标题和提示文字。setTitle/setMessage 作用于最近创建的那一个。
 */
public class LoadingDialog extends Dialog {

    /**
     * The last dialog made by create. Until create has run, setTitle and setMessage fail on null.
     */
    private static LoadingDialog current;
    private final TextView titleView;
    private final TextView messageView;

    private LoadingDialog(Context context) {
        super(context);
        // This must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        root.setBackgroundDrawable(background);
        root.addView(new ProgressBar(context));
        titleView = addText(root, 16);
        messageView = addText(root, 14);
        setContentView(root);
        // The window's own background is made transparent, so only the rounded box shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView addText(LinearLayout root, float sizeSp) {
        TextView text = new TextView(root.getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(sizeSp);
        text.setGravity(Gravity.CENTER);
        text.setVisibility(View.GONE);
        root.addView(text);
        return text;
    }

    public static LoadingDialog create(Context context) {
        current = new LoadingDialog(context);
        return current;
    }

    public static void setTitle(String title) {
        setText(current.titleView, title);
    }

    public static void setMessage(String message) {
        setText(current.messageView, message);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the view, so the box shrinks to the spinner plus whatever text
        // is set.
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
