/*
 * Lists a live column's items in a two-span grid driven by LiveColumnFlowPresenter.
 * LiveDetailAdapter renders the rows and this fragment handles their clicks. A click on a row
 * tagged with an ItemList opens the item's route with a tracking builder built from the column
 * title. When the host activity implements StarRefreshListener, it is told about every
 * pull-to-refresh after the first so it can reload its header.
 */
package com.ixratia.app.ui.live.column;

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
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.live.LiveDetailAdapter;
import com.ixratia.app.ui.live.StarRefreshListener;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LiveColumnFragment extends BaseListFragment<CommonItem, LiveColumnFlowPresenter>
        implements View.OnClickListener {

    /**
     * Host taken in onAttach and dropped in onDetach. It stays null if the host does not implement
     * StarRefreshListener.
     */
    private StarRefreshListener callback;
    /**
     * False until onRefreshBegin has run once, so the initial refresh does not also trigger a
     * header reload.
     */
    private boolean hasRefreshed = false;
    /**
     * Scratch holder that the item decoration reuses for each view it measures.
     */
    private GridLayoutManager.LayoutParams layoutParams;

    /**
     * The column id goes under "_ID" for providePresenter, and the title goes under "key_string"
     * for click tracking.
     */
    public static LiveColumnFragment instance(String columnId, String title) {
        LiveColumnFragment liveFragment = new LiveColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_ID", columnId);
        bundle.putString("key_string", title);
        liveFragment.setArguments(bundle);
        return liveFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StarRefreshListener) {
            this.callback = (StarRefreshListener) context;
        }
    }

    @Override
    protected void initView2() {
        super.initView2();
        // Two spans: a type 1 row takes one span, so two of them share a line, and every other
        // type fills both spans.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型 1 占半行
                if (1 == adapter.getItemViewType(position)) {
                    return 1;
                }
                return 2;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setPadding(0, ResourceUtils.dp(2), 0, 0);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The cast holds because the RecyclerView uses the GridLayoutManager set above.
                layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                // Only item_theme views get offsets; other rows are left untouched.
                if (view.getId() == R.id.item_theme) {
                    // 左列
                    if (layoutParams.getSpanIndex() == 0) {
                        // Example: the left cell gets the page margin outside and 5dp inside, and
                        // the right cell gets the mirror, leaving a 10dp gap between the two
                        // columns.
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
    public LiveColumnFlowPresenter providePresenter() {
        // Relies on the arguments set by instance; a fragment built any other way has none here.
        return new LiveColumnFlowPresenter(getArguments().getString("_ID"));
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new LiveDetailAdapter(getContext(), this);
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat click is still reported to the click tracker but does not navigate.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getTag() instanceof ItemList) {
            ItemList itemInfo = (ItemList) v.getTag();
            // The event value is the column title from the arguments, and the live status comes
            // from the item's template material.
            MediaEventBuilder builder = MediaEventBuilder.ofBean()
                    .setMedia_content_id(itemInfo.itemId)
                    .setMedia_source("column")
                    .setMedia_event_value(getArguments().getString("key_string"))
                    .setMedia_content_type("live")
                    .setLive_status(itemInfo.getTemplateMaterial().widgetStatus);
            UriRouter.router(getContext(), itemInfo.route, builder);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // 跳过首次刷新
        if (callback != null && hasRefreshed) {
            // Every refresh after the first asks the host to reload the column header as well as
            // the list.
            callback.starRefresh();
        } else {
            // With no host listener, each refresh only sets the flag again.
            hasRefreshed = true;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void showErrorPage(String msg, boolean isRefresh) {
        super.showErrorPage(msg, isRefresh);
        // Adjusts where the adapter draws the error view after the base class shows it. This is
        // skipped when no adapter exists yet.
        if (adapter != null) {
            adapter.setErrorTop(60);
        }
    }
}
