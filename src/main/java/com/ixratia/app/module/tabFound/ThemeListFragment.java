/*
 * Shows a lazily loaded, refreshable list of themes for one key and name passed in through
 * fragment arguments. newInstance stores the two strings, and providePresenter reads them back to
 * build the presenter that loads the data. provideAdapter supplies an adapter that picks a
 * big-image or small-image holder for each item from its template type. The holders receive this
 * fragment as their click listener, so item taps come back to onClick and are reported to
 * analytics.
 */
package com.ixratia.app.module.tabFound;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.ThemeInfo;
import com.ixratia.app.module.tabFound.holder.ThemeListHolderBigImage;
import com.ixratia.app.module.tabFound.holder.ThemeListHolderSmallImage;
import com.ixratia.app.module.tabFound.presenter.ThemeListPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ThemeListFragment extends BaseLazyListFragment<ThemeInfo, ThemeListPresenter>
        implements View.OnClickListener {

    /**
     * param1 becomes the presenter key and param2 its name; use this factory so that
     * providePresenter finds both arguments.
     */
    public static final ThemeListFragment newInstance(String param1, String param2) {
        ThemeListFragment fragment = new ThemeListFragment();
        Bundle args = new Bundle();
        args.putString("_KEY", param1);
        args.putString("_KEY_NAME", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ThemeListPresenter providePresenter() {
        // The empty strings are the defaults only when there is no bundle at all; a bundle that
        // lacks a key still yields null.
        String key = "", name = "";
        if (getArguments() != null) {
            key = getArguments().getString("_KEY");
            name = getArguments().getString("_KEY_NAME");
        }
        return new ThemeListPresenter(key, name);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<ThemeInfo> provideAdapter() {
        BaseRefreshLoadMoreAdapter baseRefreshLoadMoreAdapter = new Adapter(getActivity());
        return baseRefreshLoadMoreAdapter;
    }

    @Override
    public void showErrorPage(String errCode, boolean refresh) {
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.theme_item:// 点击了话题的条目
                // Expects the item view's tag to hold the theme id as a String; a tag of any other
                // type throws ClassCastException.
                SensorTracker.trackClickContentId("click_discussion_list", (String) v.getTag());
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public class Adapter extends BaseRefreshLoadMoreAdapter<ThemeInfo> {
        /**
         * These values must match the case labels in onCreateViewHolderInner, which switches on
         * the literals 0 and 1.
         */
        final int itemTypeBigImage = 0;
        final int itemTypeSmallImage = 1;

        public Adapter(Context context) {
            super(context);
            defaultType = itemTypeBigImage;
        }

        @Override
        protected int getItemType(int position) {
            // Positions outside dataList keep the base adapter's type.
            if (position >= 0 && position < dataList.size()) {
                ThemeInfo item = dataList.get(position);
                // Only a template_type of exactly "big_image" gets the big layout; a missing
                // template_info or any other type falls to the small one.
                if (item.template_info != null && "big_image".equals(item.template_info.template_type)) {
                    return itemTypeBigImage;
                }
                return itemTypeSmallImage;
            }
            return super.getItemType(position);
        }

        @Override
        protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
            BaseViewHolder holder;
            switch (viewType) {
                case 0:
                    holder = new ThemeListHolderBigImage(getActivity(), parent, ThemeListFragment.this);
                    break;
                case 1:
                    holder = new ThemeListHolderSmallImage(getActivity(), parent, ThemeListFragment.this);
                    break;
                // Unknown types fall back to the small-image holder.
                default:
                    holder = new ThemeListHolderSmallImage(getActivity(), parent, ThemeListFragment.this);
                    break;
            }
            return holder;
        }
    }
}
