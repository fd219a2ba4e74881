/*
 * Checks that a collect folder made by one account opens for a second account through the
 * detail_favorite route. The owner fills the folder through the API. The second account then
 * routes to it, and the route's intent is built into the display screen. The test waits for the
 * folder's name and item before tapping share.
 */
package com.ixratia.app.module.collect.display;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.CollectFolder;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A folder shared by its owner opens for another reader through its route: its name, owner and items, and it can be shared on. */
@RunWith(RobolectricTestRunner.class)
public class CollectDisplayTest {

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
    public void anotherReaderOpensASharedFolder() throws Exception {
        MiscTestSupport.login("13900000035");
        ApiFactory.userAPI().collect(1L, 1L, "1002", 10, 1).toBlocking().first();
        // The folder's id from the create response is what both the item change and the route
        // below use.
        CollectFolder.ItemBean folder = ApiFactory.getCollectApi().newCollectFolder(1, 1, "咖啡专题").toBlocking().first().data;
        // The folder's items are sent as a JSON list of widgetId and widgetType pairs, here only
        // the item collected above.
        ApiFactory.getCollectApi().changeCollectFolder(1, 1, folder.itemId, "[{\"widgetId\":\"1002\",\"widgetType\":10}]").toBlocking().first();

        // Signing in with another number makes the viewer someone other than the folder's owner.
        MiscTestSupport.login("13900000036");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_favorite?itemId=" + folder.itemId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CollectDisplayActivity shared = Robolectric.buildActivity(CollectDisplayActivity.class, intent).setup().get();
        View root = shared.getWindow().getDecorView();
        TextView label = shared.findViewById(R.id.tv_label);
        AppTestSupport.waitFor(() -> "咖啡专题".equals(label.getText().toString()));
        MiscTestSupport.waitForAdvancing(() -> MiscTestSupport.shows(root, "一杯咖啡的价格战还能打多久"));

        shared.findViewById(R.id.iv_share).performClick();
        // Share only has to start ShareHandlerActivity; the test checks the started component and
        // does not build it.
        assertEquals(ShareHandlerActivity.class.getName(), shadowOf(shared).getNextStartedActivity().getComponent().getClassName());
    }
}
