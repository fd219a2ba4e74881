package com.ixratia.app.module.tabHome.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.tabHome.HomeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre (signed in): four tabs; the system tab lists the server's notices; one opens its detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class MessageCenterTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        HomeTestSupport.device();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void systemNoticesListedAndOneOpens() throws Exception {
        HomeTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageCenterActivity.start(host, "system");
        Intent next = shadowOf(host).getNextStartedActivity();
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, next).setup().get();
        ViewPager pager = centre.findViewById(R.id.msg_center_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        View root = centre.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> HomeTestSupport.texts(root).contains("欢迎加入"));

        TextView content = HomeTestSupport.textView(root, "完善资料可获得积分奖励。");
        content.performClick();
        Intent detail = AppTestSupport.nextStarted(centre, KrMessageDetailActivity.class);
        assertNotNull("the notice opens its detail", detail);
        KrMessageDetailActivity shown = Robolectric.buildActivity(KrMessageDetailActivity.class, detail).setup().get();
        View detailRoot = shown.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> HomeTestSupport.texts(detailRoot).contains("完善资料可获得积分奖励。"));
    }
}
