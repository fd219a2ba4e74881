/*
 * Shows the user's collection folders in a list of one label row and folder rows, chosen by each
 * CommonItem's type. Data is requested through the presenter only when the user is logged in. When
 * logged out, the empty page is shown and pull-to-refresh ends at once. A click on the create
 * button goes through the login wrapper. A click on a folder row opens CollectListActivity.
 * Several EventBus events trigger a full reload.
 */
package com.ixratia.app.module.collect.mycollect

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixratia.app.R
import com.ixratia.app.app.UserManager
import com.ixratia.app.base.list.fragment.BaseListFragment2
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter
import com.ixratia.app.entity.CollectFolder
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.login.LoginActionWrapper
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.ResourceUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的收藏的页面主体：顶部一行显示收藏夹数量和“新建收藏夹”，下面是收藏夹列表，点开进入该收藏夹的内容。
 * 未登录时不请求，显示空页面；登录成功（1010）以及收藏夹新建、改名、删除、移动、批量取消后重新加载。
 */
class MyCollectionFragment : BaseListFragment2<CommonItem, MyCollectPresenter>(), View.OnClickListener {

    companion object {
        /** 收藏夹数量与新建入口 */
        const val TYPE_LABEL = 0
        /** 收藏夹 */
        const val TYPE_FOLDER = 1
    }

    override fun providePresenter(): MyCollectPresenter = MyCollectPresenter()

    override fun provideAdapter(): BaseRefreshLoadMoreAdapter<CommonItem> = FolderAdapter(requireContext(), this)

    override fun initOnCreate() {
        super.initOnCreate()
        // Both initOnCreate and initOnCreateView register, so each checks first: EventBus throws
        // when one subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Loads on every view creation, so a recreated view fetches again.
        loadFolders()
    }

    private fun loadFolders() {
        if (UserManager.getInstance().isLogin) {
            presenter.onRefresh()
        } else {
            // When logged out no request is sent; the empty page shows the empty_collection text.
            showEmptyPage(ResourceUtils.getString(R.string.empty_collection))
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (UserManager.getInstance().isLogin) {
            super.onRefresh(refreshLayout)
        } else {
            // Stops the spinner without calling super, so pulling to refresh while logged out
            // sends nothing.
            smartRefresh.finishRefresh()
        }
    }

    override fun onClick(view: View) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (view.id == R.id.tv_create_fold) {
            // 登录后发出 9663，由 MyCollectionActivity 弹出新建收藏夹
            LoginActionWrapper.wrapAction(R.id.tv_create_fold, requireContext())
        } else {
            // Any other click is read as a folder row carrying its ItemBean under the item tag.
            // Views without such a tag are ignored.
            val item = view.getTag(R.id.item)
            if (item is CollectFolder.ItemBean) {
                CollectListActivity.start(requireContext(), item)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent<*>) {
        when (event.MessageEventCode) {
            // Each listed event leads to one full reload, not a local update. A reload while
            // logged out just shows the empty page again.
            MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL, MessageEventCode.NEW_COLLECT_FOLDER_SUCCESS, MessageEventCode.FINISH_ACTIVITY, MessageEventCode.REFRESH_UI_BY_MODIFY_FOLD_NAME, MessageEventCode.MY_COLLECT_MOVE_TO_FINISH, MessageEventCode.MY_COLLECT_BATCH_CANCEL_COLLECT_FINISH -> loadFolders()
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered with the view. The check in initOnCreateView subscribes again when the view
        // is recreated.
        EventBus.getDefault().unregister(this)
    }

    /**
     * type 0：收藏夹数量行；type 1：收藏夹
     */
    private class FolderAdapter(context: Context, val listener: View.OnClickListener) : BaseRefreshLoadMoreAdapter<CommonItem>(context) {

        override fun onCreateViewHolderInner(parent: ViewGroup, viewType: Int): BaseViewHolder<CommonItem> {
            // Any viewType other than TYPE_LABEL builds a folder holder.
            return if (viewType == TYPE_LABEL) {
                MyCollectLabelVH(R.layout.holder_my_collect_label, parent, listener)
            } else {
                MyCollectFoldsVH(R.layout.holder_my_collect_folder, parent, listener)
            }
        }

        override fun getItemType(position: Int): Int {
            // Positions outside the list fall back to TYPE_FOLDER instead of throwing. For
            // example, with 3 items, position 3 gives 1.
            return if (position >= 0 && position < list.size) list[position].type else TYPE_FOLDER
        }
    }
}
