/*
 * Shows a refreshable list of CollectOtherItemList favourites, all drawn by OtherHolder. A tap
 * routes to the item's page and a long press opens a delete dialog. Each holder passes events back
 * to this fragment, which finds the item through the view's tag. A delete removes the row from the
 * adapter first and then asks the presenter to remove the favourite; if that fails,
 * unFavoriteFailure reloads the list, and the EventBus registration in initData lets a successful
 * login trigger a refresh.
 */
package com.ixratia.app.module.userBusiness.collection.other;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CollectOtherInfo.CollectOtherItemList;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ArticleUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 快讯/讨论/投票/话题/动态 收藏列表
 * </pre>
 */
public class OtherFragment extends BaseListFragment<CollectOtherItemList, OtherPresenter> implements View.OnClickListener,
        View.OnLongClickListener, OtherView {

    @Override
    public OtherPresenter providePresenter() {
        return new OtherPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CollectOtherItemList> createAdapter() {
        return new BaseRefreshLoadMoreAdapter<CollectOtherItemList>(getContext()) {
            @Override
            protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                // Every view type gets the same holder, which shows the item's type as a text
                // label instead.
                return new OtherHolder(mContext, parent, OtherFragment.this, OtherFragment.this);
            }
        };
    }

    @Override
    public void showEmptyPage(String emptyMsg) {
        // The message passed in is ignored in favour of this list's own empty text and image.
        super.showEmptyPage(getString(R.string.empty_collection_other), R.drawable.img_collect_other_empty);
    }

    @Override
    protected void initData() {
        // The guard avoids the exception EventBus throws on a duplicate register if initData runs
        // again for the same fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are dropped, but they are still recorded by analytics.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof CollectOtherItemList) {
            CollectOtherItemList item = (CollectOtherItemList) tag;
            // Read state is saved even for offline items.
            ArticleUtils.saveReadArticle(item.itemId);
            if (item.hasOffline()) {
                ToastUtils.showMessage(getResources().getString(R.string.content_offline));
            } else {
                MediaEventBuilder builder = MediaEventBuilder.create(ContentHelper.convertSensorsContentType(
                    item.itemType), "favourite");
                // For the moments content type, the event also gets a fixed event value and the
                // column type page_me; other types keep only the content type and the "favourite"
                // source.
                if(TextUtils.equals("moments", ContentHelper.convertSensorsContentType(
                        item.itemType))){
                    builder.setMedia_event_value("我的");
                    builder.setMedia_columnname_type("page_me");
                }
                RouterUtils.router(getContext(), item.route, builder);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press; deletion only happens if the dialog's positive
        // button is pressed.
        final KrDialog dialog = new KrDialog.Builder()
                .content(getString(R.string.dialog_delete))
                .positiveText(getString(R.string.dialog_action_delete))
                .bottomActionSpaceHeight(ResUtils.dp(52))
                .build();
        // The pressed view is captured so the callback can read its tagged item after the dialog
        // closes.
        dialog.setListener((d, which) -> deleteItem(v, d, which));
        dialog.showDialog(getFragmentManager());
        return true;
    }

    private void deleteItem(View v, DialogInterface d, int which) {
        // Cancel or any other button skips deletion, but the choice is still tracked below.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Object tag = v.getTag();
            if (tag instanceof CollectOtherItemList) {
                CollectOtherItemList item = (CollectOtherItemList) tag;
                List<CollectOtherItemList> data = mAdapter.getList();
                if (data != null) {
                    // Finds the row with indexOf, which uses CollectOtherItemList equality, and
                    // gives the adapter the empty-state text and image for the case where the list
                    // becomes empty.
                    int position = data.indexOf(item);
                    mAdapter.remove(position, getString(R.string.empty_collection_other), R.drawable.img_collect_other_empty);
                    // The favourite is deleted on the server only after the row is removed
                    // locally.
                    mPresenter.delFavorite(item.itemType, item.itemId);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(d, which);
    }

    @Override
    public void unFavoriteFailure() {
        // A failed delete reloads the list, which brings back the row removed in deleteItem.
        mPresenter.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only a successful login triggers a refresh; other events are ignored.
        if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {
            mPtr.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in initData; without it the bus would keep delivering events to
        // a fragment that has no view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
