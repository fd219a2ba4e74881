/*
 * Lazily loaded list fragment that shows the latest or hottest feed of one theme. instance() packs
 * the type, item id, title and a manual-load flag into the arguments. providePresenter builds the
 * presenter from the type and id, and initView2 turns off pull-to-refresh and starts the presenter
 * itself when manual loading is requested. A click on an item routes to that item with analytics
 * naming the theme and the feed kind, then marks the clicked holder as read.
 */
package com.ixratia.app.module.detail.theme;

import android.os.Bundle;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.UriRouter;

public class ThemeDetailNewHotFragment
        extends BaseLazyListFragment<CommonItem, ThemeDetailHomeNewHotPresenter>
        implements ThemeDetailHolder.ThemeDetailClickListener {

    private static final String TYPE_KEY = "type";
    private static final String TITLE_KEY = "title";
    private static final String MANUAL_LOAD_KEY = "manualLoad";
    private static final String ITEM_ID_KEY = "itemId";

    /**
     * Read from the arguments in initView2 and passed to the adapter. It stays false until that
     * read, so the adapter sees the argument only if the base class calls provideAdapter
     * afterwards.
     */
    private boolean manualLoad;

    public static ThemeDetailNewHotFragment instance(@ThemeDetailType int type, String itemId, String title,
            boolean manualLoad) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        bundle.putString(ITEM_ID_KEY, itemId);
        bundle.putString(TITLE_KEY, title);
        bundle.putBoolean(MANUAL_LOAD_KEY, manualLoad);
        ThemeDetailNewHotFragment fragment = new ThemeDetailNewHotFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ThemeDetailNewHotFragment instance(@ThemeDetailType int type, String itemId, String title) {
        return instance(type, itemId, title, false);
    }

    @Override
    protected void initView2() {
        super.initView2();
        mPtr.setEnabled(false);
        if (getArguments() != null) {
            manualLoad = getArguments().getBoolean(MANUAL_LOAD_KEY);
            if (manualLoad) {
                presenter3.start();
            }
        }
    }

    @Override
    public ThemeDetailHomeNewHotPresenter providePresenter() {
        // The arguments are dereferenced without a null check, so the fragment must be created
        // through instance().
        return new ThemeDetailHomeNewHotPresenter(getArguments().getInt(TYPE_KEY), getArguments().getString(ITEM_ID_KEY));
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        ThemeDetailAdapter adapter = new ThemeDetailAdapter(getContext(), manualLoad);
        adapter.setOnItemThemeDetailClickListener(this);
        return adapter;
    }

    @Override
    public void onItemThemeClick(BaseViewHolder holder, FeedFlowInfo commonItem) {
        if (commonItem != null && commonItem.templateMaterial != null) {
            UriRouter.router(getContext(), commonItem.route,
                    MediaEventBuilder.ofBean()
                            .setMedia_source("theme")
                            .setMedia_event_value(getArguments().getString(TITLE_KEY))
                            .setTheme_feed(ThemeDetailType.TYPE_LATEST == getArguments().getInt(TYPE_KEY) ? "latest" : "hottest")
            );
        }

        // Marking as read runs even when the item was not routed, for any holder that implements
        // TextViewReadListener.
        if (holder instanceof TextViewReadListener) {
            ((TextViewReadListener)holder).setTextViewRead();
        }
    }
}
