/*
 * Walks one signed-in visit to native live room 902, then to room 901, each opened by
 * LiveRoomSupport through LiveRouterActivity. It checks the intro fragment's title and expand
 * button. It checks the recommended list, which must leave out the open room and opens another
 * room through the router. It checks following the anchor, confirmed through the follow API, and
 * the share button starting ShareHandlerActivity. Last comes a reservation whose label and
 * activated state must hold when room 901 opens again. Sleeps of 600 ms keep successive clicks
 * apart in wall-clock time.
 */
package com.ixratia.app.ui.live.room;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.FollowInfo;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.common.share.ShareHandlerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In a live room: the intro and recommended rooms, following the anchor, sharing the poster; reserving an upcoming room. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActionsTest {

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
        // Signs out before the shared reset, so the next test starts without this account.
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    @Test
    public void introRecommendationsFollowShareAndReserve() throws Exception {
        UserTestSupport.login();
        LiveRoomActivity room = LiveRoomSupport.open("902");
        AppTestSupport.waitFor(() -> LiveRoomSupport.fragment(room.getSupportFragmentManager(), LiveIntroduceFragment.class) != null);
        // Cannot be null here, because the wait above blocks until the fragment is attached.
        View intro = LiveRoomSupport.fragment(room.getSupportFragmentManager(), LiveIntroduceFragment.class).getView();
        assertEquals("大模型应用开发者大会", ((TextView) intro.findViewById(R.id.introduce_title)).getText().toString());
        intro.findViewById(R.id.tv_expand).performClick();
        // Expanding the intro hides its expand button.
        assertEquals(View.GONE, intro.findViewById(R.id.tv_expand).getVisibility());

        // the other rooms are recommended; tapping one opens it through the live route
        View list = intro.findViewById(R.id.rv_recommend_live);
        AppTestSupport.waitFor(() -> LiveRoomSupport.texts(list).contains("机器人量产之路直播访谈"));
        // The open room must not recommend itself.
        assertTrue(!LiveRoomSupport.texts(list).contains("大模型应用开发者大会"));
        View card = LiveRoomSupport.row(list, "出海企业圆桌");
        // row gives the list row that holds the title, and its rl_item view takes the click.
        card.findViewById(R.id.rl_item).performClick();
        Intent opened = shadowOf(room).getNextStartedActivity();
        assertEquals(LiveRouterActivity.class.getName(), opened.getComponent().getClassName());
        // The extras must mention 904, the room that the tapped card opens.
        assertTrue(String.valueOf(opened.getExtras()), String.valueOf(opened.getExtras()).contains("904"));

        // follow the anchor: the button turns on and the server keeps it
        View follow = room.findViewById(R.id.live_room_follow_iv);
        follow.performClick();
        // Polls the follow API for 101 until its status is 1, so the server has stored the follow
        // before the button's activated state is checked.
        AppTestSupport.waitFor(() -> ApiFactory.followApi().getFollowStatusById(1L, 1L, 101L, 1)
                .map(ResponseFilters.filterData()).toBlocking().first().status == 1);
        assertTrue(follow.isActivated());

        // share: the panel opens with the room's poster
        Thread.sleep(600);
        // Preceded by a 600 ms sleep, which keeps this tap apart from the follow tap in wall-clock
        // time.
        room.findViewById(R.id.img_share).performClick();
        Intent share = shadowOf(room).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(ShareHandlerActivity.class.getName(), share.getComponent().getClassName());

        // an upcoming room can be reserved; the reservation holds on the next visit
        LiveRoomActivity upcoming = LiveRoomSupport.open("901");
        TextView order = upcoming.findViewById(R.id.tv_order);
        // Waits until the order button is shown with its unreserved label before tapping it.
        AppTestSupport.waitFor(() -> order.isShown() && "预约".contentEquals(order.getText()));
        Thread.sleep(600);
        order.performClick();
        AppTestSupport.waitFor(() -> order.isActivated() && "已预约".contentEquals(order.getText()));
        // A second open builds a new screen, so the reserved label and activated state must come
        // back on their own and not from the first screen's views.
        TextView again = LiveRoomSupport.open("901").findViewById(R.id.tv_order);
        AppTestSupport.waitFor(() -> again.isActivated() && "已预约".contentEquals(again.getText()));
    }
}
