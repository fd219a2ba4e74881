/*
 * View holder that inflates the chat-room notice layout and binds its notice TextView through
 * ButterKnife.
 */
package com.ixratia.app.ui.live.room;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.im.ChatCustomMessage;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class LiveChatTopMsgVH extends BaseViewHolder<ChatCustomMessage> {

    @BindView(R.id.tv_notice)
    TextView tvNotice;

    public LiveChatTopMsgVH(ViewGroup parent) {
        super(R.layout.item_live_chat_room_notice, parent);
    }

    /**
     * Writes nothing to the view, so the layout's own content is shown.
     */
    @Override
    public void bind(ChatCustomMessage data, int position) {
    }

}
