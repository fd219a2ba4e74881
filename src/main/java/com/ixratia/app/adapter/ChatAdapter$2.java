/*
 * Click handler that opens the profile screen of a message's sender (getFromUid) through the
 * adapter's context. Taps that ClickUtils reports as a fast double click are dropped. The slide-in
 * transition is applied only when the context is an Activity, the only type offering
 * overridePendingTransition.
 */
package com.ixratia.app.adapter;

import android.app.Activity;
import android.view.View;

import com.android.app.entity.MessageInmailUidList;
import com.ixratia.app.R;
import com.ixratia.app.activity.PersonActivity;
import com.ixratia.app.util.ClickUtils;

class ChatAdapter$2 implements View.OnClickListener {
    final  ChatAdapter adapter;
    final MessageInmailUidList message;

    ChatAdapter$2(ChatAdapter paramChatAdapter, MessageInmailUidList paramMessageInmailUidList) {
        adapter = paramChatAdapter;
        message = paramMessageInmailUidList;
    }


    public void onClick(View paramView) {
      if (!ClickUtils.isFastDoubleClick()) {
        PersonActivity.startToPersonActivity(adapter.context, message.getFromUid());
        if (adapter.context instanceof Activity)
          ((Activity)adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
      }
    }
  }
