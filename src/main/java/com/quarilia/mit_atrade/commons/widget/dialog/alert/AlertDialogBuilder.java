/*
 * Builds a plain Dialog shaped as a rounded white card: an optional bold title, then either the
 * supplied view or the message text, then a row of up to two buttons. The setters only store
 * values and return the builder for chaining. create() reads all of them at once, so later setter
 * calls don't change a dialog that was already built. Each button click goes through
 * ButtonClickListener to the caller's listener, together with the dialog and BUTTON_NEGATIVE or
 * BUTTON_POSITIVE. Nothing here dismisses the dialog. All sizes are scaled by the screen density.
 */
package com.quarilia.mit_atrade.commons.widget.dialog.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框构建器：标题、文字或自定义视图、取消/确定按钮。
 * 按钮只回调监听器，是否关闭由监听器决定。
 */
public class AlertDialogBuilder {

    /**
     * Used to create every view and to read the display metrics in create().
     */
    private final Context context;
    private String title;
    private String message;
    private View view;
    private String positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * A non-null view takes the message's place: create() shows the message only when no view is
     * set.
     */
    public AlertDialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    /**
     * Every call builds a new Dialog. The custom view is moved out of its current parent, so
     * calling this twice leaves the view only in the newest dialog.
     */
    public Dialog create() {
        Dialog dialog = new Dialog(context);
        // Removing the window title leaves the card as the dialog's only content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp in pixels; at density 2.0 this is 32 px. It pads the title and message, and buttons
        // use three quarters of it.
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackgroundDrawable(background);
        if (title != null) {
            TextView titleView = text(title, 18, 0xFF333333, padding);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView);
        }
        if (view != null) {
            // A view can have only one parent, and addView on a view that still has one throws
            // IllegalStateException. The cast assumes that parent is a ViewGroup.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            root.addView(view);
        } else if (message != null) {
            root.addView(text(message, 15, 0xFF666666, padding));
        }
        LinearLayout buttons = new LinearLayout(context);
        // The grey background shows through the 1 px top padding as a divider above the buttons,
        // and through the 1 px left margin as a divider between them.
        buttons.setBackgroundColor(0xFFE5E5E5);
        buttons.setPadding(0, 1, 0, 0);
        // The negative button is added first, so it sits on the left.
        addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE, padding);
        addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE, padding);
        // When both button texts are null the empty row is left out, so no stray divider line
        // appears.
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent window background lets the rounded white card show in place of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is 80% of the screen; for example 1080 px gives 864 px. The height wraps the
        // content.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * setTextSize(float) takes sp, so the text scales with the user's font setting. The same
     * padding goes on all four sides.
     */
    private TextView text(String text, float sizeSp, int color, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * A null text means no button is added at all, and the listener is then dropped. Width 0 with
     * weight 1 makes the buttons share the row equally.
     */
    private void addButton(Dialog dialog, LinearLayout buttons, String text,
                           DialogInterface.OnClickListener listener, int which, int padding) {
        if (text == null) {
            return;
        }
        // The positive button is red and the negative one grey. The padding is 3/4 of the base, so
        // 32 px becomes 24 px.
        TextView button = text(text, 16, which == DialogInterface.BUTTON_POSITIVE ? 0xFFF16E6E : 0xFF666666,
                padding * 3 / 4);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(new ButtonClickListener(dialog, listener, which));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        // Only the second button gets the 1 px margin that reveals the grey divider.
        if (buttons.getChildCount() > 0) {
            params.leftMargin = 1;
        }
        buttons.addView(button, params);
    }

    /**
     * Keeps the dialog so the caller's listener receives it as the DialogInterface. With a null
     * listener a click does nothing and the dialog stays open.
     */
    private static final class ButtonClickListener implements View.OnClickListener {
        private final Dialog dialog;
        private final DialogInterface.OnClickListener listener;
        private final int which;

        ButtonClickListener(Dialog dialog, DialogInterface.OnClickListener listener, int which) {
            this.dialog = dialog;
            this.listener = listener;
            this.which = which;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        }
    }
}
