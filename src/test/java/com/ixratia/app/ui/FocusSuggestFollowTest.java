/*
 * Tests following a theme from the follow suggestions. The test logs in and confirms through the
 * server API that the theme is not followed. It then opens FocusSuggestActivity, finds that
 * theme's follow button by the row's bound tag, clicks it and polls both the server's follow list
 * and the button's activated state. followButton and myFollowsList are polling conditions for
 * AppTestSupport.waitFor. forgetUser runs before and after each test so no login carries over.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.FollowCategoryInfo;
import com.ixratia.app.entity.ThemeRecommendInfo;
import com.ixratia.app.login.UserTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The follow suggestions offer a follow button on a followable (non-business) theme; following it lists it in my follows. */
@RunWith(RobolectricTestRunner.class)
public class FocusSuggestFollowTest {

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

    /** The follow button of a suggested theme's row, made by the list's own adapter. */
    private static View followButton(Activity a, String title) {
        // Each poll advances the main looper 20 ms so posted list loading and layout can progress
        // between checks.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        // Matches a view whose id is ll_subscribe and whose tag under that same id is a
        // ThemeRecommendInfo titled title. The row is found by the adapter's bound data, not by
        // visible text, and null means not yet bound.
        return UserTestSupport.inRows(a, v -> v.getId() == R.id.ll_subscribe && v.getTag(R.id.ll_subscribe) instanceof ThemeRecommendInfo
                && title.equals(((ThemeRecommendInfo) v.getTag(R.id.ll_subscribe)).categoryTitle));
    }

    /** Titles of the themes the server lists under my follows. */
    private static boolean myFollowsList(String title) {
        // A direct, blocking server call for the current user's follows: page 1, 20 items, waiting
        // for the first emission via toBlocking().first().
        FollowCategoryInfo info = ApiFactory.getPersonalJavaApi().getFollowCategoryInfo(1L, 1L, UserManager.getInstance().getUserId(), 20, 0, null, 0)
                .toBlocking().first().data;
        // Missing data or an empty reply returns false, so waitFor keeps polling instead of
        // failing.
        if (info == null || info.categoryList == null) {
            return false;
        }
        for (FollowCategoryInfo.CategoryList c : info.categoryList) {
            if (title.equals(c.categoryTitle)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followsAThemeFromTheSuggestions() throws Exception {
        UserTestSupport.login();
        // The theme must start unfollowed, so that a later hit proves the click did it.
        assertFalse(myFollowsList("硬科技"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FocusSuggestActivity.start(host, null);
        Intent i = AppTestSupport.nextStarted(host, FocusSuggestActivity.class);
        assertNotNull(i);
        FocusSuggestActivity suggest = Robolectric.buildActivity(FocusSuggestActivity.class, i).setup().get();
        AppTestSupport.waitFor(() -> followButton(suggest, "硬科技") != null);

        View follow = followButton(suggest, "硬科技");
        assertEquals(View.VISIBLE, follow.getVisibility());
        // Not activated before the click. Once the server lists the theme, the test waits for the
        // same row's button to become activated.
        assertFalse(follow.isActivated());
        follow.performClick();
        AppTestSupport.waitFor(() -> myFollowsList("硬科技"));
        // the list now shows the theme as followed
        AppTestSupport.waitFor(() -> followButton(suggest, "硬科技").isActivated());
    }
}
