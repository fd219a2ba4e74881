/*
 * Shows a user's collected items for the folder item passed in the arguments and removes entries
 * one at a time by long press or in batches through the presenter. initOnCreate reads the
 * arguments into foldItem, which providePresenter hands to CollectListPresenter. initView2 turns
 * off pull-to-refresh and starts the first load. The batch selection lives in
 * presenter.selectedBeans and is cleared when the edit state toggles or the empty page appears. An
 * EventBus subscription, registered on create and removed in onDestroyView, reloads the list after
 * login.
 */
package com.ixratia.app.module.collect.mycollect;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment2;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CollectFolder;
import com.ixratia.app.entity.EntityBean;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectListFragment extends BaseListFragment2<CommonItem, CollectListPresenter> implements View.OnClickListener, View.OnLongClickListener,
        MyCollectView {

    /**
     * Argument key under which the caller puts a serializable CollectFolder.ItemBean.
     */
    public static final String FOLD_ITEM_ARG = "collect_fold_item";

    /**
     * True when the folder item's itemType is 0; handed to the presenter on each item click.
     */
    private boolean isFolder;

    private CollectFolder.ItemBean foldItem;

    @NonNull
    @Override
    public CollectListPresenter providePresenter() {
        return new CollectListPresenter(foldItem);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new CollectListAdapter(context, this, this);
    }

    @Override
    public void showEmptyPage(String message) {
        // Always shows the fixed empty-collection text and image; clearing the selection keeps
        // batch actions from acting on rows that are gone, and the posted event tells subscribers
        // the list is empty.
        super.showEmptyPage(getString(R.string.empty_collection_content), R.drawable.img_collect_other_empty);
        if (null != presenter) {
            presenter.selectedBeans.clear();
        }
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.COLLECT_LIST_SHOW_EMPTY_PAGE));
    }

    @Override
    public void onClick(View view) {
        // A rapid second tap is only reported to analytics and triggers nothing else.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.item) {
            presenter.clickItem(context, view, isFolder);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initOnCreate() {
        // Guards against registering twice, since EventBus throws when a subscriber registers a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.initOnCreate();
        if (null != getArguments()) {
            foldItem = (CollectFolder.ItemBean) getArguments().getSerializable(FOLD_ITEM_ARG);
            if (null != foldItem) {
                // itemType 0 marks a folder; any other value leaves isFolder false.
                isFolder = 0 == foldItem.itemType;
            }
        }
    }

    @Override
    protected void initView2() {
        super.initView2();
        smartRefresh.setEnableRefresh(false);
        presenter.onRefresh();
    }

    @Override
    public boolean onLongClick(View view) {
        if (null != getActivity()) {
            // The dialog passes the pressed view to deleteCollectItem, so that view's tag must
            // hold the CommonItem to remove.
            KrDialog dialog = new KrDialog.Builder().content(getString(R.string.sure_to_confirm_cancel_collect)).positiveText(getString(R.string.confirm))
                    .negativeText(getString(R.string.cancel)).bottomActionSpaceHeight(ResourceUtils.dp(52))
                    .build().setListener((di, i) -> deleteCollectItem(view, di, i));
            dialog.showDialog(getActivity().getSupportFragmentManager());
        }
        // Returning true consumes the long click.
        return true;
    }

    private void deleteCollectItem(View view, DialogInterface di, int i) {
        // Only the positive button deletes; every button press is still tracked below.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            Object object = view.getTag();
            if (object instanceof CommonItem) {
                CommonItem commonItem = (CommonItem) object;
                List<CommonItem> list = mAdapter.getList();
                if (null != list && commonItem.object instanceof ItemList) {
                    // The row is removed locally first, with remove also given the empty-page text
                    // and image, and then the server delete is requested.
                    final int index = list.indexOf(commonItem);
                    mAdapter.remove(index, getString(R.string.empty_collection_content), R.drawable.img_collect_other_empty);
                    presenter.delFavorite(((ItemList) commonItem.object).itemType, ((ItemList) commonItem.object).itemId);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(di, i);
    }

    @Override
    public void cancelCollectFail() {
        // Reloading restores a row that was removed locally before its server delete failed.
        presenter.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                presenter.onRefresh();
                break;
            default:
                break;
        }
    }

    public List<EntityBean> getSelectBeans() {
        // Returns the presenter's own selection list, so callers see later changes and clears.
        return presenter.selectedBeans;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 切换列表编辑状态：刷新勾选框并清空已选
     */
    public void changeListEditState() {
        if (null != mAdapter && StringUtils.notEmpty(mAdapter.getList())) {
            // Passing R.id.iv_check_box as payload asks each row for a partial rebind of its check
            // box instead of a full rebind.
            mAdapter.notifyItemRangeChanged(0, mAdapter.getList().size(), R.id.iv_check_box);
            presenter.selectedBeans.clear();
        }
    }

    /**
     * 批量取消收藏
     */
    public void batchCancelCollects() {
        presenter.batchCancelCollects();
    }

    /**
     * 本地移除已选中的条目并刷新adapter，不重新请求网络
     */
    public void refreshListAfterMoveOrCancel() {
        if (null != mAdapter) {
            List<CommonItem> list = mAdapter.getList();
            if (StringUtils.notEmpty(list)) {
                // Removing through the iterator lets entries be dropped while walking the list
                // without skipping any or throwing a concurrent-modification error.
                for (Iterator<CommonItem> iterator = list.iterator(); iterator.hasNext(); ) {
                    CommonItem item = iterator.next();
                    if (item.isSelected) {
                        iterator.remove();
                    }
                }
                // If every entry was selected, the empty page is shown instead of notifying the
                // adapter.
                if (StringUtils.isEmpty(list)) {
                    String defaultContent = "";
                    showEmptyPage(defaultContent);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * 删除当前收藏夹
     */
    public void delCurCollectFold(long foldId) {
        // Negative folder ids are ignored.
        if (null != presenter && foldId >= 0) {
            presenter.delCurCollectFold(foldId);
        }
    }

    public void sortList(int sortType) {
        if (null != presenter) {
            // Sorting is left to the presenter; nothing happens before a presenter exists.
            presenter.sortList(sortType);
        }
    }

}
