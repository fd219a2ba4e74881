/*
 * Lists a user's live sessions in a lazily loaded list with pull-to-refresh disabled. Each row is
 * a MyLiveInfoViewHolder, and this fragment listens for its clicks. A click on a row tagged with
 * an ItemList routes to that item's route with an analytics builder. The builder's media source
 * comes from the user type stored in the arguments. The presenter receives only the user id.
 */
package com.ixratia.app.module.userBusiness.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UserHomeLiveFragment extends
        BaseLazyListFragment<ItemList, UserHomeLivePresenter> implements View.OnClickListener {

    public static UserHomeLiveFragment newInstance(String userId, int type) {
        // The user type (用户类型，专栏作家或者企业-注册用户：普通用户) goes into the arguments, so
        // each instance keeps its own; it is used only for the analytics source.
        Bundle bundle = new Bundle();
        bundle.putString("extra_user_id", userId);
        bundle.putInt("extra_user_type", type);
        UserHomeLiveFragment fragment = new UserHomeLiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView2() {
        super.initView2();
        mPtr.setEnabled(false);
    }

    @Override
    public UserHomeLivePresenter providePresenter() {
        String userId = "";
        Bundle bundle = getArguments();
        if (bundle != null) userId = bundle.getString("extra_user_id");
        return new UserHomeLivePresenter(userId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<ItemList> provideAdapter() {
        // Every view type gets the same live-info holder, bound to this fragment as its click
        // listener.
        return new BaseRefreshLoadMoreAdapter<ItemList>(getActivity(), true) {
            @Override
            protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
                return new MyLiveInfoViewHolder(context, parent, UserHomeLiveFragment.this);
            }
        };
    }

    @Override
    public void onClick(View view) {
        // A fast repeat click is reported but does not navigate.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getTag() instanceof ItemList) {
            ItemList item = (ItemList) view.getTag();
            if (item != null) {
                Bundle args = getArguments();
                // Without arguments, the type falls back to 0 before it is mapped to a media
                // source.
                int userType = args != null ? args.getInt("extra_user_type") : 0;
                MediaEventBuilder builder = MediaEventBuilder.ofBean()
                        .setMedia_content_type("live")
                        .setMedia_source(UserRoleUtils.writerOrUser(userType))
                        .setMedia_event_value("直播");
                UriRouter.router(getActivity(), item.route, builder);
            }
        }

        // Both a routed click and an untagged view are reported here once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
