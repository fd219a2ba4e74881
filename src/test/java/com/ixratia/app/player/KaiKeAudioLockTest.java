/*
 * Checks the course-audio detail screen against the stub server. A paid episode that the server
 * refuses leaves the player empty and shows the refusal as a toast, while a free episode loads and
 * plays. A new intent on an open screen switches the audio and detaches the screen from its
 * earlier presenters. Every test opens screens by routing from a throwaway host activity and
 * relies on the service started in setUp, which tearDown stops before the support state is reset.
 */
package com.ixratia.app.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.ixratia.app.base.presenter.BasePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A paid course audio stays locked while unpaid (nothing loads or plays); the course's free first episode plays. */
@RunWith(RobolectricTestRunner.class)
public class KaiKeAudioLockTest {

    private Application app;
    private ServiceController<KRAudioService> service;

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        System.setProperty("ixratia.stub.privacyPopup", "false");
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        service = AudioServiceHost.start(app);
    }

    @After
    public void tearDown() throws Exception {
        AudioServiceHost.stop(app, service);
        AppTestSupport.reset();
    }

    /**
     * Routes the id, checks where the route leads and returns the fully set-up screen; callers
     * then read its views and the static player.
     */
    private KaiKeAudioDetailActivity open(String id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_krypton_audio?itemId=" + id);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails early if the route maps to another screen, which would make the later player
        // checks meaningless.
        assertEquals(KaiKeAudioDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(KaiKeAudioDetailActivity.class, intent).setup().get();
    }

    @Test
    public void unpaidEpisodeStaysLockedWhileTheFreeEpisodePlays() throws Exception {
        // 702 is the second, paid episode of course 3001: the server gives an unpaid reader no detail, nothing plays
        KaiKeAudioDetailActivity locked = open("702");
        TextView title = locked.findViewById(R.id.title);
        // the server's refusal shows as the screen's message
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast's text is read through its own view by id, so the check compares the exact
        // message the screen showed.
        assertEquals("购买后即可收听", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertFalse(KrAudioPlayer.isPlaying());
        // A null list shows that nothing was handed to the player at all, not merely that playback
        // is paused.
        assertNull(KrAudioPlayer.getAudioList());
        // The title stays empty because no detail arrived to fill it.
        assertEquals("", title.getText().toString());

        // 701, the course's free first episode, loads and plays
        KaiKeAudioDetailActivity free = open("701");
        TextView freeTitle = free.findViewById(R.id.title);
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == 701);
        assertEquals("大模型进入企业（音频版）", freeTitle.getText().toString());
    }

    @Test
    public void theOpenScreenPlaysTheAudioOfANewIntent() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_krypton_audio?itemId=701");
        ActivityController<KaiKeAudioDetailActivity> screen =
                Robolectric.buildActivity(KaiKeAudioDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == 701);

        // 704, the free first episode of course 3002, is opened on the same screen
        UriRouter.router(host, "detail_krypton_audio?itemId=704");
        // newIntent reuses the screen already built instead of creating a second one; the wait
        // passes only once the player has moved from 701 to 704.
        screen.newIntent(shadowOf(host).getNextStartedActivity());
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == 704);
    }

    @Test
    public void aNewIntentDetachesTheScreenFromTheEarlierAudiosPresenters() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_krypton_audio?itemId=701");
        ActivityController<KaiKeAudioDetailActivity> screen =
                Robolectric.buildActivity(KaiKeAudioDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == 701);
        // These private field names are read by reflection, so renaming any of them breaks this
        // test when it runs, not when it compiles.
        String[] fields = {"mAudioPresenter", "mCommentPresenter", "mDetailPresenter"};
        BasePresenter<?>[] earlier = new BasePresenter<?>[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // Captured before the new intent, because the screen may replace these fields with
            // fresh presenters.
            earlier[i] = ReflectionHelpers.getField(screen.get(), fields[i]);
        }

        UriRouter.router(host, "detail_krypton_audio?itemId=704");
        screen.newIntent(shadowOf(host).getNextStartedActivity());
        for (BasePresenter<?> presenter : earlier) {
            // A null view on each earlier presenter shows that none of them still holds the screen
            // after the switch.
            assertNull(presenter.getMvpView());
        }
    }
}
