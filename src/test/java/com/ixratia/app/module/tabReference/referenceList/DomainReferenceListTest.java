/*
 * Builds the domain reference list in a ContainerToolbarActivity through Robolectric, against the
 * server that AppTestSupport starts once for the class and resets after each test. One test reads
 * the first rows' titles, summaries, remaining-days labels and title colours, taps a row, and
 * waits for the read colour. The other test waits for a full first page and then scrolls until a
 * second page arrives, checking the order across that boundary. The static helpers read either
 * what the view tree shows or what the adapter's list holds.
 */
package com.ixratia.app.module.tabReference.referenceList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.reference.ReferenceList.ReferenceBean;
import com.ixratia.app.module.tabReference.referenceDetail.ReferenceDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The references of one domain, hosted like the report column list (ReferenceListFragment by class name in a
 * ContainerToolbarActivity with the domain's id and name), list that domain's references from the server newest
 * first with their remaining secret days; tapping one opens its detail and marks it read. Scrolling to the end of a
 * longer domain loads the page after the last reference shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class DomainReferenceListTest {

    @BeforeClass
    public static void server() {
        // Started once before any activity is built, so the fragment's first request has a server
        // to answer it.
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        // Runs after every test, so the second test does not start from what the first one
        // changed.
        AppTestSupport.reset();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string. A matching but hidden
     * view returns false for that branch only, so its siblings are still searched and a visible
     * copy elsewhere still counts.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static String text(View row, int id) {
        // Casts without a check: the row must hold a TextView with that id, or this throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aDomainListsItsReferencesAndATapOpensAndMarksOne() throws Exception {
        // setup() runs the activity through create, start and resume, so the hosted fragment
        // starts its first load here.
        ContainerToolbarActivity host = Robolectric.buildActivity(ContainerToolbarActivity.class, domain(1, "企业服务"))
                .setup().get();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // Waits for two rows and both titles, because the list fills only after the server
        // answers.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() >= 2
                && shows(list, "协同文档团队完成新一轮融资") && shows(list, "中小企业财税 SaaS 的增长路径"));
        // This title must belong to a different domain, so its absence shows the list is filtered
        // by the domain id.
        assertFalse(shows(list, "边缘推理芯片公司发布新品"));

        View first = list.getChildAt(0);
        assertEquals("协同文档团队完成新一轮融资", text(first, R.id.title));
        assertEquals("在线协同文档与知识库", text(first, R.id.summary));
        assertEquals("保密期剩 12 天", text(first, R.id.remaining));
        // The second row's label takes a different form from the first row's count of days.
        assertEquals("保密期 40 天以上", text(list.getChildAt(1), R.id.remaining));
        // Before the tap the title has the unread colour, so the later change to c_969FA9 can only
        // come from the tap.
        int unread = ContextCompat.getColor(host, R.color.c_464C56);
        assertEquals(unread, ((TextView) first.findViewById(R.id.title)).getCurrentTextColor());

        first.performClick();
        // The row starts the detail activity rather than showing it in place, so the test reads
        // the started intent.
        Intent detail = AppTestSupport.nextStarted(host, ReferenceDetailActivity.class);
        assertNotNull(detail);
        assertEquals("5101", detail.getStringExtra("id"));
        int read = ContextCompat.getColor(host, R.color.c_969FA9);
        // Polled rather than asserted, because the row is redrawn with the read colour only after
        // the tap is handled.
        AppTestSupport.waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.title)).getCurrentTextColor() == read);
    }

    /**
     * Both extras go into the fragment's arguments, and the name is also used as the host's
     * toolbar title.
     */
    static Intent domain(int id, String name) {
        Bundle args = new Bundle();
        args.putInt("extra_domain_id", id);
        args.putString("extra_domain_name", name);
        return ContainerToolbarActivity.newInstance(RuntimeEnvironment.getApplication(), name,
                ReferenceListFragment.class.getName(), args);
    }

    /**
     * Reads the adapter's own list instead of the views, so items that are not laid out on screen
     * are still counted. Every item must be a ReferenceBean.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        List<?> items = ((BaseRefreshLoadMoreAdapter<?>) list.getAdapter()).getList();
        for (Object o : items) titles.add(((ReferenceBean) o).getPost().getTitle());
        return titles;
    }

    @Test
    public void scrollingToTheEndLoadsThePageAfterTheLastReference() throws Exception {
        ContainerToolbarActivity host = Robolectric.buildActivity(ContainerToolbarActivity.class, domain(4, "消费升级"))
                .setup().get();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // Exactly 20 items marks the end of the first page; a larger count here would mean a
        // second page was loaded too early.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && titles(list).size() == 20);
        // Newest first: issue 23 is at index 0 and issue 4 at index 19, which is 20 issues
        // counting down.
        assertEquals("消费品牌观察第 23 期", titles(list).get(0));
        assertEquals("消费品牌观察第 4 期", titles(list).get(19));

        // The scroll is inside the condition, so each poll scrolls again until the next page is
        // added.
        AppTestSupport.waitFor(() -> {
            list.scrollBy(0, 5000);
            return titles(list).size() > 20;
        });
        List<String> all = titles(list);
        // 20 plus issues 3, 2 and 1 gives 23. Index 20 being issue 3 shows that the page began
        // after issue 4 and neither repeated nor skipped one.
        assertEquals(23, all.size());
        assertEquals("消费品牌观察第 3 期", all.get(20));
        assertEquals("消费品牌观察第 1 期", all.get(22));
    }
}
