/*
 * Checks the subscription centre's album tab against the test server: its rows, opening an album,
 * and following one. open() starts the centre for a result with request code 1002 from a plain
 * host and builds it from the recorded intent. row() finds an album row by title, until() polls
 * with the clock moved on, and followed() asks the server for an album's follow status, so each
 * click is confirmed both on screen and on the server. This class has no per-test setup; the
 * session is only cleared after each test.
 */
package com.ixratia.app.module.userBusiness.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.SubscribeAlbumItem;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.login.ui.KrMiddleActivity;
import com.ixratia.app.module.detail.column.AudioAlbumActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The subscription centre (albums and columns), opened by its Intent as the follow page opens it: the album tab lists
 * the server's albums; a row opens the album, and a signed-in reader's button follows and unfollows it on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class SubscribeCenterTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    static SubscribeCenterActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Uses the centre's own intent factory and a result request, the way a caller expecting an
        // answer would.
        host.startActivityForResult(SubscribeCenterActivity.instance(host), 1002);
        return Robolectric.buildActivity(SubscribeCenterActivity.class,
                AppTestSupport.nextStarted(host, SubscribeCenterActivity.class)).setup().get();
    }

    static View row(Activity a, String title) {
        for (View r : UserTestSupport.listRows(a)) {
            TextView t = r.findViewById(R.id.tv_title);
            // Only rows whose id is the album item id count, so a column row with the same title
            // view is skipped.
            if (t != null && title.equals(t.getText().toString()) && r.getId() == R.id.holder_album_item) return r;
        }
        return null;
    }

    /** Like AppTestSupport.waitFor, with the clock moved on between checks (the follow answer waits for it here). */
    static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Up to 60 rounds of idle, then check; the condition is tested only after an idle, so even
        // one already true costs a round.
        for (int i = 0; i < 60; i++) {
            AppTestSupport.idle();
            if (condition.call()) return;
        }
        throw new AssertionError("condition not met in time");
    }

    static boolean followed(long id) {
        // Reads only the first page of 20 albums; an album beyond it is reported as missing.
        for (SubscribeAlbumItem c : ApiFactory.newsApi().subscribeAlbumList(1, 20).toBlocking().first().data.items) {
            if (c.id == id) return c.follow_status;
        }
        // An id not on that page fails the test instead of reading as unfollowed.
        throw new AssertionError("no album " + id);
    }

    @Test
    public void theAlbumTabListsTheServersAlbumsAndTheButtonFollowsOne() throws Exception {
        UserTestSupport.login();
        SubscribeCenterActivity a = open();
        AppTestSupport.waitFor(() -> row(a, "创业访谈") != null);
        assertNull(row(a, "早间新闻")); // a column, not an album
        assertEquals("和创业者聊聊他们的第一年", ((TextView) row(a, "创业访谈").findViewById(R.id.tv_content)).getText().toString());

        row(a, "创业访谈").performClick();
        // The album intent is taken as the next started activity and checked for its class and the
        // _ID extra, 602 for this seeded album.
        Intent album = shadowOf(a).getNextStartedActivity();
        assertNotNull(album);
        assertEquals(AudioAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("602", album.getStringExtra("_ID"));

        String follow = a.getString(R.string.follow_normal), following = a.getString(R.string.follow_activated);
        assertEquals(follow, ((TextView) row(a, "创业访谈").findViewById(R.id.tv_focus)).getText().toString());
        Thread.sleep(550); // the double-click guard
        row(a, "创业访谈").findViewById(R.id.tv_focus).performClick();
        // The follow answer needs the clock moved on, so until() is used here instead of waitFor.
        until(() -> following.equals(((TextView) row(a, "创业访谈").findViewById(R.id.tv_focus)).getText().toString()));
        assertTrue(followed(602));

        // Sleeps again so the unfollow click is not taken as a double-click of the follow click.
        Thread.sleep(550);
        row(a, "创业访谈").findViewById(R.id.tv_focus).performClick();
        // The cancel toast is waited for first; then the label and the server are checked.
        until(() -> UserTestSupport.toastShown(RuntimeEnvironment.getApplication().getString(R.string.follow_cancel)));
        assertEquals(follow, ((TextView) row(a, "创业访谈").findViewById(R.id.tv_focus)).getText().toString());
        assertFalse(followed(602));
    }

    @Test
    public void aSignedOutReadersButtonOpensLoginAndFollowsNothing() throws Exception {
        SubscribeCenterActivity a = open();
        AppTestSupport.waitFor(() -> row(a, "创业访谈") != null);
        Thread.sleep(550);
        row(a, "创业访谈").findViewById(R.id.tv_focus).performClick();
        // Signed out, the button starts KrMiddleActivity instead of calling the server.
        assertNotNull(AppTestSupport.nextStarted(a, KrMiddleActivity.class));
        // Logging in only now lets followed() query as a user, which shows that the earlier click
        // followed nothing.
        UserTestSupport.login();
        assertFalse(followed(602));
    }
}
