/*
 * Checks the Me tab fragment of MainActivity, logged out and logged in, and flows that start from
 * it: the report list and one report, and a feedback submission ending on its success page.
 * openMeTab, me and skipDoubleClickWindow are package-private and shared with the other Me tab
 * tests. openMeTab builds MainActivity and waits for a resumed PersonalFragment with a view. me
 * finds that fragment. skipDoubleClickWindow sleeps past ClickUtils' wall-clock double-click
 * window. nextFrame moves the paused frame clock one 16 ms frame and returns true, so it can lead
 * a polled condition.
 */
package com.ixratia.app.ui.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.login.ui.KrMiddleActivity;
import com.ixratia.app.module.feedback.FeedbackCommitActivity;
import com.ixratia.app.module.feedback.FeedbackHomeActivity;
import com.ixratia.app.module.feedback.FeedbackQuestionEditActivity;
import com.ixratia.app.module.tabMe.SettingActivity;
import com.ixratia.app.module.tabMe.UserInfoEditActivity;
import com.ixratia.app.module.userBusiness.pushmanager.PushManagerActivity;
import com.ixratia.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Me tab of the main screen: login prompt when logged out; profile card, counts and entries when logged in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser(); // answers still on their way from an earlier test can store a session
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
        // the Me tab's sign-in icon shakes in a loop; frames one after another at the same instant never let the looper idle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    static MainActivity openMeTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("show_tab_me", true);
        com.ixratia.app.player.AudioServiceHost.start(RuntimeEnvironment.getApplication()); // the main screen starts and binds the audio service: the host runs it
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits until a PersonalFragment is added, has a view and is resumed, so callers can look
        // up and tap its views at once.
        AppTestSupport.waitFor(() -> me(main) != null && me(main).getView() != null && me(main).isResumed());
        return main;
    }

    /** ClickUtils measures the double-click window with the wall clock. */
    static void skipDoubleClickWindow() throws InterruptedException {
        // A real sleep is used, because moving the looper clock does not pass a window measured on
        // the wall clock.
        Thread.sleep(550);
    }

    static PersonalFragment me(MainActivity main) {
        PersonalFragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last added PersonalFragment in the list. It returns null while none is
            // added, which openMeTab's wait polls for.
            if (f instanceof PersonalFragment && f.isAdded()) shown = (PersonalFragment) f;
        }
        return shown;
    }

    @Test
    public void loggedOutShowsTheLoginPromptWhichOpensLogin() throws Exception {
        MainActivity main = openMeTab();
        View root = me(main).getView();
        // Logged out, the not-logged-in block is visible and the logged-in block is gone.
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_not_login).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_login).getVisibility());
        root.findViewById(R.id.tv_login_phone).performClick();
        // The login prompt's phone entry starts KrMiddleActivity.
        assertNotNull(AppTestSupport.nextStarted(main, KrMiddleActivity.class));
    }

    @Test
    public void loggedInShowsProfileCardCountsAndEachEntryOpensItsScreen() throws Exception {
        UserTestSupport.login();
        // The counts are fetched straight from the API before the tab opens; the tab must show
        // exactly these strings.
        com.ixratia.app.entity.MeRecomInfo counts = com.ixratia.api.ApiFactory.getPersonalJavaApi().meRecom(1, 1)
                .map(com.ixratia.core.rx.ResponseFilters.filterData()).toBlocking().first();
        MainActivity main = openMeTab();
        // the Choreographer is paused here: a layout asked for meanwhile holds back the answers on the main
        // looper until its frame runs, so the wait moves the clock on by a frame each time
        AppTestSupport.waitFor(() -> nextFrame() && "读者小王".equals(text(me(main), R.id.prs_name))
                && counts.getFollowCount().equals(text(me(main), R.id.tv_follow_num))
                && counts.getCollectCount().equals(text(me(main), R.id.tv_collect_num))
                && counts.getBrowseCount().equals(text(me(main), R.id.tv_history_num)));
        // The visibility checks below run after the wait, once the profile has arrived.
        View root = me(main).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_login).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.cl_not_login).getVisibility());
        // The introduction is read after the same wait, so it reflects the loaded profile.
        assertEquals("爱看科技新闻", text(me(main), R.id.prs_tv_introduce));

        root.findViewById(R.id.tv_set).performClick();
        assertNotNull(AppTestSupport.nextStarted(main, SettingActivity.class));
        skipDoubleClickWindow(); // the fragment drops a second click within its double-click window
        root.findViewById(R.id.personal_top_edit_info_iv).performClick();
        assertNotNull(AppTestSupport.nextStarted(main, UserInfoEditActivity.class));
        skipDoubleClickWindow();
        root.findViewById(R.id.tv_push_manager).performClick();
        assertNotNull(AppTestSupport.nextStarted(main, PushManagerActivity.class));
        skipDoubleClickWindow();
        root.findViewById(R.id.tv_follow_num).performClick();
        assertNotNull(AppTestSupport.nextStarted(main, com.ixratia.app.module.userBusiness.focus.FocusActivity.class));
        skipDoubleClickWindow();
        root.findViewById(R.id.tv_my_kaike).performClick();
        assertNotNull(AppTestSupport.nextStarted(main, com.ixratia.app.module.tabMe.MyKaiKeActivity.class));
    }

    @Test
    public void seekReportOpensTheReportsOfAReaderWithReportsAndAReportOpens() throws Exception {
        UserTestSupport.login(); // 小王 has submitted a report for 星河科技
        MainActivity main = openMeTab();
        skipDoubleClickWindow(); // a click of an earlier test in this JVM may still be within the window
        me(main).getView().findViewById(R.id.tv_report).performClick();
        Intent list = AppTestSupport.nextStarted(main, com.ixratia.app.base.ContainerToolbarActivity.class);
        assertNotNull("寻求报道 opens the submitted reports", list);
        android.app.Activity reports = Robolectric.buildActivity(com.ixratia.app.base.ContainerToolbarActivity.class, list).setup().get();
        View shown = reports.getWindow().getDecorView();
        // Polls, one frame per try, until the report list shows a title row with the expected
        // company text.
        AppTestSupport.waitFor(() -> nextFrame() && UserTestSupport.find(shown, v -> v.getId() == R.id.tv_report_title
                && "星河科技".contentEquals(((TextView) v).getText())) != null);
        // The first report row found is the one tapped.
        View row = UserTestSupport.find(shown, v -> v.getId() == R.id.item_report_list_root);
        skipDoubleClickWindow();
        row.performClick();
        Intent detail = AppTestSupport.nextStarted(reports, com.ixratia.app.module.invest.ReportDetailActivity.class);
        assertNotNull("the report opens", detail);
        android.app.Activity report = Robolectric.buildActivity(com.ixratia.app.module.invest.ReportDetailActivity.class, detail).setup().get();
        // The detail page's title must show the same text as the list row.
        AppTestSupport.waitFor(() -> nextFrame() && "星河科技".contentEquals(((TextView) report.findViewById(R.id.tv_report_title)).getText()));
    }

    @Test
    public void sentFeedbackShowsTheSuccessPageWithItsTitleAndBackArrow() throws Exception {
        UserTestSupport.login();
        MainActivity main = openMeTab();
        skipDoubleClickWindow();
        me(main).getView().findViewById(R.id.tv_feedback).performClick();
        android.app.Activity home = Robolectric.buildActivity(FeedbackHomeActivity.class,
                AppTestSupport.nextStarted(main, FeedbackHomeActivity.class)).setup().get();
        skipDoubleClickWindow();
        home.findViewById(R.id.tv_other_ques).performClick();
        android.app.Activity writer = Robolectric.buildActivity(FeedbackQuestionEditActivity.class,
                AppTestSupport.nextStarted(home, FeedbackQuestionEditActivity.class)).setup().get();
        android.view.ViewGroup categories = writer.findViewById(R.id.tag_classify);
        // Waits for more than one category tag, so index 1 exists before it is tapped.
        AppTestSupport.waitFor(() -> nextFrame() && categories.getChildCount() > 1);
        categories.getChildAt(1).performClick();
        ((android.widget.EditText) writer.findViewById(R.id.et_feedback)).setText("播放页的倍速按钮点了没有反应");
        skipDoubleClickWindow();
        writer.findViewById(R.id.tv_feedback_commit).performClick();
        // The success page must start after the submit tap.
        Intent done = AppTestSupport.nextStarted(writer, FeedbackCommitActivity.class);
        assertNotNull("提交 opens the success page", done);
        android.app.Activity success = Robolectric.buildActivity(FeedbackCommitActivity.class, done).setup().get();
        // One frame lays out the success page before view sizes are read.
        nextFrame();
        TextView title = success.findViewById(R.id.toolbar_title);
        assertEquals("反馈成功", title.getText().toString());
        assertTrue("the title has room", title.getWidth() > 0 && title.getHeight() > 0);
        View back = success.findViewById(R.id.c_back);
        android.graphics.Rect onScreen = new android.graphics.Rect();
        // The visible rect must exist and be as tall as the arrow itself, so no part of the arrow
        // is clipped vertically.
        assertTrue("the back arrow is on screen", back.getGlobalVisibleRect(onScreen) && onScreen.height() == back.getHeight() && back.getHeight() > 0);
    }

    private static boolean nextFrame() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        // Always true, so a wait condition can start with it and advance a frame on every poll.
        return true;
    }

    private static String text(PersonalFragment me, int id) {
        // Casts to TextView, so the id must name a text view inside the fragment's view.
        return ((TextView) me.getView().findViewById(id)).getText().toString();
    }
}
