/*
 * Lists second-floor feed items in a RecyclerView and routes taps through UriRouter. Data arrives
 * through setHmSecondFloorInfo, which may be called before or after initView2 builds the adapter.
 * Both orders work because the adapter is built on the same feedItems list that the setter
 * refills. The secondFloorInfo field carries the route used by the more entry.
 */
package com.ixratia.app.module.tabHome;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.HmSecondFloorBean;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.tabHome.adapter.HmSecondFloorAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.UriRouter;

import java.util.ArrayList;
import java.util.List;

public class HmSecondFloorFragment extends BaseFragment {
    private static final String TYPE_ARG_KEY = "PARAM_TYPE";

    /**
     * Stays 0 when no arguments are set; initView2 passes contentType == 0 to the adapter, so type
     * 0 gives true and any other type false.
     */
    private int contentType = 0;
    private HmSecondFloorAdapter contentAdapter;
    /**
     * Never replaced, only cleared and refilled, so the adapter built on it sees each new set of
     * items.
     */
    private List<FeedFlowInfo> feedItems = new ArrayList<>();
    private RecyclerView contentRecycler;

    private HmSecondFloorBean.HmSecondFloorInfo secondFloorInfo;

    public static HmSecondFloorFragment newInstance(int contentType) {
        HmSecondFloorFragment fragment = new HmSecondFloorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_ARG_KEY, contentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView2() {
        if (getArguments() != null) {
            contentType = getArguments().getInt(TYPE_ARG_KEY);
        }
        contentRecycler = (RecyclerView) rootView.findViewById(R.id.hm_second_floor_content_rv);
        contentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        contentAdapter = new HmSecondFloorAdapter(getContext(), feedItems, contentType == 0);
        // Info set before the view existed is applied here, since the setter skipped the adapter
        // then; an empty route hides the more entry.
        if (secondFloorInfo != null) {
            contentAdapter.setShowMore(!TextUtils.isEmpty(secondFloorInfo.route));
        }
        contentAdapter.setOnArticleClickListener(new ArticleClickListener() {
            @Override
            public void onArticleClick(BaseViewHolder baseViewHolder, FeedFlowInfo feedFlowInfo) {
                // Each article opens its own route.
                UriRouter.router(getContext(),feedFlowInfo.route);
            }
        });
        contentAdapter.setOnSecondFloorMoreClickListener(new HmSecondFloorAdapter.SecondFloorMoreClickListener() {
            @Override
            public void onSecondFloorMoreClick() {
                // The more tap does nothing until info has been set, and then opens that info's
                // route.
                if (secondFloorInfo != null) {
                    UriRouter.router(getContext(), secondFloorInfo.route);
                }
            }
        });
        contentRecycler.setAdapter(contentAdapter);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_hm_second_floor;
    }

    @Override
    public BasePresenter providePresenter() {
        // No presenter: this fragment loads nothing itself and only shows what
        // setHmSecondFloorInfo gives it.
        return null;
    }

    /**
     * May run before initView. The items go into the list the adapter is built on, so a later
     * adapter still sees them. The more flag and the refresh apply here once the adapter exists;
     * before that, initView2 sets the flag when it builds the adapter.
     * info and its itemList must be non-null.
     */
    public void setHmSecondFloorInfo(HmSecondFloorBean.HmSecondFloorInfo info) {
        secondFloorInfo = info;
        feedItems.clear();
        feedItems.addAll(secondFloorInfo.itemList);
        if (contentAdapter != null) {
            contentAdapter.setShowMore(!TextUtils.isEmpty(secondFloorInfo.route));
            contentAdapter.notifyDataSetChanged();
        }
    }
}
