/*
 * Checks that a user followed through the API appears in the users tab of the follow list. The
 * test logs in, follows through userAPI().follow(...) and blocks until that finishes. It then
 * starts FocusActivity from a plain host activity the way the app does, builds it from the
 * captured intent, and polls until a FollowUserFragment's adapter holds the followed id. The user
 * is forgotten before and after each test, so no session carries over.
 */
package com.ixratia.app.module.tabMe.follow;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.userBusiness.focus.FocusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/** My follows, users tab: lists the users the signed-in user follows on the server. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowsTest {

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

    /**
     * Searches the view tree depth-first for a RecyclerView whose adapter is a FollowUserAdapter.
     * It returns the first one in child order, or null.
     */
    private static FollowUserAdapter userAdapter(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof FollowUserAdapter)
            return (FollowUserAdapter) ((RecyclerView) v).getAdapter();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                FollowUserAdapter a = userAdapter(((ViewGroup) v).getChildAt(i));
                if (a != null) return a;
            }
        return null;
    }

    @Test
    public void followedUserIsListedUnderMyFollows() throws Exception {
        UserTestSupport.login();
        String uid = com.ixratia.app.app.UserManager.getInstance().getUserId();
        // toBlocking().first() waits for the follow call to complete before the list opens. The
        // list check below looks for the same id string "202" that is passed here.
        com.ixratia.api.ApiFactory.userAPI().follow(1L, 1L, "202", 1, 1).toBlocking().first();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FocusActivity.startFocusActivity(host, uid, FocusActivity.TAB_USER);
        Intent i = AppTestSupport.nextStarted(host, FocusActivity.class);
        assertNotNull(i);
        FocusActivity page = Robolectric.buildActivity(FocusActivity.class, i).setup().get();
        AppTestSupport.waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // Skips other fragments and any fragment whose view is not yet created. waitFor
                // keeps retrying until one adapter contains the id.
                if (!(f instanceof FollowUserFragment) || f.getView() == null) continue;
                FollowUserAdapter a = userAdapter(f.getView());
                if (a != null && a.getUserIdIndex("202") >= 0) return true;
            }
            return false;
        });
    }
}
