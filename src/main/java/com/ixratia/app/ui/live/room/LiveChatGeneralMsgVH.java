/*
 * Renders one ordinary chat line in a single TextView: the nick and a full-width colon in a light
 * color, then the content. bind also stores the message and its position as view tags for the
 * click listener.
 */
package com.ixratia.app.ui.live.room;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.im.ChatCustomMessage;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

/**
 * 直播间聊天的普通消息："昵称：内容"，昵称用浅色。有点击监听时整行可点（举报），
 * 消息存在 R.id.item 的 tag，位置存在 R.id.position 的 tag。
 */
public class LiveChatGeneralMsgVH extends BaseViewHolder<ChatCustomMessage> {

    private final TextView tvContent;

    public LiveChatGeneralMsgVH(ViewGroup parent) {
        this(parent, null);
    }

    public LiveChatGeneralMsgVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_live_chat_general_msg, parent, clickListener);
        tvContent = itemView.findViewById(R.id.tv_chat_content);
    }

    @Override
    public void bind(ChatCustomMessage data, int position) {
        itemView.setTag(R.id.item, data);
        itemView.setTag(R.id.position, position);
        String name = data.user == null ? null : data.user.fromUserNick;
        // A missing message or null content becomes an empty string, so the shown text never
        // contains "null" for the content.
        String content = data.message == null ? "" : data.message.content;
        if (content == null) {
            content = "";
        }
        // Without a nick, the content is shown plain, with no prefix or span.
        if (StringUtils.isEmpty(name)) {
            tvContent.setText(content);
            return;
        }
        // For nick "ab" and content "hi", the text is "ab：hi" and the span covers 0..3, which is
        // the nick and colon only.
        String prefix = name + "：";
        SpannableString text = new SpannableString(prefix + content);
        text.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(itemView.getContext(), R.color.C_60FFFFFF)),
                0, prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(text);
    }
}
