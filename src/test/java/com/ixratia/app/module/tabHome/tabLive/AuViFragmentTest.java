package com.ixratia.app.module.tabHome.tabLive;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.utils.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The AuVi tab's sub-tabs; on its live page an upcoming live is reserved. */
@RunWith(RobolectricTestRunner.class)
public class AuViFragmentTest {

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

    @Test
    public void liveSubTabReservesAnUpcomingLive() throws Exception {
        MiscTestSupport.login("13900000015");
        // the main screen's AuVi tab holds AuViFragment.newInstance() (MainTabPresenter)
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AuViFragment.newInstance()).commitNow();
        View root = host.getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.viewpager);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);

        pager.setCurrentItem(1);
        String reserve = ResourceUtils.getString(R.string.live_reserve_normal);
        // the notices are further down the live page: scroll its list until one shows
        try {
            AppTestSupport.waitFor(() -> {
                View shown = MiscTestSupport.shown(root, R.id.tv_notice_subscribe_status);
                if (shown != null) {
                    return reserve.contentEquals(((TextView) shown).getText());
                }
                scrollLists(root);
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError("page " + pager.getCurrentItem() + " shows " + MiscTestSupport.texts(root), e);
        }
        TextView status = (TextView) MiscTestSupport.shown(root, R.id.tv_notice_subscribe_status);
        MiscTestSupport.pastDoubleTapGuard();
        status.performClick();
        String reserved = ResourceUtils.getString(R.string.live_reserve_activated);
        AppTestSupport.waitFor(() -> {
            View shown = MiscTestSupport.shown(root, R.id.tv_notice_subscribe_status);
            return shown != null && reserved.contentEquals(((TextView) shown).getText());
        });
    }

    private static void scrollLists(View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            ((RecyclerView) v).scrollBy(0, 300);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
