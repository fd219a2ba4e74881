package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers of the start tests: the server's seed records, visible texts, waits that move the clock. */
final class StartSupport {

    private StartSupport() {
    }

    /** A table (or the config's list under key) of the replacement server's seed, as the server loaded it. */
    static JsonArray seed(String file, String key) throws Exception {
        File dir = new File(System.getProperty("ixratia.stub.seed", "stubs/seed"));
        JsonElement e = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, file).toPath()), StandardCharsets.UTF_8));
        return key == null ? e.getAsJsonArray() : e.getAsJsonObject().getAsJsonArray(key);
    }

    /** The texts of the shown TextViews under the view. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Like AppTestSupport.waitFor, but moves the clock on (animations, delayed posts), at most 10 s of app time. */
    static void waitClock(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            // the server answers in real time: give it about as much as the clock moves
            Thread.sleep(i < 20 ? 100 : 20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Moves the clock on by the given app time, running what falls due. */
    static void advance(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** The first added fragment of the type in the activity, its fragments' fragments included, or null. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /** The fragment tree, for messages. */
    static String tree(List<Fragment> fragments) {
        StringBuilder b = new StringBuilder("[");
        for (Fragment f : fragments) {
            b.append(f.getClass().getSimpleName()).append(f.isAdded() ? "" : "(gone)").append(f.isHidden() ? "(hidden)" : "")
                    .append(tree(f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<>())).append(' ');
        }
        return b.append(']').toString();
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (!f.isAdded()) {
                continue;
            }
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The activities started so far by the activity, in order. */
    static List<Intent> started(Activity activity) {
        List<Intent> out = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            out.add(next);
        }
        return out;
    }
}
