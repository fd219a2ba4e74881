/*
 * Shows the same kind of paged, refreshable FeedFlowInfo list as HotScbFragment, but it builds
 * HotListPresenter(false), uses adapter mode 5, its own layout and the "hot_complex" event source.
 * The adapter reports item taps back to onClick. showContent replaces the list on refresh and
 * appends on load-more. A scroll listener keeps the spacer view moving with the list.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.tabHome.adapter.HotListAdapter;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.presenter.HotListPresenter;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HotZhbFragment extends BaseListFragment<FeedFlowInfo, HotListPresenter> implements View.OnClickListener {

    @BindView(R.id.v_space)
    View v_space;

    /**
     * Set once in initScrollListener; later scrolls change this same object.
     */
    RelativeLayout.LayoutParams spaceLayoutParams;

    @Override
    protected BaseRefreshLoadMoreAdapter createAdapter() {
        return createHotListAdapter();
    }

    /**
     * The title string is shown in the container activity's toolbar, and the fragment is created
     * from its class name.
     */
    public static void start(Context context) {
        Intent intent = ContainerToolbarActivity.newInstance(context, "综合榜", HotZhbFragment.class.getName());
        context.startActivity(intent);
    }

    @Override
    protected void initScrollListener() {
        spaceLayoutParams = (RelativeLayout.LayoutParams) v_space.getLayoutParams();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Skips the adjustment while the list has no attached children.
                if (recyclerView.getChildCount() == 0) {
                    return;
                }
                // Each scroll moves the margin by -dy. Two scrolls of dy = 20 and dy = -5 leave it
                // at -15 from where it started.
                spaceLayoutParams.topMargin -= dy;
                v_space.setLayoutParams(spaceLayoutParams);
            }
        });
    }

    @Override
    @NonNull
    public HotListPresenter providePresenter() {
        return new HotListPresenter(false);
    }

    protected HotListAdapter createHotListAdapter() {
        // Mode 5 and this listener go to the adapter unchanged; clicks reach onClick.
        return new HotListAdapter(getActivity(), this, 5);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Debounced taps are only reported, not routed.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.item_feed) {
            // Routes to the string stored under R.id.item_feed and sends the tapped row's position
            // with source "hot_complex".
            RouterUtils.router(getActivity(), (String) v.getTag(R.id.item_feed), MediaEventBuilder.ofBean().setMedia_source("hot_complex").setMedia_index_number(ResourceUtils.getPositionByTag(v)));
            // The title is marked as read only when the holder left a TextViewReadListener in this
            // tag.
            if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showContent(List<FeedFlowInfo> data, boolean isRefresh) {
        if (isRefresh) {
            adapter.setList(data);
        } else {
            adapter.addToLast(data);
        }
        // 设置是否显示 footer
        adapter.bindFooter(!pages.hasNext() ? 1 : 0);
        refreshLayout.loadingFinish();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_list_refresh_hot_zhb;
    }
}
