/*
 * Dismisses the fragment's loading dialog and ignores fast double taps. It then stores -1 as the
 * current user's assistor count, hides the assistor layout, posts a message-change event and calls
 * postClearAssistor.
 */
package com.ixratia.app.fragment;

import android.view.View;

import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.PrefsStore;
import com.ixratia.app.app.UserManager;

import de.greenrobot.event.EventBus;

class MessageFragment$2$1 implements View.OnClickListener {

    final AssistorLongClickListener longClickListener;

    MessageFragment$2$1(AssistorLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        longClickListener.fragment.loadingDialog.dismiss();
        // 快速双击时直接返回，避免重复操作
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        PrefsStore.put("assistor_count_" + UserManager.getInstance().getID(), -1);
        // The count is committed before the event is posted, so subscribers that read it see -1.
        PrefsStore.commit();
        longClickListener.fragment.assistorLayout.setVisibility(View.GONE);
        EventBus.getDefault().post("EVENT_MESSAGECHANGE");
        longClickListener.fragment.postClearAssistor();
    }
}
