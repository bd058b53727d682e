/*
 * Base class for the app's plain activities. onCreate registers each instance with the ATradeApp
 * activity stack and resets the resource configuration, and onDestroy removes it from the stack,
 * so the two calls come in pairs. onResume and onPause report the screen to the Umeng, Tencent
 * stat and XG push SDKs. The remaining methods are helpers for subclasses: toasts, a reusable
 * confirmation dialog, navigation that reports failure as false, and showing or hiding the soft
 * keyboard.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.util.ColorUtil;
import com.quarilia.mit_atrade.commons.util.ErrorHandler;
import com.quarilia.mit_atrade.commons.util.StatusBarHelper;
import com.quarilia.mit_atrade.commons.util.toast.ToastUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.alert.AlertDialogBuilder;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Activity基类，把一些常用的方法封装在这个基类里面，供子类继承公用，减少代码编写。
 *
 */
public abstract class AtyBase extends Activity {
    // 先取调试(DEBUG)类的名称
    private static final String TAG = "AtyBase";

    /**
     * Reused by every myDialog call, and built from the context passed to the first call only.
     */
    protected AlertDialogBuilder mbuilder;

    /**
     * 混合处理后台网络请求错误处理
     */
    public ErrorHandler mUtilHandleErrorMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUtilHandleErrorMsg = new ErrorHandler();

        //添加Activity到堆栈
        ATradeApp.getInstance().addActivity(this);

        // Replaces the resources' configuration with Configuration defaults, such as a font scale
        // of 1, so lookups through these resources ignore settings like the system font size;
        // views a subclass inflates after calling super.onCreate see the reset values.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Gives the status bar a white background with dark icons. The window draws its own bar
     * background, API 23 and later set the color to white, and the light-status-bar flag plus
     * StatusBarHelper ask for dark icons. setSystemUiVisibility replaces any visibility flags set
     * earlier.
     */
    protected void setTopBarTransparent() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(getResources().getColor(android.R.color.white));
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            StatusBarHelper.setStatusBarLightMode(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
        // Only the XG push call is guarded, so an exception from it is logged and the resume still
        // completes.
        try {
            // 信鸽推送统计
            XGPushManager.onActivityStarted(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "信鸽推送发生异常，暂时忽略");
        }
    }

    @Override
    protected void onPause() {
        // Ends the Tencent stat, Umeng and XG push sessions that onResume started.
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
        // 信鸽推送统计
        XGPushManager.onActivityStoped(this);
    }

    /**
     * 当Activity被摧毁的时候调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //把Activity移出堆栈
        ATradeApp.getInstance().removeActivity(this);
    }

    /**
     * 设备的网络是否已经打开
     *
     * @return 如果网络已经打开，返回true；否则返回false。
     */
    public static boolean isNetworkAvailable(Context context) {
        // Static, so callers without an AtyBase instance can check the network through the same
        // delegate.
        return ColorUtil.isNetworkAvailable(context);
    }

    /**
     * 统一输出调用Toast
     */
    public void showToast(int msg) {
        // Calls ToastUtil directly on the calling thread, while the String overload posts to the
        // UI thread first.
        ToastUtil.showResToast(this, msg);
    }

    /**
     * 统一输出调用Toast
     */
    public void showToast(String msg) {
        // runOnUiThread runs the toast at once when already on the UI thread and queues it
        // otherwise, so worker threads may call this overload.
        runOnUiThread(new ShowToastRunnable(this, msg));
    }

    /**
     * The server's msg of a trade reply, or network_except for a failed call, whose empty reply has none.
     */
    public String replyMessage(Map<?, ?> reply) {
        // For example, a reply {msg=Order placed} yields "Order placed", while an empty map yields
        // the network_except string; a non-string msg value is converted with toString.
        return reply.get("msg") != null ? reply.get("msg").toString() : getString(R.string.network_except);
    }

    /**
     * Each call resets the title, message and single OK button on the shared builder and shows a
     * new dialog whose button only dismisses it; after the first call the activity argument is
     * ignored.
     */
    public void myDialog(Context activity, String msgs) {
        if (mbuilder == null) {
            mbuilder = new AlertDialogBuilder(activity);
        }
        mbuilder.setTitle("确认")
                .setMessage(msgs)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }
                );
        mbuilder.create().show();
    }

    /**
     * 传递进来一个class参数,然后创建这个类的实例,并且让主Activity跳转到创建类的Activity
     * <p>
     * 跳转到下一个Activity
     */
    protected boolean forward(Class<?> _class) {
        // Starts the activity with no extras and keeps this one open.
        return forward(_class, null, false);
    }

    /**
     * 传递进来一个class参数,然后创建这个类的实例,并且让主Activity跳转到创建类的Activity
     * <p>
     * 跳转到下一个Activity
     */
    public boolean forward(Class<?> _class, boolean _finish) {
        return forward(_class, null, _finish);
    }

    /**
     * 传递进来一个class参数,然后创建这个类的实例,并且让主Activity跳转到创建类的Activity
     * <p>
     * 跳转到下一个Activity
     */
    protected boolean forward(Class<?> _class, Bundle _bundle, boolean _finish) {
        // A failed start, for example ActivityNotFoundException for an undeclared class, returns
        // false instead of throwing; finish() comes after startActivity, so a failed start never
        // closes this screen.
        boolean forward = true;

        try {
            Intent intent = new Intent(this, _class);
            if (_bundle != null) {
                intent.putExtras(_bundle); // 传递包裹数据到Intent
            }
            startActivity(intent); // 跳转到下一个Activity
            if (_finish) {
                finish(); // 结束当前Activity
            }
        } catch (Exception e) {
            forward = false;
            e.printStackTrace();
        }
        return forward;
    }


    /**
     * 控制输入法的显示
     */
    public void showWindowSoftInput(View et) {
        // The Handler binds to the calling thread's Looper, so this must be called on a Looper
        // thread, normally the UI thread; ShowSoftInputRunnable gets this activity and the view
        // and runs 100 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new ShowSoftInputRunnable(this, et), 100);
    }

    /**
     * 隐藏输入法
     */
    public void hideWindowSoftInput() {
        // Does nothing when no view has focus, since the window token comes from the focused view;
        // flags 0 hide the keyboard even if it was opened explicitly.
        if (getCurrentFocus() != null) {
            // 隐藏虚拟键盘
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            0);
        }
    }

}
