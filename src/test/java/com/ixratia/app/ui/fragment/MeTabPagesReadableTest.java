/*
 * Opens pages reached from the Me tab and checks that their texts are laid out inside the window,
 * not empty, and drawn in a colour that is not fully transparent. onScreen tests visibility, size
 * and window bounds. readable adds the text and colour tests, and tabsReadable applies them to
 * every tab of an indicator strip. waitShown advances the paused main looper 100 ms per poll, so
 * server answers and the frames that lay them out get to run. open and fromMeTab turn a recorded
 * start intent into a running activity; fromMeTab first waits out the double-click window. The
 * class uses Robolectric's native graphics mode.
 */
package com.ixratia.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.launch.AppLauncher;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.login.ui.EmailLoginActivity;
import com.ixratia.app.login.ui.KrLoginActivity;
import com.ixratia.app.login.ui.KrMiddleActivity;
import com.ixratia.app.login.ui.change.ChangeEmailActivity;
import com.ixratia.app.login.ui.change.ChangePhoneActivity;
import com.ixratia.app.module.account_manage.ui.AccountManageActivity;
import com.ixratia.app.module.collect.mycollect.MyCollectionActivity;
import com.ixratia.app.module.tabHome.message.KrMessageDetailActivity;
import com.ixratia.app.module.tabHome.message.MessageCenterActivity;
import com.ixratia.app.module.tabMe.SettingActivity;
import com.ixratia.app.module.tabMe.UserInfoEditActivity;
import com.ixratia.app.module.tabMe.location.LocationSelectActivity;
import com.ixratia.app.module.userBusiness.focus.FocusActivity;
import com.ixratia.app.module.userBusiness.readHistory.ReadHistoryActivity;
import com.ixratia.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pages reached from the Me tab show their words where a user reads them: laid out with room inside the window, in a
 * visible colour (lists with their rows and tab words, the message detail, account management and its change pages,
 * my collections, the e-mail login form).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class MeTabPagesReadableTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
        // the Me tab's sign-in icon shakes in a loop; frames one after another at the same instant never let the looper idle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        AppLauncher.warmNativeGraphics();
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    /** Laid out with room, wholly inside the window. */
    public static boolean onScreen(View v) {
        // Null, hidden or zero-sized views fail at once, so callers can pass the result of a
        // lookup that found nothing.
        if (v == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return false;
        int[] p = new int[2];
        // The position is relative to the window and is compared with the root's size. Under the
        // 360dp, xxhdpi qualifiers the root is 1080 px wide, so a 100 px wide view fits at x 300
        // (300 + 100 ≤ 1080) but not at x 1000.
        v.getLocationInWindow(p);
        View root = v.getRootView();
        return p[0] >= 0 && p[1] >= 0 && p[0] + v.getWidth() <= root.getWidth() && p[1] + v.getHeight() <= root.getHeight();
    }

    public static boolean readable(View v) {
        // Casts to TextView, so callers pass only text views. A text colour with alpha 0 is
        // invisible even when laid out.
        return onScreen(v) && ((TextView) v).getText().length() > 0 && Color.alpha(((TextView) v).getCurrentTextColor()) > 0;
    }

    /** Every word of a tab strip is readable. */
    private static boolean tabsReadable(View strip) {
        // The strip's first child holds one child per tab. A missing or empty holder counts as not
        // readable, so a strip still waiting for its tabs keeps the wait polling.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
        if (tabs == null || tabs.getChildCount() == 0) return false;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab's subtree must contain a tv_channel_name or tv_title that is readable; one
            // failing tab fails the whole strip.
            if (UserTestSupport.find(tabs.getChildAt(i), v -> (v.getId() == R.id.tv_channel_name || v.getId() == R.id.tv_title) && readable(v)) == null) return false;
        }
        return true;
    }

    private static View shownWithText(Activity a, String text) {
        // Matches a shown TextView whose whole text equals the argument. When there is none it
        // returns null, which readable treats as false.
        return UserTestSupport.find(a.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    /** Waits for the server's answer and the frames that lay it out (the Choreographer is paused: the clock moves on). */
    private static void waitShown(Callable<Boolean> c) throws Exception {
        AppTestSupport.waitFor(() -> {
            // 100 ms per poll covers several 16 ms frames, so an answer that arrives and lays out
            // can become visible within a single poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return c.call();
        });
    }

    private static <T extends Activity> T open(Activity from, Class<T> page) throws Exception {
        Intent i = AppTestSupport.nextStarted(from, page);
        assertNotNull(page.getSimpleName() + " opens", i);
        // Robolectric's setup takes the activity through create, start, resume and visible, so its
        // views are attached and laid out.
        return Robolectric.buildActivity(page, i).setup().get();
    }

    private static <T extends Activity> T fromMeTab(MainActivity main, int entry, Class<T> page) throws Exception {
        PersonalFragmentTest.skipDoubleClickWindow(); // the fragment drops a second click within its double-click window
        PersonalFragmentTest.me(main).getView().findViewById(entry).performClick();
        return open(main, page);
    }

    @Test
    public void historyFollowsRepliesAndLocationsShowTheirRowsAndTabWords() throws Exception {
        UserTestSupport.login();
        ApiFactory.getContentApi().getArticleDetail(1, 1, "1001").toBlocking().first(); // reading an article records it
        // Follows user 202, so the follows page's user tab has an entry to show.
        ApiFactory.userAPI().follow(1L, 1L, "202", 1, 1).toBlocking().first();
        MainActivity main = PersonalFragmentTest.openMeTab();

        ReadHistoryActivity history = fromMeTab(main, R.id.tv_history_num, ReadHistoryActivity.class);
        // The history page must show readable tab words and at least one readable title row inside
        // its pager.
        waitShown(() -> tabsReadable(history.findViewById(R.id.indicator))
                && UserTestSupport.find(history.findViewById(R.id.viewpager), v -> v.getId() == R.id.title && readable(v)) != null);

        FocusActivity follows = fromMeTab(main, R.id.tv_follow_num, FocusActivity.class);
        // The follows page must first show readable tab words.
        waitShown(() -> tabsReadable(follows.findViewById(R.id.indicator)));
        ((ViewGroup) ((ViewGroup) follows.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(2).performClick(); // 用户
        // The followed reader's name must be readable on the user tab.
        waitShown(() -> readable(shownWithText(follows, "读者小李")));

        MessageCenterActivity centre = fromMeTab(main, R.id.tv_message, MessageCenterActivity.class);
        waitShown(() -> tabsReadable(centre.findViewById(R.id.msg_center_indicator))
                && UserTestSupport.find(centre.findViewById(R.id.msg_center_pager), v -> v.getId() == R.id.content && readable(v)) != null);

        UserInfoEditActivity editor = fromMeTab(main, R.id.personal_top_edit_info_iv, UserInfoEditActivity.class);
        PersonalFragmentTest.skipDoubleClickWindow(); // the editor drops a click within the double-click window
        editor.findViewById(R.id.location_zone).performClick();
        LocationSelectActivity places = open(editor, LocationSelectActivity.class);
        RecyclerView list = places.findViewById(R.id.rv_location);
        // Requires at least 4 places and every adapter row bound as a child. Only then is the
        // last, lowest row checked, since it is the one most likely to fall outside the window.
        waitShown(() -> list.getAdapter().getItemCount() >= 4 && list.getChildCount() == list.getAdapter().getItemCount()
                && readable(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_location)));
    }

    @Test
    public void aNoticeOpensItsDetailWithTitleTimeAndContent() throws Exception {
        UserTestSupport.login();
        MainActivity main = PersonalFragmentTest.openMeTab();
        MessageCenterActivity centre = fromMeTab(main, R.id.tv_message, MessageCenterActivity.class);
        // the tab the server names (its unread counts) is opened once they arrive; the user taps 通知 after that
        waitShown(() -> tabsReadable(centre.findViewById(R.id.msg_center_indicator)) && centre.findViewById(R.id.v_title_dot_number).isShown());
        // the server's tab answer may still turn the pager after the tap: the user taps 通知 again until it shows
        ViewPager pager = centre.findViewById(R.id.msg_center_pager);
        // Taps the fourth tab (index 3) on every poll while the pager is elsewhere, because a late
        // tab answer can turn the pager back. The poll ends once the notice text is readable.
        waitShown(() -> {
            if (pager.getCurrentItem() != 3) ((ViewGroup) ((ViewGroup) centre.findViewById(R.id.msg_center_indicator)).getChildAt(0)).getChildAt(3).performClick(); // 通知
            return readable(shownWithText(centre, "完善资料可获得积分奖励。"));
        });
        // Tapping the notice's text view opens its detail page.
        shownWithText(centre, "完善资料可获得积分奖励。").performClick();

        KrMessageDetailActivity detail = open(centre, KrMessageDetailActivity.class);
        waitShown(() -> readable(detail.findViewById(R.id.tv_title)) && readable(detail.findViewById(R.id.tv_time))
                && readable(detail.findViewById(R.id.tv_content)));
        // The detail shows the same text as the notice in the list.
        assertEquals("完善资料可获得积分奖励。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void accountRowsShowEachValueBesideItsLabelAndTheChangePagesTheirNextButton() throws Exception {
        UserTestSupport.login();
        MainActivity main = PersonalFragmentTest.openMeTab();
        SettingActivity settings = fromMeTab(main, R.id.tv_set, SettingActivity.class);
        settings.findViewById(R.id.tv_account_manage).performClick();
        AccountManageActivity account = open(settings, AccountManageActivity.class);
        // Polls until the phone shows the masked form of the signed-in number and both the phone
        // and e-mail values are readable.
        waitShown(() -> "138****0001".equals(((TextView) account.findViewById(R.id.tv_phone)).getText().toString())
                && readable(account.findViewById(R.id.tv_phone)) && readable(account.findViewById(R.id.tv_email)));
        // each value stands in the row its label names and the row opens
        assertEquals(account.findViewById(R.id.account_phone), account.findViewById(R.id.tv_phone).getParent());
        // Each value view must be a direct child of the row named for it, so a value cannot sit in
        // a neighbouring row.
        assertEquals(account.findViewById(R.id.account_email), account.findViewById(R.id.tv_email).getParent());
        // The weibo switch's parent row must hold a readable label with that text.
        assertTrue(readable(UserTestSupport.find((View) account.findViewById(R.id.switch_weibo).getParent(), v -> v instanceof TextView && "微博".equals(((TextView) v).getText().toString()))));
        assertTrue(onScreen(account.findViewById(R.id.account_password)));
        assertTrue(readable(account.findViewById(R.id.tv_account_annul)));

        account.findViewById(R.id.account_email).performClick();
        ChangeEmailActivity email = open(account, ChangeEmailActivity.class);
        // The e-mail change page must show a readable next button.
        waitShown(() -> readable(email.findViewById(R.id.tv_next)));
        // This is the second tap on the account page, so it waits out the double-click window
        // first.
        PersonalFragmentTest.skipDoubleClickWindow();
        account.findViewById(R.id.account_phone).performClick();
        ChangePhoneActivity phone = open(account, ChangePhoneActivity.class);
        waitShown(() -> readable(phone.findViewById(R.id.tv_next)));
    }

    @Test
    public void signedInCollectionsShowTheFoldersAndNoLoginPrompt() throws Exception {
        UserTestSupport.login();
        MainActivity main = PersonalFragmentTest.openMeTab();
        MyCollectionActivity collections = fromMeTab(main, R.id.tv_collect_num, MyCollectionActivity.class);
        waitShown(() -> UserTestSupport.find(collections.findViewById(R.id.container), v -> v.getId() == R.id.tv_name && readable(v)) != null);
        // Once signed in, the login tip and the fast-login button stay hidden.
        assertFalse(collections.findViewById(R.id.tv_login_tip).isShown());
        assertFalse(collections.findViewById(R.id.tv_fast_login).isShown());
    }

    @Test
    public void emailLoginAsksForAnAddressAndAPassword() throws Exception {
        MainActivity main = PersonalFragmentTest.openMeTab();
        // Logged out, the phone login entry opens KrMiddleActivity first.
        KrMiddleActivity oneTap = fromMeTab(main, R.id.tv_login_phone, KrMiddleActivity.class);
        KrLoginActivity login = open(oneTap, KrLoginActivity.class); // the operator signs nobody in
        // The password option is tapped before the e-mail option; the second tap waits out the
        // click window.
        login.findViewById(R.id.login_by_password).performClick();
        PersonalFragmentTest.skipDoubleClickWindow(); // the login page drops a second click within its double-click window
        login.findViewById(R.id.login_by_email).performClick();
        EmailLoginActivity email = open(login, EmailLoginActivity.class);
        waitShown(() -> onScreen(email.findViewById(R.id.login_input_action)));
        TextView account = email.findViewById(R.id.login_input_phone);
        TextView password = email.findViewById(R.id.login_input_password);
        assertTrue(onScreen(account) && onScreen(password));
        // The phone input field takes the e-mail address here, so its hint must be the input_email
        // string.
        assertEquals(email.getString(R.string.input_email), account.getHint().toString());
        assertEquals(email.getString(R.string.lgn_kr_pin_hint), password.getHint().toString());
        // The zone and code inputs must be hidden on the e-mail form.
        assertFalse(email.findViewById(R.id.login_input_zone).isShown());
        assertFalse(email.findViewById(R.id.login_input_code).isShown());
    }
}
