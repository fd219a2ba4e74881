/*
 * Shows the user's favourited audio and video items as a refreshable list, where a tap opens an
 * item and a long press offers to remove it from favourites. The adapter creates a
 * MultimediaHolder for the four media item types and a divider holder for every other type. Each
 * holder passes taps and long presses back to this fragment, which reads the ItemList stored as
 * the view's tag. A delete removes the row locally first and then asks the presenter to drop the
 * favourite; if that fails, unFavoriteFailure reloads the list, and a successful-login event on
 * EventBus also triggers a refresh.
 */
package com.ixratia.app.module.userBusiness.collection.multimedia;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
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
 *     desc   : 音频，视频收藏列表
 * </pre>
 */
public class MultimediaFragment extends BaseListFragment<ItemList, MultimediaPresenter>
    implements View.OnClickListener, View.OnLongClickListener, MultimediaView {

    @Override
    protected void initView() {
        // The guard is needed because EventBus throws when the same subscriber registers twice;
        // the matching unregister is in onDestroyView, so a recreated view registers again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Clears any padding the base list gives the RecyclerView, so rows span its full width.
        mRecyclerView.setPadding(0, 0, 0, 0);
    }

    @Override
    public MultimediaPresenter providePresenter() {
        return new MultimediaPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<ItemList> createAdapter() {
        return new BaseRefreshLoadMoreAdapter<ItemList>(getContext()) {
            @Override
            protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                // audio / video item types get the media holder, everything else a divider line
                if (viewType == 50 || viewType == 60 || viewType == 500000 || viewType == 600000) {
                    // The fragment is passed as both the click and the long-click listener, and
                    // the view type is passed on so the holder can choose the audio or video icon.
                    return new MultimediaHolder(mContext, parent,
                        MultimediaFragment.this, MultimediaFragment.this, viewType);
                } else {
                    // Any other item type, including one this list does not expect, falls back to
                    // a divider row, so every type still gets a holder.
                    return new KrDividerLine05DPVH(parent);
                }
            }

            @Override
            protected int getItemType(int position) {
                // The row type is each ItemList's own itemType, which is the value onCreateHolder
                // checks.
                return mList.get(position).itemType;
            }
        };
    }

    @Override
    public void showEmptyPage(String emptyMsg) {
        // The message passed in is ignored; the empty state always uses this screen's own text and
        // image.
        super.showEmptyPage(getString(R.string.empty_collection_audio_video), R.drawable.img_video_default);
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtils judges too soon after the previous one is dropped, but it is still
        // recorded by analytics before returning.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ItemList) {
            ItemList item = (ItemList) tag;
            // The item is marked as read before the offline check, so a tap on offline content is
            // recorded too.
            ArticleUtils.saveReadArticle(item.itemId);
            // Offline content only shows a toast and is never opened.
            if (item.getTemplateMaterial().hasOffline()) {
                ToastUtils.showMessage(getResources().getString(R.string.content_offline));
            } else {
                // The analytics builder tags the navigation with the item's content type and the
                // source "favourite" before RouterUtils opens item.route.
                MediaEventBuilder builder = MediaEventBuilder.create(ContentHelper.convertSensorsContentType(
                    item.itemType), "favourite");
                RouterUtils.router(getContext(), item.route, builder);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no normal click follows it; the actual delete
        // waits for the dialog's answer.
        final KrDialog dialog = new KrDialog.Builder()
                .content(getString(R.string.dialog_delete))
                .positiveText(getString(R.string.dialog_action_delete))
                .bottomActionSpaceHeight(ResUtils.dp(52))
                .build();

        // The lambda keeps the pressed view so the dialog callback can read the item from its tag
        // later.
        dialog.setListener((d, which) -> deleteItem(v, d, which));
        dialog.showDialog(getFragmentManager());
        return true;
    }

    private void deleteItem(View v, DialogInterface d, int which) {
        // Any button other than the positive one leaves the list unchanged, but the call still
        // reaches the tracking line below.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Object tag = v.getTag();
            if (tag instanceof ItemList) {
                ItemList item = (ItemList) tag;
                List<ItemList> data = mAdapter.getList();
                if (data != null) {
                    // The row is found with indexOf on the adapter's own list, so it relies on
                    // ItemList equality; remove also receives the empty text and image to show if
                    // this was the last row.
                    int position = data.indexOf(item);
                    mAdapter.remove(position, getString(R.string.empty_collection_audio_video), R.drawable.img_video_default);
                    // The server delete is sent after the row is already gone; a failure comes
                    // back through unFavoriteFailure.
                    mPresenter.delFavorite(item.itemType, item.itemId);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(d, which);
    }

    @Override
    public void unFavoriteFailure() {
        // Reloading from the presenter brings back the row that deleteItem removed before the
        // failed delete.
        mPresenter.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only a successful login matters here; every other event on the bus is ignored.
        if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {
            // Starts a pull-to-refresh so the list is fetched again after the login.
            mPtr.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super pairs with the register in initView, so the bus keeps no
        // reference to a fragment whose view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
