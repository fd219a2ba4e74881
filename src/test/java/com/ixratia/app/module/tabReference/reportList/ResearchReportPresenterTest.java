/*
 * Drives the two presenters directly, without any screen, through a fake view that records what it
 * is given, and reads the fake's fields once AppTestSupport.waitFor sees them set. The column test
 * loads the columns twice and writes a read time to SharedPrefs in between, so the new flag can be
 * traced to that store. The other test gives ReportDomainPresenter a column id the server lacks
 * and expects the error path with no content.
 */
package com.ixratia.app.module.tabReference.reportList;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.ReportDomainData;
import com.ixratia.app.entity.ResearchReportData;
import com.ixratia.app.module.tabReference.reportDomainList.ReportDomainPresenter;
import com.ixratia.app.utils.DateFormatUtils;
import com.ixratia.app.utils.ResourceUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The research-report columns and one column's reports as the presenters page them from the server: each column
 * shows its newest report, marked new until the reader's "read" store holds that report's time; a column without
 * reports shows the "coming" text; an unknown column's reports give the error page. (The column list screen,
 * ResearchReportListFragment, is tested by ReferenceHomeTest; a column's reports by ReportDomainListTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class ResearchReportPresenterTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Keeps only the last content list and an error marker. An empty page writes "empty" and a
     * null message becomes "", so error != null is true after either a failure or an empty answer.
     */
    static class View<E> implements ListPageView<List<E>> {
        List<E> items;
        String error;

        /**
         * append is ignored: a later page would replace items, so this fake suits single-page
         * loads only.
         */
        @Override public void showContent(List<E> data, boolean append) { items = data; }
        @Override public void showErrorPage(String errMsg, boolean append) { error = errMsg == null ? "" : errMsg; }
        @Override public void showEmptyPage(String emptyMsg) { error = "empty"; }
        @Override public void showLoadingIndicator(boolean active) { }
        @Override public boolean isAlive() { return true; }
    }

    /**
     * Throws AssertionError naming the id, so a missing column fails here instead of as a
     * NullPointerException further on.
     */
    private static ResearchReportData column(List<ResearchReportData> list, String id) {
        for (ResearchReportData d : list) if (id.equals(d.id)) return d;
        throw new AssertionError("no column " + id);
    }

    /**
     * A new presenter and view on each call, so a second call fetches again and reads the
     * SharedPrefs store as it stands then.
     */
    private static List<ResearchReportData> loadColumns() throws Exception {
        View<ResearchReportData> view = new View<>();
        ResearchReportPresenter presenter = new ResearchReportPresenter();
        presenter.attachView(view);
        presenter.start();
        AppTestSupport.waitFor(() -> view.items != null);
        return view.items;
    }

    @Test
    public void columnsShowTheirNewestReportUntilItIsRead() throws Exception {
        List<ResearchReportData> list = loadColumns();
        // Three columns, with ids 11, 12 and 13.
        assertEquals(3, list.size());
        ResearchReportData enterprise = column(list, "11");
        assertEquals("企业数据安全服务盘点", enterprise.title);
        assertEquals("2026-12-14 10:00", enterprise.date);
        assertTrue(enterprise.isNew);
        ResearchReportData coming = column(list, "13");
        // Column 13 has no reports, so its title is the publish_coming_to string and it is never
        // marked new.
        assertEquals(ResourceUtils.getString(R.string.publish_coming_to), coming.title);
        assertFalse(coming.isNew);

        // what ResearchReportListFragment stores when the column is opened
        SharedPrefs.get(SharedPrefs.READ).put("11", DateFormatUtils.getAccurateTime(enterprise.research_report.published_at)).commit();
        // The key is the column id and the value is the newest report's time in the same form;
        // commit writes it before the reload reads it.
        list = loadColumns();
        assertFalse(column(list, "11").isNew);
        // Column 12 stays new because only column 11's time was stored.
        assertTrue(column(list, "12").isNew);
    }

    @Test
    public void anUnknownColumnShowsTheErrorPage() throws Exception {
        View<ReportDomainData> missing = new View<>();
        ReportDomainPresenter unknown = new ReportDomainPresenter("99");
        unknown.attachView(missing);
        unknown.start();
        // error is also set by an empty page, so this wait covers both that answer and a failure.
        AppTestSupport.waitFor(() -> missing.error != null);
        assertNull(missing.items);
    }
}
