package com.ixratia.app.module.tabFound;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.misc.MiscTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The Discover tab shows the server's moments, and praising one from it is stored by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp") // a phone's screen: the banner, 快讯 and 推荐动态 headings leave the first moment in view
public class DynamicFragmentTest {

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

    private static DynamicShortContentInfo firstMoment() {
        return ApiFactory.getFoundApi().foundShortContentFlow(1L, 1L, null, 20, 0, null).toBlocking().first().data.itemList.get(0);
    }

    @Test
    public void discoverShowsMomentsAndPraisesOne() throws Exception {
        MiscTestSupport.login("13900000014");
        DynamicShortContentInfo moment = firstMoment();
        assertEquals(0, moment.templateMaterial.hasPraise);

        // the main screen's Discover tab holds a new DynamicFragment (MainTabPresenter)
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DynamicFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(root, moment.getWidgetContent()));

        View praise = root.findViewById(R.id.item_common_short_content_vote_ll);
        praise.performClick();
        AppTestSupport.waitFor(() -> firstMoment().templateMaterial.hasPraise == 1);
    }
}
