/*
 * Holder for one live-video card in a two-column grid. It sizes the thumbnail once at
 * construction, then on each bind shows duration, title, author and image from the item's
 * templateMaterial. The report button is tagged with the item id and the whole row with the item,
 * so the single shared click listener can tell what was tapped.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.VideoListItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.TimeUtils2;
import com.ixratia.app.utils.ViewUtils;

public class LiveVideoHolder extends BaseViewHolder<VideoListItem> {
    /**
     * Screen width minus 31dp, split into two columns; e.g. a 1080px screen at density 3 gives
     * (1080 - 93) / 2 = 493. Computed once when the class loads.
     */
    private static final int itemWidth = (ScreenUtils.getScreenWidth() - ViewUtils.dp(31)) / 2;
    /**
     * Height keeps a 1.77 ratio; e.g. 493 / 1.77 ≈ 278.5, truncated to 278.
     */
    private static final int itemHeight = (int) (itemWidth / 1.77f);
    @BindView(R.id.iv_live_video)
    ImageView iv_live_video;
    @BindView(R.id.tv_live_video_time)
    TextView tv_live_video_time;
    @BindView(R.id.tv_live_video_name)
    TextView tv_live_video_name;
    @BindView(R.id.tv_live_video_author_name)
    TextView tv_live_video_author_name;
    @BindView(R.id.iv_live_video_report)
    ImageView iv_live_video_report;

    public LiveVideoHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_live_video, parent, clickListener);
        // Replaces the image's layout params with RelativeLayout ones, which assumes its parent in
        // item_live_video is a RelativeLayout.
        iv_live_video.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        // The report icon and the row share one listener; it tells them apart by the clicked view
        // and the tags set in bind.
        iv_live_video_report.setOnClickListener(clickListener);
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void bind(VideoListItem data, int position) {
        // With null data or a null template, a recycled view is cleared of what it showed before.
        if (null != data && data.templateMaterial != null) {
            tv_live_video_time.setText(TimeUtils2.stringForTime(data.templateMaterial.duration));
            tv_live_video_name.setText(data.templateMaterial.widgetTitle);
            tv_live_video_author_name.setText(data.templateMaterial.authorName);
            ImageLoader.instance().disImage(itemView.getContext(), data.templateMaterial.widgetImage, iv_live_video);
            iv_live_video_report.setTag(data.templateMaterial.itemId);
            itemView.setTag(R.id.live_video_item, data);
        } else {
            tv_live_video_time.setText(null);
            tv_live_video_name.setText(null);
            tv_live_video_author_name.setText(null);
            iv_live_video.setImageDrawable(null);
            iv_live_video_report.setTag(null);
            itemView.setTag(R.id.live_video_item, null);
        }
    }
}
