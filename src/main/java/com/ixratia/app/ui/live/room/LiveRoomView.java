/*
 * View callbacks for the live room screen: show or hide a pinned message, show a no-history bar,
 * and show introducer images.
 */
package com.ixratia.app.ui.live.room;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.live.LiveChatRoomTopMsg;

import java.util.List;

public interface LiveRoomView extends AliveView {

    void showTopMsg(LiveChatRoomTopMsg msg);

    void hideTopMsg();

    void showNoHistoryBar();

    void showIntroducerList(List<String> imgUrls);
}
