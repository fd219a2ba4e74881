/*
 * Shows a centered, title-less guide dialog with a publish button. Inflating its view logs a popup
 * page event, and once the activity is created it stores the preference flag that
 * isShowedPublishGuideDialog reads back. Tapping the publish text dismisses the dialog, then
 * passes the click on to the listener if one was given. Dismissal clears showing and notifies
 * dismissListener.
 */
package com.ixratia.app.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixratia.core.storage.prefs.PreferenceStore
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.base.mvp.MVPPresenter
import com.ixratia.app.base.mvp.MvpView
import com.ixratia.app.base.fragment.BaseDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class PublishGuideDialog : BaseDialogFragment<MVPPresenter<MvpView>>, View.OnClickListener {

    constructor()
    /**
     * listener is lateinit; onClick skips it when unset, as the no-argument constructor leaves
     * it unset.
     */
    constructor(listener: View.OnClickListener) : this() {
        this.listener = listener
    }
    lateinit var listener: View.OnClickListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super.onCreateDialog builds the dialog, or the dialog is
        // created without it.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_publish_guide, container, false)
        view.findViewById<TextView>(R.id.tv_publish).setOnClickListener(this)
        SensorTracker.pageHomePopup("release_dynamics")
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The attributes are written back to the window, so the centered gravity takes effect on
        // the dialog that already exists.
        val params = dialog?.window?.attributes
        params?.gravity = Gravity.CENTER
        dialog?.window?.attributes = params
        // Marks the guide as shown each time the dialog's activity is created, so the flag is set
        // even if the dialog closes without a tap.
        PreferenceStore.get().put("main_page_found_nav_edit_guide", true).commit(true)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_publish) {
            // Dismisses before calling the listener; the state-loss variant does not throw if
            // state is already saved.
            dismissAllowingStateLoss()
            if (::listener.isInitialized) listener.onClick(v)
        }
        // Tracking runs for every click, not only taps on tv_publish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /** Called when the dialog is dismissed. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showing = false
        dismissListener?.onDismiss()
    }

    /**
     * Always true, which matches setCanceledOnTouchOutside(true) in onCreateDialog.
     */
    fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun buildDialog(listener: View.OnClickListener): PublishGuideDialog {
            return PublishGuideDialog(listener)
        }
        /**
         * 是否已展示过发布引导浮窗（展示后 main_page_found_nav_edit_guide 记为 true）
         */
        @JvmStatic
        fun isShowedPublishGuideDialog(): Boolean {
            // Returns false until onActivityCreated has stored the key.
            return PreferenceStore.get().get("main_page_found_nav_edit_guide", false)
        }
    }

}
