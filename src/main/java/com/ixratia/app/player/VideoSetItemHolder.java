/*
 * Shows one video-set row and exposes a toggle for its playing state. The constructor attaches one
 * shared click listener to nine views. bind stamps each of those views with the row position under
 * R.id.item_position, so the shared listener can tell rows apart, then fills in author, follow
 * state, cover, title, duration and stat counts from the row's VideoInfo. bind always ends with
 * changePlayUI(false), so a recycled holder starts in the stopped look. Code holding only itemView
 * can reach this holder through its tag and call changePlayUI.
 */
package com.ixratia.app.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.VideoSetInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ImageLoader;

/**
 * 横版视频合辑的一行：作者（头像、名字、关注）、封面与播放容器、标题、时长，以及点赞/收藏/评论/分享。
 * 视图由 VideoSetItemHolder_ViewBinding 绑定；可点击的视图都带上 R.id.item_position 的位置 tag，
 * 点击交给 VideoSetFragment。条目视图的 tag 是本 holder，播放器据此切换播放态界面。
 */
public class VideoSetItemHolder extends BaseViewHolder<VideoSetInfo.VideoSetItemList> {

    ViewGroup item_video_list;
    ImageView iv_author_pic;
    TextView tv_author_name;
    View ll_follow;
    View v_follow;
    TextView tv_follow;
    RatioFrameLayout fl_container;
    ImageView iv_cover;
    TextView tv_title;
    ImageView iv_video_play;
    View v_video_part_mask;
    View rl_video_praise;
    View rl_video_collection;
    View rl_video_comment;
    View rl_video_share;
    TextView tv_video_praise;
    TextView tv_video_collection;
    TextView tv_video_comment;
    TextView tv_video_share;
    TextView video_time;
    View ll_video_action;
    View rl_author;
    View fl_player_above;

    public VideoSetItemHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_video_set_item, parent, clickListener, false);
        // bind tags this same list of nine views with the position, so keep the two arrays in step
        // when adding a clickable view.
        View[] clickable = {item_video_list, iv_author_pic, tv_author_name, ll_follow, fl_player_above,
                rl_video_praise, rl_video_collection, rl_video_comment, rl_video_share};
        // Views that the layout does not provide stay null and are skipped here.
        for (View view : clickable) {
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }
        // Also set again on every bind. The tag is how code that has only itemView reaches this
        // holder and its changePlayUI.
        itemView.setTag(this);
    }

    @Override
    public void bind(VideoSetInfo.VideoSetItemList data, int position) {
        if (data == null) {
            return;
        }
        VideoInfo info = data.getTemplateMaterial();
        View[] clickable = {item_video_list, iv_author_pic, tv_author_name, ll_follow, fl_player_above,
                rl_video_praise, rl_video_collection, rl_video_comment, rl_video_share};
        for (View view : clickable) {
            // The position is rewritten on every bind because recycled holders move between rows;
            // a click reads it back from R.id.item_position.
            view.setTag(R.id.item_position, position);
        }
        itemView.setTag(this);
        // Without a VideoInfo the position tags are still refreshed, but the text and images left
        // from the previous row stay on screen.
        if (info == null) {
            return;
        }
        ImageLoader.instance().disImageCircle(itemView.getContext(), info.authorFace, iv_author_pic);
        tv_author_name.setText(info.authorName);
        // Both the activated state and the label come from hasFollow, so the style and the text
        // always agree.
        tv_follow.setActivated(info.hasFollow());
        tv_follow.setText(info.hasFollow() ? R.string.video_list_followed : R.string.video_list_follow);
        ImageLoader.instance().disImage(itemView.getContext(), info.widgetImage, iv_cover);
        tv_title.setText(info.widgetTitle);
        video_time.setText(CommonUtils.stringForTime(info.duration));
        // Selection drives the liked and collected look of the two action areas; the counts are
        // set separately just below.
        rl_video_praise.setSelected(info.hasPraise());
        rl_video_collection.setSelected(info.hasCollect());
        tv_video_praise.setText(info.getStatPraiseInfo());
        tv_video_collection.setText(info.getStatCollectInfo());
        tv_video_comment.setText(info.getStatCommentInfo());
        // Resets cover, play icon and time to visible, because a recycled holder may have come
        // from the row that was playing.
        changePlayUI(false);
    }

    /**
     * 播放中隐藏封面、播放按钮和时长；停止后恢复。
     */
    public void changePlayUI(boolean isPlaying) {
        // For example, isPlaying true gives GONE for all three views, so whatever lies under them
        // in the row shows; false restores VISIBLE.
        int coverVisibility = isPlaying ? View.GONE : View.VISIBLE;
        iv_cover.setVisibility(coverVisibility);
        iv_video_play.setVisibility(coverVisibility);
        video_time.setVisibility(coverVisibility);
    }
}
