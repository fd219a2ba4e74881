/*
 * Lets the user edit their job title and send the change back to the caller. The old title arrives
 * in the launch extras, and save is enabled only while the field differs from the trimmed
 * original. Save checks the length and characters, shows a progress dialog and passes the trimmed
 * text to EditJobTitlePresenter. On success it updates the cached user in UserManager, returns the
 * title as a result extra and finishes; on failure it keeps the screen open. Back leaves at once
 * when nothing changed and asks for confirmation otherwise.
 */
package com.ixratia.app.module.tabMe.edit.jobtitle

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
import com.ixratia.app.app.UserManager
import com.ixratia.app.base.SwipeBackActivity
import com.ixratia.app.login.ui.dialog.KRProgressDialog
import com.ixratia.app.ui.dialog.KrDialog
import com.ixratia.app.utils.ContentLengthUtils
import com.ixratia.app.utils.DarkModeUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class EditJobTitleActivity : SwipeBackActivity<EditJobTitlePresenter>(), View.OnClickListener, IEditJobTitleView {
    private val tvSave: TextView by lazy { findViewById(R.id.tv_save) }
    private val etJob: EditText by lazy { findViewById(R.id.et_job) }
    private val progressDialog by lazy { KRProgressDialog(this) }
    private val vBack: ImageView by lazy { findViewById(R.id.c_back) }

    /**
     * This holds the title exactly as passed in, untrimmed, and is only compared in trimmed form.
     */
    private var oldJobTitle = ""

    override fun providePresenter(): EditJobTitlePresenter = EditJobTitlePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dark mode is entered before super.onCreate and is paired with endActivityDarkMode in
        // onDestroy.
        DarkModeUtils.startActivityDarkMode(this)
        super.onCreate(savedInstanceState)
    }

    override fun provideLayoutId(): Int {
        return R.layout.activity_edit_job_title
    }

    override fun initData2(savedInstanceState: Bundle?) {

        title = ResourceUtils.getString(R.string.edit_job)
        // When the key is missing, the "" default still runs this block, so the field starts blank
        // and oldJobTitle stays empty.
        intent?.extras?.getString("bundle_key_job_title", "")?.let {
            oldJobTitle = it
            etJob.setText(it.trim())
        }
        tvSave.setOnClickListener(this)
        vBack.setOnClickListener(this)
        etJob.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A true value enables save. Raw text is compared with the trimmed original: with
                // " Dev " passed in, the field shows "Dev" and save stays off, but typing "Dev "
                // turns it on.
                var disable = s.toString() != oldJobTitle.trim()
                tvSave.isEnabled = disable
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.c_back -> onBackPressed()
            R.id.tv_save -> {
                val text = etJob.editableText.toString()
                // The limit applies to the untrimmed text, so 24 letters plus two spaces (26) are
                // rejected even though 24 would be sent.
                if (text.length > 25) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.edit_job_count_tips))
                    // Each early return records the click itself because the shared tracking call
                    // at the end is skipped.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Empty text skips this check and goes on to save, so clearing the title can be
                // submitted.
                if (!TextUtils.isEmpty(text) && !ContentLengthUtils.isContainsChineseOrLetterOrNumber(text)) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.edit_job_error_tips))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // The guard keeps repeated taps from showing the dialog twice.
                if (!progressDialog.isShowing) {
                    progressDialog.show()
                }
                val presenter = presenter as EditJobTitlePresenter
                presenter.saveJob(text.trim())
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onSuccess(data: Any?, code: Int, message: String?) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        val userInfo = UserManager.getInstance().userInfo
        ToastUtils.showMessage(message)
        if (userInfo != null) {
            // Updating the cached user lets later reads from UserManager see the new title; with
            // no cached user the result is still returned.
            userInfo.jobTitle = etJob.editableText.toString().trim()
            UserManager.getInstance().saveUserInfo(userInfo)
        }
        val intent = Intent()
        // The caller reads the trimmed title under "key_set_job_title" in its activity result.
        intent.putExtra("key_set_job_title", etJob.editableText.toString().trim())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Only the dialog is dismissed, so the edit stays in place and the user can retry.
     */
    override fun onFailure(message: String?) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        ToastUtils.showMessage(message)
    }

    override fun onBackPressed() {
        // Raw text is compared with the trimmed original. Any difference asks for confirmation
        // before leaving.
        if (oldJobTitle.trim() == etJob.text.toString()) {
            finish()
            return
        }
        val krDialog = KrDialog.Builder()
            .content(getString(R.string.dialog_my_data_edit))
            .positiveText(getString(R.string.dialog_action_sure))
            .build()
        krDialog.setListener { dialog, which ->
            when (which) {
                // Only the positive button cancels and leaves; any other button does nothing here
                // besides tracking.
                DialogInterface.BUTTON_POSITIVE -> {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }
        krDialog.showDialog(supportFragmentManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here means a request still pending when the activity is destroyed leaves no
        // dialog attached to it.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        DarkModeUtils.endActivityDarkMode(this)
    }


    companion object {

        @JvmStatic
        fun startEditJobTitleActivity(activity: Activity, bundle: Bundle, requestCode: Int) {
            val intent = Intent(activity, EditJobTitleActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, requestCode)
        }


    }
}
