/*
 * Each step idles the main looper for 100 simulated ms and then sleeps 25 real ms, so settle(100)
 * covers ten simulated seconds in at least 2.5 real seconds.
 */
package com.Blingwallpaper.hd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

/** The host's clock: runs the main looper in steps of 100 ms, each with a short real pause for background threads and the server. */
public final class MainLooper {

    public static void settle(int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    private MainLooper() {
    }
}
