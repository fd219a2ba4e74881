package com.ixratia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixratia.stubserver.StubServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the replacement server before the app's URLs are read, and waits for answers on the main looper. */
public final class AppTestSupport {

    static {
        StubServer.ensureStarted();
    }

    private AppTestSupport() {
    }

    public static void start() {
        // the static block has run
    }

    /**
     * The app installs EventBus's default instance in its onCreate, once per process; the host builds a new
     * application for every test in the same process, so the instance is dropped after each test.
     */
    public static void reset() throws Exception {
        java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Lets the main looper run what is due, with the clock moved on a little. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Moves the clock on until the activity starts the given screen, at least 10 s of app time and up to 30 s of wall time (a loaded machine answers late); returns its intent. */
    public static Intent nextStarted(Activity activity, Class<? extends Activity> target) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        for (int i = 0; i < 100 || System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            while (next != null) {
                if (next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
                next = shadowOf(activity).getNextStartedActivity();
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Idles the main looper until the condition holds (answers of the server arrive on it), at most 30 s (a loaded machine answers late). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}
