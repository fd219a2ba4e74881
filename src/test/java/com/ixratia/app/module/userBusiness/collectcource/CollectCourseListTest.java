/*
 * Logs in, collects three items on the server through ApiFactory.userAPI() and opens
 * CollectCourseFragment inside a ContainerToolbarActivity. It checks that exactly the two course
 * items appear, the audio first, and that tapping the article row starts ArticleDetailActivity
 * with the article's id. The fixed screen qualifiers give the RecyclerView room to lay out both
 * rows as children.
 */
package com.ixratia.app.module.userBusiness.collectcource;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.base.KrContentType;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The reader's collected courses (CollectCourseFragment in a ContainerToolbarActivity) list the course parts the
 * reader collected on the server, newest first, and only those; tapping a course article opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class CollectCourseListTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Searches the view tree depth first, in child index order, and returns the first match. Only
     * a TextView whose whole text equals the string and whose isShown is true matches, so a title
     * that merely contains the string, or one inside a hidden ancestor, gives null.
     */
    static View showing(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = showing(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void collectedCoursesAreListedAndATapOpensTheCourse() throws Exception {
        UserTestSupport.login();
        // a plain article collected as such is no course; a course article and a course audio are
        ApiFactory.userAPI().collect(1L, 1L, "1002", 10, 1).toBlocking().first();
        // The collects run in this order and the list puts the newest first, so the audio
        // collected last is expected at position 0.
        ApiFactory.userAPI().collect(1L, 1L, "1001", KrContentType.TYPE_KAIKE_ARTICLE, 1).toBlocking().first();
        ApiFactory.userAPI().collect(1L, 1L, "701", KrContentType.TYPE_KAIKE_AUDIO, 1).toBlocking().first();

        Intent intent = ContainerToolbarActivity.newInstance(RuntimeEnvironment.getApplication(), "收藏的课程",
                CollectCourseFragment.class.getName());
        ContainerToolbarActivity host = Robolectric.buildActivity(ContainerToolbarActivity.class, intent).setup().get();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // getChildCount counts laid-out rows; the wait also needs both titles visible before
        // anything is asserted.
        AppTestSupport.waitFor(() -> list.getChildCount() >= 2 && showing(list, "大模型进入企业（音频版）") != null
                && showing(list, "大模型进入企业：三家公司的落地账本") != null);
        // getItemCount counts the adapter's items; it must be exactly 2, which shows the plain
        // article collected with type 10 is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        // newest first: the audio collected last leads
        assertNotNull(showing(list.getChildAt(0), "大模型进入企业（音频版）"));

        // Child 1 is the article because the audio leads; if the order changed, the tap would open
        // a different item and the id check would fail.
        View article = list.getChildAt(1);
        article.performClick();
        Intent detail = AppTestSupport.nextStarted(host, ArticleDetailActivity.class);
        assertNotNull(detail);
        // The detail activity receives the content id as the "_ID" string extra.
        assertEquals("1001", detail.getStringExtra("_ID"));
    }
}
