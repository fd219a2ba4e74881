/*
 * Drives the chat tab of native live room 902 against the stub server. A second account posts
 * through the live API before and during the visit, with the login switched around each send. The
 * test polls the chat list's flattened text until each message shows as sender name, a colon and
 * the content. It then sends a quick phrase from the input dialog and confirms through the history
 * API that the server stored it. Finally it reports a message through the report dialog, expecting
 * the success toast and the message gone from the list.
 */
package com.ixratia.app.ui.live.room;

import android.provider.Settings;
import android.view.View;

import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.live.LiveChatHistoryMsgInfo;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.comment.LiveChatInputDialogFragment;
import com.ixratia.app.utils.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The chat tab of a live room: the server's history, new messages of others, a quick phrase sent from the input, a message reported. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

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
        // The account signed in during the test is forgotten before the shared reset.
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    @Test
    public void chatShowsHistoryAndNewMessagesSendsAQuickPhraseAndReportsAMessage() throws Exception {
        // Only this test runs the app's start work by hand before opening the room.
        LiveRoomSupport.startWork();
        // another viewer spoke before we came in
        UserTestSupport.login("13800000002");
        // Sent as the second account and waited on with toBlocking().first(), so the message is on
        // the server before the room opens.
        ApiFactory.getLiveApi().liveChatSendMsg(1L, 1L, 902L, "202", "嘉宾的观点很有启发").map(ResponseFilters.filterData()).toBlocking().first();
        UserTestSupport.forgetUser();
        // Back on the default account, whose messages show under a different sender name from the
        // other viewer's.
        UserTestSupport.login();

        LiveRoomActivity room = LiveRoomSupport.open("902");
        AppTestSupport.waitFor(() -> LiveRoomSupport.fragment(room.getSupportFragmentManager(), LiveChatFragment.class) != null);
        LiveChatFragment chat = LiveRoomSupport.fragment(room.getSupportFragmentManager(), LiveChatFragment.class);
        AppTestSupport.waitFor(() -> LiveRoomSupport.texts(chat.getView().findViewById(R.id.recyclerView)).contains("读者小李：嘉宾的观点很有启发"));

        // the other viewer speaks again while we watch: the message arrives in the list
        Thread.sleep(1500);
        UserTestSupport.login("13800000002");
        ApiFactory.getLiveApi().liveChatSendMsg(1L, 1L, 902L, "202", "期待下一个环节").map(ResponseFilters.filterData()).toBlocking().first();
        UserTestSupport.login();
        // The second message must reach the already open list without the room being reopened.
        AppTestSupport.waitFor(() -> LiveRoomSupport.texts(chat.getView().findViewById(R.id.recyclerView)).contains("读者小李：期待下一个环节"));

        // the input offers the room's quick phrases; tapping one sends it
        room.findViewById(R.id.tv_live_chat_input_btn).performClick();
        AppTestSupport.idle();
        LiveChatInputDialogFragment input = LiveRoomSupport.fragment(room.getSupportFragmentManager(), LiveChatInputDialogFragment.class);
        assertNotNull(input);
        View phrase = LiveRoomSupport.row(input.getDialog().getWindow().getDecorView(), "林舟");
        // On failure, the message prints the dialog's texts.
        assertNotNull(LiveRoomSupport.texts(input.getDialog().getWindow().getDecorView()), phrase);
        phrase.performClick();
        AppTestSupport.waitFor(() -> LiveRoomSupport.texts(chat.getView().findViewById(R.id.recyclerView)).contains("读者小王：林舟"));
        // Reads the first history page of 20 back from the server. Its first entry's content must
        // be exactly the phrase, which proves the tap sent it and did not only show it.
        LiveChatHistoryMsgInfo stored = ApiFactory.getLiveApi().getLiveChatHistoryMsg(1L, 1L, 902L, 20, 1, null)
                .map(ResponseFilters.filterData()).toBlocking().first();
        assertTrue(String.valueOf(stored.messageList.get(0).message.content), "林舟".equals(stored.messageList.get(0).message.content));

        // tapping a message offers to report it; the report is taken and the message leaves the list
        LiveRoomSupport.row(chat.getView().findViewById(R.id.recyclerView), "嘉宾的观点很有启发").performClick();
        AppTestSupport.idle();
        // The report dialog lives in the chat fragment's child fragment manager, not in the
        // activity's.
        LiveChatReportDialog report = LiveRoomSupport.fragment(chat.getChildFragmentManager(), LiveChatReportDialog.class);
        assertNotNull(report);
        report.getDialog().findViewById(R.id.report).performClick();
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown(ResourceUtils.getString(R.string.report_success)));
        // Once the toast has shown, the reported message's text must be gone from the list.
        assertFalse(LiveRoomSupport.texts(chat.getView().findViewById(R.id.recyclerView)).contains("嘉宾的观点很有启发"));
    }
}
