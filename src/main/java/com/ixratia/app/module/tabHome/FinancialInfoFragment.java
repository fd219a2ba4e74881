/*
 * Shows the feed for one column id. The id arrives in the fragment arguments, is passed to the
 * presenter, and pull-to-refresh is turned off. A tap on an article opens its route.
 */
package com.ixratia.app.module.tabHome;

import android.os.Bundle;

import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.tabHome.adapter.FinancialInfoAdapter;
import com.ixratia.app.module.tabHome.presenter.FinancialInfoPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.UriRouter;

public class FinancialInfoFragment extends BaseListFragment<FeedFlowInfo, FinancialInfoPresenter> {

    private final static String NAV_ID_ARG = "PARAM_NAV_ID";

    private long navId;

    public static FinancialInfoFragment newInstance(long columnId) {
        FinancialInfoFragment fragment = new FinancialInfoFragment();
        Bundle args = new Bundle();
        args.putLong(NAV_ID_ARG, columnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onSetupExtra() {
        super.onSetupExtra();
        // Turns off pull-to-refresh, so the list does not reload on a pull.
        mPtr.setEnabled(false);
    }

    @Override
    protected void onPreCreate() {
        // providePresenter reads navId, so the presenter only gets the argument value if it is
        // created after this runs; otherwise it gets 0.
        super.onPreCreate();
        if (getArguments() != null) {
            navId = getArguments().getLong(NAV_ID_ARG);
        }
    }

    @Override
    public FinancialInfoPresenter providePresenter() {
        return new FinancialInfoPresenter(navId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FeedFlowInfo> provideAdapter() {
        // Each article tap is routed by its own route string.
        return new FinancialInfoAdapter(getContext(), new ArticleClickListener() {
            @Override
            public void onArticleClick(BaseViewHolder viewHolder, FeedFlowInfo data) {
                UriRouter.router(getContext(), data.route);
            }
        });
    }
}
