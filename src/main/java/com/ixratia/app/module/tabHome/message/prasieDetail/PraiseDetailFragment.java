/*
 * Screen listing the users who praised one item, shown inside a container activity that has a
 * toolbar. start() packs the item id and an analytics bean into arguments. onPreCreate reads them
 * back, tags the bean with a page name and records a page view; providePresenter then builds the
 * list presenter for that item id. Loaded pages hide the overlay layout. Errors show the overlay
 * with a message, and a tap on it starts a refresh.
 */
package com.ixratia.app.module.tabHome.message.prasieDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.UserPraiseDetail;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class PraiseDetailFragment extends BaseListFragment<UserPraiseDetail.UserDetail, UserPraiseDetailListPresenter>
        implements View.OnClickListener, PraiseDetailView {
    private static final String ARG_ITEM_ID = "ITEM_ID";
    private static final String ARG_SENSOR_INFO = "SENSOR_INFO";

    private PraiseDetailAdapter adapter;
    private String itemId;
    public boolean hasLoaded;

    @BindView(R.id.loadFrameLayout)
    LoadFrameLayout loadFrameLayout;

    /**
     * Passes the get_praise string as the title, along with this class name and the bundle.
     */
    public static void start(Context context, String itemId, MediaEventBuilder mediaBean) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ITEM_ID, itemId);
        bundle.putSerializable(ARG_SENSOR_INFO, mediaBean);
        context.startActivity(ContainerToolbarActivity.newInstance(context,
                ResourceUtils.getString(R.string.get_praise), PraiseDetailFragment.class.getName(), bundle));
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // providePresenter reads itemId, so it has to be set here before that call.
        if (getArguments() != null) {
            itemId = getArguments().getString(ARG_ITEM_ID);
            // The bean is cast and used without a null check, so callers must pass a
            // MediaEventBuilder through start().
            MediaEventBuilder bean = (MediaEventBuilder) getArguments().getSerializable(ARG_SENSOR_INFO);
            bean.setMedia_value_name("获赞详情页");
            SensorTracker.mediaPageView(bean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        // Every click is reported to the analytics click tracker, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public UserPraiseDetailListPresenter providePresenter() {
        // presenter4 is also used by the retry tap in showErrorPraiseDetail.
        presenter4 = new UserPraiseDetailListPresenter(itemId);
        return presenter4;
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<UserPraiseDetail.UserDetail> provideAdapter() {
        adapter = new PraiseDetailAdapter(getActivity(), this);
        return adapter;
    }

    @Override
    public void showContent(List<UserPraiseDetail.UserDetail> content, boolean isRefresh) {
        super.showContent(content, isRefresh);
        // Hides the error overlay once data arrives, for example after a retry succeeds.
        loadFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorPraiseDetail(String message) {
        loadFrameLayout.setVisibility(View.VISIBLE);
        // The server's message is shown only while the network is available; otherwise a fixed
        // prompt and the no-network image are used.
        if (NetworkUtils.isAvailable()) {
            loadFrameLayout.setErrorView(message, R.drawable.img_list_default);
        } else {
            loadFrameLayout.setErrorView("网络异常，点击屏幕重新加载", R.drawable.img_nonetwork_default);
        }
        loadFrameLayout.bind(1);
        loadFrameLayout.setOnErrorClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry reloads from the start through the presenter's onRefresh.
                        presenter4.onRefresh();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_praise_detail_list;
    }
}
