/*
 * A vertical header block that lists related videos in a RecyclerView. It inflates its layout into
 * itself and binds the list through ButterKnife. bindData installs a fresh adapter over the
 * caller's list, together with one click listener that every row shares. Each row holder keeps the
 * item it last showed. A tap marks that item read in memory, in the title style and in
 * ArticleReadUtils, then hands the click to the shared listener.
 */
package com.ixratia.app.module.detail.video;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.VideoRelateInfo;
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.DateUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 视频详情相关视频资源
 */

public class VideoDetailHeaderRelateVideo extends LinearLayout {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set by bindData and read by every row's click handler; a tap reaches it only after that row
     * has bound an item.
     */
    View.OnClickListener clickListener;

    public VideoDetailHeaderRelateVideo(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's children direct children of this view,
     * so ButterKnife.bind must run last for recyclerView to be found. The bottom padding is 4dp
     * converted to pixels.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_video_detail_suggect, this, true);
        LayoutParams marginParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(marginParams);
        setOrientation(VERTICAL);
        setPadding(0, 0, 0, ResourceUtils.dp(4));
        ButterKnife.bind(this);
    }

    /**
     * Each call replaces the adapter, so rows are rebuilt from the given list. The adapter keeps
     * this list reference directly, and the listener replaces the one used by every row's tap.
     */
    public void bindData(List<VideoRelateInfo> relateVideos, OnClickListener clickListener) {
        this.clickListener = clickListener;
        recyclerView.setAdapter(new RelateVideoAdapter(relateVideos));
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
    }

    private class RelateVideoAdapter extends RecyclerView.Adapter<RelateVideoViewHolder> {

        /**
         * Rows map one to one onto this list; getItemCount and onBindViewHolder both read it
         * directly.
         */
        List<VideoRelateInfo> videos;

        public RelateVideoAdapter(List<VideoRelateInfo> articeOtherRelates) {
            videos = articeOtherRelates;
        }

        @Override
        public RelateVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RelateVideoViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RelateVideoViewHolder holder, int position) {
            holder.bindData(videos.get(position));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }

    private class RelateVideoViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView titleView;
        TextView descriptionView;
        TextView timeView;
        VideoRelateInfo relateInfo;

        /**
         * The row is inflated with attachToRoot false because RecyclerView attaches rows itself.
         * The click listener is set once per holder and reads relateInfo at tap time, so it always
         * acts on the item the holder was last bound to.
         */
        public RelateVideoViewHolder(ViewGroup parent) {
            super(ResourceUtils.inflate(parent.getContext(), R.layout.holder_video_detail_relate_video, parent, false));
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Before any item is bound, the tap is only reported to the tracking helper
                    // and nothing is marked read.
                    if (relateInfo == null || titleView == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // 设置已读
                    relateInfo.isRead = true;
                    // Read state is applied three ways: the in-memory flag, the title style right
                    // away, and saved by itemId so later binds see it.
                    ResourceUtils.setTextViewRead(titleView, true);
                    ArticleReadUtils.saveReadArticle(relateInfo.itemId);
                    // The row view is passed on, and its tag holds the bound VideoRelateInfo set
                    // in bindData.
                    clickListener.onClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            cover = (ImageView) itemView.findViewById(R.id.imageView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            timeView = (TextView) itemView.findViewById(R.id.video_time);
        }

        /**
         * A null item is ignored, and the holder keeps showing and reacting to its previous item.
         */
        public void bindData(VideoRelateInfo info) {
            if (info == null) {
                return;
            }
            relateInfo = info;
            this.itemView.setTag(info);
            titleView.setText(info.widgetTitle);
            ImageLoader.instance().disImageSmall(itemView.getContext(), info.widgetImage, cover);
            descriptionView.setText(info.authorName);
            // A duration of 0 or less hides the time label. The text is set either way; for
            // example, 0 still goes through ts2mmss while the label is hidden.
            timeView.setVisibility(info.duration > 0 ? View.VISIBLE : View.GONE);
            timeView.setText(DateUtils.ts2mmss(info.duration));
            // The read style comes from the saved read list keyed by itemId, not from info.isRead.
            ResourceUtils.setTextViewRead(titleView, ArticleReadUtils.isReadArticle(info.itemId));
        }
    }
}
