package com.ixratia.app.misc;

import android.app.Activity;
import android.provider.Settings;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.login.VerifyCode;
import com.ixratia.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the MISC tests: the device id the headers need, and a login through the server's code login. */
public final class MiscTestSupport {

    public static final String PHONE = "13800000001";

    private MiscTestSupport() {
    }

    /** Device id (DeviceUtils/HeaderInterceptor), no privacy popup, and no screens left over from another test. */
    public static void prepare() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
        Activity top;
        while ((top = ActivityManager.get().getTopActivity()) != null) {
            ActivityManager.get().remove(top);
        }
        ActivityManager.startMainActivity = false;
    }

    /** Logs seed user 201 in with the SMS code the server issues, and stores it as the app's login does. */
    public static UserBaseInfo login() {
        return login(PHONE);
    }

    /** Logs in with the SMS code; a number the server does not know becomes a new user. */
    public static UserBaseInfo login(String phone) {
        return com.ixratia.app.login.UserTestSupport.login(phone);
    }

    /** Texts of every toast shown so far (the app's toasts carry a custom view whose TextView is R.id.text). */
    public static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View v = t.getView();
            TextView text = v == null ? null : v.findViewById(com.ixratia.app.R.id.text);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    /** Every text shown by the visible TextViews under the view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static boolean shows(View root, String text) {
        for (String t : texts(root)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * Waits out the app's 500 ms double-tap guard (ClickUtils reads the wall clock, which the host does not move),
     * moving the app's clock on by as much and running what falls due.
     */
    public static void pastDoubleTapGuard() {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(520));
    }

    /** The first view with the id under root that is shown on screen, or null. */
    public static View shown(View root, int id) {
        if (root == null) {
            return null;
        }
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = shown(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Like AppTestSupport.waitFor, but moves the app's clock on 100 ms each round, for screens whose first load runs
     * after an animation (the pull-to-refresh header's auto refresh), at most 10 s.
     */
    public static void waitForAdvancing(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}
