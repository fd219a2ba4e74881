/*
 * Backs a RecyclerView list of CommonItem entries. Each item's own type code picks the view
 * holder, and its object is what the holder binds. The adapter keeps the most recently created
 * recommended-author and recommended-audio holders, so outside callers can push follow, author,
 * exposure and play-state updates straight to them. Audio play state is copied from
 * AudioPlayerManager into two fields, then applied either through a payload rebind or by a direct
 * holder call. Video helpers turn an item into FeedVideoInfo or VideoInfo, building them by hand
 * for ads.
 */
package com.ixratia.app.module.tabLive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.KrAdBigPicVH;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.common.templateholder.recom.TemplateLiveVH;
import com.ixratia.app.module.tabHome.tabLive.holder.SelectedRecomAuthorVH;
import com.ixratia.app.module.tabLive.holder.SelectedRecomAudioVH;
import com.ixratia.app.module.tabLive.holder.SelectedVideoVH;
import com.ixratia.app.player.AudioPlayerManager;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ModelConverter;

import java.util.List;

public class SelectedAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {
    /**
     * Given to every holder that onCreateViewHolderInner creates, except the divider holder, which
     * takes none.
     */
    protected View.OnClickListener clickListener;
    /**
     * Only the holder created most recently for type 146 is kept, so updates reach that one holder
     * alone.
     */
    private SelectedRecomAudioVH recomAudioHolder;
    private SelectedRecomAuthorVH recomAuthorHolder;
    /**
     * Stays -1 until bindItem binds a SelectedRecomAudioVH; syncPlayState() does nothing while it
     * is -1.
     */
    private int audioPosition = -1;
    /**
     * Filled only by the two syncPlayState methods from AudioPlayerManager; bindItem and the
     * payload path read this snapshot instead of querying the player.
     */
    private boolean isAudioPlaying;
    private long audioId;

    public SelectedAdapter(Context context, View.OnClickListener listener) {
        super(context);
        clickListener = listener;
    }

    /**
     * Refreshes the snapshot, then marks the row changed with payload R.id.iv_play_pause, so
     * onBindViewHolder takes the partial path and an audio holder redraws only its play state; -1
     * means there is no audio row and is ignored.
     */
    public void syncPlayState(int position) {
        if (position == -1) return;
        isAudioPlaying = AudioPlayerManager.isPlaying();
        audioId = AudioPlayerManager.getAudioId();
        notifyItemChanged(position, R.id.iv_play_pause);
    }

    /**
     * Out-of-range positions and non-FeedFlowInfo objects give false; ads count only when their
     * template is "video", other items only for template types 144 and 145, the codes that also
     * get SelectedVideoVH.
     */
    public boolean isVideoOrAdVideo(int position) {
        if (position < 0 || position >= dataList.size()) {
            return false;
        }
        CommonItem commonItem = dataList.get(position);
        if (commonItem.object instanceof FeedFlowInfo) {
            FeedFlowInfo flowInfo = ((FeedFlowInfo) commonItem.object);
            if (flowInfo.isAd) {
                return "video".equals(flowInfo.templateMaterial.adInfo.adContentInfo.template);
            }
            return flowInfo.templateType == 144 || flowInfo.templateType == 145;
        }
        return false;
    }

    /**
     * View types are the items' type codes; -100004, 144 and 145 share the video holder, -100003
     * is the big-picture ad, 111 is the live template, and any unknown code gets a divider line.
     */
    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case 111:
                viewHolder = new TemplateLiveVH(parent, clickListener);
                break;
            case -100004:
            case 144:
            case 145:
                viewHolder = new SelectedVideoVH(parent, clickListener);
                break;
            case -100003:
                viewHolder = new KrAdBigPicVH(parent, clickListener);
                break;
            case 147:// 推荐作者
                viewHolder = new SelectedRecomAuthorVH(parent, clickListener);
                // Saved so updateRecomAuthor can reach this row without a position lookup.
                recomAuthorHolder = (SelectedRecomAuthorVH) viewHolder;
                break;
            case 146:// 推荐音频
                viewHolder = new SelectedRecomAudioVH(parent, clickListener);
                recomAudioHolder = (SelectedRecomAudioVH) viewHolder;
                break;
            default:
                viewHolder = new KrDividerLine05DPVH(parent);
                break;
        }
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindItem(BaseViewHolder holder, int realPosition) {
        if (holder instanceof SelectedRecomAudioVH) {
            audioPosition = realPosition;
            ((SelectedRecomAudioVH) holder).bind((FeedFlowInfo) getItemInfo(realPosition).object, isAudioPlaying, audioId);
        } else {
            holder.bind(dataList.get(realPosition).object, realPosition);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads mean a full rebind through super. Non-empty payloads are applied only to
        // SelectedVideoVH and SelectedRecomAudioVH; every other holder ignores partial updates.
        if (payloads.isEmpty()) {
            // payload为空时调用完整的刷新方法
            super.onBindViewHolder(holder, position);
        } else {
            if (holder instanceof SelectedVideoVH) {
                // The payload list is passed on as is, so the video holder decides what to redraw,
                // e.g. R.id.iv_video_follow sent by udpateFlowFollowStatus.
                holder.bindPayloads(getItemInfo(position).object, payloads, position);
            } else if (holder instanceof SelectedRecomAudioVH) {
                ((SelectedRecomAudioVH) holder).audioListinnerRefreshUI(isAudioPlaying, audioId);
            }
        }
    }

    /**
     * Forwards to the saved author holder; before one has been created this is a no-op.
     */
    public void updateRecomAuthor(String feedId, int position) {
        if (recomAuthorHolder != null) {
            recomAuthorHolder.updateRecomAuthor(feedId, position);
        }
    }

    /**
     * The item's type field is used directly as the view type, so data type values must match the
     * codes in onCreateViewHolderInner.
     */
    @Override
    protected int getItemType(int realPosition) {
        return dataList.get(realPosition).type;
    }

    /**
     * Scans every row; only type 1 acts. A row matches when authorId equals the text form of its
     * author id, e.g. "42" matches an id of 42. Its authorHasFollow becomes 1 or 0 and the row is
     * refreshed with payload R.id.iv_video_follow. authorId must be non-null once a row with a
     * template material is reached.
     */
    public void udpateFlowFollowStatus(String authorId, boolean status, int type) {
        List<CommonItem> list = getList();
        if (CollectionUtils.notEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                CommonItem commonItem = list.get(i);
                Object object = commonItem.object;
                if (object instanceof FeedFlowInfo) {
                    FeedFlowInfo feedFlowInfo = (FeedFlowInfo) object;
                    if (type == 1) {
                        if (feedFlowInfo.templateMaterial != null && authorId.equals(String.valueOf(feedFlowInfo.templateMaterial.authorId))) {
                            feedFlowInfo.templateMaterial.authorHasFollow = status ? 1 : 0;
                            notifyItemChanged(i, R.id.iv_video_follow);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the positional overload, this pushes the snapshot straight into the saved audio
     * holder without notifying the adapter, so no rebind happens.
     */
    public void syncPlayState() {
        if (audioPosition == -1) return;
        isAudioPlaying = AudioPlayerManager.isPlaying();
        audioId = AudioPlayerManager.getAudioId();
        recomAudioHolder.audioListinnerRefreshUI(isAudioPlaying, audioId);
    }

    /**
     * Null when getFeedVideoInfo gives null: position out of range or the object is not a
     * FeedFlowInfo.
     */
    public VideoInfo getPlayVideoInfo(int position) {
        FeedVideoInfo feedVideoInfo = getFeedVideoInfo(position);
        if (feedVideoInfo == null) {
            return null;
        }
        return feedVideoInfo.templateMaterial;
    }

    /**
     * For ads a new FeedVideoInfo is built. The single ad video URL fills all four quality fields,
     * so any resolution picked plays the same file. The type is fixed to "normal" and the route
     * comes from the ad content. Non-ad items are converted by ModelConverter.modelA2B.
     */
    public FeedVideoInfo getFeedVideoInfo(int position) {
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        FeedVideoInfo info = null;
        CommonItem commonItem = dataList.get(position);
        if (commonItem.object instanceof FeedFlowInfo) {
            FeedFlowInfo flowInfo = ((FeedFlowInfo) commonItem.object);
            if (flowInfo.isAd) {
                info = new FeedVideoInfo();
                VideoInfo videoInfo = new VideoInfo();
                info.isAd = true;
                videoInfo.itemId = flowInfo.templateMaterial.itemId;
                videoInfo.widgetImage = flowInfo.templateMaterial.widgetImage;
                String url = flowInfo.templateMaterial.adInfo.adContentInfo.videoUrl;
                videoInfo.url = url;
                videoInfo.url384 = url;
                videoInfo.url512 = url;
                videoInfo.url1152 = url;
                videoInfo.isAd = true;
                videoInfo.vType = "normal";
                videoInfo.vtype = "normal";
                info.route = flowInfo.templateMaterial.adInfo.adContentInfo.route();
                info.templateMaterial = videoInfo;
            } else {
                info = ModelConverter.modelA2B(flowInfo, FeedVideoInfo.class);
            }
        }
        return info;
    }


    /**
     * Forwards to the saved audio holder; nothing happens if none was created.
     */
    public void exposureSensorRecomAudio() {
        if (recomAudioHolder != null) {
            recomAudioHolder.exposureWithoutScroll();
        }
    }

}
