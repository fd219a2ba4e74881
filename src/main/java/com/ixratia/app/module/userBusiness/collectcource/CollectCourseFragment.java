/*
 * Shows the user's collected courses as a refreshable, load-more list whose pages come from
 * CollectCoursePresenter. Each row holder gets this fragment as both its click and long-click
 * listener, and the row's view tag carries its ItemList. A tap records the item as read, then
 * either shows an offline toast or routes to it. A long press opens a delete dialog that removes
 * the row locally before asking presenter4 to unfavourite it on the server. If that request fails,
 * unFavoriteFailure asks presenter4 to refresh the list.
 */
package com.ixratia.app.module.userBusiness.collectcource;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.userBusiness.collection.article.ArticleHolder;
import com.ixratia.app.module.userBusiness.collection.multimedia.MultimediaHolder;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.analytics.MediaEventBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CollectCourseFragment extends BaseListFragment<ItemList, CollectCoursePresenter> implements View.OnClickListener,
                                                                                                         View.OnLongClickListener,
                                                                                                         CollectCourseView {

    @Override
    public CollectCoursePresenter providePresenter() {
        return new CollectCoursePresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<ItemList> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<ItemList>(getContext()) {

            @Override
            protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int itemType) {
                if (itemType == 500000 || itemType == 600000) {
                    // Item types 500000 and 600000 get a MultimediaHolder, which also receives the
                    // type; every other type falls through to ArticleHolder.
                    return new MultimediaHolder(context, parent, CollectCourseFragment.this, CollectCourseFragment.this, itemType);
                }
                return new ArticleHolder(context, parent, CollectCourseFragment.this, CollectCourseFragment.this);
            }

            @Override
            protected int getItemType(int postion) {
                return list.get(postion).itemType;
            }

        };
    }

    @Override
    public void showEmptyPage(String errMsg) {
        int imgRes = R.drawable.img_collection_default;
        super.showEmptyPage(getString(R.string.empty_collection_course), imgRes);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // A fast repeat tap is dropped, but the Sensors click tracking still runs so every path
        // through onClick reports the view.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Object tag = view.getTag();
        if (tag instanceof ItemList) {
            ItemList item = (ItemList) tag;
            // The read record is saved before the offline check, so an offline item is still
            // marked as read even though it never opens.
            ReadRecordUtils.saveReadArticle(item.itemId);
            if (item.getTemplateMaterial().hasOffline()) {
                ToastUtils.showMessage(getResources().getString(R.string.content_offline));
            } else {
                // The item type is converted to its Sensors content type and paired with the
                // "favourite" source, so analytics for the opened page show it came from the
                // collection list.
                MediaEventBuilder mediaSourceBean = MediaEventBuilder
                        .create(ContentHelper.convertSensorsContentType(item.itemType), "favourite");
                RouterUtils.router(getContext(), item.route, mediaSourceBean);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onLongClick(View view) {
        KrDialog krDialog = new KrDialog.Builder().content(getString(R.string.dialog_delete)).positiveText(getString(R.string.dialog_action_delete))
                .bottomActionSpaceHeight(ResourceUtils.dp(52)).build();
        krDialog.setListener((dialogInterface, i) -> {
            if (i == DialogInterface.BUTTON_POSITIVE) {
                Object tag = view.getTag();
                if (tag instanceof ItemList) {
                    ItemList item = (ItemList) tag;
                    // The row leaves the adapter before the server call returns, so the list
                    // updates at once and any failure is handled afterwards by unFavoriteFailure.
                    List<ItemList> lists = adapter.getList();
                    if (lists != null) {
                        // indexOf relies on ItemList equality to find the tagged item within the
                        // adapter's current list.
                        int index = lists.indexOf(item);
                        adapter.remove(index);
                        // 取消收藏
                        presenter4.delFavorite(item.itemType, item.itemId);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        });
        // When the fragment has no fragment manager the dialog is not shown, yet the long press is
        // still consumed below.
        if (getFragmentManager() != null) {
            krDialog.showDialog(getFragmentManager());
        }
        // Returning true marks the long press as handled, so Android does not also deliver a
        // normal click for the same gesture.
        return true;
    }

    @Override
    public void unFavoriteFailure() {
        // 取消收藏失败, 重新拉去数据
        presenter4.onRefresh();
    }

    /**
     * Opens the fragment by class name inside ContainerToolbarActivity, using the collected-course
     * string as the toolbar title and passing no arguments.
     */
    public static void start(Context context) {
        String title = ResourceUtils.getString(R.string.prs_collect_course);
        context.startActivity(ContainerToolbarActivity.newInstance(context, title, CollectCourseFragment.class.getName(), null));
    }
}
