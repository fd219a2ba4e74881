package com.ixratia.app.module.userBusiness.user;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.ThemeRecommendInfo;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.detail.theme.business.ThemeDetailBusinessActivity;
import com.ixratia.app.ui.FocusSuggestActivity;
import com.ixratia.app.utils.UriRouter;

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

/** An author's home page lists their articles, moments and videos in tabs; the follow suggestions list themes and open one. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTabsTest {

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

    private static androidx.viewpager.widget.ViewPager pager(Activity a) {
        return a.findViewById(R.id.viewpager);
    }

    /** A row of the screen's lists (made by each list's own adapter) shows the text. */
    private static boolean shows(Activity a, String text) {
        return UserTestSupport.inRows(a, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null;
    }

    @Test
    public void authorHomeListsArticlesMomentsAndVideos() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_author?userId=101");
        Intent i = AppTestSupport.nextStarted(host, UserHomeActivity.class);
        assertNotNull(i);
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, i).setup().get();
        // the tabs: interaction, moments, articles, videos, ...; each is shown the way a tap on its title shows it
        AppTestSupport.waitFor(() -> nextFrame() && pager(home) != null && pager(home).getAdapter() != null && pager(home).getAdapter().getCount() >= 4);
        for (int t = 0; t < pager(home).getAdapter().getCount(); t++) {
            pager(home).setCurrentItem(t);
            AppTestSupport.idle();
        }
        AppTestSupport.waitFor(() -> nextFrame() && shows(home, "大模型进入企业：三家公司的落地账本") && shows(home, "开源模型的商业化之路")
                && shows(home, "今天去了一家机器人工厂") && shows(home, "三分钟看懂大模型"));
        // another author's items stay off this page
        assertFalse(shows(home, "工厂好干净"));
    }

    /** A suggested theme's row, made by the list's own adapter. */
    private static View themeRow(Activity a, String title) {
        nextFrame();
        return UserTestSupport.inRows(a, v -> v.getId() == R.id.item_theme && v.getTag(R.id.item_theme) instanceof ThemeRecommendInfo
                && title.equals(((ThemeRecommendInfo) v.getTag(R.id.item_theme)).categoryTitle));
    }

    /** Moves the clock on by a frame: a layout asked for meanwhile holds back later answers on the main looper until its frame. */
    private static boolean nextFrame() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return true;
    }

    @Test
    public void followSuggestionsListThemesAndOpenOne() throws Exception {
        UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FocusSuggestActivity.start(host, null);
        Intent i = AppTestSupport.nextStarted(host, FocusSuggestActivity.class);
        assertNotNull(i);
        FocusSuggestActivity suggest = Robolectric.buildActivity(FocusSuggestActivity.class, i).setup().get();
        AppTestSupport.waitFor(() -> themeRow(suggest, "人工智能") != null && themeRow(suggest, "新消费") != null && themeRow(suggest, "出海") != null);
        // the seeded themes are business themes (kind 1): no follow button on their rows, a tap opens the business theme page
        assertEquals(View.GONE, UserTestSupport.find(themeRow(suggest, "新消费"), v -> v.getId() == R.id.ll_subscribe).getVisibility());
        themeRow(suggest, "新消费").performClick();
        Intent detail = AppTestSupport.nextStarted(suggest, ThemeDetailBusinessActivity.class);
        assertNotNull(detail);
    }
}
