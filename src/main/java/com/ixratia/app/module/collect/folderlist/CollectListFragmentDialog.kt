/*
 * Shows a bottom dialog that lists collect folders, lets the user pick one and asks the presenter
 * to move the entities in entityListJsonString into the picked folder. Selection state lives only
 * in the isSelectFolder flag of each adapter item, and row clicks, the complete button and the
 * new-folder event all read or rewrite those flags. fromPage decides how completion treats the
 * first row and whether one folder is disabled. The EventBus subscription is opened in
 * initOnCreateView and closed in onDestroyView, so new-folder events only reach the dialog while
 * its view exists. On the success callback the dialog dismisses itself and shows a toast that
 * depends on fromPage.
 */
package com.ixratia.app.module.collect.folderlist

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.base.fragment.BaseListDialogFragment
import com.ixratia.app.entity.CollectFolder
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.ixratia.app.module.collect.newfolder.NewCollectFolderDialogFragment
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 收藏到文件夹列表
 */
class CollectListFragmentDialog : BaseListDialogFragment<CollectFolder.ItemBean, CollectFolderListPresenter>, View.OnClickListener, ICollectListView {

    /**
     * Values for fromPage. Only these two are checked, so any other value makes the complete
     * button do nothing except tracking.
     */
    companion object {

        // 我的收藏UI来源页面
        const val FROM_PAGE_MY_COLLECT = 2
        // 实体页面来源,此时如果 cell 是文件夹文章时，不能选
        const val FROM_PAGE_ENTITY_DETAIL = 1

    }

    // 文章不能操作选中的文件夹
    private var disableBean: CollectFolder.ItemBean? = null

    // 来源页面，个人页面 or 实体详情页面
    private var fromPage = FROM_PAGE_MY_COLLECT

    // 被选中的列表json
    var entityListJsonString = ""
    // 被收藏到的文件夹名字
    var selectFolderName = ""
    /**
     * Lazy lookups need contentView to be inflated already, so the first access must not come
     * before initOnCreateView.
     */
    private val tvNewFolder by lazy { contentView.findViewById<TextView>(R.id.tv_new_folder) }
    private val tvComplete by lazy { contentView.findViewById<TextView>(R.id.tv_complete) }

    override fun provideLayoutId(): Int {
        return R.layout.fragment_collect_folder_list
    }

    override fun provideAdapter(): CollectFolderListAdapter {
        return createAdapter()
    }

    override fun providePresenter(): CollectFolderListPresenter {
        return createPresenter()
    }

    /**
     * Turns the dialog into a bottom sheet: full width and a fixed height of 333 dp. If there is
     * no window, it keeps its default size.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ResourceUtils.dp(333)
            window.attributes = params
        }
    }

    /**
     * The no-argument constructor lets Android recreate the fragment. A recreated dialog falls
     * back to FROM_PAGE_MY_COLLECT and no disabled folder.
     */
    constructor() {
    }

    constructor(disableBeanV: CollectFolder.ItemBean? = null, fromPageV: Int = FROM_PAGE_MY_COLLECT) : this() {
        this.disableBean = disableBeanV
        this.fromPage = fromPageV
    }

    /**
     * In entity-detail mode, incoming selections are cleared and only the first row matching
     * disableBean on both itemType and itemId is disabled. For example, if disableBean is type 2
     * with id 7, only the row with type 2 and id 7 gets isEnable = false.
     */
    override fun showContent(data: List<CollectFolder.ItemBean>, refresh: Boolean) {
        if (fromPage == FROM_PAGE_ENTITY_DETAIL) {
            data.forEach {
                it.isSelectFolder = false
            }
            val bean = data.firstOrNull {
                disableBean?.itemType == it.itemType && disableBean?.itemId == it.itemId
            }
            bean?.isEnable = false
        }
        super.showContent(data, refresh)
    }

    override fun applyDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogNoFloating)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // The guard avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Pull-to-refresh is turned off, so this one onRefresh call is what loads the folder list.
        smartRefresh.setEnableRefresh(false)
        (presenter as CollectFolderListPresenter).onRefresh()
        tvNewFolder.setOnClickListener(this)
        tvComplete.setOnClickListener(this)
        SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_event_value("page_homepopupbox")
                .setPopupbox_type("select_favourite"))
    }

    protected fun createPresenter(): CollectFolderListPresenter {
        return CollectFolderListPresenter()
    }

    protected fun createAdapter(): CollectFolderListAdapter {
        return CollectFolderListAdapter(activity as Context, this)
    }

    override fun onClick(v: View) {
        // Fast repeat clicks are still reported to tracking but do nothing else.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.tv_new_folder -> {
                // 新建
                val newCollectFolderDialogFragment = NewCollectFolderDialogFragment()
                newCollectFolderDialogFragment.show(childFragmentManager)
            }
            R.id.tv_complete -> {
                // 完成
                // 判断是哪个页面来源
                if (fromPage == FROM_PAGE_MY_COLLECT) {
                    // 我的收藏来源
                    if (mAdapter.list?.size?:0 > 0) {
                        // 要过滤掉第一个文件夹
                        val isSelect = mAdapter.list?.get(0)
                        // In my-collect mode, a selected first row means the items stay where they
                        // are, so the dialog just closes without calling the presenter.
                        if (isSelect != null && isSelect.isSelectFolder) {
                            // 收藏到文件夹列表不动
                            this@CollectListFragmentDialog.dismissAllowingStateLoss()
                        } else {
                            // The first selected row wins. The return skips the tracking call at
                            // the end of onClick, so tracking is called just before it. If no row
                            // is selected, the dialog stays open.
                            mAdapter.list?.forEach {
                                // 被选中的文件夹
                                if (it.isSelectFolder) {
                                    // Kept for the toast text in changeCollectFolderSuccess.
                                    selectFolderName = it.itemName
                                    (presenter as CollectFolderListPresenter).changeCollectFolder(it.itemId, entityListJsonString)
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                    return
                                }
                            }
                        }
                    } else {
                        // 收藏到文件夹列表不动
                        this@CollectListFragmentDialog.dismissAllowingStateLoss()
                    }
                } else if (fromPage == FROM_PAGE_ENTITY_DETAIL) {
                    // 实体详情页面来源
                    if (mAdapter.list?.size?:0 > 0) {
                        // 只需要选择一个 不需要过滤
                        mAdapter.list?.forEach {
                            // 被选中的文件夹
                            if (it.isSelectFolder) {
                                // Entity-detail mode treats every row alike. If nothing is
                                // selected, the loop ends and the dialog closes unchanged.
                                selectFolderName = it.itemName
                                (presenter as CollectFolderListPresenter).changeCollectFolder(it.itemId, entityListJsonString)
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                return
                            }
                        }
                        // 收藏到文件夹列表不动
                        this@CollectListFragmentDialog.dismissAllowingStateLoss()
                    } else {
                        // 收藏到文件夹列表不动
                        this@CollectListFragmentDialog.dismissAllowingStateLoss()
                    }
                }
            }
            // Row clicks make a single choice: every flag is cleared, and then only the row whose
            // position is stored in the view tag is set.
            R.id.cl_collect_folder -> {
                // 点击后 操作选择
                mAdapter.list?.let {
                    // 全部变成false
                    it.forEach {
                        it.isSelectFolder = false
                    }
                }
                val position = v.getTag(R.id.item_position) as? Int
                if (position != null) {
                    mAdapter.list?.get(position)?.isSelectFolder = true
                    mAdapter.notifyDataSetChanged()
                }
            }
            else -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent<*>) {
        // A new folder is inserted after the first row and becomes the only selection. For
        // example, [A, B, C] becomes [A, New, B, C] with New selected. When the list is empty, the
        // event is ignored.
        if (event.MessageEventCode == MessageEventCode.NEW_COLLECT_FOLDER_SUCCESS) {
            val itemBean = event.values as? CollectFolder.ItemBean
            // 列表不为空时，插入到第一项之后并选中
            if (mAdapter.list?.size ?: 0 > 0) {
                mAdapter.list?.add(1,itemBean)
                // 更新其他被选中的item
                mAdapter.list?.forEach {
                    it.isSelectFolder = false
                }
                mAdapter.list?.get(1)?.isSelectFolder = true
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initOnCreateView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Called after a successful move: the dialog is dismissed first, then the toast names the
     * chosen folder in my-collect mode or reports a plain success message in entity-detail mode.
     */
    override fun changeCollectFolderSuccess() {
        this@CollectListFragmentDialog.dismissAllowingStateLoss()
        if (fromPage == FROM_PAGE_MY_COLLECT) {
            ToastUtils.showMessage(ResourceUtils.getString(R.string.has_collected_to, selectFolderName))
        } else if (fromPage == FROM_PAGE_ENTITY_DETAIL) {
            ToastUtils.showMessage(ResourceUtils.getString(R.string.move_success))
        }
    }

}
