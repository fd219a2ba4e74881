/*
 * Shows up to two live items side by side, each in its own ConstraintLayout cell with a cover,
 * blurred background, status tag and title. bind uses the list size to choose which cells are
 * visible, then fills each one through setData. setData looks up that cell's child views by id on
 * every call. A click on a cell passes that cell's item and this holder to a
 * SmallItemClickListener and then records an analytics click.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.live.LiveListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.NewLiveTagsViewTop;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class LiveProcessSmallHolder extends BaseViewHolder<List<LiveListInfo>> {

    @BindView(R.id.live_process_small_left_layout)
    ConstraintLayout mLeftLayout;
    @BindView(R.id.live_process_small_right_layout)
    ConstraintLayout mRightLayout;

    private SmallItemClickListener listener;

    public LiveProcessSmallHolder(ViewGroup parent, SmallItemClickListener listener) {
        super(R.layout.item_live_process_small, parent);
        this.listener = listener;
    }

    @Override
    public void bind(List<LiveListInfo> strings, int position) {
        // There are three cases. If StringUtils.isEmpty reports the list empty, both cells are
        // hidden. One item shows only the left cell. Two or more fill the left cell from index 0
        // and the right from index 1, and later items are not shown. For example, a list of size 3
        // shows items 0 and 1, and item 2 is dropped.
        if (StringUtils.isEmpty(strings)) {
            mLeftLayout.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.GONE);
        } else if (strings.size() == 1) {
            mLeftLayout.setVisibility(View.VISIBLE);
            mRightLayout.setVisibility(View.GONE);
            setData(mLeftLayout, strings.get(0));
        } else {
            mLeftLayout.setVisibility(View.VISIBLE);
            mRightLayout.setVisibility(View.VISIBLE);
            setData(mLeftLayout, strings.get(0));
            setData(mRightLayout, strings.get(1));
        }
    }

    /**
     * Child views are found inside the given cell, so both cells share the same four child ids,
     * and each cell's layout must contain all of them.
     */
    public void setData(ConstraintLayout constraintLayout, LiveListInfo liveListInfo) {
        if (liveListInfo == null || constraintLayout == null) {
            constraintLayout.setVisibility(View.GONE);
            return;
        }

        ImageView coverIv = (ImageView) constraintLayout.findViewById(R.id.live_process_small_cover_iv);
        NewLiveTagsViewTop tagView = (NewLiveTagsViewTop) constraintLayout.findViewById(R.id.live_process_small_tag_process);
        TextView titleView = (TextView) constraintLayout.findViewById(R.id.live_process_small_title_tv);
        BlurIconLayout blurIconLayout = constraintLayout.findViewById(R.id.live_process_small_blur_layout);
        // The cover and the blur layout are filled from widgetImage in a single ImageLoader call.
        ImageLoader.instance().disBlurIconBgWithoutRound(context, liveListInfo.widgetImage, coverIv, blurIconLayout, new int[0]);

        titleView.setText(liveListInfo.widgetTitle);
        // Status 1 passes null as the tag text. Other statuses pass getHotText of watchStat, the
        // same rule the big card uses.
        if (liveListInfo.widgetStatus != 1) {
            tagView.bindTags(liveListInfo.widgetStatus,
                    NewLiveTagsViewTop.getHotText(liveListInfo.watchStat));
        } else {
            tagView.bindTags(liveListInfo.widgetStatus, null);
        }
        // Each cell's lambda holds its own item, so clicks on the left and right cells report
        // different LiveListInfo objects.
        constraintLayout.setOnClickListener(v -> dispatchClick(liveListInfo, v));
        // The item is stored twice, under R.id.live_process_item and as the default tag. Both
        // getTag(int) and getTag() on the cell return the same LiveListInfo.
        constraintLayout.setTag(R.id.live_process_item, liveListInfo);
        constraintLayout.setTag(liveListInfo);
    }

    private void dispatchClick(LiveListInfo liveListInfo, View v) {
        if (listener != null) {
            listener.onLiveProcessSmallClick(liveListInfo,this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface SmallItemClickListener {
        void onLiveProcessSmallClick(LiveListInfo liveListInfo,LiveProcessSmallHolder holder);
    }
}
