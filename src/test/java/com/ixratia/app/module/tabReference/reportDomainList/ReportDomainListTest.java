package com.ixratia.app.module.tabReference.reportDomainList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.tabReference.reportDetail.ReportDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The reports of one research-report column, opened the way the column list opens them (ReportDomainListFragment by
 * class name in a ContainerToolbarActivity with the column id), list the server's reports newest first; tapping one
 * opens ReportDetailActivity, which shows that report's title and author from the server; a signed-in reader's like
 * toggles on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class ReportDomainListTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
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

    /** The last view with the id in drawing order: the one on top (the swipe-back layout keeps an inflated copy of
     * the page under the page itself). */
    static View topmost(View v, int id) {
        View found = v.getId() == id ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = topmost(((ViewGroup) v).getChildAt(i), id);
                if (f != null) found = f;
            }
        }
        return found;
    }

    @Test
    public void aColumnListsItsReportsAndATapOpensTheReport() throws Exception {
        Bundle args = new Bundle();
        args.putString("id", "11");
        Intent intent = ContainerToolbarActivity.newInstance(RuntimeEnvironment.getApplication(), "企业服务 · 研报",
                ReportDomainListFragment.class.getName(), args);
        ContainerToolbarActivity host = Robolectric.buildActivity(ContainerToolbarActivity.class, intent).setup().get();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() >= 3
                && shows(list, "低代码平台融资观察"));
        View first = list.getChildAt(0);
        assertEquals("企业数据安全服务盘点", ((TextView) first.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("分析师：周岚", ((TextView) first.findViewById(R.id.tv_author)).getText().toString());

        first.performClick();
        Intent detail = AppTestSupport.nextStarted(host, ReportDetailActivity.class);
        assertNotNull(detail);
        assertEquals("9102", detail.getStringExtra("id"));

        ReportDetailActivity report = Robolectric.buildActivity(ReportDetailActivity.class, detail).setup().get();
        // after the enter animation the page sits inside a swipe-back layout on the window; look through all of it
        View window = report.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> shows(window, "企业数据安全服务盘点") && shows(window, "周岚") && shows(window, "分析师"));

        // a signed-in reader's like on the report is kept by the server: the second tap takes it back
        UserTestSupport.login();
        View like = topmost(window, R.id.iv_news_detail_tab_like);
        like.performClick();
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown("收藏成功"));
        like.performClick();
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown("已取消收藏"));
    }

    @Test
    public void aReportShowsAgainAfterRotation() throws Exception {
        Activity column = Robolectric.buildActivity(Activity.class).setup().get();
        ReportDetailActivity.startReportDetailActivity(column, "9102", "企业服务", null);
        Intent detail = AppTestSupport.nextStarted(column, ReportDetailActivity.class);
        assertNotNull(detail);
        ActivityController<ReportDetailActivity> report = Robolectric.buildActivity(ReportDetailActivity.class, detail).setup();
        AppTestSupport.waitFor(() -> shows(report.get().getWindow().getDecorView(), "企业数据安全服务盘点"));
        report.recreate();
        View window = report.get().getWindow().getDecorView();
        AppTestSupport.waitFor(() -> shows(window, "企业数据安全服务盘点") && shows(window, "周岚"));
    }
}
