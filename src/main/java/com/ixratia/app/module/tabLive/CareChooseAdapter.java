/*
 * Builds the live tab's feed list, choosing a view holder from each CommonItem's type and binding
 * it. Feed entries, the selected-theme and weekly modules, recommended authors and spacer rows
 * each get their own holder. getItemType reads the stored type, and createViewHolder maps it to a
 * holder; unknown types get a divider. Audio rows are also given adapter-wide playback state
 * (audioPlaying, audioId), which syncPlayState copies from AudioPlayer before asking for a rebind.
 * The adapter keeps the last created theme and recommended-author holders so callers can push
 * updates into them directly. Position-based helpers turn a row into the video data used for
 * playback.
 */
package com.ixratia.app.module.tabLive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.common.templateholder.recom.TemplateLiveVH;
import com.ixratia.app.module.tabLive.holder.CareChooseRecomAuthorVH;
import com.ixratia.app.module.tabLive.holder.LiveFlowAudioHolder;
import com.ixratia.app.module.tabLive.holder.LiveFlowVideoHolder;
import com.ixratia.app.module.tabLive.holder.LiveSelectedThemeHolder;
import com.ixratia.app.module.tabLive.holder.LiveWeekContentHolder;
import com.ixratia.app.player.AudioPlayer;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ModelConverter;

import java.util.List;

/**
 * 推荐适配器
 *
 */
public class CareChooseAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * Item types for the module rows the presenter puts at the top. Feed rows use their
     * templateType as the item type, and createViewHolder decides by this value alone.
     */
    public final static int TYPE_SELECTED_THEME = 1; //精选
    public final static int TYPE_WEEK_CONTENT = 2;   //按周推荐

    /**
     * Handed to every holder except the divider created in the default branch.
     */
    protected View.OnClickListener clickListener;

    /**
     * Snapshot of AudioPlayer taken by syncPlayState and passed to each audio holder at bind time,
     * so the holder can tell whether its entry is the one playing.
     */
    private boolean audioPlaying;   //当前播放的语音的状态
    private long audioId;   //当前语音的ID
    /**
     * Position of the audio row bound most recently, -1 until any audio row is bound;
     * syncPlayState() refreshes only this row.
     */
    private int audioPosition = -1;

    /**
     * Set when createViewHolder builds the matching holder and null until then; a later creation
     * replaces the stored reference.
     */
    private LiveSelectedThemeHolder selectedThemeHolder;
    private CareChooseRecomAuthorVH recomAuthorHolder;

    public CareChooseAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected int getItemType(int position) {
        // For feed entries this is the templateType, for the top modules one of the TYPE_
        // constants, and -200002 for the presenter's spacer rows.
        return dataList.get(position).type;
    }

    @Override
    protected void bindViewHolder(BaseViewHolder holder, int position) {
        // Audio rows need the playback state as well as their data, so they use their own bind
        // call and record their position for syncPlayState().
        if (holder instanceof LiveFlowAudioHolder) {
            audioPosition = position;
            FeedFlowInfo flowInfo = (FeedFlowInfo) getItemInfo(position).object;
            ((LiveFlowAudioHolder) holder).bind(flowInfo, audioPlaying, audioId);
        } else {
            holder.bind(dataList.get(position).object, position);
        }
    }

    @Override
    protected BaseViewHolder<CommonItem> createViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Any type without a case, including the presenter's -200002 spacer type, falls to the
        // divider holder.
        switch (viewType) {
            case 144:
            case 145:
                holder = new LiveFlowVideoHolder(parent, clickListener);
                break;
            case TYPE_SELECTED_THEME:
                holder = new LiveSelectedThemeHolder(parent, clickListener);
                // Kept so exposureSensorSelectTheme can reach this holder.
                selectedThemeHolder = (LiveSelectedThemeHolder)holder;
                break;
            case TYPE_WEEK_CONTENT:
                holder = new LiveWeekContentHolder(parent, clickListener);
                break;
            case 147:
                holder = new CareChooseRecomAuthorVH(parent, clickListener);
                // Kept so updateRecomAuthor can update this holder in place without a rebind.
                recomAuthorHolder = (CareChooseRecomAuthorVH)holder;
                break;
            case 111:
                holder = new TemplateLiveVH(parent, clickListener);
                break;
            case 146:
                holder = new LiveFlowAudioHolder(parent, clickListener);
                break;
            default:
                holder = new KrDividerLine05DPVH(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the base adapter does a full bind, which ends in bindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
            return;
        }

        // Video holders handle partial updates and audio holders get a full rebind. Any other
        // holder ignores the payload and keeps its current content.
        if (holder instanceof LiveFlowVideoHolder) {
            //视频类型
            holder.bindPayloads(getItemInfo(position).object, payloads, position);
        } else if (holder instanceof LiveFlowAudioHolder) {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * 找到该视频的位置
     *
     * @param feedFlowInfo 当前查找的视频
     */
    public int getPositionByFeedFlowInfo(FeedFlowInfo feedFlowInfo) {
        // Compares references, not equality, so the caller must pass the same instance that is
        // held in the list; returns -1 when it is absent.
        for (int i = 0; i < dataList.size(); i++) {
            CommonItem commonItem = dataList.get(i);
            //判断是否为视频
            if (commonItem.object instanceof FeedFlowInfo && feedFlowInfo == (FeedFlowInfo) commonItem.object) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 判断对应的索引上的item是否为视频/广告视频
     *
     * @param position item对应的索引
     */
    public boolean isVideoOrAdVideo(int position) {
        boolean isVideo = false;
        // Out-of-range positions and rows whose object is not a FeedFlowInfo give false.
        if (position >= 0 && position < dataList.size()) {
            CommonItem commonItem = dataList.get(position);
            //判断是否为视频
            if (commonItem.object instanceof FeedFlowInfo) {
                FeedFlowInfo flowInfo = (FeedFlowInfo) commonItem.object;
                // Ads are judged by the ad content's template string; other entries by template
                // type 144 or 145, the two types that get LiveFlowVideoHolder.
                if (flowInfo.isAd) {
                    //广告判断是否为视频广告
                    isVideo = "video".equals(flowInfo.templateMaterial.adInfo.adContentInfo.template);
                } else {
                    isVideo = flowInfo.templateType == 144 || flowInfo
                            .templateType == 145;
                }
            }
        }
        return isVideo;
    }

    /**
     * 根据position来获取视频信息
     *
     * @param position 位置
     */
    public FeedVideoInfo getFeedVideoInfo(int position) {
        // Stays null for out-of-range positions and for rows that are not feed entries.
        FeedVideoInfo videoInfo = null;
        if (position >= 0 && position < dataList.size()) {
            CommonItem commonItem = dataList.get(position);
            //判断是否为视频
            if (commonItem.object instanceof FeedFlowInfo) {
                FeedFlowInfo flowInfo = (FeedFlowInfo) commonItem.object;
                if (flowInfo.isAd) {
                    //广告视频相关信息设置
                    videoInfo = new FeedVideoInfo();
                    VideoInfo video = new VideoInfo();
                    videoInfo.isAd = true;
                    video.itemId = flowInfo.templateMaterial.itemId;
                    video.widgetImage = flowInfo.templateMaterial.widgetImage;
                    video.url = flowInfo.templateMaterial.adInfo.adContentInfo.videoUrl;
                    video.url384 = flowInfo.templateMaterial.adInfo.adContentInfo.videoUrl;
                    video.url512 = flowInfo.templateMaterial.adInfo.adContentInfo.videoUrl;
                    video.url1152 = flowInfo.templateMaterial.adInfo.adContentInfo.videoUrl;
                    video.isAd = true;
                    video.vType = "normal";
                    video.vtype = "normal";
                    videoInfo.route = flowInfo.templateMaterial.adInfo.adContentInfo.route();
                    videoInfo.templateMaterial = video;
                } else {
                    // Non-ad entries are converted into a FeedVideoInfo by ModelConverter.
                    videoInfo = ModelConverter.modelA2B(flowInfo, FeedVideoInfo.class);
                }
            }
        }
        return videoInfo;
    }

    /**
     * 获取想要播放的视频的信息
     *
     * @param position 想要播放的视频的索引位置
     */
    public VideoInfo getPlayVideoInfo(int position) {
        //视频信息
        FeedVideoInfo feedVideoInfo = getFeedVideoInfo(position);
        // Null when getFeedVideoInfo found no feed entry at this position.
        if (feedVideoInfo == null) {
            return null;
        }
        return feedVideoInfo.templateMaterial;
    }

    /**
     * 播放音频的时候同步状态
     */
    public void syncPlayState() {
        // Nothing can be refreshed until an audio row has been bound.
        if (audioPosition == -1) {
            return;
        }
        audioPlaying = AudioPlayer.isPlaying();
        audioId = AudioPlayer.getAudioId();
        // Notifying without a payload makes onBindViewHolder do a full bind, so the audio holder
        // reads the new state through bindViewHolder.
        notifyItemChanged(audioPosition);
    }

    /**
     * 播放音频的时候同步状态
     */
    public void syncPlayState(int playPosition) {
        if (playPosition == -1) {
            return;
        }
        audioPlaying = AudioPlayer.isPlaying();
        audioId = AudioPlayer.getAudioId();
        // With this payload, video rows get the id through bindPayloads and audio rows still get a
        // full rebind.
        notifyItemChanged(playPosition, R.id.iv_play_pause);
    }

    /**
     * 关注/取消关注操作
     * @param authorId   要关注的人
     * @param uploadType 操作类型
     */
    public void udpateFlowFollowStatus(String authorId, boolean hasAuthorFollow, int uploadType) {
        List<CommonItem> infoList = getList();
        if (EmptyUtils.notEmpty(infoList)) {
            for (int index = 0; index < infoList.size(); index++) {
                CommonItem commonItem = infoList.get(index);
                Object object = commonItem.object;
                if (object instanceof FeedFlowInfo) {
                    FeedFlowInfo flowInfo = (FeedFlowInfo) object;
                    // Only uploadType 1 is handled; any other value leaves every row unchanged.
                    if (uploadType == 1) {
                        if (flowInfo.templateMaterial != null) {
                            // The stored authorId goes through String.valueOf before it is
                            // compared. The loop keeps going, so every entry by that author is
                            // updated, not just the first.
                            String authorId2 = String.valueOf(flowInfo.templateMaterial.authorId);
                            if (authorId.equals(authorId2)) {
                                // Stored as 1 or 0. Passing the follow view id as payload sends
                                // video rows through bindPayloads instead of a full rebind.
                                flowInfo.templateMaterial.authorHasFollow = hasAuthorFollow ? 1 : 0;
                                notifyItemChanged(index, R.id.iv_video_follow);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing until a recommended-author holder has been created.
     */
    public void updateRecomAuthor(String recomAuthorItemId, int fansCnt) {
        if (this.recomAuthorHolder != null) {
            this.recomAuthorHolder.updateRecomAuthor(recomAuthorItemId, fansCnt);
        }
    }

    /**
     * Asks the theme holder to report exposure without waiting for a scroll; does nothing before
     * that holder exists.
     */
    public void exposureSensorSelectTheme() {
        if (this.selectedThemeHolder != null) {
            this.selectedThemeHolder.exposureWithoutScroll();
        }
    }
}
