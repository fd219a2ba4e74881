/*
 * Plays an audio from its detail page and downloads it through DownloadService. It then cuts the
 * network and replays the audio from the "my audio" list, checking that the player's queue points
 * at the downloaded file. setUp starts the audio service through AudioServiceHost, goes online on
 * Wi-Fi and mounts external storage. tearDown destroys the download service if one was built,
 * stops the audio service and resets AppTestSupport. Robolectric does not run a started service by
 * itself, so the test finds the download intent among the started services and builds that service
 * itself.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.AudioServiceHost;
import com.ixratia.app.player.KRAudioService;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.service.DownloadService;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An audio downloaded from its player shows under "my audio" and plays from there offline, from its file, with its player screen open. */
@RunWith(RobolectricTestRunner.class)
public class MyAudioOfflineTest {

    private Application app;
    /**
     * Controller from AudioServiceHost.start, handed back to AudioServiceHost.stop in tearDown.
     */
    private ServiceController<KRAudioService> service;
    /**
     * Stays null unless the test reaches the point of building the download service; tearDown
     * destroys it only then.
     */
    private ServiceController<DownloadService> download;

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
        // Each test begins online; the offline step later switches with network(-1).
        network(ConnectivityManager.TYPE_WIFI);
        // A mounted external storage state, so the download has storage to write its file to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() throws Exception {
        if (download != null) download.destroy();
        AudioServiceHost.stop(app, service);
        AppTestSupport.reset();
    }

    /** Wi-Fi, or no network at all for a negative type. */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type sets no active network at all; any other type becomes a connected
        // NetworkInfo of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void downloadedAudioPlaysFromMyAudioWithoutNetwork() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_audio?itemId=704");
        AudioDetailActivity player = Robolectric.buildActivity(AudioDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The download button is pressed while audio 704 plays, so the test first waits until the
        // player reports exactly that.
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == 704);

        // Real time, not the looper clock, has to pass before the tap; the same 550 ms pause comes
        // before other clicks in these tests.
        Thread.sleep(550);
        player.findViewById(R.id.download).performClick();
        // the host runs the download service the app started
        Intent started = shadowOf(app).getNextStartedService();
        // Other services may have been started before the download, so the loop drops intents
        // until one names DownloadService or none remain, leaving started null.
        while (started != null && !DownloadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("download service started", started);
        // Delivers the found intent as a start command with flags 0 and start id 1.
        download = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        AppTestSupport.waitFor(() -> {
            AudioInfo info = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, 704L);
            // Polls the stored AudioInfo for 704 until it exists with status 105; only then is its
            // file path read.
            return info != null && info.getStatus() == 105;
        });
        String file = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, 704L).getFilePath();
        // The path is the failure message; File.length() is 0 for a missing file as well as an
        // empty one.
        assertTrue(file, new File(file).length() > 0);
        // Pausing here means the later isPlaying wait can only pass once the offline replay has
        // started.
        player.findViewById(R.id.play).performClick();
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPause());

        // offline: "my audio" lists the download and plays it from the file
        network(-1);
        MyAudioActivity mine = Robolectric.buildActivity(MyAudioActivity.class).setup().get();
        AppTestSupport.idle();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so at least one row must be bound before it is laid out.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        // lay the pager's list out at a screen's size, as the host's next frame would
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewById returns the first matching view in the list, so this is the first laid-out
        // row's title.
        assertEquals("对话一位咖啡店主", ((android.widget.TextView) list.findViewById(R.id.tv_title)).getText().toString());
        Thread.sleep(550);
        list.findViewById(R.id.layout_audio).performClick();
        // the row opens the player screen, as the host would build it
        Intent opened = AppTestSupport.nextStarted(mine, AudioDetailActivity.class);
        assertNotNull(opened);
        Robolectric.buildActivity(AudioDetailActivity.class, opened).setup();
        // Offline, the first queued entry's URL must equal the local file path, which shows
        // playback comes from the download rather than the network.
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.playbackState() == 3
                && KrAudioPlayer.getAudioList() != null && file.equals(KrAudioPlayer.getAudioList().get(0).getUrl()));
        assertEquals(704L, KrAudioPlayer.getAudioId());
    }
}
