/*
 * Shows the push-history tab: the presenter loads pages, the adapter renders them under sticky
 * date headers, and this fragment handles row clicks. A loading view is shown when the view is set
 * up and hidden once content or the empty page arrives. A click on a row reads the item that the
 * holder stored as the view's tag and routes to that item's route, with push-history analytics
 * fields attached.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import android.view.View;
import android.view.View.OnClickListener;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.user.PushHistoryBean.PushHistoryItem;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.analytics.MediaEventBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 推送历史
 */
public class PushHistoryFragment extends BaseLazyListFragment<PushHistoryItem, PushHistoryPresenter> implements OnClickListener {

    public static PushHistoryFragment instance() {
        return new PushHistoryFragment();
    }

    @BindView(R.id.ll_loading)
    View llLoading;

    private PushHistoryAdapter pushHistoryAdapter;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_push_history;
    }

    @Override
    public PushHistoryPresenter providePresenter() {
        return new PushHistoryPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<PushHistoryItem> provideAdapter() {
        // The fragment itself is the click listener, and the adapter passes it down to every
        // holder.
        pushHistoryAdapter = new PushHistoryAdapter(getActivity(),this);
        return pushHistoryAdapter;
    }

    @Override
    protected void initView2() {
        super.initView2();
        llLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onListReady() {
        if (mPtr != null) {
            // Pull-to-refresh is disabled for this list.
            mPtr.setEnabled(false);
        }
        // The cast is needed because the decoration takes a sticky-headers adapter, and only
        // PushHistoryAdapter is declared as one here.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration((PushHistoryAdapter) adapter);
        mRecyclerView.addItemDecoration(headersDecor);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_read_history_item_root) {
            Object tag = view.getTag();
            // Only a PushHistoryItem tag, as set in the holder's bind, leads to navigation; any
            // other tag is ignored.
            if (tag instanceof PushHistoryItem) {
                PushHistoryItem item = (PushHistoryItem) tag;
                MediaEventBuilder builder = MediaEventBuilder.ofBean();
                builder.setMedia_source("push_history")
                        .setMedia_event_value("推送历史");
                UriRouter.router(context, item.route, builder);
            }
        }
        // Called for every click, whether or not it led to navigation.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void showEmptyPage(String msg) {
        super.showEmptyPage(msg);
        llLoading.setVisibility(View.GONE);
    }

    @Override
    public void showContent(List<PushHistoryItem> data, boolean isNext) {
        super.showContent(data, isNext);
        llLoading.setVisibility(View.GONE);
        adapter.setBottomBg();
    }

}
