/*
 * Fills a holder layout that has a single-entry panel and a paired panel, showing one panel and
 * hiding the other depending on the recommendation modules it receives. A one-element list whose
 * module has weekHot detail fills the single panel with the module name and the widget title. A
 * two-element list with both entries non-null fills the paired panel with each module's name. Each
 * clickable view gets the shared click listener and is tagged, under its own id, with that
 * module's allRoute, so the listener can read the value back from the clicked view.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.live.ListLiveRecomModule;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;

import java.util.List;

public class LiveWeekContentHolder extends BaseViewHolder<List<ListLiveRecomModule.LiveRecomModule>> {
    @BindView(R.id.tv_week_hot)
    FakeBoldTextView tvWeekHot;
    @BindView(R.id.rl_week_hot)
    RelativeLayout rlWeekHot;
    @BindView(R.id.tv_week_selected)
    FakeBoldTextView tvWeekSelected;
    @BindView(R.id.rl_week_selected)
    RelativeLayout rlWeekSelected;
    @BindView(R.id.ll_week_content)
    LinearLayout llWeekContent;
    @BindView(R.id.ll_single_week_hot)
    LinearLayout llSingleWeekHot;
    @BindView(R.id.tv_single_week_hot)
    FakeBoldTextView tvSingleWeekHot;
    @BindView(R.id.tv_single_week_hot_title)
    TextView tvSingleWeekHotTitle;

    /**
     * The listener goes to the base constructor and is also stored in clickListener, which bind
     * attaches to whichever panel it shows.
     */
    public LiveWeekContentHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_live_week_content, parent, onClickListener, false);
        this.clickListener = onClickListener;
    }

    @Override
    public void bind(List<ListLiveRecomModule.LiveRecomModule> liveRecomModules, int position) {
        // An empty list returns before any view or tag changes, so a recycled view keeps its
        // earlier content; a null list would throw NullPointerException here.
        if (liveRecomModules.size() <= 0) return;
        // The single panel is chosen only when the one module and its moduleDetail.weekHot are all
        // non-null.
        if (liveRecomModules.size() == 1 && liveRecomModules.get(0) != null
                && liveRecomModules.get(0).moduleDetail != null && liveRecomModules.get(0).moduleDetail.weekHot != null) {
            ListLiveRecomModule.LiveRecomModule recomModule = liveRecomModules.get(0);
            ListLiveRecomModule.LiveRecomModule.WeekHot weekHot = recomModule.moduleDetail.weekHot;
            llSingleWeekHot.setVisibility(View.VISIBLE);
            llWeekContent.setVisibility(View.GONE);
            tvSingleWeekHot.setText(recomModule.moduleName);
            tvSingleWeekHotTitle.setText(weekHot.widgetTitle);
            llSingleWeekHot.setOnClickListener(clickListener);
            llSingleWeekHot.setTag(R.id.ll_single_week_hot, recomModule.allRoute);
        } else if (liveRecomModules.size() == 2 && liveRecomModules.get(0) != null && liveRecomModules.get(1) != null) {
            ListLiveRecomModule.LiveRecomModule hotModule = liveRecomModules.get(0);
            ListLiveRecomModule.LiveRecomModule selectModule = liveRecomModules.get(1);
            llSingleWeekHot.setVisibility(View.GONE);
            llWeekContent.setVisibility(View.VISIBLE);
            tvWeekHot.setText(hotModule.moduleName);
            tvWeekSelected.setText(selectModule.moduleName);
            rlWeekHot.setOnClickListener(clickListener);
            rlWeekHot.setTag(R.id.rl_week_hot, hotModule.allRoute);
            rlWeekSelected.setOnClickListener(clickListener);
            rlWeekSelected.setTag(R.id.rl_week_selected, selectModule.allRoute);
        }
        // Every non-empty list is tagged on the item view, including lists that matched neither
        // branch.
        itemView.setTag(R.id.exposure_sensor, liveRecomModules);
    }
}
