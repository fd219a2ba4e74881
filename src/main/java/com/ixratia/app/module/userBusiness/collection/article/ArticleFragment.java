/*
 * Shows the user's favorited articles as a refreshable list with one ArticleHolder per item, and
 * the fragment itself is each row's click and long-click listener. A tap opens the item's route
 * unless the content is offline. A long press asks for confirmation, removes the row at once and
 * asks ArticlePresenter to delete the favorite; unFavoriteFailure then reloads the list. The
 * fragment is registered on EventBus from initData until onDestroyView, and it reloads the list
 * when a login succeeds.
 */
package com.ixratia.app.module.userBusiness.collection.article;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.ItemList;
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
 * @describe 收藏-我的文章 列表
 */

public class ArticleFragment extends BaseListFragment<ItemList, ArticlePresenter>
    implements View.OnClickListener, View.OnLongClickListener, ArticleView {

    @Override
    public ArticlePresenter providePresenter() {
        return new ArticlePresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<ItemList> createAdapter() {
        return new BaseRefreshLoadMoreAdapter<ItemList>(getContext()) {
            @Override
            protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                // The fragment is passed twice: once as the click listener and once as the
                // long-click listener.
                return new ArticleHolder(mContext, parent, ArticleFragment.this, ArticleFragment.this);
            }
        };
    }

    @Override
    public void showEmptyPage(String reason) {
        // The reason argument is ignored; the empty page always uses the collection-article text
        // and image.
        super.showEmptyPage(getString(R.string.empty_collection_article), R.drawable.img_collection_default);
    }

    @Override
    public void onClick(View v) {
        // A rapid second tap is dropped, but it is still reported to the autotrack helper, as on
        // every other path.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Each row carries its ItemList as the view tag, set in ArticleHolder.bind. A view without
        // one is only tracked.
        Object tag = v.getTag();
        if (tag instanceof ItemList) {
            ItemList itemList = (ItemList) tag;
            // The item is marked as read before the offline check, so offline content is saved as
            // read too.
            ArticleUtils.saveReadArticle(itemList.itemId);
            if (itemList.getTemplateMaterial().hasOffline()) {
                ToastUtils.showMessage(getResources().getString(R.string.content_offline));
            } else {
                MediaEventBuilder builder = MediaEventBuilder.create(
                    ContentHelper.convertSensorsContentType(itemList.itemType), "favourite");
                RouterUtils.router(getContext(), itemList.route, builder);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initData() {
        // The check stops a repeated initData from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.initData();
    }

    /**
     * Returning true consumes the long press, so the row's click listener does not fire as well.
     */
    @Override
    public boolean onLongClick(View v) {
        KrDialog krDialog = new KrDialog.Builder().content(getString(R.string.dialog_delete))
            .positiveText(getString(R.string.dialog_action_delete))
            .bottomActionSpaceHeight(ResUtils.dp(52)).build();
        krDialog.setListener((dialog, which) -> deleteArticle(v, dialog, which));
        krDialog.showDialog(getFragmentManager());
        return true;
    }

    /**
     * Only the positive button deletes. The row is removed from the adapter before the presenter
     * call, with the same empty-page text and image that showEmptyPage uses.
     */
    private void deleteArticle(View v, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Object tag = v.getTag();
            if (tag instanceof ItemList) {
                ItemList itemList = (ItemList) tag;
                List<ItemList> list = adapter.getList();
                if (list != null) {
                    int position = list.indexOf(itemList);
                    adapter.remove(position, getString(R.string.empty_collection_article),
                        R.drawable.img_collection_default);
                    presenter.delFavorite(itemList.itemType, itemList.itemId);
                }
            }
        }
        // Dialog clicks are tracked for every button, not only the positive one.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @Override
    public void unFavoriteFailure() {
        presenter.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // 刷新列表
                mPtr.autoRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters after the base view teardown, which pairs with the registration in initData.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
