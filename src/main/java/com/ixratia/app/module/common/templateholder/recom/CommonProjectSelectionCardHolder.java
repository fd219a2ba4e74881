/*
 * Binds a template card that shows a category title, a more button and a horizontal list of
 * projects. Its views are filled in through @BindView by
 * CommonProjectSelectionCardHolder_ViewBinding. Each bind that has projects builds a new adapter
 * for the list. Clicks on the more button and on a project are forwarded to the listener, and only
 * the more click is also reported to analytics.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.adapter.ItemCommonProjectSelectionAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonProjectSelectionCardHolder extends BaseViewHolder<FeedFlowInfo> {

    /**
     * These fields stay null until CommonProjectSelectionCardHolder_ViewBinding assigns them, and
     * bind relies on them being set.
     */
    @BindView(R.id.item_common_project_selection_rv)
    ItemRecyclerView mItemRecyclerView;
    @BindView(R.id.item_common_project_selection_title_tv)
    TextView mTitleTv;
    @BindView(R.id.item_common_project_selection_more_tv)
    ImageView mMoreIv;
    private LinearLayoutManager layoutManager;

    /**
     * May be null, in which case clicks do nothing beyond the analytics report.
     */
    OnProjectSelectionListener listener;

    private ItemCommonProjectSelectionAdapter adapter;

    public CommonProjectSelectionCardHolder(ViewGroup parent, OnProjectSelectionListener listener) {
        super(R.layout.item_common_project_selection_card, parent);
        this.listener = listener;
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // An item without template material returns without touching any view, so a recycled
        // holder keeps the previous title, more listener and list.
        if (data == null || data.templateMaterial == null) {
            return;
        }
        final TemplateMaterialInfo templateMaterialInfo = data.templateMaterial;
        mTitleTv.setText(templateMaterialInfo.categoryTitle);
        // The more click captures this bind's data, replacing the listener set by any earlier
        // bind.
        mMoreIv.setOnClickListener(v -> onMoreClick(data, v));
        // Each bind that has projects creates a new adapter and a horizontal layout manager. With
        // an empty list the previous adapter is detached.
        if (StringUtils.notEmpty(templateMaterialInfo.projectList)) {
            adapter = new ItemCommonProjectSelectionAdapter(context, templateMaterialInfo.projectList);
            // A project click forwards the clicked project rather than the feed item.
            adapter.setOnProjectSelectionClickListener(this::onProjectClick);
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            mItemRecyclerView.setLayoutManager(layoutManager);
            mItemRecyclerView.setAdapter(adapter);
        } else {
            adapter = null;
            mItemRecyclerView.setAdapter(null);
        }
    }

    private void onMoreClick(FeedFlowInfo item, View v) {
        if (listener != null) {
            listener.onProjectSelectionClickMore(item, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Unlike onMoreClick, this is not reported to the analytics tracker here.
     */
    private void onProjectClick(TemplateMaterialInfo.Project item) {
        if (listener != null) {
            listener.onItemProjectSelectionClick(item, this);
        }
    }

    /**
     * Each callback receives the holder itself, so the receiver can tell which card the click came
     * from.
     */
    public interface OnProjectSelectionListener {

        void onProjectSelectionClickMore(FeedFlowInfo item, BaseViewHolder holder);

        void onItemProjectSelectionClick(TemplateMaterialInfo.Project item, BaseViewHolder holder);
    }
}
