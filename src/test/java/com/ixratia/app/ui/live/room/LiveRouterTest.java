/*
 * Tests that the detail_live route goes through LiveRouterActivity, which forwards to
 * LiveRoomActivity or LiveWebActivity depending on the room. route builds the route on a bare host
 * activity and checks that it targets the router. It then starts the router with that intent and
 * polls until the router starts one of the two room screens, which it returns once the router is
 * finishing.
 */
package com.ixratia.app.ui.live.room;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.ui.live.LiveWebActivity;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live route opens the router, which asks the server where the room runs: a native room or the H5 room. */
@RunWith(RobolectricTestRunner.class)
public class LiveRouterTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        System.setProperty("ixratia.stub.privacyPopup", "false");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    private Intent route(String itemId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The web URL is URL-encoded so its colon, slashes and any query of its own do not break
        // up the route's query string.
        UriRouter.router(host, "detail_live?itemId=" + itemId + "&url=" + java.net.URLEncoder.encode(StubServer.baseUrl() + "web/live/" + itemId, "UTF-8"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveRouterActivity.class.getName(), intent.getComponent().getClassName());
        // The router is started with the exact intent the route produced, so it gets the routed
        // extras.
        LiveRouterActivity router = Robolectric.buildActivity(LiveRouterActivity.class, intent).setup().get();
        // A one-element array holds the result, since the lambda can only capture an effectively
        // final local.
        Intent[] next = new Intent[1];
        AppTestSupport.waitFor(() -> {
            Intent i = shadowOf(router).getNextStartedActivity();
            // Each poll takes one intent off the queue; intents for other screens are dropped and
            // only the two room screens end the wait.
            if (i != null && i.getComponent() != null && (LiveRoomActivity.class.getName().equals(i.getComponent().getClassName())
                    || LiveWebActivity.class.getName().equals(i.getComponent().getClassName()))) next[0] = i;
            return next[0] != null;
        });
        // After forwarding, the router must be finishing.
        assertTrue(router.isFinishing());
        return next[0];
    }

    @Test
    public void nativeRoomOpensTheNativeScreenOtherRoomsTheWebRoom() throws Exception {
        Intent nativeRoom = route("902");
        assertEquals(LiveRoomActivity.class.getName(), nativeRoom.getComponent().getClassName());

        Intent webRoom = route("903");
        assertEquals(LiveWebActivity.class.getName(), webRoom.getComponent().getClassName());
        // The extras are the failure message; the check shows that the web URL passed to the route
        // reaches LiveWebActivity.
        assertTrue(String.valueOf(webRoom.getExtras()), String.valueOf(webRoom.getExtras()).contains("web/live/903"));
    }
}
