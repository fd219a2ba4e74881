/*
 * Declares callbacks that receive a channel index and a FeedInfo update with a hide-line flag.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.entity.FeedInfo;

public interface ChannelView {
    void channelIndex(int i);

    void updateChannel(FeedInfo feedInfo, boolean isHideLine);
}
