/*
 * Binds one LiveListInfo into a large live card with a cover image, the blur layout behind it, a
 * status tag and a title. The whole item view forwards clicks, with this holder, to a
 * BigItemClickListener and then reports them to Sensors analytics. A null item returns early and
 * leaves the views as an earlier bind left them.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.live.LiveListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.NewLiveTagsViewTop;
import com.ixratia.app.utils.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LiveProcessBigHolder extends BaseViewHolder<LiveListInfo> {

    @BindView(R.id.live_process_big_cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.live_process_big_tag_process)
    NewLiveTagsViewTop mTagsViewTop;
    @BindView(R.id.live_process_big_title_tv)
    TextView mTitleTv;
    @BindView(R.id.live_process_big_blur_layout)
    BlurIconLayout mBlurIconLayout;

    /**
     * This may be null, and then dispatchClick only records the analytics click.
     */
    private BigItemClickListener listener;

    public LiveProcessBigHolder(ViewGroup parent, BigItemClickListener listener) {
        super(R.layout.holder_live_process_big, parent);
        this.listener = listener;
    }

    @Override
    public void bind(LiveListInfo liveListInfo, int position) {
        if (liveListInfo == null) {
            return;
        }
        // ImageLoader gets both the cover ImageView and the BlurIconLayout, so one call fills the
        // image and its blurred background from widgetImage.
        ImageLoader.instance().disBlurIconBgWithRound(context, liveListInfo.widgetImage, mCoverIv, mBlurIconLayout,
                0);
        // Status 1 passes null as the tag text. Any other status passes the text that getHotText
        // builds from watchStat.
        if (liveListInfo.widgetStatus != 1) {
            mTagsViewTop.bindTags(liveListInfo.widgetStatus,
                    NewLiveTagsViewTop.getHotText(liveListInfo.watchStat));
        } else {
            mTagsViewTop.bindTags(liveListInfo.widgetStatus, null);
        }
        mTitleTv.setText(liveListInfo.widgetTitle);
        // The listener is replaced on every bind, so the lambda holds the item now shown and not
        // one from an earlier position of this recycled holder.
        itemView.setOnClickListener(v -> dispatchClick(liveListInfo, v));
    }

    private void dispatchClick(LiveListInfo liveListInfo, View v) {
        if (listener != null) {
            listener.onLiveProcessBigClick(liveListInfo, this);
        }
        // The tracking call runs after the listener and also runs when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface BigItemClickListener {
        void onLiveProcessBigClick(LiveListInfo liveListInfo, LiveProcessBigHolder holder);
    }
}
