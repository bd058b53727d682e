/*
 * Runs the whole start-up as one test. It resets the servers, binds the quote service and launches
 * AtyWelcome. It then lets each screen settle for 1.5 s, prints and saves it, and moves to the
 * screen it opens, until AtyMain appears or no screen follows.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** The start (README): the stand-ins, then ATradeApp and the splash; follows each screen the app opens until AtyMain shows,
 *  (tapping a screen's button where it waits for one, as on the guide), printing its texts and saving it as target/screens/NN-Name.png. Left out of the normal test run (pom). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() {
        AppRunner.startServers();
        // Bound before the splash is launched, so the splash's bindService finds the service.
        AppRunner.bindQuoteService();
        Activity screen = AppRunner.launch(AtyWelcome.class, new Intent());
        for (int n = 1; ; n++) {
            AppRunner.idleFor(1500);
            // The number is padded to two digits, so the third screen, if it is AtyMain, is saved
            // as 03-AtyMain.
            String name = String.format("%02d-%s", n, screen.getClass().getSimpleName());
            System.out.println("[start] " + name + ": " + AppRunner.screenText(screen));
            System.out.println("[start] saved " + AppRunner.savePng(screen.getWindow().getDecorView(), name));
            if (screen instanceof AtyMain) break;
            Activity next = AppRunner.follow(20000);
            // If no screen opens within 20 s, one button tap is tried and another 5 s given; if
            // still nothing opens, the loop ends and the assertion fails.
            if (next == null && AppRunner.clickFirstButton(screen.getWindow().getDecorView())) next = AppRunner.follow(5000);
            if (next == null) break;
            screen = next;
        }
        assertTrue("the app reached AtyMain", screen instanceof AtyMain);
    }
}
