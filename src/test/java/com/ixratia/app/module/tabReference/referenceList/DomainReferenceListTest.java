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
import com.ixratia.app.module.detail.referenceDetail.ReferenceDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The references of one domain, hosted like the report column list (ReferenceListFragment by class name in a
 * ContainerToolbarActivity with the domain's id and name), list that domain's references from the server newest
 * first with their remaining secret days; tapping one opens its detail and marks it read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class DomainReferenceListTest {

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

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aDomainListsItsReferencesAndATapOpensAndMarksOne() throws Exception {
        Bundle args = new Bundle();
        args.putInt("extra_domain_id", 1);
        args.putString("extra_domain_name", "企业服务");
        Intent intent = ContainerToolbarActivity.newInstance(RuntimeEnvironment.getApplication(), "企业服务",
                ReferenceListFragment.class.getName(), args);
        ContainerToolbarActivity host = Robolectric.buildActivity(ContainerToolbarActivity.class, intent).setup().get();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() >= 2
                && shows(list, "协同文档团队完成新一轮融资") && shows(list, "中小企业财税 SaaS 的增长路径"));
        assertFalse(shows(list, "边缘推理芯片公司发布新品"));

        View first = list.getChildAt(0);
        assertEquals("协同文档团队完成新一轮融资", text(first, R.id.title));
        assertEquals("在线协同文档与知识库", text(first, R.id.summary));
        assertEquals("保密期剩 12 天", text(first, R.id.remaining));
        assertEquals("保密期 40 天以上", text(list.getChildAt(1), R.id.remaining));
        int unread = ContextCompat.getColor(host, R.color.c_464C56);
        assertEquals(unread, ((TextView) first.findViewById(R.id.title)).getCurrentTextColor());

        first.performClick();
        Intent detail = AppTestSupport.nextStarted(host, ReferenceDetailActivity.class);
        assertNotNull(detail);
        assertEquals("5101", detail.getStringExtra("key_id"));
        int read = ContextCompat.getColor(host, R.color.c_969FA9);
        AppTestSupport.waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.title)).getCurrentTextColor() == read);
    }
}
