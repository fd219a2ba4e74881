/*
 * Shows the user's collected items in a refreshable list: tapping opens an item's route and
 * long-pressing asks to delete it. A confirmed delete removes the row from the adapter at once and
 * then asks the presenter to delete it on the server; unFavoriteFailure reloads the list to undo
 * the local removal. The fragment is registered on the event bus from onCreate to onDestroy and
 * reloads when the favourite list changes or the user logs out.
 */
package com.ixratia.app.module.userBusiness.collection.news;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.data.collect.CollectTypeUtils;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CollectInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.RouterUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionFragment extends BaseListFragment<CollectInfo.ItemList, CollectionPresenter> implements
        View.OnClickListener,
        View.OnLongClickListener, CollectionView {

    @Override
    public CollectionPresenter providePresenter() {
        return new CollectionPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CollectInfo.ItemList> createAdapter() {
        // The adapter gets this fragment, which implements both the click and the long-click
        // listener interfaces.
        return new CollectionAdapter(this, getContext());
    }

    @Override
    protected void initView() {
        // Removes the list's default padding so rows reach the edges.
        mRecyclerView.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; skipping either side would
        // leave the bus holding a stale fragment or miss events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped so one tap opens one screen.
        if (ClickUtils.isFastDoubleClick()) { return; }
        Object tag = v.getTag();
        if (tag instanceof CollectInfo.ItemList) {
            CollectInfo.ItemList item = (CollectInfo.ItemList) tag;
            // The item is marked read before routing, and tracking uses the content type converted
            // from itemType with source "favourite".
            ArticleReadUtils.saveReadArticle(item.itemId);
            SensorInfo sensorInfo = SensorInfo.create(CollectTypeUtils.convertSensorsContentType(item.itemType), "favourite");
            RouterUtils.router(getContext(), item.route, sensorInfo);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        KrDialog dialog = new KrDialog.Builder().content(getString(R.string.dialog_delete))
                .positiveText(getString(R.string.dialog_action_delete))
                .build();
        dialog.setListener((dialog1, which) -> {
            // Only the positive button deletes; any other button closes the dialog without change.
            if (which != DialogInterface.BUTTON_POSITIVE) { return; }
            Object tag = v.getTag();
            if (tag instanceof CollectInfo.ItemList) {
                CollectInfo.ItemList item = (CollectInfo.ItemList) tag;
                List<CollectInfo.ItemList> data = mAdapter.getList();
                if (data != null) {
                    int position = data.indexOf(item);
                    // The row is removed before the server call; if that call fails,
                    // unFavoriteFailure refreshes from the server.
                    mAdapter.remove(position);
                    int itemType = item.itemType;
                    // Types 100000, 300000 and 400000 are cancelled through cancelFavorite with a
                    // type converted by CollectTypeUtils; every other type goes to delFavorite
                    // with its raw itemType. Example: itemType 300000 calls
                    // cancelFavorite(convertCancelCollect(300000), itemId).
                    if (itemType != 100000 && itemType != 300000 && itemType != 400000) {
                        mPresenter.delFavorite(itemType, item.itemId);
                    } else {// 收藏是使用自己的typeId取消的
                        mPresenter.cancelFavorite(CollectTypeUtils.convertCancelCollect(item.itemType), item.itemId);
                    }
                }
            }
        });
        dialog.showDialog(getFragmentManager());
        // Returning true consumes the long press, so the normal click does not also fire and open
        // the item.
        return true;
    }

    @Override
    public void unFavoriteFailure() {
        mPresenter.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Both a favourite list update and a logout reload the list from the presenter.
        switch (event.MessageEventCode) {
            case MessageEventCode.UPDATE_FAVORITE_LIST:
                mPresenter.onRefresh();
                break;
            case MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL:
                mPresenter.onRefresh();
                break;
        }
    }

    @Override
    public void showEmptyPage(String tip) {
        // The passed tip is replaced, so the empty page always shows the empty_collection text.
        super.showEmptyPage(getString(R.string.empty_collection));
    }
}
