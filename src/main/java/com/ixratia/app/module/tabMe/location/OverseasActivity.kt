/*
 * Screen for typing a free-text overseas location and saving it through OverseasPresenter. It
 * pre-fills the field from the launching intent and keeps a live character count. Save is enabled
 * only while the text differs from that starting value. On save, the text is checked for length
 * and allowed characters before the presenter is called. A successful save returns RESULT_OK to
 * the caller, and leaving with unsaved changes asks for confirmation first. Dark mode is switched
 * on before super.onCreate and switched off in onDestroy.
 */
package com.ixratia.app.module.tabMe.location

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.base.SwipeBackActivity
import com.ixratia.app.login.ui.dialog.KRProgressDialog
import com.ixratia.app.ui.dialog.KrDialog
import com.ixratia.app.utils.ContentLengthUtils
import com.ixratia.app.utils.DarkModeUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class OverseasActivity : SwipeBackActivity<OverseasPresenter>(), View.OnClickListener ,IOverseasView{

    override fun providePresenter(): OverseasPresenter {
        return OverseasPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DarkModeUtils.startActivityDarkMode(this)
        super.onCreate(savedInstanceState)
    }

    companion object {

        @JvmStatic
        fun startForResult(context: Activity, bundle: Bundle?) {
            val intent = Intent(context, OverseasActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivityForResult(intent, 101)
        }
    }

    private val vBack: ImageView by lazy { findViewById<ImageView>(R.id.c_back) }

    private val tvSave: TextView by lazy { findViewById<TextView>(R.id.tv_save) }

    private val etOverseas: EditText by lazy { findViewById<EditText>(R.id.et_overseas) }

    private val tvCount: TextView by lazy { findViewById<TextView>(R.id.tv_count) }

    /**
     * Built on first use; it is shown before a save and dismissed in onSuccess, onFailure and
     * onDestroy.
     */
    private val mProgressDialog: KRProgressDialog by lazy {
        KRProgressDialog(this)
    }

    override fun provideLayoutId(): Int = R.layout.activity_overseas

    override fun initData2(bundle: Bundle?) {
        setTitle(ResourceUtils.getString(R.string.overseas))
        tvSave.isEnabled = false
        tvCount.text = "0"//  默认字数为0
        val intent = intent
        val b = intent?.extras
        // str is null when the intent has no extras; when extras exist but lack the key, it is the
        // empty string.
        val str: String? = b?.getString("bundle_key_location_overseas", "")//拿回上次后台详细数据
        etOverseas.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val count: Int = s.length
                    tvCount.text = "$count"
                    // The counter turns activated past 10 characters, the same limit the save
                    // handler enforces; for example, 11 characters activates it and 10 does not.
                    tvCount.isActivated = count > 10
                    // The typed text is compared with the trimmed earlier value, so if the
                    // previous value was " Paris ", typing "Paris" disables Save. When str is
                    // null, the comparison with null is always unequal, so any edit enables Save.
                    tvSave.isEnabled = (s.toString() != str?.trim())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        // The watcher is attached before setText, so this pre-fill runs afterTextChanged once: the
        // count shows the stored length and Save stays disabled, because the text equals the
        // trimmed value.
        if (str != null) {
            oldOverseas = str.trim()
            etOverseas.setText(str.trim())
        }
        tvSave.setOnClickListener(this)
        vBack.setOnClickListener(this)
    }

    /**
     * 上一次保存的数据
     * */
    private var oldOverseas = ""

    override fun onClick(v: View) {
        when (v.id) {
            R.id.c_back -> {
                onBackPressed()
            }
            R.id.tv_save -> {
                val len = etOverseas.editableText.toString()
                /* 超过限制 提示一下*/
                if (len.length > 10) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.edit_overseas_count_tips))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                /*判断字符串的合法性*/
                if (!TextUtils.isEmpty(len) && !ContentLengthUtils.isContainsChineseOrLetterOrNumber(len)) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.edit_overseas_error_tips))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (!mProgressDialog.isShowing) mProgressDialog.show()
                presenter.saveLocation(len.trim())
            }
            else -> {
            }
        }
        // Records the click for every view id, including ids with no action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onBackPressed() {
        // The raw text is compared with the trimmed stored value, so merely adding a trailing
        // space counts as a change and triggers the dialog.
        if (oldOverseas == etOverseas.text.toString()) {
            finish()
        } else {//内容与之前不一致 提示用户
            KrDialog.Builder()
                    .content(getString(R.string.dialog_my_data_edit))
                    .positiveText(getString(R.string.dialog_action_sure))
                    .build()
                    .apply {
                        setListener(DialogInterface.OnClickListener { dialog, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // Only the positive button leaves the screen; any other dialog
                                // action keeps the user on it with the edits intact.
                                setResult(Activity.RESULT_CANCELED)
                                finish()
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        })
                    }.showDialog(supportFragmentManager)
        }
    }

    /**
     * Shows the server message, then returns RESULT_OK so the caller can refresh.
     */
    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        if (mProgressDialog.isShowing) mProgressDialog.dismiss()
        ToastUtils.showMessage(msg)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The screen stays open with the typed text, so the user can correct it and save again.
     */
    override fun onFailure(msg: String?) {
        if (mProgressDialog.isShowing) mProgressDialog.dismiss()
        ToastUtils.showMessage(msg);
    }

    override fun onDestroy() {
        super.onDestroy()
        DarkModeUtils.endActivityDarkMode(this)
        // Reading mProgressDialog here creates it if it was never used; the dismiss call only runs
        // if it is still showing.
        if (mProgressDialog.isShowing) mProgressDialog.dismiss()
    }
}
