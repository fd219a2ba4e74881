/*
 * Shows a bottom dialog for naming a new collect folder or renaming an existing one, and passes
 * the entered name to NewCollectFolderPresenter. Whether a folder is stored in the arguments sets
 * the mode. The mode decides the prefilled text, the title, the analytics events and which
 * presenter call Complete makes. The presenter answers through the INewCollectFolderView
 * callbacks, and both callbacks close the dialog. The text watcher caps names at 30 units as
 * measured by ContentLengthUtils, and Complete is enabled only while the name is not blank.
 */
package com.ixratia.app.module.collect.newfolder

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.base.fragment.BaseDialogFragment
import com.ixratia.app.entity.CollectFolder
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.ContentLengthUtils
import com.ixratia.app.utils.ImageLoader
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ToastUtils
import com.google.android.material.imageview.ShapeableImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus

class NewCollectFolderDialogFragment() : BaseDialogFragment<NewCollectFolderPresenter>(), View.OnClickListener,
    INewCollectFolderView {

    /**
     * Selects rename mode; the no-argument constructor leaves the dialog in create mode with no
     * folder. The folder is kept in the arguments, so a recreated dialog stays in rename mode.
     */
    constructor(foldItem: CollectFolder.ItemBean?) : this() {
        arguments = Bundle().apply { putSerializable(valuesKey, foldItem) }
    }

    /**
     * Rename mode follows from the key merely being present, so constructing with a null folder
     * still gives FROM_MODIFY_NAME; foldItem is then null and a rename request uses id -1.
     */
    private val sourceType get() = if (arguments?.containsKey(valuesKey) == true) FROM_MODIFY_NAME else FROM_CREATE_NEW

    /**
     * Each view is looked up in contentView on first use, so none may be touched before the layout
     * is inflated; initView is the earliest use here.
     */
    private val tvCancel by lazy { contentView.findViewById<TextView>(R.id.tv_cancel) }
    private val tvComplete by lazy { contentView.findViewById<TextView>(R.id.tv_complete) }
    private val etNewFolder by lazy { contentView.findViewById<EditText>(R.id.et_new_folder) }
    private val ivCover by lazy { contentView.findViewById<ShapeableImageView>(R.id.iv_cover) }
    private val tvNewFolder by lazy { contentView.findViewById<TextView>(R.id.tv_new_folder) }

    /**
     * Read back from the arguments on every access rather than cached; null in create mode.
     */
    private val foldItem get() = arguments?.getSerializable(valuesKey) as CollectFolder.ItemBean?

    companion object {
        const val FROM_CREATE_NEW = 2 //新建收藏夹
        const val FROM_MODIFY_NAME = 1 //修改名称
    }

    override fun providePresenter(): NewCollectFolderPresenter = NewCollectFolderPresenter()

    override fun provideLayoutId(): Int {
        return R.layout.dialog_fragment_new_collect_folder
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pins the dialog to the bottom at full width and a fixed 154 dp height; nothing changes
        // if the dialog has no window.
        dialog?.window?.let {
            val params = it.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ResourceUtils.dp(154)

            it.attributes = params
        }
    }

    override fun initView() {
        super.initView()
        tvCancel.setOnClickListener(this)
        tvComplete.setOnClickListener(this)
        // The prefill happens before the watcher is attached, so it fires no text-change event;
        // that is why Complete is enabled by hand here.
        if (sourceType == FROM_MODIFY_NAME) {
            etNewFolder.setText(foldItem?.itemName)
            etNewFolder.setSelection(etNewFolder.text.length)
            tvNewFolder.text = ResourceUtils.getString(R.string.modify_collect_folder)
            tvComplete.isEnabled = true
            ImageLoader.instance().disImageWithHolder(requireContext(), foldItem?.imageUrl, ivCover, R.drawable.img_collection_folder_default)
        }
        etNewFolder.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Measures the trimmed text; above 30 it writes back the trimmed text cut to 30, which
            // re-enters this method with the shorter text and stops there. Example: a 32-unit name
            // is cut to 30, and the nested call sees 30 and only enables Complete. Leading and
            // trailing spaces are lost by the cut too.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val contentLength = ContentLengthUtils.getContentLength(s.toString().trim())
                if (contentLength > 30) {
                    val outContent = ContentLengthUtils.cutOutContentLength(s.toString().trim(), 30)
                    etNewFolder.setText(outContent)
                    etNewFolder.setSelection(outContent.length)
                }
                // Uses the length before cutting, which is still above zero, so truncation never
                // disables Complete; an empty or spaces-only name does.
                tvComplete.isEnabled = contentLength > 0
            }

        })
        ResourceUtils.postDelayed(Runnable {
            etNewFolder.requestFocus()
            ResourceUtils.showKeyboard(etNewFolder)
        }, 250)

        // The page view is reported with the create-folder popup type in both modes.
        SensorTracker.mediaPageView(
            MediaEventBuilder.ofBean()
                .setMedia_event_value("page_homepopupbox")
                .setPopupbox_type("establish_favourite")
        )
    }

    override fun onClick(v: View) {
        // A fast repeat click is still handed to the click auto-tracker but does nothing else;
        // each path reaches trackViewOnClick exactly once.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.tv_cancel -> {
                if (sourceType == FROM_CREATE_NEW) { //新建收藏夹
                    SensorTracker.trackClick(
                        MediaEventBuilder.ofBean()
                            .setMedia_event_value("click_homepopupbox")
                            .setPopupbox_type("establish_favourite")
                            .setMedia_status("cancel")
                    )
                } else if (sourceType == FROM_MODIFY_NAME) { //修改名字
                    SensorTracker.trackClick(
                        MediaEventBuilder.ofBean()
                            .setMedia_event_value("click_homepopupbox")
                            .setPopupbox_type("favourite_manage_revise_name")
                            .setMedia_status("cancel")
                    )
                }
                // Cancel closes the dialog without any presenter call.
                dismissAllowingStateLoss()
            }
            R.id.tv_complete -> {
                if (sourceType == FROM_CREATE_NEW) { //新建收藏夹
                    SensorTracker.trackClick(
                        MediaEventBuilder.ofBean()
                            .setMedia_event_value("click_homepopupbox")
                            .setPopupbox_type("establish_favourite")
                            .setMedia_status("complete")
                    )
                    // The dialog stays open until the presenter calls newCollectFolderSuccess.
                    presenter.newCollectFolder(etNewFolder.editableText.toString().trim())
                } else if (sourceType == FROM_MODIFY_NAME) { //修改名字
                    SensorTracker.trackClick(
                        MediaEventBuilder.ofBean()
                            .setMedia_event_value("click_homepopupbox")
                            .setPopupbox_type("favourite_manage_revise_name")
                            .setMedia_status("complete")
                    )
                    // An unchanged trimmed name closes the dialog without a request; a changed one
                    // goes to the presenter.
                    if (foldItem?.itemName != etNewFolder.editableText.toString().trim()) {
                        presenter.modifyFoldName(
                            foldItem?.itemId ?: -1,
                            etNewFolder.editableText.toString().trim()
                        )
                    } else { //名字没改動，不用上接口
                        dismissAllowingStateLoss()
                    }
                }

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun newCollectFolderSuccess(folder: CollectFolder.ItemBean) {
        // The broadcast bean takes the id from the returned folder but the name from the field,
        // with an empty cover and a count string built from 0.
        val folderName = etNewFolder.editableText.toString().trim()
        val newFolderBean = CollectFolder.ItemBean()
        newFolderBean.apply {
            this.itemId = folder.itemId
            this.itemName = folderName
            this.itemType = 1 //新建的都是普通的收藏夹
            this.imageUrl = ""
            this.totalCount =
                ResourceUtils.getString(R.string.total_collect_folder_num, 0)
        }
        ToastUtils.showMessage(ResourceUtils.getString(R.string.create_success)) //创建成功
        // Other screens receive the new folder through this event before the dialog closes.
        EventBus.getDefault().post(MessageEvent(MessageEventCode.NEW_COLLECT_FOLDER_SUCCESS, newFolderBean))
        dismissAllowingStateLoss()
    }

    override fun modifyFolderNameSuccess(folderId: Long, folderName: String) {
        // Renaming just closes the dialog; the id and name are ignored and, unlike creation, no
        // event is posted.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
