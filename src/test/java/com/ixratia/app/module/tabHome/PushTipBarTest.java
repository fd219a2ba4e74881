package com.ixratia.app.module.tabHome;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.push.FrequencyHobbySetInfo;
import com.ixratia.app.module.userBusiness.pushmanager.PushManagerActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.utils.PushUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push tip bar on 推荐: shown when notifications are off (once per 15 days); "open" turns app push on, or leads to the push settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class PushTipBarTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        HomeTestSupport.device();
        // this test's application reads its own preferences (the app's SharedPrefs keeps wrappers of the first one it met)
        kept = prefsCache().get(null);
        prefsCache().set(null, null);
    }

    private Object kept;

    static java.lang.reflect.Field prefsCache() throws Exception {
        java.lang.reflect.Field f = com.ixratia.app.cache.SharedPrefs.class.getDeclaredField("instances");
        f.setAccessible(true);
        return f;
    }

    @After
    public void reset() throws Exception {
        // this device's push switch at the server back on, as the seed has it
        ApiFactory.getPushApi().setAppPush(1L, 1L, 1, 1).toBlocking().first();
        prefsCache().set(null, kept); // the later tests' preferences as they were
        AppTestSupport.reset();
    }

    /** System notifications turned off: coming back to 推荐 shows the bar; "open" leads to the push settings; the bar hides itself, and within 15 days it does not show again. */
    @Test
    public void notificationsOffShowsTheBarOnceAndLeadsToPushSettings() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        AppTestSupport.waitFor(PushUtil::isSetPushFreqOrPref);
        View bar = news.getView().findViewById(R.id.rl_push_bar_tip_root);
        swipe(news, "科技");
        news.mViewPager.setCurrentItem(HomeTestSupport.channel(news, "推荐"));
        assertEquals("notifications on: no bar", View.GONE, bar.getVisibility());

        // the user turns the app's notifications off in the system settings
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        swipe(news, "科技");
        news.mViewPager.setCurrentItem(HomeTestSupport.channel(news, "推荐"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        AppTestSupport.idle();
        assertTrue("the shown bar takes room on the screen", bar.getHeight() > 0);
        news.getView().findViewById(R.id.tv_push_tip_bar_open).performClick();
        assertNotNull("open leads to the push settings", AppTestSupport.nextStarted(main, PushManagerActivity.class));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals("the bar hides itself after 4 s", View.GONE, bar.getVisibility());

        swipe(news, "科技");
        news.mViewPager.setCurrentItem(HomeTestSupport.channel(news, "推荐"));
        assertEquals("not again within 15 days", View.GONE, bar.getVisibility());
    }

    /** Notifications on in the system but push switched off in the app: "open" switches it on at the server and hides the bar. */
    @Test
    public void appPushOffIsSwitchedOnFromTheBar() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        // the first start's report of the push switches (on) answered: it would race the user's switch below
        AppTestSupport.waitFor(() -> PushUtil.isSetPushFreqOrPref() && com.ixratia.app.cache.AppSettings.hasReportPushStatus());
        // the user switched the app's push off in its push settings (the switch the settings screen sends)
        PushUtil.setAppPushSwitchStatus(true, false, false);
        AppTestSupport.waitFor(() -> !PushUtil.isAppLevelNotifyOpen());

        swipe(news, "科技");
        news.mViewPager.setCurrentItem(HomeTestSupport.channel(news, "推荐"));
        View bar = news.getView().findViewById(R.id.rl_push_bar_tip_root);
        assertEquals(View.VISIBLE, bar.getVisibility());
        news.getView().findViewById(R.id.tv_push_tip_bar_open).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        AppTestSupport.waitFor(PushUtil::isAppLevelNotifyOpen);
        FrequencyHobbySetInfo atServer = ApiFactory.getPushApi().getHomePushFrequecyHobby(1L, 1L).toBlocking().first().data;
        assertEquals("1", atServer.appPush);
    }

    static void swipe(NewsFragment news, String channel) throws Exception {
        news.mViewPager.setCurrentItem(HomeTestSupport.channel(news, channel));
        AppTestSupport.idle();
    }
}
