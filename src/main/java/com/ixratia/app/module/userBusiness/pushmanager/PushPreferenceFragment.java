/*
 * A list screen where the user picks push preference categories, opened by start inside a
 * container toolbar activity titled from a string resource. It gives the list adapter itself as
 * the click listener. Each tap on a row toggles that item through the presenter and redraws the
 * whole list. It then sends the full comma-joined set of checked keys to the server at once. The
 * loading indicator state maps onto the pull-to-refresh widget.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.content.Context;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.push.AppPrefBean;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PushPreferenceFragment extends BaseListFragment<AppPrefBean,PushPreferencePresenter> implements View.OnClickListener {

    public static void start(Context context){
        context.startActivity(ContainerToolbarActivity.newInstance(context,
                ResourceUtils.getString(R.string.push_preference), PushPreferenceFragment.class.getName()));
    }

    @Override
    protected void initView2() {
        super.initView2();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<AppPrefBean> provideAdapter() {
        // Passing this routes every row-root click into onClick below.
        return new PushPreferenceListAdapter(getActivity(), this);
    }

    @Override
    public PushPreferencePresenter providePresenter() {
        return new PushPreferencePresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_push_preference_list;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.rl_push_preference_item_root){
            Object tag = view.getTag(R.id.rl_push_preference_item_root);
            if(tag instanceof AppPrefBean){
                AppPrefBean item = (AppPrefBean) tag;
                // Inverts the row's current state; the presenter relies on receiving the opposite
                // of what the row holds.
                presenter4.setChecked(item,!ResourceUtils.hasBoolean(item.hasCheck));
                // A full redraw, because toggling the "all" row changes every row's radio.
                adapter.notifyDataSetChanged();
            }
            // Runs for every tap on a row root, so each tap resends the whole checked set rather
            // than a single change.
            String key = presenter4.getCheckedOptionKeyStr();
            presenter4.setPushPref(key);
        }
        // Reports the click to the Sensors Data analytics library.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);//神策
    }

    @Override
    public void showLoadingIndicator(boolean active) {
        if (active) {
            mPtr.showLoadingIndicator();
        } else {
            mPtr.refreshComplete();
        }
    }


    @Override
    public void onDestroyView() {
        // Resets the refresh widget before the base class tears the view down.
        mPtr.notifyReset();
        super.onDestroyView();
    }

    @Override
    protected void onSetupExtra() {
        super.onSetupExtra();

    }
}
