/*
 * Lists recommended feed items for a chosen day, with pull-to-refresh disabled so reloads come
 * only from setDate. One RecommendTodayPresenter is created lazily, and setDate later changes its
 * date and refreshes it. Pages shorter than 20 items stop load-more. A first page whose presenter
 * date is today is also copied into feedList, which getData exposes. Item taps are routed with
 * tracking that carries the source string passed to newInstance.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.os.Bundle;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.tabHome.adapter.RecommendTodayAdapter;
import com.ixratia.app.module.tabHome.presenter.RecommendTodayPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.utils.UriRouter;

import java.util.ArrayList;
import java.util.List;

public class RecommendTodayFragment extends BaseListFragment<FeedFlowInfo, RecommendTodayPresenter> {

    private static final String SOURCE_KEY = "PRAMS_SOURCE";

    /**
     * Created once in providePresenter and reused, so setDate drives the same presenter the list
     * uses; setDate depends on providePresenter having run first.
     */
    private RecommendTodayPresenter todayPresenter;

    private long selectedDate;

    public static RecommendTodayFragment newInstance(String from) {
        RecommendTodayFragment recommendTodayFragment = new RecommendTodayFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE_KEY, from);
        recommendTodayFragment.setArguments(bundle);
        return recommendTodayFragment;
    }


    @Override
    public void showEmptyPage(String text) {
        // The text argument is not used; the page always shows the fixed empty-content string,
        // with a dark background drawable only in dark mode.
        mPtr.setPadding(0, 0, 0, 0);
        super.showEmptyPage(getString(R.string.empty_content_already_login), DarkModeUtils.isAppDarkMode() ? R.drawable.bg_empty_holder_3c : 0, 0, 12, ResourceUtils.getDrawable(getContext(), R.drawable.bg_round_12_ff_3c));
    }

    @Override
    public void showContent(List<FeedFlowInfo> list, boolean b) {
        // Only a page flagged by b whose presenter4 date has the same yyyymmdd as now replaces
        // feedList. For example, a page for yesterday leaves feedList holding its previous
        // contents.
        if (b && TimeFormatUtils.toYyyymmdd(presenter4.getDate()).equals(TimeFormatUtils.toYyyymmdd(System.currentTimeMillis()))) {
            feedList.clear();
            feedList.addAll(list);
        }
        super.showContent(list, b);
        // For example, 12 items bind footer 1 and end loading, so load-more stops; exactly 20
        // items leave it active.
        if (list.size() < 20) {
            adapter.bindFooter(1);
            scrollListener.loadingFinish();
        }
    }

    @Override
    protected void onSetupExtra() {
        super.onSetupExtra();
        // Pull-to-refresh is off, so a new load starts only through setDate.
        mPtr.setEnabled(false);
        rootView.setBackgroundResource(R.color.C_FFFFFF_262626);
    }

    /**
     * Changes the presenter's date, reloads from the first page and shows the adapter's loading
     * state while the request runs.
     */
    public void setDate(long l) {
        selectedDate = l;
        todayPresenter.setDate(l);
        todayPresenter.onRefresh();
        adapter.onShowLoading();
    }

    @Override
    public RecommendTodayPresenter providePresenter() {
        if (todayPresenter == null) {
            todayPresenter = new RecommendTodayPresenter(System.currentTimeMillis());
        }
        return todayPresenter;
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FeedFlowInfo> provideAdapter() {
        return new RecommendTodayAdapter(getActivity(), this::onItemClick);
    }

    private void onItemClick(BaseViewHolder holder, FeedFlowInfo info) {
        // getArguments is expected to carry SOURCE_KEY, which newInstance always sets.
        MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("channel").setMedia_event_value(getArguments().getString(SOURCE_KEY));
        UriRouter.router(getActivity(), info.route, builder);
    }

    private List<FeedFlowInfo> feedList = new ArrayList<>();

    /**
     * Returns the live list, so callers see later replacements made by showContent.
     */
    public List<FeedFlowInfo> getData() {
        return feedList;
    }

    /**
     * Returns the current time on each call, regardless of the date set through setDate.
     */
    public long getDate() {
        return System.currentTimeMillis();
    }
}
