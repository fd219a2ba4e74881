/*
 * Opens the column home, its audio tab, and the already-bought list against the test server. An
 * audio service is started before each test and stopped after it, so KrAudioPlayer's static state
 * can be read to see what plays or is queued. Routes go through UriRouter from a blank Activity,
 * and the intent it starts is replayed into a Robolectric-built activity. The queue test replaces
 * RxJava's IO scheduler with a TestScheduler, so that two reload requests are both issued before
 * either answer is delivered.
 */
package com.ixratia.app.module.tabSubscribe;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.player.KaiKeAudioDetailActivity;
import com.ixratia.app.module.tabMe.MyKaiKeActivity;
import com.ixratia.app.module.tabSubscribe.home.SubscribeAudioFragment;
import com.ixratia.app.module.tabSubscribe.home.SubscribeHomeActivity;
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

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Paid columns: the column home's audio tab plays a tapped audio; the "already bought" list stays empty while nothing is paid. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeColumnAudioTest {

    /**
     * Created for each test in setUp and handed back to AudioServiceHost.stop in reset.
     */
    private ServiceController<KRAudioService> service;

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        MiscTestSupport.prepare();
        // Started after MiscTestSupport.prepare, and before any screen is built that plays audio.
        service = AudioServiceHost.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void reset() throws Exception {
        // The service is stopped before the server reset, in the reverse order of setUp.
        AudioServiceHost.stop(RuntimeEnvironment.getApplication(), service);
        AppTestSupport.reset();
    }

    @Test
    public void theColumnsAudioTabPlaysTheTappedAudio() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_krypton_purchase?itemId=3001");
        // The router starts the column home from host, and that started intent is what builds
        // SubscribeHomeActivity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        SubscribeHomeActivity a = Robolectric.buildActivity(SubscribeHomeActivity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Page 1 of the pager is the audio tab.
        pager.setCurrentItem(1);
        View root = a.getWindow().getDecorView();
        // A shown item counts only once its tag is an Audio, which marks a row already bound to
        // server data.
        AppTestSupport.waitFor(() -> {
            View item = MiscTestSupport.shown(root, R.id.item);
            return item != null && item.getTag() instanceof Audio;
        });
        View item = MiscTestSupport.shown(root, R.id.item);
        Audio audio = (Audio) item.getTag();
        MiscTestSupport.pastDoubleTapGuard();
        item.performClick();

        // The tap opens the audio detail page and also has to start playback of that same audio.
        Intent detail = AppTestSupport.nextStarted(a, KaiKeAudioDetailActivity.class);
        assertNotNull(detail);
        // Both playing and the same id are required, so a different audio playing does not pass.
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == audio.getId());
    }

    @Test
    public void theOrderTappedTwiceWhileLoadingQueuesTheColumnsAudiosOnce() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_krypton_purchase?itemId=3001");
        SubscribeHomeActivity a = Robolectric.buildActivity(SubscribeHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Lets the pager create the audio fragment before its view is looked up.
        AppTestSupport.idle();
        View root = null;
        // Searches only the audio fragment's view, so the order and item ids cannot match views on
        // other pages of the pager.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubscribeAudioFragment) root = f.getView();
        }
        // An effectively final copy of the root for the lambdas below.
        View audioTab = root;
        AppTestSupport.waitFor(() -> MiscTestSupport.shown(audioTab, R.id.order) != null);

        // both reloads are asked for before either answer comes
        TestScheduler io = new TestScheduler();
        // While the hook is set, any IO work waits in the TestScheduler, so both clicks issue
        // their reloads before either answer arrives. The finally block removes the hook even if a
        // click throws.
        RxJavaHooks.setOnIOScheduler(s -> io);
        try {
            MiscTestSupport.pastDoubleTapGuard();
            MiscTestSupport.shown(audioTab, R.id.order).performClick();
            MiscTestSupport.pastDoubleTapGuard();
            MiscTestSupport.shown(audioTab, R.id.order).performClick();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        // Runs both queued requests; idle then handles their results on the main thread.
        io.triggerActions();
        AppTestSupport.idle();
        MiscTestSupport.pastDoubleTapGuard();
        MiscTestSupport.shown(audioTab, R.id.item).performClick();
        AppTestSupport.waitFor(() -> KrAudioPlayer.getAudioList() != null);
        // Exactly 2 means the column's audios are queued once, not once for each reload answer.
        assertEquals(2, KrAudioPlayer.getAudioList().size());
    }

    @Test
    public void theAlreadyBoughtListIsEmptyWhileNothingIsPaid() throws Exception {
        // Signs in as a reader who has paid for nothing.
        MiscTestSupport.login("13900000018");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyKaiKeActivity.start(host);
        MyKaiKeActivity kaike = Robolectric.buildActivity(MyKaiKeActivity.class,
                AppTestSupport.nextStarted(host, MyKaiKeActivity.class)).setup().get();
        MiscTestSupport.pastDoubleTapGuard();
        // The order zone opens the already-bought list in a ContainerToolbarActivity.
        kaike.findViewById(R.id.prs_order_zone).performClick();
        Intent i = AppTestSupport.nextStarted(kaike, ContainerToolbarActivity.class);
        assertNotNull(i);
        View root = Robolectric.buildActivity(ContainerToolbarActivity.class, i).setup().get().getWindow().getDecorView();
        String empty = RuntimeEnvironment.getApplication().getString(R.string.empty_subscribe_already_login);
        // The empty text is read from the resource, so the check follows the string however it is
        // worded.
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(root, empty));
        // The paid column's title must not appear, so the list is empty and not just missing its
        // empty text.
        assertFalse(MiscTestSupport.shows(root, "创业必修课"));
    }
}
