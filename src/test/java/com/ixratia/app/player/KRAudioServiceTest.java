/*
 * Drives the audio service through one background-playback session. A plain host activity routes
 * an audio link to the detail screen, which starts playback. The test then destroys that screen
 * and steers the player only through the service's start commands, a noisy broadcast and the audio
 * focus listener. AppTestSupport is started once per class, and each test gets its own service
 * from AudioServiceHost. tearDown stops that service and resets the support state, since the test
 * reads playback through KrAudioPlayer's static methods.
 */
package com.ixratia.app.player;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audio service plays on after the player screen is gone, with its notification; the notification's play/pause,
 * unplugging the headset and losing audio focus control it.
 */
@RunWith(RobolectricTestRunner.class)
public class KRAudioServiceTest {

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
        // Gives the secure settings a fixed device id before any code reads it, so every run sees
        // the same value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The service is started before any screen exists and is kept so that tearDown stops this
        // same instance.
        service = AudioServiceHost.start(app);
    }

    @After
    public void tearDown() throws Exception {
        AudioServiceHost.stop(app, service);
        AppTestSupport.reset();
    }

    @Test
    public void playsInTheBackgroundWithItsNotificationAndObeysHeadsetAndFocus() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Routing only records the started intent on the host's shadow; the next line takes that
        // intent and builds the real screen from it.
        UriRouter.router(host, "detail_audio?itemId=701");
        Intent intent = shadowOf(host).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<AudioDetailActivity> screen =
                Robolectric.buildActivity(AudioDetailActivity.class, intent).setup();
        // Both the playing flag and the player's state value must match before the screen is
        // closed.
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.playbackState() == 3);

        // the screen closes; the service plays on and shows its notification
        AppTestSupport.idle();
        // Walks the screen through pause, stop and destroy in lifecycle order; the assert after it
        // shows playback outlives the screen.
        screen.pause().stop().destroy();
        AppTestSupport.idle();
        assertTrue(KrAudioPlayer.isPlaying());
        // The foreground notification can be posted after playback starts, so the test polls for
        // the notification, its id and its custom content view together.
        AppTestSupport.waitFor(() -> shadowOf(service.get()).getLastForegroundNotification() != null
                && shadowOf(service.get()).getLastForegroundNotificationId() == 2000001
                && shadowOf(service.get()).getLastForegroundNotification().contentView != null);
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(n.contentIntent);

        // the notification's play/pause button sends its action to the service
        service.withIntent(new Intent(KRAudioService.ACTION_PLAY_PAUSE)).startCommand(0, 2);
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPause());
        service.withIntent(new Intent(KRAudioService.ACTION_PLAY_PAUSE)).startCommand(0, 3);
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying());

        // the headset is unplugged: playing pauses
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPause());
        service.withIntent(new Intent(KRAudioService.ACTION_PLAY_PAUSE)).startCommand(0, 4);
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying());

        // another app takes the audio focus: playing pauses
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The service's focus request is read back from the shadow audio manager, and calling its
        // listener delivers the loss as the system would.
        ShadowAudioManager.AudioFocusRequest focus = shadowOf(audioManager).getLastAudioFocusRequest();
        assertNotNull(focus);
        focus.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPause());
        // The loss pauses playback without changing the loaded item, so the id from the route is
        // still current.
        assertEquals(701, KrAudioPlayer.getAudioId());
    }
}
