/*
 * Click handler that opens the profile screen of a message's recipient (getToUid) through the
 * adapter's context. Taps that ClickUtils reports as a fast double click are ignored. The slide-in
 * transition is applied only when that context is an Activity, because overridePendingTransition
 * exists only on Activity.
 */
package com.ixratia.app.adapter;

import android.app.Activity;
import android.view.View;

import com.android.app.entity.MessageInmailUidList;
import com.ixratia.app.R;
import com.ixratia.app.activity.PersonActivity;
import com.ixratia.app.util.ClickUtils;

class ChatAdapter$1 implements View.OnClickListener {
    final ChatAdapter adapter;
    final MessageInmailUidList message;
    
    ChatAdapter$1(ChatAdapter paramChatAdapter, MessageInmailUidList paramMessageInmailUidList) {
        adapter = paramChatAdapter;
        message = paramMessageInmailUidList;   
    }


    public void onClick(View paramView) {
      if (!ClickUtils.isFastDoubleClick()) {
        PersonActivity.startToPersonActivity(adapter.context, message.getToUid());
        if (adapter.context instanceof Activity)
          ((Activity)adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
      }
    }
  }
