package com.ixratia.app.module.tabHome.tabLive;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.misc.MiscTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The AuVi tab's selected, video and audio pages each show what the server's store holds for them. */
@RunWith(RobolectricTestRunner.class)
public class AuViSubTabsTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        MiscTestSupport.prepare();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /** Swipes to the page and waits until that page itself shows the text. */
    private static void page(ViewPager pager, int index, String text) throws Exception {
        pager.setCurrentItem(index);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
        try {
            AppTestSupport.waitFor(() -> MiscTestSupport.shows(page, text));
        } catch (AssertionError e) {
            throw new AssertionError("page " + index + " shows " + MiscTestSupport.texts(page), e);
        }
    }

    @Test
    public void selectedVideoAndAudioPagesShowTheServersItems() throws Exception {
        // the main screen's AuVi tab holds AuViFragment.newInstance() (MainTabPresenter)
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AuViFragment.newInstance()).commitNow();
        View root = host.getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.viewpager);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        page(pager, 0, "大模型进入企业（音频版）");
        page(pager, 2, "走进机器人工厂");
        page(pager, 3, "今日快讯：新款电动车发布");
    }
}
