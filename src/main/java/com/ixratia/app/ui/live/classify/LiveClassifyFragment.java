/*
 * Two-column grid of a channel's live items, built on BaseListFragment with
 * LiveClassifyFlowPresenter for data and LiveDetailAdapter for cells. Items of view type 1 take
 * half a row and all others take the full row, while theme cells get side insets based on their
 * column. Taps on item views route through UriRouter with an analytics event. Every
 * pull-to-refresh after the first also asks the hosting activity, through StarRefreshListener, to
 * reload its header.
 */
package com.ixratia.app.ui.live.classify;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.live.LiveDetailAdapter;
import com.ixratia.app.ui.live.StarRefreshListener;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LiveClassifyFragment extends BaseListFragment<CommonItem, LiveClassifyFlowPresenter> implements View.OnClickListener {

    /**
     * Scratch holder for the view currently being measured in getItemOffsets, overwritten for each
     * view.
     */
    private GridLayoutManager.LayoutParams lastLayoutParams;
    private StarRefreshListener activityListener;
    private boolean refreshed = false;//首次刷新之后置为true，之后的下拉刷新才通知页面

    /**
     * "_ID" feeds providePresenter and "key_string" becomes the event value in onClick. The
     * fragment must be built here, because both read getArguments without a null check.
     */
    public static LiveClassifyFragment instance(String channelId, String contentText) {
        LiveClassifyFragment fragment = new LiveClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_ID", channelId);
        bundle.putString("key_string", contentText);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that don't implement StarRefreshListener get no header refresh.
        if (context instanceof StarRefreshListener) {
            activityListener = (StarRefreshListener) context;
        }
    }

    @Override
    protected void initView2() {
        super.initView2();
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 1 takes one of the two spans, so two consecutive type-1 items share a row.
                // Any other type spans both columns.
                return adapter.getItemViewType(position) == 1 ? 1 : 2;
            }
        });
        View header = mPtr.getHeaderView();
        if (header instanceof KrHeader) {
            ((KrHeader) header).setMarginBottom(0);
        }
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setPadding(0, ResourceUtils.dp(2), 0, 0);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                lastLayoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                // Only item_theme cells get offsets. The left column (span index 0) gets the page
                // margin on the outside and 5dp on the inside, and the right column gets the
                // mirror image, leaving 10dp between the two cells.
                if (view.getId() == R.id.item_theme) {
                    if (lastLayoutParams.getSpanIndex() == 0) {
                        outRect.left = ResourceUtils.getDimens(R.dimen.home_margin_left_right);
                        outRect.right = ResourceUtils.dp(5);
                    } else {
                        outRect.right = ResourceUtils.getDimens(R.dimen.home_margin_left_right);
                        outRect.left = ResourceUtils.dp(5);
                    }
                }
            }
        });
    }

    @Override
    public LiveClassifyFlowPresenter providePresenter() {
        return new LiveClassifyFlowPresenter(getArguments().getString("_ID"));
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new LiveDetailAdapter(getContext(), this);
    }

    @Override
    public void onClick(View v) {
        // A fast double tap is still reported to the auto-track helper but is not routed, so every
        // path reports the click exactly once.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Object object = v.getTag();
        // Only views tagged with an ItemList navigate. The event carries the item id, the category
        // title from the arguments and the item's widget status.
        if (object instanceof ItemList) {
            ItemList itemList = (ItemList) object;
            MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean()
                    .setMedia_content_id(itemList.itemId)
                    .setMedia_source("live_clasf")
                    .setMedia_event_value(getArguments().getString("key_string"))
                    .setMedia_content_type("live")
                    .setLive_status(itemList.getTemplateMaterial().widgetStatus);
            UriRouter.router(getContext(), itemList.route, eventBuilder);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // LiveClassifyPresenter.start already requests the header, so the first refresh only sets
        // the flag and later ones ask the activity to reload it.
        if (activityListener != null && refreshed) {
            activityListener.starRefresh();
        } else {
            refreshed = true;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment stops referencing the detached activity.
        activityListener = null;
    }


    @Override
    public void showErrorPage(String error, boolean isNetwork) {
        super.showErrorPage(error, isNetwork);
        if (adapter != null) {
            adapter.setErrorTop(60);
        }
    }

    @Override
    public void showEmptyPage(String text) {
        super.showEmptyPage(text);
    }
}
