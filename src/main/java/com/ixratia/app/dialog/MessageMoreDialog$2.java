/*
 * Click handler that dismisses the given confirm dialog without calling its listener.
 */
package com.ixratia.app.dialog;

import android.view.View;

/**
 * 消息列表 更多功能
 */
class MessageMoreDialog$2 implements View.OnClickListener {
    final ConfirmDialog dialog;

    MessageMoreDialog$2(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
