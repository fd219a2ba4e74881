/*
 * Loads a feed for the user id in its arguments through FindReportPresenter. Pull-to-refresh is
 * turned off, and it shows items with the same adapter and routing as the financial-info list.
 */
package com.ixratia.app.module.tabHome;

import android.os.Bundle;

import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.tabHome.adapter.FinancialInfoAdapter;
import com.ixratia.app.module.tabHome.presenter.FindReportPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.UriRouter;

public class FindReportFragment extends BaseListFragment<FeedFlowInfo, FindReportPresenter> {

    private final static String USER_ID_ARG = "PARAM_USER_ID";

    private long userId;

    public static FindReportFragment newInstance(long userId) {
        FindReportFragment fragment = new FindReportFragment();
        Bundle args = new Bundle();
        args.putLong(USER_ID_ARG, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onSetupExtra() {
        super.onSetupExtra();
        // Pull-to-refresh is turned off, so the feed cannot be reloaded by a pull.
        mPtr.setEnabled(false);
    }

    @Override
    protected void onPreCreate() {
        // userId must be read before providePresenter runs, or the presenter is built with 0.
        super.onPreCreate();
        if (getArguments() != null) {
            userId = getArguments().getLong(USER_ID_ARG);
        }
    }

    @Override
    public FindReportPresenter providePresenter() {
        return new FindReportPresenter(userId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FeedFlowInfo> provideAdapter() {
        // Reuses FinancialInfoAdapter because both feeds show FeedFlowInfo items, and a tap opens
        // the item's route.
        return new FinancialInfoAdapter(getContext(), new ArticleClickListener() {
            @Override
            public void onArticleClick(BaseViewHolder viewHolder, FeedFlowInfo data) {
                UriRouter.router(getContext(), data.route);
            }
        });
    }
}
