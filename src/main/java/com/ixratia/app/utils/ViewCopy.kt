/*
 * Binds a long-press handler that copies the given text to the clipboard and shows a toast.
 */
package com.ixratia.app.utils

import android.view.View
import com.ixratia.app.R
import com.ixratia.app.app.KrApplication

/**
 * 长按拷贝事件
 */
fun longPressCopy(view: View, content: String?) {
    // Clearing the listener first means null content leaves the view with no copy handler.
    view.setOnLongClickListener(null)
    content ?: return
    view.setOnLongClickListener {
        ClickUtils.copyToClipBoard(KrApplication.getBaseApplication(), content)
        ToastUtils.showMessage(KrApplication.getBaseApplication().getString(R.string.about_action_copy))
        // Returning true marks the long click as consumed.
        true
    }
}
