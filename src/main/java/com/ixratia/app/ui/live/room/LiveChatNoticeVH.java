/*
 * Shows the chat room notice string in one TextView; bind sets the text exactly as given, with no
 * formatting or view tags.
 */
package com.ixratia.app.ui.live.room;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 聊天室公告（列表项类型 1000，内容是公告文字）。
 */
public class LiveChatNoticeVH extends BaseViewHolder<String> {

    private final TextView tvNotice;

    public LiveChatNoticeVH(ViewGroup parent) {
        super(R.layout.item_live_chat_room_notice, parent);
        tvNotice = itemView.findViewById(R.id.tv_notice);
    }

    @Override
    public void bind(String data, int position) {
        tvNotice.setText(data);
    }
}
