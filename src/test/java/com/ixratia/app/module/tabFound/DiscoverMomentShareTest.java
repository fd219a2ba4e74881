package com.ixratia.app.module.tabFound;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The share button of a moment in the Discover feed opens the share sheet for that moment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp") // a phone's screen: the banner, 快讯 and 推荐动态 headings leave the first moment in view
public class DiscoverMomentShareTest {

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
    public void sharesAMomentFromTheFeed() throws Exception {
        DynamicShortContentInfo moment = ApiFactory.getFoundApi().foundShortContentFlow(1L, 1L, null, 20, 0, null)
                .toBlocking().first().data.itemList.get(0);

        // the main screen's Discover tab holds a new DynamicFragment (MainTabPresenter)
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the share sheet opens over the top screen the app's ActivityManager holds (the main screen registers itself)
        ActivityManager.get().add(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DynamicFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(root, moment.getWidgetContent()));

        MiscTestSupport.pastDoubleTapGuard();
        MiscTestSupport.shown(root, R.id.item_common_short_content_share_ll).performClick();
        Intent share = AppTestSupport.nextStarted(host, ShareHandlerActivity.class);
        assertNotNull(share);
        ShareEntity entity = share.getParcelableExtra(ShareHandlerActivity.EXTRA_DATA);
        assertEquals(String.valueOf(moment.getWidgetId()), entity.getId());
    }
}
