package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.launch.AppLauncher;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.ui.fragment.MeTabPagesReadableTest;
import com.ixratia.app.ui.widget.NewsTabView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-out reader's walk from the start by touch on a 360 x 740 dp phone: each bottom tab and its channels, the
 * first rows of the Home feed, the sign-in screen from the Me tab and the share sheet of a flash. Each screen shows its words and
 * controls with room, inside the window, and each control touched is the view a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreenWalkTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        UserTestSupport.forgetUser();
        System.setProperty("ixratia.stub.privacyPopup", "false");
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        BaseDialogFragment.showing = false;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppLauncher.warmNativeGraphics();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void eachScreenWithinThreeTouchesShowsItsControlsWhereATouchReachesThem() throws Exception {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(logo, MainActivity.class);
        assertNotNull("the splash opens the main screen", next);
        com.ixratia.app.player.AudioServiceHost.start(RuntimeEnvironment.getApplication()); // the main screen binds the audio service: the host runs it
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_tab_ll);
        AppTestSupport.waitFor(() -> tabs.getChildCount() > 1);
        settle();
        List<String> faults = new ArrayList<>();
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            touch(tabs.getChildAt(i), faults);
            settle();
            List<View> channels = new ArrayList<>();
            UserTestSupport.find(main.findViewById(R.id.main_fl), v -> v instanceof NewsTabView && v.isShown() && !channels.add(v));
            for (int c = channels.size() - 1; c >= 0; c--) {
                touch(channels.get(c), faults); // the tab's channels, ending on its first
                settle();
                check(main.getWindow().getDecorView(), "tab " + i + " channel " + c, faults);
            }
            if (channels.isEmpty()) check(main.getWindow().getDecorView(), "tab " + i, faults);
        }

        // Home shows: each of the first rows of its feed (a banner, a live card, an article) opens its screen
        RecyclerView feed = (RecyclerView) UserTestSupport.find(main.findViewById(R.id.main_fl), v -> v instanceof RecyclerView && inWindow(v)
                && ((RecyclerView) v).getChildCount() > 2 && v.getHeight() > v.getWidth());
        assertNotNull("the Home feed shows rows", feed);
        for (int row = 0; row < 3; row++) {
            touch(firstControl(feed.getChildAt(row)), faults);
            Activity detail = opened(main);
            check(detail.getWindow().getDecorView(), detail.getClass().getSimpleName(), faults);
        }

        // the Me tab asks a signed-out reader to sign in
        touch(tabs.getChildAt(tabs.getChildCount() - 1), faults);
        settle();
        touch(main.findViewById(R.id.tv_login_phone), faults);
        Activity signIn = opened(main);
        signIn = opened(signIn); // the one-tap page hands over to the sign-in form: the operator signs nobody in
        check(signIn.getWindow().getDecorView(), signIn.getClass().getSimpleName(), faults);

        // a flash's share button opens the share sheet
        touch(tabs.getChildAt(1), faults);
        settle();
        touch(main.findViewById(R.id.item_flash_share_iv), faults);
        androidx.fragment.app.FragmentActivity share = (androidx.fragment.app.FragmentActivity) opened(main);
        DialogFragment sheet = (DialogFragment) share.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).findFirst().orElse(null);
        assertNotNull("the share sheet shows", sheet);
        check(sheet.getDialog().getWindow().getDecorView(), sheet.getClass().getSimpleName(), faults);
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    /** Lets the main looper run what the app posted and what the server answered, frames included. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** The screen the activity started, built as the host builds it. */
    private static Activity opened(Activity from) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                settle();
                return a;
            }
            Thread.sleep(30);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
    }

    private static View firstControl(View v) {
        return UserTestSupport.find(v, x -> x.isClickable() && inWindow(x));
    }

    /** Shown, with its centre inside the window (a pager's other pages lie beside it). */
    private static boolean inWindow(View v) {
        Rect r = new Rect();
        return v.isShown() && v.getGlobalVisibleRect(r) && new Rect(0, 0, v.getRootView().getWidth(), v.getRootView().getHeight()).contains(r.centerX(), r.centerY());
    }

    /** Taps the view as a finger would: it must show with room, and a touch at its centre must reach it. */
    private static void touch(View v, List<String> faults) {
        assertNotNull("a control to touch", v);
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        View hit = hit(v.getRootView(), r.centerX(), r.centerY());
        if (r.isEmpty() || hit != v) faults.add("touch on " + name(v) + " at " + r + " reaches " + (hit == null ? "nothing" : name(hit)));
        v.performClick();
    }

    /** The view a touch at x, y goes to: the topmost shown clickable view under it. */
    private static View hit(View v, int x, int y) {
        Rect r = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View h = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (h != null) return h;
            }
        }
        return v.isClickable() ? v : null;
    }

    /** Fails on a shown word or control with 0 px, or, outside a scrolling list or pager, not wholly in the window or unreadable. */
    private static void check(View root, String screen, List<String> faults) {
        walk(root, false, screen, faults);
    }

    private static void walk(View v, boolean scrolled, String screen, List<String> faults) {
        if (!v.isShown()) return;
        boolean word = v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0;
        if (word || v.isClickable() && !(v instanceof TextView)) { // a word code has not filled in yet is no control
            int[] p = new int[2];
            v.getLocationInWindow(p);
            if (v.getWidth() == 0 || v.getHeight() == 0) faults.add(screen + ": 0 px " + name(v));
            else if (!scrolled && !(word ? MeTabPagesReadableTest.readable(v) : MeTabPagesReadableTest.onScreen(v))) faults.add(screen + ": off the window or unreadable " + name(v) + " at " + p[0] + "," + p[1]);
        }
        boolean scroller = v instanceof RecyclerView || v instanceof ViewPager || v instanceof ScrollView || v instanceof NestedScrollView
                || v instanceof HorizontalScrollView || v instanceof AbsListView;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), scrolled || scroller, screen, faults);
        }
    }

    private static String name(View v) {
        String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        return v.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id) + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "");
    }
}
