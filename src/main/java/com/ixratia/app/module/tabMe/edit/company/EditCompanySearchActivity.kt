/*
 * A screen for editing the user's company, where typing searches for matching companies and
 * tapping a result picks one. The text watcher, the result-row clicks and Save all share one
 * mutable selectedCompany. Typed text that differs from it replaces its name, clears its id and
 * type to null and -1, and starts a presenter search, whose callbacks fill the adapter. Tapping a
 * row copies that company in and empties the list. Save checks the text, sends selectedCompany to
 * the presenter, and on success stores it in the cached user info and returns it to the caller
 * under "key_set_company".
 */
package com.ixratia.app.module.tabMe.edit.company

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.app.R
import com.ixratia.app.app.UserManager
import com.ixratia.app.base.SwipeBackActivity
import com.ixratia.app.entity.CompanyListBean
import com.ixratia.app.entity.UserEditInfo
import com.ixratia.app.login.ui.dialog.KRProgressDialog
import com.ixratia.app.ui.dialog.KrDialog
import com.ixratia.app.utils.ContentLengthUtils
import com.ixratia.app.utils.DarkModeUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ToastUtils
import java.io.Serializable

class EditCompanySearchActivity : SwipeBackActivity<EditCompanySearchPresenter>(), View.OnClickListener, IEditCompanySearchView {

    companion object {
        @JvmStatic
        fun startEditCompanySearchActivity(activity: Activity, bundle: Bundle, requestCode: Int) {
            val intent = Intent(activity, EditCompanySearchActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private val tvSave: TextView by lazy { findViewById<TextView>(R.id.tv_save) }
    private val etSearch: EditText by lazy { findViewById<EditText>(R.id.et_search) }
    private val rvSearch: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_search) }
    private val ivLoading: ImageView by lazy { findViewById<ImageView>(R.id.iv_loading) }
    private val backView: ImageView by lazy { findViewById<ImageView>(R.id.c_back) }

    private val progressDialog by lazy {
        KRProgressDialog(this)
    }

    private val loadingAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.loading_rotate)
    }

    /**
     * The adapter gets this activity, and the ll_root branch of onClick reads a Company from the
     * clicked view's tag.
     */
    private val adapter = EditCompanySearchAdapter(this)

    /**
     * Null itemId and itemType -1 mark a name that was typed rather than picked from the list.
     */
    private val selectedCompany = UserEditInfo.Company()
    /**
     * The original name is kept untrimmed, so each comparison trims it on the spot.
     */
    private var oldCompanyName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        DarkModeUtils.startActivityDarkMode(this)
        super.onCreate(savedInstanceState)
    }

    override fun providePresenter(): EditCompanySearchPresenter = EditCompanySearchPresenter()

    override fun provideLayoutId(): Int = R.layout.activity_edit_search_company

    override fun initData2(savedInstanceState: Bundle?) {
        title = ResourceUtils.getString(R.string.edit_company)
        tvSave.isEnabled = false

        // The fields are copied into selectedCompany instead of keeping the extra, because later
        // edits mutate selectedCompany in place.
        val company = intent?.extras?.getSerializable("bundle_key_company") as? UserEditInfo.Company
        if (company != null) {
            selectedCompany.apply {
                itemId = company.itemId
                itemType = company.itemType
                itemName = company.itemName
            }
        }
        company?.itemName?.let {
            oldCompanyName = it
            // This setText runs before the TextWatcher is added, so the starting name triggers no
            // search and leaves Save disabled.
            etSearch.setText(it.trim())
        }
        // A linear interpolator keeps the rotating loading icon at a constant speed.
        loadingAnimation.interpolator = LinearInterpolator()
        rvSearch.layoutManager = LinearLayoutManager(this)
        rvSearch.adapter = adapter
        tvSave.setOnClickListener(this)
        etSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The untrimmed text is compared with the trimmed original. For example, if the
                // original is "Acme ", the field shows "Acme" and Save stays off, but typing "Acme
                // " turns it on.
                tvSave.isEnabled = s.toString() != oldCompanyName.trim()
                if (s.toString().trim().isEmpty()) {
                    // Blank input drops the current selection
                    selectedCompany.itemName = ""
                    selectedCompany.itemId = null
                    selectedCompany.itemType = -1
                } else {
                    // The spinner only shows while the result list is empty; with rows visible,
                    // the next search just replaces them.
                    if (adapter.data.isEmpty() && s.toString().trim() != selectedCompany.itemName?.trim()) {
                        ivLoading.clearAnimation()
                        ivLoading.visibility = View.VISIBLE
                        ivLoading.startAnimation(loadingAnimation)
                    }
                    // Only search when the text differs from the selected company
                    if (s.toString().trim() != selectedCompany.itemName?.trim()) {
                        selectedCompany.itemName = s.toString()
                        selectedCompany.itemId = null
                        selectedCompany.itemType = -1
                        presenter.searchCompany(s.toString())
                    }
                }
            }
        })
        backView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.c_back -> onBackPressed()
            R.id.ll_root -> {
                val bean = v.getTag(R.id.ll_root) as UserEditInfo.Company
                selectedCompany.itemName = bean.itemName
                selectedCompany.itemId = bean.itemId
                selectedCompany.itemType = bean.itemType
                // This setText fires the watcher, but the text now equals
                // selectedCompany.itemName, so no search runs and the picked id and type survive.
                etSearch.setText(bean.itemName)
                etSearch.setSelection(bean.itemName.length)
                adapter.data.clear()
                adapter.notifyDataSetChanged()
            }
            R.id.tv_save -> {
                val content = etSearch.editableText.toString()
                // The limit applies to the untrimmed text, so surrounding spaces count toward the
                // 25 characters.
                if (content.length > 25) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.edit_job_count_tips))
                    return
                }
                // Empty text skips the character check, so saving a blank field sends the cleared
                // selection.
                if (!TextUtils.isEmpty(content) && !ContentLengthUtils.isContainsChineseOrLetterOrNumber(content)) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.edit_company_error_tips))
                    return
                }
                if (!progressDialog.isShowing) {
                    progressDialog.show()
                }
                // Only the name is trimmed before sending, and a null name becomes an empty
                // string.
                selectedCompany.itemName = selectedCompany.itemName?.trim() ?: ""
                presenter.saveCompany(selectedCompany)
            }
        }
    }

    override fun onSearchSuccess(data: Any?, code: Int, msg: String?) {
        ivLoading.clearAnimation()
        ivLoading.visibility = View.GONE
        data?.let {
            // A payload of any other type is ignored, but the spinner is already hidden above
            // either way.
            if (data is CompanyListBean) {
                adapter.setData(data.companyList)
            }
        }
    }

    override fun onSearchFailure(msg: String?) {
        ivLoading.clearAnimation()
        ivLoading.visibility = View.GONE
        ToastUtils.showMessage(msg)
    }

    override fun onSaveSuccess(data: Any?, code: Int, msg: String?) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        val userInfoBean = UserManager.getInstance().userInfo
        ToastUtils.showMessage(msg)
        // The cache is updated only when user info exists, but the result below is returned
        // regardless.
        userInfoBean?.let {
            userInfoBean.company = selectedCompany
            UserManager.getInstance().saveUserInfo(userInfoBean)
        }
        val result = Intent()
        // The caller receives the same selectedCompany object that was sent to saveCompany.
        result.putExtra("key_set_company", selectedCompany as Serializable)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun onSaveFailure(msg: String?) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        ToastUtils.showMessage(msg)
    }

    override fun onBackPressed() {
        // Any text that differs from the trimmed original asks for confirmation before
        // discarding.
        if (oldCompanyName.trim() == etSearch.text.toString()) {
            finish()
            return
        }
        KrDialog.Builder().content(getString(R.string.dialog_my_data_edit))
                .positiveText(getString(R.string.dialog_action_sure))
                .build()
                .run {
                    setListener(DialogInterface.OnClickListener { dialog, which ->
                        when (which) {
                            // Only the positive button discards and closes; any other button
                            // leaves the user on the screen.
                            DialogInterface.BUTTON_POSITIVE -> {
                                setResult(RESULT_CANCELED)
                                finish()
                            }
                        }
                    })
                    showDialog(supportFragmentManager)
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        DarkModeUtils.endActivityDarkMode(this)
        // The progress dialog is dismissed here so it is not left showing after the activity is
        // destroyed mid-save.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }
}
