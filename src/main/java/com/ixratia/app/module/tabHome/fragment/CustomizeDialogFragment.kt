/*
 * Shows a bottom-anchored dialog that lists flash-news interests and lets the user toggle a
 * subscription and a push setting for each. The list is requested from the presenter in initView
 * and delivered back through getInterestListSuccess. Row taps reach the two click handlers through
 * the adapter; each handler stores the tapped interest in selectedInterest, calls the presenter
 * and logs an analytics click. The presenter's success callbacks then find that interest by id in
 * the adapter's list, update its hasSubscr and hasSubPush flags and refresh that one row. Because
 * every callback reads selectedInterest, a reply is always applied to the most recently tapped
 * interest.
 */
package com.ixratia.app.module.tabHome.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.base.fragment.BaseDialogFragment
import com.ixratia.app.entity.FlashInterest
import com.ixratia.app.module.tabHome.adapter.CustomizeAdapter
import com.ixratia.app.module.tabHome.holder.CustomizeViewHolder
import com.ixratia.app.ui.dialog.KrDialog
import com.ixratia.app.utils.FontSizeUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CustomizeDialogFragment : BaseDialogFragment<CustomizePresenter>(), ICustomizeView,
    CustomizeViewHolder.FlashInterestClickListener {
    /**
     * Shared state between the click handlers and the success callbacks. Each callback returns
     * without effect while this is null.
     */
    private var selectedInterest: FlashInterest.Interest? = null

    private val mTitleIv: ImageView by lazy {
        contentView.findViewById<ImageView>(R.id.flash_customize_title_iv)
    }

    private val mCloseIv: ImageView by lazy {
        contentView.findViewById<ImageView>(R.id.flash_customize_close_iv)
    }

    private val mRecyclerView: RecyclerView by lazy {
        contentView.findViewById<RecyclerView>(R.id.flash_customize_rv)
    }

    private val mAdapter: CustomizeAdapter by lazy {
        // The fragment is passed in as the row click listener, so row taps come back to
        // onFlashSubscribeClick and onFlashPushClick.
        CustomizeAdapter(activity, this)
    }


    override fun providePresenter(): CustomizePresenter {
        return createPresenter()
    }

    protected fun createPresenter(): CustomizePresenter {
        return CustomizePresenter()
    }

    override fun provideLayoutId(): Int {
        return R.layout.dialog_fragment_customize
    }


    /**
     * Sets the window attributes here, once the dialog and its window exist: the dialog sits at
     * the bottom, spans the full width and is 353 dp tall.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        val wlp = window?.attributes
        wlp?.gravity = Gravity.BOTTOM
        wlp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp?.height = ResourceUtils.dp(353)
        window?.attributes = wlp
    }

    override fun initView() {
        super.initView()
        mCloseIv.setOnClickListener {
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter

        // The result arrives asynchronously through getInterestListSuccess, so the adapter is
        // attached first.
        presenter.getFlashSubscribeInterestList()

        FontSizeUtils.changeViewWithScale(mCloseIv, ResourceUtils.dp(20), ResourceUtils.dp(20))
        FontSizeUtils.changeViewWithScale(mTitleIv, ResourceUtils.dp(120), ResourceUtils.dp(23))
    }

    override fun getInterestListSuccess(list: MutableList<FlashInterest.Interest>?) {
        // A null or empty result shows the empty-state message and leaves the adapter's current
        // list as it is.
        if (list.isNullOrEmpty()) {
            mAdapter.onShowEmpty("暂无数据")
            return
        }
        mAdapter.list = list
    }

    override fun subscribeSuccess() {
        val interest = selectedInterest ?: return

        // After a successful subscribe, asks whether push should also be turned on for the same
        // interest, with its name in the title.
        KrDialog.Builder().title(getString(R.string.subscribe_interest_success_alert_title, interest.name))
            .content(getString(R.string.subscribe_interest_success_alert_content)).positiveText(
                getString(R.string.yes)
            ).negativeText(getString(R.string.no)).contentMarginBottom(ResourceUtils.dp(29)).bottomActionSpaceHeight(
                ResourceUtils.dp(52)
            ).windowHorizontalMargin(ResourceUtils.dp(45)).lineHeight(ResourceUtils.dp(1)).btnDividerShow(true).build()
            .setListener(DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        // Passes false here, while onFlashPushClick passes true for the same call.
                        presenter.flashPushInterest(interest.id, false)
                        SensorTracker.trackClick(
                            MediaEventBuilder.ofBean().setMedia_event_value("click_homepopupbox")
                                .setPopupbox_type("newsflash_interest_modify").setClass_name(interest.name)
                                .setMedia_type("push").setMedia_status("on")
                        )
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        // Makes no presenter call. It only marks the row as subscribed with push
                        // off, without a toast.
                        unpushSuccess(false)
                        SensorTracker.trackClick(
                            MediaEventBuilder.ofBean().setMedia_event_value("click_homepopupbox")
                                .setPopupbox_type("newsflash_interest_modify").setClass_name(interest.name)
                                .setMedia_type("push").setMedia_status("off")
                        )
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }).showDialog(childFragmentManager)
    }

    override fun unsubscribeSuccess() {
        val interest = selectedInterest ?: return
        val list = mAdapter.list ?: return
        // Scans the list for the first item with a matching id. The return inside the inline
        // forEachIndexed exits the whole method, so only one row is updated. If no id matches,
        // nothing changes and no toast is shown.
        list.forEachIndexed { index, it ->
            if (it.id == interest.id) {
                // Unsubscribing also clears push, so neither flag stays set.
                it.hasSubscr = 0
                it.hasSubPush = 0
                mAdapter.notifyItemChanged(index)
                ToastUtils.showMessage(ResourceUtils.getString(R.string.flash_unsubscribe_interest))
                return
            }
        }

    }

    override fun pushSuccess(showToast: Boolean) {
        val interest = selectedInterest ?: return
        val list = mAdapter.list ?: return
        list.forEachIndexed { index, it ->
            if (it.id == interest.id) {
                // Push implies a subscription, so both flags are set. For example, a row at 0/0
                // becomes 1/1 and only that index is redrawn.
                it.hasSubscr = 1
                it.hasSubPush = 1
                mAdapter.notifyItemChanged(index)
                if (showToast) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.flash_push_interest))
                }
                return
            }
        }
    }

    override fun unpushSuccess(showToast: Boolean) {
        val interest = selectedInterest ?: return
        val list = mAdapter.list ?: return
        list.forEachIndexed { index, it ->
            if (it.id == interest.id) {
                // Keeps the subscription and clears only push. For example, 1/1 becomes 1/0.
                it.hasSubscr = 1
                it.hasSubPush = 0
                mAdapter.notifyItemChanged(index)
                if (showToast) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.flash_unpush_interest))
                }
                return
            }
        }

    }

    /**
     * Toggles by the interest's current state: a subscribed interest is unsubscribed, otherwise it
     * is subscribed. A null argument clears selectedInterest and sends no request.
     */
    override fun onFlashSubscribeClick(interest: FlashInterest.Interest?) {
        this.selectedInterest = interest
        selectedInterest?.let {
            if (interest?.isSubscribe() == true) {
                presenter.flashUnsubscribeInterest(it.id)
                SensorTracker.trackClick(
                    MediaEventBuilder.ofBean().setMedia_event_value("click_homepopupbox")
                        .setPopupbox_type("newsflash_interest_modify").setClass_name(it.name)
                        .setMedia_type("custom").setMedia_status("off")
                )
            } else {
                presenter.flashSubscribeInterest(it.id, 0)
                SensorTracker.trackClick(
                    MediaEventBuilder.ofBean().setMedia_event_value("click_homepopupbox")
                        .setPopupbox_type("newsflash_interest_modify").setClass_name(it.name)
                        .setMedia_type("custom").setMedia_status("on")
                )
            }

        }
    }

    override fun onFlashPushClick(interest: FlashInterest.Interest?) {
        this.selectedInterest = interest
        selectedInterest?.let {
            // Decides by the push flag alone, so push can be requested for an interest that is not
            // yet subscribed. pushSuccess then marks it as subscribed as well.
            if (interest?.isSubPush() == true) {
                presenter.flashUnpushInterest(it.id)
                SensorTracker.trackClick(
                    MediaEventBuilder.ofBean().setMedia_event_value("click_homepopupbox")
                        .setPopupbox_type("newsflash_interest_modify").setClass_name(it.name)
                        .setMedia_type("push").setMedia_status("off")
                )
            } else {
                presenter.flashPushInterest(it.id, true)
                SensorTracker.trackClick(
                    MediaEventBuilder.ofBean().setMedia_event_value("click_homepopupbox")
                        .setPopupbox_type("newsflash_interest_modify").setClass_name(it.name)
                        .setMedia_type("push").setMedia_status("on")
                )
            }

        }
    }

    /**
     * Only delegates to the base class. No view state is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
