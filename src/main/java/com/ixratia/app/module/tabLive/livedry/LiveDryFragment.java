/*
 * List fragment for the LiveDry screen: it uses LiveDryFlowPresenter for paging and LiveDryAdapter
 * for rows, and handles clicks on image cards itself. When the host activity implements
 * StarRefreshListener, later pull-to-refresh gestures also ask it to reload the header. The list
 * gets a rounded background and a 10dp gap above its first row.
 */
package com.ixratia.app.module.tabLive.livedry;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.live.StarRefreshListener;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class LiveDryFragment extends BaseListFragment<CommonItem, LiveDryFlowPresenter>
        implements View.OnClickListener {

    /**
     * Set in onAttach only when the host implements the interface, and cleared in onDetach so a
     * detached fragment does not keep its host.
     */
    private StarRefreshListener callback;
    private boolean refreshed = false;

    public static LiveDryFragment instance() {
        LiveDryFragment fragmentList = new LiveDryFragment();
        Bundle bundle = new Bundle();
        // The arguments bundle is empty; nothing is passed in.
        fragmentList.setArguments(bundle);
        return fragmentList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StarRefreshListener) {
            callback = (StarRefreshListener) context;
        }
    }

    @Override
    public void showContent(List<CommonItem> models, boolean hasNextPage) {
        super.showContent(models, hasNextPage);
        // Applied after each batch is shown, so the adapter updates its bottom background whenever
        // the content changes.
        adapter.setBottomBg();
    }

    @Override
    protected void onSetupExtra() {
        View headerView = mPtr.getHeaderView();
        if (headerView instanceof KrHeader) {
            ((KrHeader) headerView).setMarginBottom(0);
        }
        mRecyclerView.setBackground(ResourceUtils
                .getDrawable(context, R.drawable.rect_solid_ffffff_262626_10_10));

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPos, RecyclerView parent) {
                // Only the first position gets the 10dp top gap; all other rows keep zero offsets.
                if (itemPos == 0) {
                    outRect.top = ResourceUtils.dp(10);
                }
            }
        });
    }

    @Override
    public LiveDryFlowPresenter providePresenter() {
        return new LiveDryFlowPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        // This fragment is the click listener for every image card.
        return new LiveDryAdapter(context, this);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // The first refresh only sets the flag; from the second on, the host reloads the header
        // too, since the activity already started that load in initData2.
        if (callback != null && refreshed) {
            callback.starRefresh();
        } else {
            refreshed = true;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap is still reported to the tracker but does not open anything.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.iv_bg) {
            // The tag is set by LiveDryImgHolder.bind and is null when that bind failed, so such a
            // card opens nothing.
            ItemList itemList = (ItemList) v.getTag(R.id.live_dry_list_item);
            if (itemList != null) {
                MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean()
                        .setMedia_content_id(itemList.itemId)
                        .setMedia_event_value(itemList.templateMaterial.categoryTitle)
                        .setMedia_content_type("topic")
                        .setMedia_source("page_live_exc")
                        .setMedia_source_pre("page_live_exc");
                // The event names this screen as both source and previous source, and the category
                // title as the event value.
                UriRouter.router(context, itemList.route, eventBuilder);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
