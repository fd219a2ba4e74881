/*
 * Opens the project list inside a ContainerToolbarActivity, and a tag's project page, finding
 * views by id and shown text through two recursive searches of the view tree. openList builds the
 * host from ContainerToolbarActivity.newInstance with the fragment's class name. It waits until
 * both a known tag and a known project row show. The tests then check row order and titles. They
 * also check that a row click starts ArticleDetailActivity with the project's id in the _ID extra,
 * and that a tag click starts NewsProjectTagDetailActivity.
 */
package com.ixratia.app.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.ui.fragment.NewsProjectFragment;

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
 * The project list page (NewsProjectFragment, hosted by class name in a ContainerToolbarActivity) shows the server's
 * project tags over its projects, newest first; a row opens the article detail of its project; a tag opens
 * NewsProjectTagDetailActivity, which lists only that tag's projects under the tag as its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class NewsProjectListTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /** The last shown view with the id whose text is the given one (the swipe-back layout may keep a copy below). */
    static View find(View v, int id, String text) {
        // found is overwritten on each match, so the last match in depth-first order wins; the
        // view itself is tested before its children.
        View found = null;
        // A null text matches any shown view with the id; otherwise some shown TextView inside it
        // must carry the text.
        if (v.getId() == id && v.isShown() && (text == null || shows(v, text))) found = v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) found = f;
            }
        }
        return found;
    }

    static boolean shows(View v, String text) {
        // A TextView with the text answers with its own visibility; a TextView without it is not a
        // ViewGroup and falls through to false.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first; returns at the first child subtree that shows the text.
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private ContainerToolbarActivity openList() throws Exception {
        Intent intent = ContainerToolbarActivity.newInstance(RuntimeEnvironment.getApplication(), "项目",
                NewsProjectFragment.class.getName());
        ContainerToolbarActivity host = Robolectric.buildActivity(ContainerToolbarActivity.class, intent).setup().get();
        View root = host.getWindow().getDecorView();
        // The tags and the project rows both arrive from the server, so the list counts as ready
        // only when a row of each kind shows.
        AppTestSupport.waitFor(() -> find(root, R.id.project_tag, "医疗健康") != null
                && find(root, R.id.article_item, "云栈科技") != null);
        return host;
    }

    @Test
    public void projectsShowUnderTheTagsAndARowOpensItsArticle() throws Exception {
        ContainerToolbarActivity host = openList();
        View root = host.getWindow().getDecorView();
        // A null text matches by id alone, returning the last shown view with this id.
        RecyclerView list = (RecyclerView) find(root, R.id.recyclerView, null);
        // the tags row first, then the projects newest first
        View first = list.getChildAt(1);
        assertEquals("云栈科技", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("面向中小企业的低代码协同平台", ((TextView) first.findViewById(R.id.tv_brief)).getText().toString());
        assertEquals("禾安医疗", ((TextView) list.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(2).performClick();
        Intent detail = AppTestSupport.nextStarted(host, ArticleDetailActivity.class);
        assertNotNull(detail);
        // The row's project id reaches the detail screen as a String extra, not a number.
        assertEquals("5102", detail.getStringExtra("_ID"));
    }

    @Test
    public void aTagOpensTheListOfItsProjects() throws Exception {
        ContainerToolbarActivity host = openList();
        find(host.getWindow().getDecorView(), R.id.project_tag, "医疗健康").performClick();
        Intent intent = AppTestSupport.nextStarted(host, NewsProjectTagDetailActivity.class);
        assertNotNull(intent);

        NewsProjectTagDetailActivity tagPage = Robolectric.buildActivity(NewsProjectTagDetailActivity.class, intent).setup().get();
        View root = tagPage.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> find(root, R.id.article_item, "知药云") != null);
        assertEquals("医疗健康", ((TextView) tagPage.findViewById(R.id.title)).getText().toString());
        RecyclerView list = tagPage.findViewById(R.id.list);
        // 禾安医疗, 微光眼科, 安睡科技, 知药云 and the footer row
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("禾安医疗", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // shows only walks rows that are laid out, so this checks that no visible row belongs to a
        // project outside the tag.
        assertFalse(shows(list, "云栈科技"));

        find(root, R.id.article_item, "微光眼科").performClick();
        Intent detail = AppTestSupport.nextStarted(tagPage, ArticleDetailActivity.class);
        assertNotNull(detail);
        assertEquals("5106", detail.getStringExtra("_ID"));
    }
}
