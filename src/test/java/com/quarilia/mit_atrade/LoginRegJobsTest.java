/*
 * Checks login, registration and logout end to end under Robolectric against the stub servers.
 * TabLoginReg is a TabActivity, so the class puts empty shadows on TabActivity, TabHost and
 * TabSpec, and replaces LocalActivityManager with a map of activity controllers; the login tab is
 * then "two" and the register tab "one". Each test sets the server's login policy and fills
 * fields. After clicking, it reads the toast, the stored account of the current pattern and the
 * next started activity. Captcha codes are read back from the stub servers by token, and SMS codes
 * by phone number.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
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
import com.quarilia.mit_atrade.trademarket.TradeApi;
import com.quarilia.mit_atrade.trademarket.activity.RegActivity;
import com.quarilia.mit_atrade.trademarket.activity.TabLoginReg;
import com.quarilia.mit_atrade.trapattern.ATradePattern;
import com.quarilia.mit_atrade.trapattern.common.entity.PatternConfig;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;
import com.quarilia.stub.server.StubServers;
import com.tencent.android.tpush.XGPushConfig;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        /**
         * One controller per tab id, kept as long as this shadow lives, so going back to a tab
         * resumes the same activity instead of building a new one; current is the id started last.
         */
        final Map<String, ActivityController<?>> tabs = new HashMap<>();
        String current;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            // Pauses the tab being left before the new one starts or resumes; starting the current
            // id again pauses and resumes nothing.
            if (current != null && !current.equals(id)) tabs.get(current).pause();
            ActivityController<?> c = tabs.get(id);
            // The first visit builds the activity and runs it through setup, which creates, starts
            // and resumes it.
            if (c == null) tabs.put(id, c = Robolectric.buildActivity(activityClass(intent), intent).setup());
            else if (!id.equals(current)) c.resume();
            current = id;
            // TabHost shows this window's decor view as the tab's content.
            return c.get().getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            // null for an id that was never started.
            return tabs.containsKey(id) ? tabs.get(id).get() : null;
        }

        @SuppressWarnings("unchecked")
        static Class<? extends Activity> activityClass(Intent intent) {
            try {
                // Works only for explicit intents, since the class comes from the component name;
                // a class that can't be found is rethrown unchecked.
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void setUp() {
        AppRunner.startServers();
        // Every test starts from the IMAGE captcha policy, and tearDown sets it back, so a test
        // that switched policy leaves nothing behind.
        StubServers.loginPolicy("1", "IMAGE", "1");
    }

    @After
    public void tearDown() {
        StubServers.loginPolicy("1", "IMAGE", "1");
    }

    // ---- helpers

    private static TabLoginReg host() {
        // Returns the host activity once AppRunner has launched it.
        return AppRunner.launch(TabLoginReg.class, new Intent(RuntimeEnvironment.getApplication(), TabLoginReg.class));
    }

    private static LoginActivity loginTab(TabLoginReg host) {
        // The login tab is started under "two" and the register tab under "one".
        return (LoginActivity) host.getLocalActivityManager().getActivity("two");
    }

    private static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts; GONE and INVISIBLE both read as hidden.
        return view(a, id).getVisibility() == View.VISIBLE;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    private static String toastAfter(Runnable action) {
        // Clears older toasts first, so the wait ends on one this action caused; if none comes
        // within 5 s the result is null.
        ShadowToast.reset();
        action.run();
        AppRunner.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the IMAGE policy's captcha (row shown, image loaded, token settled) and returns its text from the stand-in. */
    private static String captcha(Activity a) {
        // The row must be visible and the image loaded before the token is read.
        assertTrue(AppRunner.idleUntil(() -> shown(a, R.id.trade_ll_captcha) && ((ImageView) view(a, R.id.trade_btn_check_code)).getDrawable() != null, 10000));
        String token;
        // Reads captcha_token every 500 ms until two reads agree, so a token replaced by a late
        // reload is never used.
        do {
            token = AppRunner.field(a, "captcha_token");
            AppRunner.idleFor(500);
        } while (!token.equals(AppRunner.field(a, "captcha_token")));
        return StubServers.captcha(token);
    }

    /** Logs in on the login tab with the captcha policy; returns the toast. */
    private static String logIn(LoginActivity a, String account, String pwd) {
        // Waits for the captcha first, then types account, password and code, and returns the
        // toast of the login click.
        String code = captcha(a);
        type(a, R.id.trade_edit_login_account, account);
        type(a, R.id.trade_edit_login_pswd, pwd);
        type(a, R.id.trade_edit_login_check_code, code);
        return toastAfter(() -> view(a, R.id.trade_btn_login).performClick());
    }

    private static UserAccount account() {
        // The account of the current patternType; a null login id or token means there is no
        // session.
        return ATradeApp.appConfig.getUserAccount(ATradeApp.patternType);
    }

    // ---- jobs

    @Test
    public void l1_hostTabsBackHotline() {
        TabLoginReg host = host();
        // The host shows its back, title and hotline buttons, then both tab labels, and opens on
        // tab 1, the login tab.
        assertTrue(AppRunner.screenText(host).startsWith("返回 | 登录/注册 | 客服 | 注册 | 登录"));
        assertEquals(1, host.getTabHost().getCurrentTab());
        LoginActivity login = loginTab(host);
        assertEquals("OTC交易登录", ((TextView) view(login, R.id.txtTitle)).getText().toString());
        assertTrue(AppRunner.screenText(login).contains("新用户注册"));
        host.getTabHost().setCurrentTab(0);
        // Selecting tab 0 starts RegActivity under "one" through TabActivities.
        assertTrue(host.getLocalActivityManager().getActivity("one") instanceof RegActivity);
        view(host, R.id.iv_service_hotline).performClick();
        assertEquals(AtyHotLine.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        view(host, R.id.trade_ibtn_back).performClick();
        // Back finishes the whole host.
        assertTrue(host.isFinishing());
    }

    @Test
    public void l2_loginPolicyPicksTheRow() {
        LoginActivity a = loginTab(host());
        // IMAGE policy: the captcha row appears and the SMS row stays hidden.
        captcha(a);
        assertFalse(shown(a, R.id.trade_ll_sms));
        // SMS policy without a captcha: the SMS row shows, and both the captcha row and ll_empty
        // stay hidden.
        StubServers.loginPolicy("1", "SMS", "0");
        LoginActivity b = loginTab(host());
        assertTrue(AppRunner.idleUntil(() -> shown(b, R.id.trade_ll_sms), 10000));
        assertFalse(shown(b, R.id.trade_ll_captcha));
        assertFalse(shown(b, R.id.ll_empty));
        // With the check switched off neither row appears; there is nothing to wait for, so the
        // test just runs 1.5 s.
        StubServers.loginPolicy("0", "SMS", "0");
        LoginActivity c = loginTab(host());
        AppRunner.idleFor(1500);
        assertFalse(shown(c, R.id.trade_ll_sms));
        assertFalse(shown(c, R.id.trade_ll_captcha));
    }

    @Test
    public void l3_captchaShownAndRefreshed() {
        LoginActivity a = loginTab(host());
        assertNotNull(captcha(a));
        // Keeps the token and image from before the tap; tapping the image must bring a new token
        // and a different image object.
        String token = AppRunner.field(a, "captcha_token");
        Object image = ((ImageView) view(a, R.id.trade_btn_check_code)).getDrawable();
        view(a, R.id.trade_btn_check_code).performClick();
        assertTrue(AppRunner.idleUntil(() -> !token.equals(AppRunner.field(a, "captcha_token"))
                && ((ImageView) view(a, R.id.trade_btn_check_code)).getDrawable() != image, 10000));
        assertNotNull(captcha(a));
    }

    /** Taps the shown view whose text is exactly the given one under root. */
    private static void tap(View root, String text) {
        List<View> found = new ArrayList<>();
        // findViewsWithText matches parts of the text, ignoring case, so the exact-text and
        // isShown checks choose among the hits; every hit is cast to TextView.
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (((TextView) v).getText().toString().equals(text) && v.isShown()) {
            v.performClick();
            return;
        }
        throw new AssertionError("no " + text);
    }

    /** Opens the SMS-captcha dialog of the login tab (SMS policy with captcha) and waits for its image. */
    private static Dialog smsDialog(LoginActivity a, String phone) {
        type(a, R.id.trade_edit_login_account, phone);
        // Tapping the SMS button opens the captcha dialog and leaves the button unclickable while
        // the dialog is up.
        view(a, R.id.trade_btn_sms_code).performClick();
        Dialog d = AppRunner.latestDialog();
        assertTrue(d.isShowing());
        assertFalse(view(a, R.id.trade_btn_sms_code).isClickable());
        assertTrue(AppRunner.idleUntil(() -> ((ImageView) d.findViewById(R.id.trade_btn_check_code)).getDrawable() != null, 10000));
        return d;
    }

    @Test
    public void l4_loginSmsCodeThenLogin() {
        StubServers.loginPolicy("1", "SMS", "1");
        LoginActivity a = loginTab(host());
        assertTrue(AppRunner.idleUntil(() -> shown(a, R.id.trade_ll_sms), 10000));
        // An empty phone is refused before any dialog opens.
        assertEquals("手机号不能为空", toastAfter(() -> view(a, R.id.trade_btn_sms_code).performClick()));
        Dialog d = smsDialog(a, "13800000000");
        View root = d.getWindow().getDecorView();
        // An empty captcha is refused first, then two characters are refused for not being four.
        assertEquals("请输入图形验证码", toastAfter(() -> tap(root, "确定")));
        ((EditText) d.findViewById(R.id.trade_edit_login_check_code)).setText("12");
        assertEquals("请输入4位图形验证码", toastAfter(() -> tap(root, "确定")));
        ((EditText) d.findViewById(R.id.trade_edit_login_check_code)).setText(StubServers.captcha(AppRunner.field(a, "captcha_token")));
        tap(root, "确定");
        // Once sent, the button counts down with text starting 已发送( and the dialog closes.
        assertTrue(AppRunner.idleUntil(() -> ((Button) view(a, R.id.trade_btn_sms_code)).getText().toString().startsWith("已发送("), 10000));
        assertFalse(d.isShowing());
        assertFalse(view(a, R.id.trade_btn_sms_code).isClickable());
        // The SMS code is read back from the stub by phone number.
        type(a, R.id.trade_edit_login_sms_code, StubServers.smsCode("13800000000"));
        type(a, R.id.trade_edit_login_pswd, "123456");
        assertEquals("登陆成功", toastAfter(() -> view(a, R.id.trade_btn_login).performClick()));
        // The stub's demo user has login id 10001.
        assertEquals("10001", account().getLoginId());
    }

    @Test
    public void l4_smsCodeRefusalsAndCancel() {
        StubServers.loginPolicy("1", "SMS", "1");
        LoginActivity a = loginTab(host());
        assertTrue(AppRunner.idleUntil(() -> shown(a, R.id.trade_ll_sms), 10000));
        Dialog d = smsDialog(a, "13800000000");
        // Cancel makes the SMS button clickable again, and so does the wrong code "zzzz" below.
        tap(d.getWindow().getDecorView(), "取消");
        assertTrue(view(a, R.id.trade_btn_sms_code).isClickable());
        d = smsDialog(a, "13800000000");
        ((EditText) d.findViewById(R.id.trade_edit_login_check_code)).setText("zzzz");
        View root = d.getWindow().getDecorView();
        assertEquals("图形验证码错误", toastAfter(() -> tap(root, "确定")));
        assertTrue(view(a, R.id.trade_btn_sms_code).isClickable());
        // without the SMS captcha the code is asked for at once; an unknown phone is refused by the server
        StubServers.loginPolicy("1", "SMS", "0");
        LoginActivity b = loginTab(host());
        assertTrue(AppRunner.idleUntil(() -> shown(b, R.id.trade_ll_sms), 10000));
        type(b, R.id.trade_edit_login_account, "13999999999");
        // The stub refuses a number it doesn't know, and the button is given back.
        assertEquals("该账号未注册", toastAfter(() -> view(b, R.id.trade_btn_sms_code).performClick()));
        assertTrue(view(b, R.id.trade_btn_sms_code).isClickable());
        // Logging in with no SMS code is refused before any request.
        assertEquals("请输入验证码！", toastAfter(() -> view(b, R.id.trade_btn_login).performClick()));
    }

    @Test
    public void l5_loginOtcWrongPasswordThenSession() {
        // Stores a device id under "mUqid", so that after login the test can check the server
        // recorded firm F10001 for that device.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "mUqid", "dev-l5");
        LoginActivity a = loginTab(host());
        String token = AppRunner.field(a, "captcha_token");
        // A wrong password empties the password field and creates no session.
        assertEquals("账号或密码错误", logIn(a, "demo", "bad"));
        assertEquals("", ((EditText) view(a, R.id.trade_edit_login_pswd)).getText().toString());
        assertNull(account().getLoginId());
        // The failed login brings a new captcha token; logIn then waits for it to settle before
        // using it.
        assertTrue(AppRunner.idleUntil(() -> !token.equals(AppRunner.field(a, "captcha_token")), 5000));
        assertEquals("登陆成功", logIn(a, "demo", "123456"));
        assertEquals("10001", account().getLoginId());
        // The session token is also saved in preferences under "token".
        assertEquals(account().getToken(), PreferenceHelper.getString(a, "token"));
        assertFalse(account().getToken().isEmpty());
        // Logging in from the host starts AtyMain and finishes the login tab.
        assertEquals(AtyMain.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(AppRunner.idleUntil(() -> "F10001".equals(StubServers.deviceFirm("dev-l5")), 5000));
        // the checks before any request
        LoginActivity b = loginTab(host());
        captcha(b);
        // A fresh tab is checked with nothing filled in: the empty code is refused first, then the
        // missing password with code and account filled.
        assertEquals("请输入验证码！", toastAfter(() -> view(b, R.id.trade_btn_login).performClick()));
        type(b, R.id.trade_edit_login_check_code, "1234");
        type(b, R.id.trade_edit_login_account, "demo");
        assertEquals("账号或密码输入不完整！", toastAfter(() -> view(b, R.id.trade_btn_login).performClick()));
    }

    @Test
    public void l5_serverUnreachableRefusesLoginAndSmsCode() {
        // With the servers stopped, login ends in the network_except toast and no session.
        StubServers.stop();
        LoginActivity a = loginTab(host());
        type(a, R.id.trade_edit_login_account, "demo");
        type(a, R.id.trade_edit_login_pswd, "123456");
        ShadowToast.reset();
        view(a, R.id.trade_btn_login).performClick();
        assertTrue(AppRunner.idleUntil(() -> ShadowToast.showedToast(a.getString(R.string.network_except)), 10000));
        assertNull(account().getLoginId());
        view(a, R.id.trade_btn_sms_code).performClick();
        // The SMS button becomes clickable again after its request fails.
        assertTrue("the SMS button is given back", AppRunner.idleUntil(() -> view(a, R.id.trade_btn_sms_code).isClickable(), 10000));
    }

    @Test
    public void l5_loginFromElsewhereReturns() {
        // The check is switched off, so no captcha is needed here.
        StubServers.loginPolicy("0", "SMS", "0");
        // Opened directly with from="other", a successful login only finishes the screen and
        // starts nothing.
        Intent from = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("from", "other");
        LoginActivity a = AppRunner.launch(LoginActivity.class, from);
        AppRunner.idleFor(1000);
        type(a, R.id.trade_edit_login_account, "demo");
        type(a, R.id.trade_edit_login_pswd, "123456");
        assertEquals("登陆成功", toastAfter(() -> view(a, R.id.trade_btn_login).performClick()));
        assertTrue(a.isFinishing());
        assertNull(AppRunner.nextStarted());
    }

    /** Sets the pattern as a build with that patterntype would: the pattern and its user account. */
    private static void pattern(ATradePattern.EnumPattern p) {
        // Sets the static pattern type, and puts a new UserAccount under the pattern's name into
        // PatternConfig's private "patterns" map, so account() reads an empty account for it.
        ATradeApp.patternType = p;
        Map<String, UserAccount> patterns = AppRunner.field(PatternConfig.getInstance(), "patterns");
        patterns.put(p.toString(), new UserAccount());
    }

    @Test
    public void l5_loginThroughTradeClientAndNfxgClient() {
        // Under JQ and NFXG the title is 交易登录, and only NFXG shows the sign-up button; after login
        // the account name is kept in the comma-separated "<pattern in lower case>_user_list"
        // preference.
        for (ATradePattern.EnumPattern p : new ATradePattern.EnumPattern[]{ATradePattern.EnumPattern.JQ, ATradePattern.EnumPattern.NFXG}) {
            pattern(p);
            LoginActivity a = loginTab(host());
            assertEquals("交易登录", ((TextView) view(a, R.id.txtTitle)).getText().toString());
            assertEquals(p == ATradePattern.EnumPattern.NFXG, shown(a, R.id.trade_btn_sign_up));
            assertEquals("账号或密码错误", logIn(a, "demo", "654321"));
            assertEquals("登陆成功", logIn(a, "demo", "123456"));
            assertEquals("10001", account().getLoginId());
            assertTrue(Arrays.asList(PreferenceHelper.getString(a, p.toString().toLowerCase() + "_user_list").split(",")).contains("demo"));
        }
    }

    @Test
    public void l6_savedAccountSuggestions() {
        // After two logins both accounts are saved, and the field opens filled with the most
        // recent one.
        assertEquals("登陆成功", logIn(loginTab(host()), "demo", "123456"));
        assertEquals("登陆成功", logIn(loginTab(host()), "13800000000", "123456"));
        LoginActivity a = loginTab(host());
        AutoCompleteTextView field = view(a, R.id.trade_edit_login_account);
        assertEquals("13800000000", field.getText().toString());
        assertTrue(suggests(field, "d", "demo"));
        assertTrue(suggests(field, "1", "13800000000"));
        // unchecking "记住账号" drops the account at the next login
        view(a, R.id.trade_tv_save_account).performClick();
        assertFalse(((CheckBox) view(a, R.id.trade_cb_save_account)).isChecked());
        assertEquals("登陆成功", logIn(a, "demo", "123456"));
        LoginActivity b = loginTab(host());
        assertTrue(suggests(view(b, R.id.trade_edit_login_account), "d"));
        assertTrue(suggests(view(b, R.id.trade_edit_login_account), "1", "13800000000"));
    }

    /** Types a prefix into the account field and waits until exactly these accounts are suggested. */
    private static boolean suggests(AutoCompleteTextView field, String prefix, String... accounts) {
        // Setting the text starts filtering. The result must equal the given accounts in order;
        // with none given, the adapter must be empty.
        field.setText(prefix);
        return AppRunner.idleUntil(() -> {
            ListAdapter list = field.getAdapter();
            List<Object> got = new ArrayList<>();
            for (int i = 0; i < list.getCount(); i++) got.add(list.getItem(i));
            return got.equals(Arrays.asList((Object[]) accounts));
        }, 5000);
    }

    @Test
    public void l7_showHidePasswordAndResetLink() {
        TabLoginReg host = host();
        LoginActivity a = loginTab(host);
        EditText pwd = view(a, R.id.trade_edit_login_pswd);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each tap on the checkbox switches between masked and plain text.
        view(a, R.id.trade_cb_show_login_pswd).performClick();
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        view(a, R.id.trade_cb_show_login_pswd).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The reset link opens AtyMall on the login page's reset-password anchor.
        view(a, R.id.tv_reset_pwd).performClick();
        Activity mall = AppRunner.follow(5000);
        assertTrue(mall instanceof AtyMall);
        assertEquals(ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/login.html?mainUrl=index.html#reset-password",
                mall.getIntent().getStringExtra("url"));
        assertTrue(AppRunner.screenText(mall).contains("密码重置"));
        // the register tab's toggle hides the password again too
        host.getTabWidget().getChildTabViewAt(0).performClick();
        RegActivity r = (RegActivity) host.getLocalActivityManager().getActivity("one");
        EditText regPwd = view(r, R.id.trade_edit_login_pswd);
        assertTrue(regPwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        view(r, R.id.togglePwd).performClick();
        assertFalse(regPwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        view(r, R.id.togglePwd).performClick();
        assertTrue(regPwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** Opens the register tab as a user taps it; waits for its captcha image. */
    private static RegActivity regTab(TabLoginReg host) {
        // Tapping the tab view runs the real tab switch, which reaches
        // TabActivities.startActivity.
        host.getTabWidget().getChildTabViewAt(0).performClick();
        RegActivity r = (RegActivity) host.getLocalActivityManager().getActivity("one");
        assertTrue(AppRunner.idleUntil(() -> ((ImageView) view(r, R.id.trade_btn_check_code)).getDrawable() != null, 10000));
        return r;
    }

    private static String newPhone() {
        // 139 followed by the last eight decimal digits of nanoTime, zero-padded. For example,
        // 1234567890123 % 100000000 = 67890123 gives 13967890123, a number the stub is unlikely to
        // have registered.
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    @Test
    public void l8_registerChecksThenLoginTab() {
        TabLoginReg host = host();
        RegActivity r = regTab(host);
        // The send-code button has the id trade_cb_show_login_code.
        View reg = view(r, R.id.trade_btn_reg), send = view(r, R.id.trade_cb_show_login_code);
        String phone = newPhone();
        // Registration checks come in a fixed order: phone present, phone format, SMS code,
        // captcha, agreement box; only then does the server judge the SMS code.
        assertEquals("请输入手机号！", toastAfter(reg::performClick));
        type(r, R.id.trade_edit_login_account, "1380000");
        assertEquals("请输入正确的手机号！", toastAfter(reg::performClick));
        type(r, R.id.trade_edit_login_account, phone);
        assertEquals("请输入短信验证码", toastAfter(reg::performClick));
        type(r, R.id.trade_edit_login_code, "000000");
        assertEquals("请输入图形证验证码", toastAfter(reg::performClick));
        type(r, R.id.trade_edit_login_check_code, StubServers.captcha(AppRunner.field(r, "captchaToken")));
        assertEquals("请阅读风险协议书", toastAfter(reg::performClick));
        ((CheckBox) view(r, R.id.trade_cb_save_account)).setChecked(true);
        type(r, R.id.trade_edit_login_pswd, "abc123");
        // 000000 is not the code sent, so the server refuses it and the button stays enabled.
        assertEquals("短信验证码错误", toastAfter(reg::performClick));
        assertTrue(reg.isEnabled());
        assertEquals("短信已发送", toastAfter(send::performClick));
        type(r, R.id.trade_edit_login_code, StubServers.smsCode(phone));
        assertEquals("注册成功", toastAfter(reg::performClick));
        // Success switches to tab 1 and resets the form: the phone field is empty and the send
        // button shows 发送验证码 again.
        assertTrue(AppRunner.idleUntil(() -> host.getTabHost().getCurrentTab() == 1, 5000));
        assertEquals("", ((TextView) view(r, R.id.trade_edit_login_account)).getText().toString());
        assertEquals("发送验证码", ((Button) send).getText().toString());
        // the new user logs in on the login tab
        LoginActivity a = loginTab(host);
        // The new user can log in with the chosen password and gets an id other than the demo
        // user's 10001.
        assertEquals("登陆成功", logIn(a, phone, "abc123"));
        assertNotNull(account().getLoginId());
        assertNotEquals("10001", account().getLoginId());
    }

    @Test
    public void l9_registerSmsCountdown() {
        RegActivity r = regTab(host());
        Button send = view(r, R.id.trade_cb_show_login_code);
        // The send button runs its own checks: an empty phone, then an 11-digit number starting
        // with 2, then a missing captcha, then a wrong one.
        assertEquals("请输入手机号！", toastAfter(send::performClick));
        type(r, R.id.trade_edit_login_account, "23800000000");
        assertEquals("请输入正确的手机号！", toastAfter(send::performClick));
        type(r, R.id.trade_edit_login_account, "13800000000");
        assertEquals("请输入图形证验证码", toastAfter(send::performClick));
        type(r, R.id.trade_edit_login_check_code, "zzzz");
        assertEquals("图形验证码错误", toastAfter(send::performClick));
        type(r, R.id.trade_edit_login_check_code, StubServers.captcha(AppRunner.field(r, "captchaToken")));
        // A number already registered is refused only after the captcha passes.
        assertEquals("该手机号已注册", toastAfter(send::performClick));
        String phone = newPhone();
        type(r, R.id.trade_edit_login_account, phone);
        assertEquals("短信已发送", toastAfter(send::performClick));
        assertNotNull(StubServers.smsCode(phone));
        // The countdown starts at 60 and may already show 59 when it is read.
        assertTrue(AppRunner.idleUntil(() -> send.getText().toString().matches("已发送\\((59|60)\\)"), 3000));
        assertFalse(send.isClickable());
        // After 61 s of looper time the button reads 发送验证码 again and can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isClickable());
        // the screen left while the code is on its way
        ActivityController<RegActivity> c = Robolectric.buildActivity(RegActivity.class).setup();
        RegActivity left = c.get();
        assertTrue(AppRunner.idleUntil(() -> StubServers.captcha(AppRunner.field(left, "captchaToken")) != null, 10000));
        String other = newPhone();
        type(left, R.id.trade_edit_login_account, other);
        type(left, R.id.trade_edit_login_check_code, StubServers.captcha(AppRunner.field(left, "captchaToken")));
        view(left, R.id.trade_cb_show_login_code).performClick();
        c.pause().stop().destroy();
        // The server still sends the code, and the extra 500 ms lets any late callback run on the
        // destroyed screen inside this test.
        assertTrue(AppRunner.idleUntil(() -> StubServers.smsCode(other) != null, 10000));
        AppRunner.idleFor(500);
    }

    @Test
    public void l10_logoutFromMine() {
        AtyMain main = AppRunner.launch(AtyMain.class, new Intent(RuntimeEnvironment.getApplication(), AtyMain.class));
        // The push token is read before login, so the server's user for that device can be
        // checked.
        String pushToken = XGPushConfig.getToken(main);
        main = logOut(main, "demo", null);
        // After logout the server still has 10001 on this push token.
        assertEquals("10001", StubServers.pushAccount(pushToken));
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) home = (HomeFragment) f;
        final HomeFragment shown = home;
        // Waits for the commodity list and empties the start queue, so the next start read is the
        // ware click's.
        assertTrue(AppRunner.idleUntil(() -> shown.commodityList.get(0).containsKey("NAME"), 10000));
        while (AppRunner.nextStarted() != null) ;
        home.mGvCommodity.performItemClick(null, 0, 0);
        assertFalse("no page gets the ended session's token", AppRunner.nextStarted().getStringExtra("url").contains("TOKEN"));
        // The second round registers a new phone first, then logs in and out with it.
        logOut(main, newPhone(), "abc123");
    }

    /** From 我的 (logged out): the host, registering first when pwd is given, log in, then 我的 in the new main shell and log out. */
    private static AtyMain logOut(AtyMain main, String user, String pwd) {
        MineFragment mine = mine(main);
        // Logged out, the account row reads 登录   注册, and tapping it opens the host.
        assertEquals("登录   注册", mine.mTvAccount.getText().toString());
        mine.mTvAccount.performClick();
        TabLoginReg host = (TabLoginReg) AppRunner.follow(5000);
        // With a password given, a new user is registered first; success returns to the login tab.
        if (pwd != null) {
            RegActivity r = regTab(host);
            type(r, R.id.trade_edit_login_account, user);
            type(r, R.id.trade_edit_login_check_code, StubServers.captcha(AppRunner.field(r, "captchaToken")));
            assertEquals("短信已发送", toastAfter(() -> view(r, R.id.trade_cb_show_login_code).performClick()));
            type(r, R.id.trade_edit_login_code, StubServers.smsCode(user));
            type(r, R.id.trade_edit_login_pswd, pwd);
            ((CheckBox) view(r, R.id.trade_cb_save_account)).setChecked(true);
            assertEquals("注册成功", toastAfter(() -> view(r, R.id.trade_btn_reg).performClick()));
        }
        assertEquals("登陆成功", logIn(loginTab(host), user, pwd == null ? "123456" : pwd));
        String userId = account().getUserId();
        // After login the server binds the push token to this user's id.
        assertTrue(AppRunner.idleUntil(() -> userId.equals(StubServers.pushAccount(XGPushConfig.getToken(host))), 5000));
        // A successful login from the host starts a new AtyMain.
        main = (AtyMain) AppRunner.follow(5000);
        mine = mine(main);
        assertEquals(user, mine.mTvAccount.getText().toString());
        assertTrue(mine.tvLogout.isShown());
        mine.tvLogout.performClick();
        // logoutPopup is static on MineFragment; confirming closes it and ends the session.
        assertTrue(MineFragment.logoutPopup.isShowing());
        MineFragment.logoutPopup.getContentView().findViewById(R.id.logout_bt_sure).performClick();
        assertFalse(MineFragment.logoutPopup.isShowing());
        assertNull(account().getLoginId());
        assertNull(account().getToken());
        // With the session gone, a balance query with no parameters returns 登录超时.
        assertEquals("no trade call carries the ended session", "登录超时", TradeApi.queryBalance(new HashMap<String, String>()).get("msg"));
        // The token preference is emptied rather than removed.
        assertEquals("", PreferenceHelper.getString(main, "token"));
        assertEquals("登录   注册", mine.mTvAccount.getText().toString());
        assertFalse(mine.tvLogout.isShown());
        return main;
    }

    /** Taps the 我的 tab of the main shell and returns its fragment. */
    private static MineFragment mine(AtyMain main) {
        // Runs 1 s before and after tapping child 4 of the tab bar, so that MineFragment is
        // attached before the search.
        AppRunner.idleFor(1000);
        main.getTabView().getChildAt(4).performClick();
        AppRunner.idleFor(1000);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return (MineFragment) f;
        throw new AssertionError("no 我的 tab");
    }
}
