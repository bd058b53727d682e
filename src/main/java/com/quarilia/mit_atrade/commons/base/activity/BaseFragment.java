package com.quarilia.mit_atrade.commons.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.util.ErrorHandler;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.commons.util.toast.ToastUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.alert.CaptchaDialogBuilder;
import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    private static final String logTag = AppLog.makeTag(BaseFragment.class, true);

    public Context context;

    public ErrorHandler errorHandler;

    /**
     * 请求
     */
    TradeRequest requestHelper;

    protected CaptchaDialogBuilder dialog;

    public volatile boolean finished = false;

    public volatile boolean visibleToUser;

    /**
     * Static, so one timer is shared by every BaseFragment instance. The latest onCreate owns it,
     * onStop of any instance (or onDestroyView as its screen closes) cancels it, and the next onStart
     * schedules it again.
     */
    private static TimerTask timeoutTask;

    private static Timer timer;

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        context = getActivity();
        errorHandler = new ErrorHandler();
        requestHelper = new TradeRequest();
        // The Timer thread dispatches to the handler directly; its logout runs on the UI thread.
        timeoutHandler = new SessionTimeoutHandler(this);
        // Opening the fragment counts as an operation, so idle time is measured from now.
        ATradeApp.appConfig.setLastOperateTime(System.currentTimeMillis());
        cancelTimeoutCheck();
        scheduleTimeoutCheck();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop and onDestroyView cancel the shared timer; the next fragment to start schedules it again.
        if (timer == null) {
            scheduleTimeoutCheck();
        }
    }

    /**
     * The first check runs after 60 s and then every 60 s. A 30 minute timeout is detected
     * between 30 and 31 minutes idle.
     */
    private void scheduleTimeoutCheck() {
        timeoutTask = new SessionTimeoutTask();
        timer = new Timer();
        timer.schedule(timeoutTask, 60 * 1000, 60 * 1000);
    }

    /**
     * Cancels the shared timer. Nulling the fields makes a second cancel a no-op. The fields are read
     * once, as the timer thread and the main thread may both cancel.
     */
    private static void cancelTimeoutCheck() {
        TimerTask task = timeoutTask;
        Timer running = timer;
        if (task != null) {
            task.cancel();
            timeoutTask = null;
        }
        if (running != null) {
            running.cancel();
            timer = null;
        }
    }

    /**
     * Runs the task on the UI thread while this fragment is attached. Worker threads post through this, so a screen
     * left while their request runs drops the task instead of crashing on a null activity.
     */
    public final void runOnUiThread(final Runnable task) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        task.run();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onStop cancels the same way. The timer is shared, so a page whose view goes while its
        // screen stays open leaves it running.
        if (getActivity() == null || getActivity().isFinishing()) {
            cancelTimeoutCheck();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // visibleToUser is volatile so other threads can read the current hint.
        if (this.getUserVisibleHint()) {
            this.visibleToUser = true;
            onUserVisible();
        } else {
            this.visibleToUser = false;
            onUserHidden();
        }
    }

    /**
     * fragment可见
     */
    public void onUserVisible() {
        // context is null before onCreate, and the pager may set the hint earlier. In that case
        // keyboard hiding is skipped, but data still loads.
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && ((Activity)context).getCurrentFocus() != null && ((Activity)context).getCurrentFocus().getWindowToken() != null)
                imm.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Runs every time the fragment becomes visible, so loadData must tolerate repeated calls.
        this.loadData();
    }

    public void onUserHidden() {
    }

    protected abstract void loadData();

    public void showToast(int msg) {
        ToastUtil.showResToast(getActivity(), msg);
    }

    public void showToast(String msg) {
        ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
    }
    /**
     * 停止会话超时计时器
     */
    @Override
    public void onStop() {
        cancelTimeoutCheck();
        super.onStop();
    }

    /**
     * 生成提示对话框
     */
    public void showDialog(Context mContext, String msg) {
        // Created with the first context passed and reused afterwards.
        if (dialog == null) {
            dialog = new CaptchaDialogBuilder(mContext);
        }
        dialog.setMessage(msg)
                .setPositiveButton("确定", new DialogDismissListener(this));
        dialog.create(false)
                .show();
    }

    /**
     * 错误信息提示
     */
    protected String getErrorMessage(Map<String, Object> resultMap,
                                     String msg) {
        // A null map or missing MSG gives "". An empty MSG keeps msg. MSG "X" gives "X,请重新登录".
        if (resultMap != null && !resultMap.equals("")
                && resultMap.get("MSG") != null) {
            if (!StringUtil.isEmpty(resultMap.get("MSG").toString())) {
                msg = resultMap.get("MSG").toString() + ",请重新登录";
            }
        } else {
            msg = "";
        }
        return msg;
    }

    private static Handler timeoutHandler;

    /**
     * 超过会话有效时长未操作时，停止计时并通知超时处理
     */
    private final class SessionTimeoutTask extends TimerTask {

        private SessionTimeoutTask() {
        }

        @Override
        public final void run() {
            // getSessionTimeout is in minutes. For example, 30 gives 30 * 60 * 1000 = 1,800,000
            // ms.
            if ((System.currentTimeMillis() - ATradeApp.appConfig.getLastOperateTime()) >= ATradeApp.appConfig.getSessionTimeout() * 60 * 1000) {
                // Cancelling before notifying means each timer reports a timeout at most once.
                cancelTimeoutCheck();
                Message msg = new Message();
                // Must equal the case in SessionTimeoutHandler.handleMessage. Any other value is
                // ignored.
                msg.what = 90001;
                timeoutHandler.dispatchMessage(msg);
            }
        }
    }
}
