/*
 * Robolectric tests of the audio screens: an album, a curated aggregation and the list of all
 * audio columns, each filled from the shared test server. Each test runs with the audio player
 * service started in setUp and stopped in tearDown before AppTestSupport.reset. collect walks a
 * view tree depth-first over visible views, gathering views with a given id and the text of each
 * TextView; texts and views are thin wrappers over it. Tests find rows by their tags or texts,
 * wait past the 500 ms tap window, tap them, then check KrAudioPlayer's state or the next started
 * screen.
 */
package com.ixratia.app.module.detail.column;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.player.AudioServiceHost;
import com.ixratia.app.player.KRAudioService;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An audio album and a curated aggregation list the server's audios and play them; "all audio columns" lists the columns and opens one. */
@RunWith(RobolectricTestRunner.class)
public class AudioCollectionsTest {

    /**
     * Kept so tearDown can stop the same service that setUp started.
     */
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

    private static void collect(View v, int id, List<View> views, List<String> texts) {
        // A null or non-visible view ends the walk for its whole subtree, so hidden rows and their
        // texts are never counted.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) views.add(v);
        // A TextView's text is added whether or not its id matched.
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, views, texts);
        }
    }

    /** The texts shown, after the host has drawn a frame (a list lays out its rows on the next frame). */
    private static List<String> texts(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        List<String> texts = new ArrayList<>();
        // The views list is thrown away, so the id passed makes no difference here.
        collect(v, 0, new ArrayList<>(), texts);
        return texts;
    }

    private static List<View> views(View v, int id) {
        List<View> views = new ArrayList<>();
        collect(v, id, views, new ArrayList<>());
        return views;
    }

    /**
     * Fails at once if the route leads to a screen other than type.
     */
    private static <T extends Activity> T open(String route, Class<T> type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, route);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void albumListsItsAudiosAndPlaysTheOneTapped() throws Exception {
        AudioAlbumActivity screen = open("detail_album?itemId=602", AudioAlbumActivity.class);
        View list = screen.getWindow().getDecorView();
        // texts is recomputed on each poll, so each check advances the looper 20 ms and sees the
        // latest rows.
        AppTestSupport.waitFor(() -> texts(list).contains("对话一位咖啡店主") && texts(list).contains("对话机器人创业者"));
        View row = null;
        for (View v : views(list, R.id.item)) {
            // The row is recognised by the Audio object in its tag, here the one with id 705.
            if (v.getTag() instanceof Audio && ((Audio) v.getTag()).getId() == 705) row = v;
        }
        assertNotNull("the row of audio 705", row);
        // Real time past the 500 ms within which a repeated tap is dropped.
        Thread.sleep(550);
        row.performClick();
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == 705);
        // The whole album, two audios, is handed to the player and not only the tapped one.
        assertEquals(2, KrAudioPlayer.getAudioList().size());
    }

    @Test
    public void aggregationListsItsAudiosAndPlaysThemAll() throws Exception {
        OperAudioAlbumActivity screen = open("detail_aggregation_audio?operationId=601", OperAudioAlbumActivity.class);
        View list = screen.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> texts(list).contains("大模型进入企业（音频版）") && texts(list).contains("今日快讯：新款电动车发布"));
        Thread.sleep(550);
        // Taps the first visible play button found in the walk.
        views(list, R.id.play).get(0).performClick();
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioList() != null);
        // All three audios are queued and playback starts at the first of them.
        assertEquals(3, KrAudioPlayer.getAudioList().size());
        assertEquals(KrAudioPlayer.getAudioList().get(0).getId(), KrAudioPlayer.getAudioId());
    }

    @Test
    public void allAudioColumnsListTheServersColumnsAndOpenOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Started through the screen's own start helper instead of the router, with page_audio as
        // the media source.
        AllAudioColumnActivity.start(host, MediaEventBuilder.ofBean().setMedia_source("page_audio"));
        AllAudioColumnActivity screen = Robolectric.buildActivity(AllAudioColumnActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // At least two items must be in the adapter before the list is laid out.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // lay the list out at a screen's size, as the host's next frame would
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        collect(list, 0, new ArrayList<>(), shown);
        // Only columns show: both column titles are present and the album's title is absent.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("早间新闻", "出海笔记")) && !shown.contains("创业访谈")); // an album is no column
        View column = null;
        for (View v : views(list, R.id.holder_column_audio)) {
            List<String> t = new ArrayList<>();
            collect(v, 0, new ArrayList<>(), t);
            // If several holders contained the title, the last one would be kept.
            if (t.contains("出海笔记")) column = v;
        }
        assertNotNull(column);
        Thread.sleep(550);
        column.performClick();
        Intent next = AppTestSupport.nextStarted(screen, AudioHomeActivity.class);
        assertNotNull("the column opens", next);
        // The chosen column's id, 603, must appear somewhere in the started intent's extras.
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("603"));
    }
}
