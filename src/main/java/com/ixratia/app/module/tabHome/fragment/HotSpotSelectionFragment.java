/*
 * Shows the hot-spot selection list as its own page inside ContainerToolbarActivity, opened
 * through start(). It reuses HomeCommonFragment's list with a HotSpotSelectionPresenter and
 * switches the adapter to article holder style 1 when the adapter is a HomeCommonAdapter.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.content.Context;
import android.content.Intent;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.tabHome.adapter.HomeCommonAdapter;
import com.ixratia.app.module.tabHome.presenter.HotSpotSelectionPresenter;
import com.ixratia.app.utils.ResourceUtils;

public class HotSpotSelectionFragment extends HomeCommonFragment {
    protected boolean isStandalonePage() {
        return true;
    }
    @Override
    protected void onPreCreate() {
        super.onPreCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        // switch background to light or gray color.
        if (getActivity() != null) {
            getActivity().findViewById(R.id.container_toolbar_root_view)
                    .setBackgroundResource(R.color.C_FFFFFF_262626);
        }
    }

    @Override
    public HotSpotSelectionPresenter providePresenter() {
        // The tracking flags are set before the base presenter hook runs. The base's return value
        // is discarded and the presenter built here, with a null argument, is what gets returned.
        trackSensorNoScroll();
        super.providePresenter();
        return new HotSpotSelectionPresenter(null);
    }

    private void trackSensorNoScroll() {
        visibleToUser = true;
        mediaSource = "page_selected_hot_list";
    }

    public static void start(Context context) {
        // The activity is given the page title string and this class's name so it can create this
        // fragment.
        Intent intent = ContainerToolbarActivity.newInstance(context, ResourceUtils.getString(R.string.hot_spot_selection
        ), HotSpotSelectionFragment.class.getName());
        context.startActivity(intent);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        BaseRefreshLoadMoreAdapter<CommonItem> adapter = super.provideAdapter();
        // The style is set only when the base adapter is a HomeCommonAdapter; any other adapter is
        // returned unchanged.
        if (adapter instanceof HomeCommonAdapter) {
            HomeCommonAdapter homeCommonAdapter = (HomeCommonAdapter) adapter;
            homeCommonAdapter.setArticleHolderStyle(1);
        }
        return adapter;
    }
}
