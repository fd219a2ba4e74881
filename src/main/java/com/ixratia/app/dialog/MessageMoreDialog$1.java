/*
 * Click handler that runs the dialog's optional listener and then always dismisses the dialog.
 */
package com.ixratia.app.dialog;

import android.view.View;

/**
 * 消息列表 更多功能
 */
class MessageMoreDialog$1 implements View.OnClickListener {
    final ConfirmDialog dialog;

    MessageMoreDialog$1(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // A null listener is skipped, so the button still just closes the dialog.
        if(this.dialog.listener != null) {
            this.dialog.listener.onClickListener();
        }

        this.dialog.dismiss();
    }
}
