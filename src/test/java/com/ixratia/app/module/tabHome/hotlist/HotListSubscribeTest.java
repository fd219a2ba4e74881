/*
 * Signs a user in, opens the all-hot-list screen with open() and drives the subscribe dialog. An
 * invalid email must make the error tip visible, and a valid one must bring the success toast and
 * the subscribed icon. A second screen opened afterward must also show the subscribed icon, so
 * that state is read back from the server. The other test recreates the screen with the dialog
 * open and waits for the dialog again. reset forgets the user before resetting the server, so no
 * sign-in carries over.
 */
package com.ixratia.app.module.tabHome.hotlist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.tabHome.subscribehot.SubscribeHotDialog;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Subscribe to the daily hot list from the all-hot-list screen (signed in): a bad email is refused in the dialog, a
 * good one subscribes; the screen opened anew reads the subscription back from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class HotListSubscribeTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        HomeTestSupport.device();
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    @Test
    public void subscribeDailyHotListAndReadItBack() throws Exception {
        UserTestSupport.login();
        HmAllHotListActivity screen = open();
        ImageView subscribe = screen.findViewById(R.id.all_hot_subscribe_iv);
        // The icon is identified through the Robolectric shadow by the drawable resource it was
        // created from.
        assertEquals(R.drawable.icon_all_hot_subscribe, shadowOf(subscribe.getDrawable()).getCreatedFromResId());

        subscribe.performClick();
        AppTestSupport.waitFor(() -> dialog(screen) != null && dialog(screen).getView() != null);
        View d = dialog(screen).getView();
        ((EditText) d.findViewById(R.id.et_input_email)).setText("not-an-email");
        d.findViewById(R.id.tv_subscribe).performClick();
        AppTestSupport.idle();
        // The idle call lets the click's handling finish before the error tip's visibility is
        // read.
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_email_error_tips).getVisibility());

        ((EditText) d.findViewById(R.id.et_input_email)).setText("reader@example.com");
        d.findViewById(R.id.tv_subscribe).performClick();
        // Success is judged by the toast's text; the icon is then expected to have switched
        // already, without another wait.
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown(screen.getString(R.string.subscribe_success)));
        assertEquals(R.drawable.icon_all_hot_subscribed, shadowOf(subscribe.getDrawable()).getCreatedFromResId());

        // the next read: the screen opened again asks the server for the state
        HmAllHotListActivity again = open();
        // This is a fresh activity from the same route, and the wait on its icon gives its server
        // read time to finish.
        ImageView icon = again.findViewById(R.id.all_hot_subscribe_iv);
        AppTestSupport.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_all_hot_subscribed);
    }

    static HmAllHotListActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "rank_all?type=1");
        // The route leaves its intent on the host; the assertion message shows that intent, or
        // null, when it does not target HmAllHotListActivity.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && HmAllHotListActivity.class.getName().equals(next.getComponent().getClassName()));
        HmAllHotListActivity screen = Robolectric.buildActivity(HmAllHotListActivity.class, next).setup().get();
        // One idle after setup lets work posted during creation run before callers touch the
        // screen.
        AppTestSupport.idle();
        return screen;
    }

    static Fragment dialog(HmAllHotListActivity screen) {
        // Only top-level fragments are checked, and null is returned when no SubscribeHotDialog is
        // among them.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof SubscribeHotDialog) return f;
        return null;
    }

    /** The subscribe dialog open while the screen is re-created (a rotation) is restored with it. */
    @Test
    public void subscribeDialogComesBackAfterRecreation() throws Exception {
        UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "rank_all?type=1");
        // The controller is kept, not just the activity, because recreate() needs it; after
        // recreate(), screen.get() returns the new activity.
        org.robolectric.android.controller.ActivityController<HmAllHotListActivity> screen =
                Robolectric.buildActivity(HmAllHotListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AppTestSupport.idle();
        screen.get().findViewById(R.id.all_hot_subscribe_iv).performClick();
        AppTestSupport.waitFor(() -> dialog(screen.get()) != null && dialog(screen.get()).getView() != null);
        screen.recreate();
        // The test passes once a SubscribeHotDialog with a view is found on the new activity.
        AppTestSupport.waitFor(() -> dialog(screen.get()) != null && dialog(screen.get()).getView() != null);
    }
}
