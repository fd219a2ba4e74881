/*
 * Hosts the paged company-account list and reloads it when a filter changes. instance stores the
 * industry and city ids as arguments, and providePresenter reads them back before building the
 * presenter. The fragment is also the adapter's click listener and opens the route held in the
 * tapped row's tag. While its view exists it is registered on the event bus. Each filter event
 * replaces one id, passes both ids to the presenter and refreshes from the first page.
 */
package com.ixratia.app.module.companyaccount;

import android.os.Bundle;
import android.view.View;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyAccountListFragment extends BaseListFragment<CommonItem, CompanyAccountPresenter> implements View.OnClickListener {
    private static String KEY_INDUSTRY_ID = "industry_id";
    private static String KEY_CITY_ID = "city_id";
    private long industryId;
    private long cityId;

    @Override
    protected BaseRefreshLoadMoreAdapter provideAdapter() {
        return createAdapter();
    }

    @Override
    protected void initView2() {
        super.initView2();
        EventBus.getDefault().register(this);
    }

    /**
     * With no arguments both ids keep their default of 0 and the presenter is built with those
     * values.
     */
    @Override
    public CompanyAccountPresenter providePresenter() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            industryId = bundle.getLong(KEY_INDUSTRY_ID);
            cityId = bundle.getLong(KEY_CITY_ID);
        }
        return new CompanyAccountPresenter(industryId, cityId);
    }

    /**
     * Use this factory rather than the bare constructor, because providePresenter expects the ids
     * in the arguments bundle.
     */
    public static CompanyAccountListFragment instance(long industryId, long cityId) {
        CompanyAccountListFragment fragment = new CompanyAccountListFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_INDUSTRY_ID, industryId);
        args.putLong(KEY_CITY_ID, cityId);
        fragment.setArguments(args);
        return fragment;
    }

    protected CompanyAccountListAdapter createAdapter() {
        return new CompanyAccountListAdapter(context, this);
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat tap is dropped but still reported to the click tracker before returning,
        // so tracking runs on both paths.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.rl_item:
                Object tag = v.getTag();
                if (tag instanceof String) {
                    // Company rows route with an enterprise media event, while banner taps below
                    // route without one. A tag that is not a String is ignored.
                    UriRouter.router(context, (String) tag, MediaEventBuilder.ofBean().setMedia_type("enterprise").setMedia_source("list_enterprise"));
                }
                break;
            case R.id.ll_banner_img:
                Object tag2 = v.getTag();
                if (tag2 instanceof String) {
                    UriRouter.router(context, (String) tag2);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the id fields and the presenter are only touched from that
     * thread. Each case replaces one filter id, keeps the other and reloads with both, and any
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        int eventTag = messageEvent.MessageEventCode;
        switch (eventTag) {
            // industry filter changed
            case 9300:
                industryId = (long) messageEvent.values;
                reloadWithIds(industryId, cityId);
                break;

            // city filter changed
            case 9301:
                cityId = (long) messageEvent.values;
                reloadWithIds(industryId, cityId);
        }

    }

    /**
     * setId clears the presenter's paging cursor, so the onRefresh that follows fetches the banner
     * and then the first page under the new filters.
     */
    private void reloadWithIds(long industryId, long cityId) {
        presenter4.setId(industryId, cityId);
        presenter4.onRefresh();
    }


}
