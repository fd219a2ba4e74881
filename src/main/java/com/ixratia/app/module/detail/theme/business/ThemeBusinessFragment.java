/*
 * List fragment for a business theme feed. instance() stores the item id, the info text and the
 * theme name in the arguments. providePresenter copies them into fields and hands the id and info
 * to ThemeBusinessDetailHomePresenter, which shows the info as the list's header title. The
 * fragment itself is the adapter's click listener: a click on a feed item routes to that item with
 * analytics and marks the holder's title as read.
 */
package com.ixratia.app.module.detail.theme.business;

import android.os.Bundle;
import android.view.View;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ThemeBusinessFragment extends BaseListFragment<CommonItem, ThemeBusinessDetailHomePresenter> implements View.OnClickListener {

    private static final String THEME_NAME_KEY = "themeName";
    private String itemId;
    private String itemInfo;
        /**
         * Set only in providePresenter and used as the analytics event value on clicks. It is null
         * before that call or when the arguments are missing.
         */
        private String themeName;

        public static ThemeBusinessFragment instance(String itemId, String itemInfo, String themeName) {
        ThemeBusinessFragment fragment = new ThemeBusinessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_ID", itemId);
        bundle.putString("_INFO", itemInfo);
                bundle.putString(THEME_NAME_KEY, themeName);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected void initView2() {
        super.initView2();
        mPtr.setEnabled(false);
    }

    @Override
    public ThemeBusinessDetailHomePresenter providePresenter() {
        // Without arguments the fields stay null, and the presenter gets a null id and a null
        // title.
        if (getArguments() != null) {
            itemId = getArguments().getString("_ID");
            itemInfo = getArguments().getString("_INFO");
                        themeName = getArguments().getString(THEME_NAME_KEY);

        }
        return new ThemeBusinessDetailHomePresenter(itemId, itemInfo);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new ThemeDetailBusinessAdapter(getContext(),this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_feed:
                // The clicked view carries its FeedFlowInfo as its plain tag and its holder under
                // R.id.holder_title_read. Routing needs both the item and its templateMaterial to
                // be non-null.
                FeedFlowInfo feedFlow = (FeedFlowInfo) v.getTag();
                if (feedFlow != null && feedFlow.templateMaterial != null) {
                    UriRouter.router(getContext(), feedFlow.route,
                            MediaEventBuilder.ofBean()
                                    .setMedia_source("business_theme")
                                    .setMedia_event_value(themeName)
                    );
                }
                Object holderTitleObject = v.getTag(R.id.holder_title_read);
                if (holderTitleObject instanceof TextViewReadListener) {
                    ((TextViewReadListener)holderTitleObject).setTextViewRead();
                }

                break;
        }
        // Every click, whatever its id, is reported to the analytics auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
