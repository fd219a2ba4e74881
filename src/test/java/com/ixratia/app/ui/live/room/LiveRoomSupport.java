package com.ixratia.app.ui.live.room;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.live.sdk.player.TVULiveRoomServer;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.stubserver.StubServer;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Opens a native live room the way a feed card does: its route, then the router's answer. */
final class LiveRoomSupport {
    private LiveRoomSupport() {
    }

    static LiveRoomActivity open(String itemId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_live?itemId=" + itemId + "&url=" + java.net.URLEncoder.encode(StubServer.baseUrl() + "web/live/" + itemId, "UTF-8"));
        LiveRouterActivity router = Robolectric.buildActivity(LiveRouterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Intent room = AppTestSupport.nextStarted(router, LiveRoomActivity.class);
        if (room == null) {
            AppTestSupport.waitFor(() -> false);
        }
        return Robolectric.buildActivity(LiveRoomActivity.class, room).setup().get();
    }

    /** The room's player server (the screen keeps it in a private field). */
    static TVULiveRoomServer player(LiveRoomActivity room) throws Exception {
        java.lang.reflect.Field f = LiveRoomActivity.class.getDeclaredField("liveRoomServer");
        f.setAccessible(true);
        return (TVULiveRoomServer) f.get(room);
    }
}
