/*
 * Drives the research-reference home, built by hosting ReferenceHomeFragment by class name in
 * ContainerToolbarActivity, with a signed-in user. Helpers do the reading. One takes the tab
 * labels from the PagerSlidingTabStrip. Another gets a pager page through the adapter's
 * instantiateItem. A third reads a page's items from its BaseRefreshLoadMoreAdapter, and a first
 * item that wraps a ReferenceNotice counts as the notice. Every test first waits for the six tabs,
 * then checks one of these: tab switching, the head list and a row opening the detail, the
 * do-not-remind choice on a second visit, the report columns, or the push dialog shown once.
 */
package com.ixratia.app.module.tabReference;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.reference.ReferenceNotice;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.tabReference.referenceDetail.ReferenceDetailActivity;
import com.ixratia.app.module.tabReference.referenceList.HeadReferenceListFragment;
import com.ixratia.app.module.tabReference.referenceList.ReferenceListFragment;
import com.ixratia.app.module.tabReference.reportDomainList.ReportDomainListFragment;
import com.ixratia.app.module.tabReference.reportList.ResearchReportListFragment;
import com.ixratia.app.ui.fragment.ReferenceHomeFragment;
import com.ixratia.app.ui.widget.PagerSlidingTabStrip;
import com.ixratia.core.storage.prefs.AppConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The research-reference home (ReferenceHomeFragment, hosted by class name in a ContainerToolbarActivity): its tabs
 * are the report columns then the server's domains, and it opens on the first domain, whose page is the head list
 * with the new-references notice over that domain's references; a tab shows that domain's list; the report columns
 * page lists the columns and opens one column's reports. "Do not remind" keeps the notice away on later visits;
 * the dialog asking to turn push on, asked for when a reference is left, shows once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class ReferenceHomeTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    /**
     * Every test here runs signed in, because reset() forgets the user after each one.
     */
    @Before
    public void signIn() {
        UserTestSupport.login();
    }

    @After
    public void reset() throws Exception {
        // Clears SharedPrefs so that state one test stores there does not reach the next test.
        SharedPrefs.get().clear();
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Packs the title and the fragment class name the way ContainerToolbarActivity.newInstance
     * does. setup() then takes the activity through create, start and resume.
     */
    static ActivityController<ContainerToolbarActivity> home() {
        Intent intent = ContainerToolbarActivity.newInstance(RuntimeEnvironment.getApplication(), "内参",
                ReferenceHomeFragment.class.getName());
        return Robolectric.buildActivity(ContainerToolbarActivity.class, intent).setup();
    }

    static ContainerToolbarActivity openHome() {
        return home().get();
    }

    /**
     * Reads each child of the strip's tab container as a TextView, in tab order. The list is empty
     * until the domains have loaded.
     */
    static List<String> tabs(ContainerToolbarActivity host) {
        PagerSlidingTabStrip strip = host.findViewById(R.id.tabs);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < strip.getTabsContainer().getChildCount(); i++) {
            out.add(((TextView) strip.getTabsContainer().getChildAt(i)).getText().toString());
        }
        return out;
    }

    /**
     * Asks the pager's adapter for the page at that position. For a page the pager already holds,
     * this is the same fragment the pager shows.
     */
    static Fragment page(ContainerToolbarActivity host, int position) {
        ViewPager pager = host.findViewById(R.id.viewpager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Returns an empty list while the list view or its adapter is missing, so waitFor predicates
     * can call it before loading ends.
     */
    static List<?> items(Fragment page) {
        RecyclerView list = list(page);
        return list == null || list.getAdapter() == null ? new ArrayList<>()
                : ((BaseRefreshLoadMoreAdapter<?>) list.getAdapter()).getList();
    }

    /**
     * Requires more than one item, so a notice with no references loaded yet does not count.
     */
    static boolean headShowsNotice(Fragment head) {
        List<?> items = items(head);
        return items.size() > 1 && ((CommonItem) items.get(0)).object instanceof ReferenceNotice;
    }

    @Test
    public void theTabsAreTheDomainsAndATabShowsThatDomainsReferences() throws Exception {
        ContainerToolbarActivity host = openHome();
        // Six tabs: the report tab first, then the five domain tabs from the server.
        AppTestSupport.waitFor(() -> tabs(host).size() == 6);
        assertEquals("[研报, 企业服务, 人工智能, 医疗健康, 消费升级, 硬科技]", tabs(host).toString());
        ViewPager pager = host.findViewById(R.id.viewpager);
        // The pager opens on position 1, the first domain, not on the report tab at 0.
        assertEquals(1, pager.getCurrentItem());

        PagerSlidingTabStrip strip = host.findViewById(R.id.tabs);
        // Clicking the third tab moves the pager to position 2. That page is a plain
        // ReferenceListFragment, not the head list.
        strip.getTabsContainer().getChildAt(2).performClick();
        AppTestSupport.idle();
        assertEquals(2, pager.getCurrentItem());
        Fragment ai = page(host, 2);
        assertTrue(ai instanceof ReferenceListFragment);
        AppTestSupport.waitFor(() -> ai.getView() != null && shows(ai.getView(), "边缘推理芯片公司发布新品"));
        // A title from the first domain must not appear, so the page lists only its own domain's
        // references.
        assertFalse(shows(ai.getView(), "协同文档团队完成新一轮融资"));
    }

    @Test
    public void theFirstDomainShowsTheNoticeOverItsReferencesAndARowOpensTheReference() throws Exception {
        ContainerToolbarActivity host = openHome();
        AppTestSupport.waitFor(() -> tabs(host).size() == 6);
        Fragment head = page(host, 1);
        assertTrue(head instanceof HeadReferenceListFragment);
        // At least three drawn rows means the notice plus at least two references.
        AppTestSupport.waitFor(() -> headShowsNotice(head) && list(head).getChildCount() >= 3);

        RecyclerView list = list(head);
        // Row 0 is the notice row: a greeting, then a summary built from the server's numbers.
        assertEquals("读者小王，您好", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("距您上次查看已有 0 天，内参已为您推送 29 个项目；其中最受关注的是「云笺科技」，已有 5 家机构联系了它；快来看看最新的项目吧。",
                ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        View first = list.getChildAt(1);
        assertEquals("协同文档团队完成新一轮融资", ((TextView) first.findViewById(R.id.title)).getText().toString());

        first.performClick();
        // Tapping the first reference row starts the detail with the reference id under "id" and
        // the domain label under "key_string".
        Intent detail = AppTestSupport.nextStarted(host, ReferenceDetailActivity.class);
        assertNotNull(detail);
        assertEquals("5101", detail.getStringExtra("id"));
        assertEquals("企业服务", detail.getStringExtra("key_string"));
    }

    @Test
    public void noticeClosedWithDoNotRemindStaysAwayOnTheNextVisit() throws Exception {
        ContainerToolbarActivity host = openHome();
        AppTestSupport.waitFor(() -> tabs(host).size() == 6);
        Fragment head = page(host, 1);
        AppTestSupport.waitFor(() -> headShowsNotice(head) && list(head).getChildCount() >= 2);
        // Tapping the notice's close control removes the notice from the list at once.
        list(head).getChildAt(0).findViewById(R.id.close).performClick();
        AppTestSupport.idle();
        assertFalse(headShowsNotice(head));
        // Four items remain once the notice is gone. The second visit waits for that same count.
        assertEquals(4, items(head).size());

        // A second home within the same test reads back the stored choice, since SharedPrefs are
        // cleared only in reset().
        ContainerToolbarActivity again = openHome();
        AppTestSupport.waitFor(() -> tabs(again).size() == 6);
        Fragment head2 = page(again, 1);
        AppTestSupport.waitFor(() -> items(head2).size() == 4);
        assertFalse(headShowsNotice(head2));
    }

    @Test
    public void theReportTabListsTheColumnsAndATapOpensAColumnsReports() throws Exception {
        ContainerToolbarActivity host = openHome();
        AppTestSupport.waitFor(() -> tabs(host).size() == 6);
        PagerSlidingTabStrip strip = host.findViewById(R.id.tabs);
        // Tab 0 is the report columns page.
        strip.getTabsContainer().getChildAt(0).performClick();
        AppTestSupport.idle();
        Fragment reports = page(host, 0);
        assertTrue(reports instanceof ResearchReportListFragment);
        // Three rows are expected: two named columns and one marked as coming soon.
        AppTestSupport.waitFor(() -> reports.getView() != null && list(reports).getChildCount() == 3
                && shows(reports.getView(), "企业服务") && shows(reports.getView(), "人工智能")
                && shows(reports.getView(), "即将发布"));

        // Tapping the first column's image starts another ContainerToolbarActivity hosting
        // ReportDomainListFragment. Its title is the column name plus the reports label, and its
        // fragment bundle holds the column id "11".
        list(reports).getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent column = AppTestSupport.nextStarted(host, ContainerToolbarActivity.class);
        assertNotNull(column);
        assertEquals(ReportDomainListFragment.class.getName(), column.getStringExtra(ContainerToolbarActivity.FNAME_EXTRA));
        assertEquals("企业服务 · 研报", column.getStringExtra(ContainerToolbarActivity.TITLE_EXTRA));
        Bundle args = column.getBundleExtra(ContainerToolbarActivity.FBUNDLE_EXTRA);
        assertEquals("11", args.getString("id"));
    }

    @Test
    public void leavingAReferenceAsksOnceToTurnPushOn() throws Exception {
        // Keeps the controller so the host can be paused and resumed, as when a detail covers it
        // and then closes.
        ActivityController<ContainerToolbarActivity> controller = home();
        ContainerToolbarActivity host = controller.get();
        AppTestSupport.waitFor(() -> tabs(host).size() == 6);

        // what a reference detail does when it is left; the home asks when it is back in front
        AppConfigHelper.checkReferencePushDialog();
        // pause() then resume() is the cycle the home reacts to. idle() lets the dialog
        // transaction run before the lookup by the tag "dialog".
        controller.pause().resume();
        AppTestSupport.idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        assertEquals("读者小王，您好", ((TextView) dialog.getView().findViewById(R.id.greeting)).getText().toString());
        // Going to the VIP page starts ReferenceVIPServiceActivity and also removes the dialog.
        dialog.getView().findViewById(R.id.go_vip).performClick();
        assertNotNull(AppTestSupport.nextStarted(host, ReferenceVIPServiceActivity.class));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("dialog"));

        // A second request after the dialog has already shown brings no dialog, because
        // SharedPrefs were not cleared in between.
        AppConfigHelper.checkReferencePushDialog();
        controller.pause().resume();
        AppTestSupport.idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
