/*
 * Opens a poll by its route, signs in, picks the first option and taps the vote button. It waits
 * until the button shows the voted text. A second, fresh screen is then opened and must show the
 * same text, which it can only get from data the server kept. open() is shared by both visits, so
 * both load the same item the same way.
 */
package com.ixratia.app.module.detail.dis_vote;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.detail.ScreenTexts;
import com.ixratia.app.ui.widget.VoteCardBoxItemView;
import com.ixratia.app.ui.widget.VoteCardBoxView;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A poll opened from its route: the reader picks an option and votes; the next visit shows the vote as cast. */
@RunWith(RobolectricTestRunner.class)
public class DiscussDetailTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        com.ixratia.app.module.detail.TapGuard.forget();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Routes to poll 1402, builds DiscussDetailActivity from the captured Intent and waits until
     * the first option view exists. Callers can then tap options without further polling.
     */
    private static DiscussDetailActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_vote?itemId=1402");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        DiscussDetailActivity a = Robolectric.buildActivity(DiscussDetailActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> ScreenTexts.first(a, VoteCardBoxItemView.class) != null);
        return a;
    }

    @Test
    public void votingForAnOptionIsKeptAndShownAsCastOnTheNextVisit() throws Exception {
        // Signs in before the first open, so both visits load as the same signed-in user.
        com.ixratia.app.login.UserTestSupport.login();
        DiscussDetailActivity a = open();
        VoteCardBoxView card = ScreenTexts.first(a, VoteCardBoxView.class);
        // Tapping rl_box on the first option selects it, and the idle lets that selection settle
        // before the vote button is pressed.
        ScreenTexts.first(a, VoteCardBoxItemView.class).findViewById(R.id.rl_box).performClick();
        AppTestSupport.idle();
        card.findViewById(R.id.tv_button).performClick();
        // The expected text comes from the app's resources rather than a literal, so it follows
        // whatever string vote_selected holds.
        String voted = RuntimeEnvironment.getApplication().getString(R.string.vote_selected);
        AppTestSupport.waitFor(() -> voted.contentEquals(((TextView) card.findViewById(R.id.tv_button)).getText())); // the server took the vote

        // A new activity instance holds none of the first screen's state, so the voted text can
        // only come from the reload.
        DiscussDetailActivity next = open();
        AppTestSupport.waitFor(() -> voted.contentEquals(((TextView) ScreenTexts.first(next, VoteCardBoxView.class).findViewById(R.id.tv_button)).getText()));
    }
}
