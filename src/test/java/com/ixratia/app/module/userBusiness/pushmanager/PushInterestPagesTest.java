/*
 * Each test logs in its own user, opens PushManagerActivity from a bare host, taps an entry and
 * builds the ContainerToolbarActivity page it starts. It changes one choice, then repeats the
 * whole path to see the choice come back from the server. Rows are found through
 * UserTestSupport.inRows by view id and by the model object stored as a view tag, so lookups match
 * by name rather than by position. The stored user is forgotten before and after each test and the
 * server is reset afterwards.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.push.AppPrefBean;
import com.ixratia.app.entity.push.PushFollowAuthorInfo;
import com.ixratia.app.login.UserTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The push-interest page and the per-author push page, opened from the push settings: a choice made on each is kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class PushInterestPagesTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    /** Opens the push settings and taps the entry; returns the page it opens. */
    private static Activity openFromPushSettings(int entry) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PushManagerActivity.start(host);
        PushManagerActivity settings = Robolectric.buildActivity(PushManagerActivity.class,
                AppTestSupport.nextStarted(host, PushManagerActivity.class)).setup().get();
        // Runs pending main-thread work after the settings page is built, before the entry is
        // clicked.
        AppTestSupport.idle();
        settings.findViewById(entry).performClick();
        // The entry must start a ContainerToolbarActivity; a null intent fails the assertion
        // before anything is built from it.
        Intent page = AppTestSupport.nextStarted(settings, ContainerToolbarActivity.class);
        assertNotNull(page);
        return Robolectric.buildActivity(ContainerToolbarActivity.class, page).setup().get();
    }

    /**
     * Matches the row root whose tag, stored under the root's own id as key, is an AppPrefBean
     * with this name.
     */
    private static View interest(Activity a, String name) {
        return UserTestSupport.inRows(a, v -> v.getId() == R.id.rl_push_preference_item_root
                && v.getTag(R.id.rl_push_preference_item_root) instanceof AppPrefBean
                && name.equals(((AppPrefBean) v.getTag(R.id.rl_push_preference_item_root)).name));
    }

    /**
     * The switch's author is stored under the row root's id as tag key, not under the switch's own
     * id.
     */
    private static CompoundButton authorSwitch(Activity a, String name) {
        return (CompoundButton) UserTestSupport.inRows(a, v -> v.getId() == R.id.switch_follow
                && v.getTag(R.id.rl_push_followed_item_root) instanceof PushFollowAuthorInfo.PushFollowAuthor
                && name.equals(((PushFollowAuthorInfo.PushFollowAuthor) v.getTag(R.id.rl_push_followed_item_root)).authorName));
    }

    /**
     * The picked state is read from the radio view's activated flag, not from a checked state.
     */
    private static boolean checked(Activity a, String name) {
        return interest(a, name).getRootView().findViewById(R.id.iv_push_preference_radio).isActivated();
    }

    @Test
    public void anInterestPickedOnThePushInterestPageIsKept() throws Exception {
        UserTestSupport.login("13900000031");
        Activity page = openFromPushSettings(R.id.fl_push_interest);
        AppTestSupport.waitFor(() -> interest(page, "财经") != null);
        // The interest starts unpicked for this user, so a picked state after reopening can only
        // come from the tap.
        assertFalse(checked(page, "财经"));
        interest(page, "财经").performClick();
        // idle lets the work started by the tap run before the page is opened again.
        AppTestSupport.idle();

        Activity again = openFromPushSettings(R.id.fl_push_interest);
        AppTestSupport.waitFor(() -> interest(again, "财经") != null && checked(again, "财经"));
    }

    @Test
    public void anAuthorsPushTurnedOffOnThePerAuthorPageIsKept() throws Exception {
        UserTestSupport.login("13900000032");
        // Following author 102 on the server first puts that author on the per-author page, where
        // its push switch starts on.
        ApiFactory.userAPI().follow(1L, 1L, "102", 1, 1).toBlocking().first();
        Activity page = openFromPushSettings(R.id.fl_push_follow_root);
        AppTestSupport.waitFor(() -> authorSwitch(page, "陈默") != null && authorSwitch(page, "陈默").isChecked());
        // setChecked still fires an attached change listener; the wait after reopening checks the
        // switch came back off.
        authorSwitch(page, "陈默").setChecked(false);
        AppTestSupport.idle();

        Activity again = openFromPushSettings(R.id.fl_push_follow_root);
        AppTestSupport.waitFor(() -> authorSwitch(again, "陈默") != null && !authorSwitch(again, "陈默").isChecked());
    }
}
