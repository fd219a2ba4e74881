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
        return controller(itemId).get();
    }

    static org.robolectric.android.controller.ActivityController<LiveRoomActivity> controller(String itemId) throws Exception {
        Thread.sleep(550); // LiveRouterActivity.start drops a start inside ClickUtils' 500 ms window (wall clock)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_live?itemId=" + itemId + "&url=" + java.net.URLEncoder.encode(StubServer.baseUrl() + "web/live/" + itemId, "UTF-8"));
        LiveRouterActivity router = Robolectric.buildActivity(LiveRouterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Intent room = AppTestSupport.nextStarted(router, LiveRoomActivity.class);
        if (room == null) {
            AppTestSupport.waitFor(() -> false);
        }
        return Robolectric.buildActivity(LiveRoomActivity.class, room).setup();
    }

    /** The room's player server (the screen keeps it in a private field). */
    static TVULiveRoomServer player(LiveRoomActivity room) throws Exception {
        java.lang.reflect.Field f = LiveRoomActivity.class.getDeclaredField("liveRoomServer");
        f.setAccessible(true);
        return (TVULiveRoomServer) f.get(room);
    }

    /** The texts a view tree shows; lists are laid out on a tall screen first, so all their rows are bound. */
    static String texts(android.view.View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(android.view.View v, StringBuilder sb) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 4000);
        }
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The row of a list that shows the given text. */
    static android.view.View row(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View child = ((android.view.ViewGroup) root).getChildAt(i);
                android.view.View found = row(child, text);
                if (found != null) return root instanceof androidx.recyclerview.widget.RecyclerView ? child : found;
            }
        }
        return null;
    }

    static <T> T fragment(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The app's start work (InitJobService, which the host's job scheduler does not run) as the system hands it over. */
    static void startWork() throws Exception {
        com.ixratia.app.service.InitJobService service = Robolectric.buildService(com.ixratia.app.service.InitJobService.class).create().get();
        java.lang.reflect.Method work = com.ixratia.app.service.InitJobService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.ixratia.app.service.InitJobService.class)
                .setAction(com.ixratia.app.service.InitJobService.ACTION_INIT));
        AppTestSupport.idle();
    }
}
