/*
 * Binds an admin chat message into separate name and content views; its constructor passes no
 * click listener, unlike the general message holder.
 */
package com.ixratia.app.ui.live.room;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.im.ChatCustomMessage;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 直播间聊天中管理员（主持人）发的消息：带“管理员”标签的昵称和内容，不可举报。
 */
public class LiveChatManagerVH extends BaseViewHolder<ChatCustomMessage> {

    private final TextView tvName;
    private final TextView tvContent;

    public LiveChatManagerVH(ViewGroup parent) {
        super(R.layout.item_live_chat_manager_msg, parent);
        tvName = itemView.findViewById(R.id.tv_chat_name);
        tvContent = itemView.findViewById(R.id.tv_chat_content);
    }

    @Override
    public void bind(ChatCustomMessage data, int position) {
        // A missing user or message yields an empty name or content instead of a crash.
        tvName.setText(data.user == null ? "" : data.user.fromUserNick);
        tvContent.setText(data.message == null ? "" : data.message.content);
    }
}
