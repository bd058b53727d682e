/*
 * Test helpers that run the app in Robolectric against StubServers. startServers resets the
 * servers and ButterKnife's click guard. launch and follow build activities from the intents the
 * app queues, and idleUntil pumps the main looper while the app's worker threads finish. texts,
 * tapRow and clickFirstButton walk the view tree depth-first and skip hidden views. login combines
 * these helpers into a full captcha login. All state is static and shared across the run, so each
 * test starts with startServers.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.stub.server.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app under Robolectric against the stand-ins: starts activities the way the app asks for them, runs the
 *  main looper while the app's background threads work, and reads what a screen shows. */
public final class AppRunner {
    private AppRunner() {
    }

    /** Starts the stand-ins afresh on their seed (no session, order or code of an earlier test is left) and re-arms
     *  ButterKnife's clicks; every test calls it first. */
    public static void startServers() {
        // Re-arming first means a click guard left off by an earlier test is back on before any
        // screen of this test is built.
        rearmClicks();
        try {
            // Stop, then start, so the servers come back from their seed even if a test left them
            // running; any failure aborts the test as an IllegalStateException.
            StubServers.stop();
            StubServers.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds or the time is up; returns whether it holds. */
    public static boolean idleUntil(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // The looper runs before each check, so results the worker threads posted are handled
            // before the condition reads them.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) return true;
                // Time is checked after the condition, so the condition is tried at least once
                // even with millis 0.
                if (System.currentTimeMillis() > end) return false;
                Thread.sleep(20);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idleFor(long millis) {
        final long end = System.currentTimeMillis() + millis;
        // The extra second keeps idleUntil's own limit from ending the wait early: idleFor(1500)
        // waits 1500 ms under a 2500 ms limit.
        idleUntil(() -> System.currentTimeMillis() > end, millis + 1000);
    }

    /** Logs the demo user in through the app's own login screen, with the captcha the stand-in issued, as a user would;
     *  returns once the session is stored and the screen has closed (a session of an earlier login may still be set). */
    public static void login() {
        final com.quarilia.mit_atrade.config.LoginActivity a = launch(com.quarilia.mit_atrade.config.LoginActivity.class, new Intent());
        // the screen's own login policy and captcha must be in (a captcha of an earlier screen would be refused)
        idleUntil(() -> AppRunner.<Object>field(a, "loginConfig") != null && StubServers.captcha((String) field(a, "captcha_token")) != null, 10000);
        ((TextView) a.findViewById(R.id.trade_edit_login_account)).setText("demo");
        ((TextView) a.findViewById(R.id.trade_edit_login_pswd)).setText("123456");
        ((TextView) a.findViewById(R.id.trade_edit_login_check_code)).setText(StubServers.captcha((String) field(a, "captcha_token")));
        a.findViewById(R.id.trade_btn_login).performClick();
        // loggedIn alone could be true from an earlier session, so the screen must also be
        // finishing.
        if (!idleUntil(() -> loggedIn() && a.isFinishing(), 10000)) throw new IllegalStateException("login failed: " + screenText(a));
        // Takes the intent the login screen queued on closing, so a later follow or nextStarted
        // sees the next screen rather than this one.
        nextStarted();
    }

    /** A field of the object's own class, read by reflection (the app keeps these package-private or private). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's exact class, not its superclasses, so a
            // field inherited from a base class is not found.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean loggedIn() {
        // Reads the token of the current patternType's account; a null or empty token counts as
        // logged out.
        String token = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken();
        return token != null && token.length() > 0;
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, as a
        // normal start would.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        return c.get();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        // Removes the intent from Robolectric's queue of started activities, so each intent is
        // returned only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts an activity, then builds and shows it as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(long millis) {
        final Intent[] got = new Intent[1];
        // The one-element array lets the lambda store the intent it took; null is returned when no
        // intent comes in time.
        if (!idleUntil(() -> (got[0] = nextStarted()) != null, millis)) return null;
        try {
            // The class is loaded from the intent's component name, so only explicit intents can
            // be followed.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(got[0].getComponent().getClassName());
            return launch(cls, got[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of every shown TextView under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Texts are trimmed and blank ones are dropped; buttons and edit fields are TextViews
            // too, so their texts count.
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The list's own rows, without the header row a pull-to-refresh list puts above them. */
    public static android.widget.ListAdapter adapter(android.widget.ListView list) {
        android.widget.ListAdapter a = list.getAdapter();
        // Unwraps the adapter that ListView puts around its own when header rows are added, so
        // positions count only the data rows.
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Scrolls a list to its last row, or as a finger would to its very top (above the rows, where the header row sits). */
    public static void scrollToEnd(android.widget.ListView list, boolean last) {
        // With last set, a single selection jumps to the final row, and the upward scroll loop
        // below does not run.
        if (last) list.setSelection(list.getCount() - 1);
        // Scrolls at most 100 times, one list height each, and stops once the list cannot move
        // further up; the looper runs for 10 ms after each scroll so the list can lay out.
        for (int i = 0; !last && i < 100 && list.canScrollList(-1); i++) {
            list.scrollListBy(-list.getHeight());
            idleFor(10);
        }
    }

    /** Taps the shown row that holds this text, as a finger would: the list gives the row's position. */
    public static void tapRow(android.widget.ListView list, String text) {
        // Only attached children are searched, so the row must be on screen; scroll first if it is
        // not.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                // The position comes from the list and includes any header rows, which is what a
                // real tap reports; the id passed is 0.
                list.performItemClick(row, list.getPositionForView(row), 0);
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Taps the first shown Button under a view, as a user would on a screen that waits for one. */
    public static boolean clickFirstButton(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        // performClick returns false when no listener ran, and the search then goes on to later
        // buttons.
        if (v instanceof android.widget.Button) return v.performClick();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (clickFirstButton(g.getChildAt(i))) return true;
        }
        return false;
    }

    public static String screenText(Activity a) {
        return String.join(" | ", texts(a.getWindow().getDecorView()));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Draws a view into a PNG under target/screens/ (real pixels need @GraphicsMode(NATIVE)). */
    public static File savePng(View root, String name) {
        // A view not yet laid out has a width of 0, so a 480 by 800 bitmap is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    /** Robolectric starts no service on bindService: this creates the quote push service (BackGoService) and hands
     *  its binder to every later bindService for it, as the system would. */
    public static void bindQuoteService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and calls its onCreate; its onBind binder is then
        // registered for every bindService that names this component.
        com.quarilia.mit_atrade.commons.socket.service.BackGoService service =
                Robolectric.setupService(com.quarilia.mit_atrade.commons.socket.service.BackGoService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app,
                com.quarilia.mit_atrade.commons.socket.service.BackGoService.class), service.onBind(new Intent()));
    }

    /** Re-arms ButterKnife's debounced clicks: the post that re-arms them after a click is lost when a test ends before the looper runs it. */
    static void rearmClicks() {
        try {
            // The flag is a static field, found by class name and set on no instance (null); a
            // missing class or field aborts the test.
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
