/*
 * Shows a full-width share sheet anchored to the screen bottom with four share targets and a
 * cancel row, and forwards taps to a ShareListener. show() has to run before reshow() or any
 * click, because it creates the dialog and wires the five views. Each target tap first cancels the
 * dialog, then calls the matching listener method if a listener is set. The dialog is kept so
 * reshow can display it again without rebuilding.
 */
package com.quarilia.mit_atrade.third;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quarilia.mit_atrade.R;

public final class ShareDialog implements View.OnClickListener {
    private Context context;
    /**
     * Assigned directly by callers; while it is null, target taps only close the dialog.
     */
    public ShareListener listener;
    private AlertDialog dialog;
    private RelativeLayout cancelLayout;
    private LinearLayout wechatLayout;
    private LinearLayout pyqLayout;
    private LinearLayout qqLayout;
    private LinearLayout qzoneLayout;

    public ShareDialog(Context context){
        this.context=context;
    }
    public final ShareDialog show(){
        // The theme wrapper applies mycustom_dialog to a dialog built from the plain context.
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.mycustom_dialog)).create();
        // Showing first lets the AlertDialog install its own content; the setContentView below
        // then replaces it with the share layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.mystyle);
        // Removing the decor padding together with MATCH_PARENT width lets the sheet span the
        // whole screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(lp);
        //设置窗口布局
        window.setContentView(R.layout.dialog_share);
        // Views are found on the window because the layout was set there; each show() call builds
        // a new dialog and rebinds these fields.
        cancelLayout = (RelativeLayout) window.findViewById(R.id.rl_menu_cancle);
        wechatLayout = (LinearLayout) window.findViewById(R.id.ll_share_wechat);
        pyqLayout = (LinearLayout) window.findViewById(R.id.ll_share_pyq);
        qqLayout = (LinearLayout) window.findViewById(R.id.ll_share_qq);
        qzoneLayout = (LinearLayout) window.findViewById(R.id.ll_share_qzone);
        //设置点击事件
        cancelLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        pyqLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        return this;
    }

    /**
     * Relies on an earlier show(), which creates the dialog.
     */
    public final void reshow(){
        dialog.show();
    }

    @Override
    public final void onClick(View v) {
        // Every target case cancels before calling back, so the sheet is gone when the share
        // starts; unknown ids are ignored.
        switch (v.getId()) {
            case R.id.rl_menu_cancle:
                dialog.cancel();
                break;
            case R.id.ll_share_wechat:
                dialog.cancel();
                if(listener!=null){
                    listener.onWechatShare();
                }
                break;
            case R.id.ll_share_pyq:
                dialog.cancel();
                if(listener!=null){
                    listener.onPyqShare();
                }
                break;
            case R.id.ll_share_qq:
                dialog.cancel();
                if(listener!=null){
                    listener.onQqShare();
                }
                break;
            case R.id.ll_share_qzone:
                dialog.cancel();
                if(listener!=null){
                    listener.onQzoneShare();
                }
                break;
            default:
                break;
        }
    }

    /**
     * One callback per share target; each tap on a target calls exactly one of these.
     */
    public interface ShareListener {
        void onWechatShare();

        void onPyqShare();

        void onQqShare();

        void onQzoneShare();
    }

}
