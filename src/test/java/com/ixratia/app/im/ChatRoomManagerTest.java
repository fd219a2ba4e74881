package com.ixratia.app.im;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.misc.MiscTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The live-room IM connection: with the IM service unreachable (its stand-in), the room is not joined and the error is reported. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomManagerTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        MiscTestSupport.prepare();
        ChatRoomManager.currentRoomId = null;
        ChatRoomManager.roomJoined = false;
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void anUnreachableImServiceLeavesTheRoomNotJoined() throws Exception {
        ChatRoomManager manager = ChatRoomManager.getInstance();
        manager.init("im-key");
        List<Integer> errors = new ArrayList<>();
        manager.connect("token-1", new ChatConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                errors.add(0);
            }

            @Override
            public void onReconnection(boolean shouldRefreshToken, int errorCode) {
                assertFalse(shouldRefreshToken);
                errors.add(errorCode);
            }
        });
        AppTestSupport.waitFor(() -> !errors.isEmpty());
        assertEquals(1, errors.size());
        assertFalse(errors.get(0) == 0);

        manager.connectAndJoinChatroom("token-1", 77L);
        AppTestSupport.idle();
        assertFalse(ChatRoomManager.roomJoined);
        assertNull(ChatRoomManager.currentRoomId);
    }
}
