package com.ixratia.app.module.detail;

import com.ixratia.app.utils.ClickUtils;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * ClickUtils drops a tap within 500 ms of the last one, timed by the host's clock, which starts again at the same
 * value in every test while ClickUtils' memory of the last taps lives on in the process: a test forgets them first,
 * and moves the clock past the guard (a first tap is measured from time 0); so with ButterKnife's debounce switch.
 */
public final class TapGuard {

    private TapGuard() {
    }

    public static void forget() throws Exception {
        Field f = ClickUtils.class.getDeclaredField("lastClickTimes");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ButterKnife's click listeners share one switch, turned back on by a message that a previous test's
        // looper may have dropped at its end
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
