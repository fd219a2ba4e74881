/*
 * Click handler that passes a message's recipient uid, its text and the message object itself to
 * adapter.sendChat. Taps flagged as a fast double click are skipped, so one burst of taps triggers
 * at most one send.
 */
package com.ixratia.app.adapter;

import android.view.View;

import com.android.app.entity.MessageInmailUidList;
import com.ixratia.app.util.ClickUtils;

class ChatAdapter$3 implements View.OnClickListener {
    final ChatAdapter adapter;
    final MessageInmailUidList message;

    ChatAdapter$3(ChatAdapter paramChatAdapter, MessageInmailUidList paramMessageInmailUidList) {
        adapter = paramChatAdapter;
        message = paramMessageInmailUidList;
    }


    public void onClick(View paramView) {
      if (!ClickUtils.isFastDoubleClick())
        adapter.sendChat(message.getToUid(), message.getContent(), message);
    }
  }
