/*
 * Shows a two-button dialog for reporting a live chat message. The message id and list position
 * are passed in the fragment arguments, while the click listener is kept only in a field set by
 * instance(). initView reads both arguments and wires the report and cancel buttons to onClick.
 * For a report, onClick sends the message to ReportPresenter, tags the clicked view with the
 * position and forwards the click to the listener before dismissing.
 */
package com.ixratia.app.ui.live.room

import android.os.Bundle
import android.view.View
import com.ixratia.app.R
import com.ixratia.app.base.fragment.BaseDialogFragment
import com.ixratia.app.ui.report.ReportPresenter
import com.ixratia.analytics.MediaEventBuilder as SensorBean
import java.io.Serializable

/**
 * Create the dialog through instance() so the listener and arguments are always set.
 */
class LiveChatReportDialog : BaseDialogFragment<ReportPresenter>(), View.OnClickListener {
    /**
     * -1 marks a missing message id; onClick then skips the report call but still forwards the
     * click.
     */
    private var _msgId: Long = -1L
    private var _position: Int = -1
    /**
     * Not kept in the arguments, so a dialog recreated by the system has a null listener and any
     * click only dismisses it.
     */
    private var mClickListener: View.OnClickListener? = null
    override fun providePresenter(): ReportPresenter = ReportPresenter(activity)

    private fun setOnclickListener(clickListener: View.OnClickListener?) {
        this.mClickListener = clickListener
    }

    override fun initView() {
        super.initView()
        _position = arguments?.getInt(KEY_POSITION) ?: -1
        _msgId = arguments?.getLong(KEY_MSG_ID) ?: -1L
        contentView.findViewById<View>(R.id.report).setOnClickListener(this)
        contentView.findViewById<View>(R.id.cancel).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when {
            // Checked first, so without a listener even the report button reports nothing.
            mClickListener == null -> dismissAllowingStateLoss()
            v.id == R.id.cancel -> dismissAllowingStateLoss()
            v.id == R.id.report -> {
                if (_msgId != -1L) presenter.report(_msgId.toString(), 101, 5)
                // The listener receives only the view, so the position tag is how it tells which
                // chat row was reported.
                v.setTag(R.id.position, _position)
                mClickListener?.onClick(v)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun provideLayoutId(): Int {
        return R.layout.dialog_live_chat_report
    }

    companion object {
        private const val KEY_POSITION = "key_position"
        private const val KEY_MSG_ID = "key_msg_id"

        @JvmStatic
        fun instance(clickListener: View.OnClickListener?, position: Int, msgId: Long, sensorBean: SensorBean): LiveChatReportDialog {
            val fragment = LiveChatReportDialog()
            val bundle = Bundle()
            // The event data is stored under "SENSOR_INFO"; nothing in this class reads it back.
            bundle.putSerializable("SENSOR_INFO", sensorBean as Serializable)
            bundle.putInt(KEY_POSITION, position)
            bundle.putLong(KEY_MSG_ID, msgId)
            fragment.arguments = bundle
            fragment.setOnclickListener(clickListener)
            return fragment
        }
    }

}
