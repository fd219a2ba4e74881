/*
 * Shows the full list of live notices in a list screen, loading through LiveNoticeAllPresenter and
 * drawing rows with LiveNoticeAllAdapter, which gets this fragment as its click listener. Clicking
 * a notice row opens its route. Clicking a status view sends a reserve request, and a success
 * comes back through onUpdateReserve. Footer links open LiveAllFragment. The skipNextResume flag
 * is set in initView2 and cleared by the first onResume, so every later resume reloads the list.
 */
package com.ixratia.app.module.tabLive;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.list.fragment.FooterViewHolder;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.module.tabLive.adapter.LiveNoticeAllAdapter;
import com.ixratia.app.module.tabLive.presenter.LiveNoticeAllPresenter;
import com.ixratia.app.ui.live.all.LiveAllFragment;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class LiveNoticeAllFragment extends BaseListFragment<CommonItem, LiveNoticeAllPresenter>
        implements View.OnClickListener, ReserveView {

    // The first resume follows the initial load, so only later resumes refresh.
    private boolean skipNextResume;

    /**
     * Opens ContainerToolbarActivity with the notice title and this fragment's class name. The
     * tracking builder travels in the arguments under the forSensor key, which initView2 reads
     * back.
     */
    public static void start(Context context, MediaEventBuilder forSensor) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("forSensor", forSensor);
        context.startActivity(
                ContainerToolbarActivity.newInstance(context, context.getString(R.string.live_notice_title), LiveNoticeAllFragment.class.getName(),
                        bundle));
    }

    @Override
    public LiveNoticeAllPresenter providePresenter() {
        return new LiveNoticeAllPresenter();
    }

    @Override
    protected void initView2() {
        super.initView2();
        skipNextResume = true;
        // Falls back to a fresh builder when the screen has no arguments or no forSensor entry, so
        // the read event below is sent either way.
        MediaEventBuilder builder = null;
        if (getArguments() != null) {
            builder = (MediaEventBuilder) getArguments().getSerializable("forSensor");
        }
        if (builder == null) {
            builder = MediaEventBuilder.ofBean();
        }
        builder.setMedia_event_value("page_live_preview");
        SensorTracker.trackMediaRead(builder);
        hideNoMoreFooter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new LiveNoticeAllAdapter(getContext(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
        } else {
            presenter4.refreshData();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_notice:
                // The adapter stores the row's ItemList under the item_notice tag. Any other tag
                // value makes this click do nothing except the tracking call at the end.
                Object tag = v.getTag(R.id.item_notice);
                if (tag instanceof ItemList) {
                    ItemList item = (ItemList) tag;
                    // A missing templateMaterial leaves the tracked event value empty, but routing
                    // still happens.
                    String title = "";
                    if (item.templateMaterial != null) {
                        title = item.templateMaterial.widgetTitle;
                    }
                    MediaEventBuilder builder = MediaEventBuilder.ofBean()
                            .setMedia_event_value(title)
                            .setMedia_source("page_live_preview");
                    UriRouter.router(getContext(), item.route, builder);
                }
                break;
            case R.id.tv_notice_status:
                // Only views tagged with a non-empty item id can be reserved. The position and
                // sensor-type tags are read after this check, so they are expected whenever the id
                // is set.
                if (StringUtils.notEmpty((String) v.getTag(R.id.tv_notice_status))) {
                    int pos = (int) v.getTag(R.id.live_notice_pos);
                    String itemId = (String) v.getTag(R.id.tv_notice_status);
                    // This fragment is passed as the ReserveView, so a successful reservation can
                    // report back through onUpdateReserve with the same position and id.
                    presenter4.liveReserve(context, this, itemId, pos);
                    int sensorType = (int) v.getTag(R.id.live_notice_sensor);
                    if (sensorType == 3) {
                        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_live_preview").setMedia_source("page_live_notice").setMedia_content_id(itemId));

                    }
                }
                break;
            case R.id.tv_live_notice_footer:
                LiveAllFragment.start(getContext(), MediaEventBuilder.ofBean());
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_source("page_live_preview").setMedia_event_value("page_live_preview_more"));
                break;
            case R.id.tv_click_to_view_live:
                LiveAllFragment.start(getContext(), MediaEventBuilder.ofBean());
                break;
            default:
                break;
        }
        // Runs for every click, including ids that reach the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showContent(List<CommonItem> list, boolean initLoad) {
        super.showContent(list, initLoad);
        // Only a fresh load jumps back to the top; appended pages keep the current scroll
        // position.
        if (initLoad && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onUpdateReserve(int index, String itemId) {
        // First the clicked position is partly rebound with the update_reserve payload. Then every
        // row whose ItemList has the same itemId is marked reserved and fully rebound, so copies
        // of one notice elsewhere in the list change too.
        adapter.notifyItemChanged(index, "update_reserve");

        List<CommonItem> list = adapter.getList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).object instanceof ItemList) {
                    ItemList item = (ItemList) list.get(i).object;
                    if (itemId.equals(item.itemId)) {
                        item.getTemplateMaterial().setReserve(1);
                        adapter.notifyItemChanged(i);
                    }

                }
            }

        }
    }

    /**
     * Hides the adapter's no-more footer view. Does nothing while the adapter has no footer
     * holder.
     */
    private void hideNoMoreFooter() {
        FooterViewHolder footerViewHolder = adapter.getFooterHolder();
        if (footerViewHolder != null) {
            footerViewHolder.hideNoMoreView(true);
        }
    }

}
