/*
 * Fills one row of a list of audio columns from a HomeVideoFlowInfo whose templateMaterial carries
 * the column's name, update count, latest audio title and cover image. Rows are filled by the bind
 * variant that takes a divider flag. A row click goes through notifyColumnClick. It hands the data
 * and this holder to the OnColumnClickListener given at construction, then reports the click to
 * Sensors Data auto-tracking.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AuviAudioColumnHolder extends BaseViewHolder<HomeVideoFlowInfo<FeedAudioInfo>> {

    @BindView(R.id.audio_column_cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.audio_column_name_tv)
    TextView  mNameTv;
    @BindView(R.id.audio_column_update_tv)
    TextView  mUpdateTv;
    @BindView(R.id.audio_column_description_tv)
    TextView  mDescTv;
    @BindView(R.id.audio_column_divider_view)
    View      mDividerView;

    /**
     * May be null; notifyColumnClick then skips the callback but still tracks the click.
     */
    OnColumnClickListener listener;

    public AuviAudioColumnHolder(ViewGroup parent, OnColumnClickListener listener) {
        super(R.layout.auvi_audio_column_layout, parent);
        this.listener = listener;
    }

    @Override
    public void bind(HomeVideoFlowInfo<FeedAudioInfo> data, int pos) {

    }

    public void bind(HomeVideoFlowInfo<FeedAudioInfo> data, boolean isHideDivider) {
        // When templateMaterial is missing nothing is set, so a recycled row keeps what its
        // previous bind showed, including that bind's click listener.
        if (data == null || data.templateMaterial == null) {
            return;
        }
        // Set again on every bind, so a recycled holder reports the data it shows now.
        itemView.setOnClickListener(view -> notifyColumnClick(data, view));
        final String tagName = data.templateMaterial.categoryName;
        ContentHelper.textHighlight(mNameTv, !StringUtils.notEmpty(tagName) ? "" : tagName);
        // Stays -1 when parsing fails: Integer.parseInt throws NumberFormatException for null,
        // empty or non-numeric text, so "12" gives 12 while "abc" leaves -1.
        int categoryCount = -1;
        try {
            categoryCount = Integer.parseInt(data.templateMaterial.categoryCount);
        } catch (NumberFormatException e) {
            Logger.e(AuviAudioColumnHolder.class.getName() + "categoryCount", e);
        }
        // Shown only for a positive count: "12" shows the formatted string with the original text,
        // while "0", "-3" or unparseable text hide it. INVISIBLE keeps the view's space in the
        // layout.
        if (!TextUtils.isEmpty(data.templateMaterial.categoryCount) && categoryCount > 0) {
            mUpdateTv.setText(ResourceUtils.getString(R.string.audio_update_count, data.templateMaterial.categoryCount));
            mUpdateTv.setVisibility(View.VISIBLE);
        } else {
            mUpdateTv.setVisibility(View.INVISIBLE);
        }
        // GONE collapses the description when there is no latest title; otherwise the title is
        // shown after a fixed prefix.
        if (TextUtils.isEmpty(data.templateMaterial.lastAudioTitile)) {
            mDescTv.setVisibility(View.GONE);
        } else {
            mDescTv.setVisibility(View.VISIBLE);
            mDescTv.setText(String.format("最新：%s", data.templateMaterial.lastAudioTitile));
        }
        ImageLoader.instance().disImageByRound(itemView.getContext(), data.templateMaterial.categoryImage, mCoverIv, 0);
        if (isHideDivider) {
            mDividerView.setVisibility(View.GONE);
        } else {
            mDividerView.setVisibility(View.VISIBLE);
        }
    }

    private void notifyColumnClick(HomeVideoFlowInfo data, View v) {
        if (null != listener) {
            listener.onAudioColumnClick(data, AuviAudioColumnHolder.this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnColumnClickListener {

        void onAudioColumnClick(HomeVideoFlowInfo<FeedAudioInfo> data, AuviAudioColumnHolder holder);
    }

}
