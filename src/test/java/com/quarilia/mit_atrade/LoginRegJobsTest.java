package com.quarilia.mit_atrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quarilia.mit_atrade.commons.util.prefs.PreferenceHelper;
import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.trademarket.activity.RegActivity;
import com.quarilia.mit_atrade.trademarket.activity.TabLoginReg;
import com.quarilia.mit_atrade.trapattern.ATradePattern;
import com.quarilia.mit_atrade.trapattern.common.entity.PatternConfig;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;
import com.quarilia.stub.server.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs L1-L10 (JOBS.md): the login/register host TabLoginReg, LoginActivity, RegActivity and logout from 我的. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LoginRegJobsTest.RealTabActivity.class, LoginRegJobsTest.RealTabHost.class, LoginRegJobsTest.RealTabSpec.class,
        LoginRegJobsTest.TabActivities.class})
public class LoginRegJobsTest {
    /** Robolectric's TabActivity/TabHost shadows stand a detached, childless TabHost in; these let the real ones run. */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Starts each tab's activity as Robolectric starts one (the real way needs a full ActivityThread); a started tab resumes. */
    @Implements(LocalActivityManager.class)
    public static class TabActivities {
        final Map<String, ActivityController<?>> tabs = new HashMap<>();
        String current;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            if (current != null && !current.equals(id)) tabs.get(current).pause();
            ActivityController<?> c = tabs.get(id);
            if (c == null) tabs.put(id, c = Robolectric.buildActivity(activityClass(intent), intent).setup());
            else if (!id.equals(current)) c.resume();
            current = id;
            return c.get().getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            return tabs.containsKey(id) ? tabs.get(id).get() : null;
        }

        @SuppressWarnings("unchecked")
        static Class<? extends Activity> activityClass(Intent intent) {
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void setUp() {
        AppRunner.startServers();
        StubServers.loginPolicy("1", "IMAGE", "1");
    }

    @After
    public void tearDown() {
        StubServers.loginPolicy("1", "IMAGE", "1");
    }

    // ---- helpers

    private static TabLoginReg host() {
        return AppRunner.launch(TabLoginReg.class, new Intent(RuntimeEnvironment.getApplication(), TabLoginReg.class));
    }

    private static LoginActivity loginTab(TabLoginReg host) {
        return (LoginActivity) host.getLocalActivityManager().getActivity("two");
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static boolean shown(Activity a, int id) {
        return view(a, id).getVisibility() == View.VISIBLE;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    private static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        AppRunner.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the IMAGE policy's captcha (row shown, image loaded) and returns its text from the stand-in. */
    private static String captcha(Activity a) {
        assertTrue(AppRunner.idleUntil(() -> shown(a, R.id.trade_ll_captcha) && ((ImageView) view(a, R.id.trade_btn_check_code)).getDrawable() != null, 10000));
        return StubServers.captcha(field(a, "captcha_token"));
    }

    /** Logs in on the login tab with the captcha policy; returns the toast. */
    private static String logIn(LoginActivity a, String account, String pwd) {
        String code = captcha(a);
        type(a, R.id.trade_edit_login_account, account);
        type(a, R.id.trade_edit_login_pswd, pwd);
        type(a, R.id.trade_edit_login_check_code, code);
        return toastAfter(() -> view(a, R.id.trade_btn_login).performClick());
    }

    private static UserAccount account() {
        return ATradeApp.appConfig.getUserAccount(ATradeApp.patternType);
    }

    // ---- jobs

    @Test
    public void l1_hostTabsBackHotline() {
        TabLoginReg host = host();
        assertTrue(AppRunner.screenText(host).startsWith("返回 | 登录/注册 | 客服 | 注册 | 登录"));
        assertEquals(1, host.getTabHost().getCurrentTab());
        LoginActivity login = loginTab(host);
        assertEquals("登录", ((TextView) view(login, R.id.txtTitle)).getText().toString());
        assertTrue(AppRunner.screenText(login).contains("新用户注册"));
        host.getTabHost().setCurrentTab(0);
        assertTrue(host.getLocalActivityManager().getActivity("one") instanceof RegActivity);
        view(host, R.id.iv_service_hotline).performClick();
        assertEquals(AtyHotLine.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        view(host, R.id.trade_ibtn_back).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void l2_loginPolicyPicksTheRow() {
        LoginActivity a = loginTab(host());
        captcha(a);
        assertFalse(shown(a, R.id.trade_ll_sms));
        StubServers.loginPolicy("1", "SMS", "0");
        LoginActivity b = loginTab(host());
        assertTrue(AppRunner.idleUntil(() -> shown(b, R.id.trade_ll_sms), 10000));
        assertFalse(shown(b, R.id.trade_ll_captcha));
        assertFalse(shown(b, R.id.ll_empty));
        StubServers.loginPolicy("0", "SMS", "0");
        LoginActivity c = loginTab(host());
        AppRunner.idleFor(1500);
        assertFalse(shown(c, R.id.trade_ll_sms));
        assertFalse(shown(c, R.id.trade_ll_captcha));
    }
}
