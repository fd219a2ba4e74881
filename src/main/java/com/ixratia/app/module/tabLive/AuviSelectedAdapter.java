/*
 * Binds a mixed feed of CommonItem rows in a refresh/load-more list, choosing a view holder from
 * each item's type code and giving each holder whatever click listener the adapter holds when that
 * holder is created. Follow and praise changes edit the FeedFlowInfo in the list and then notify
 * the row with a payload. onBindViewHolder passes those payloads on only to SelectedVideoVH. The
 * adapter also snapshots audio play state from KrAudioPlayer. It turns a list position into
 * video-play data, building a FeedVideoInfo by hand for ads and converting ordinary feed items
 * through ReflectUtils.
 */
package com.ixratia.app.module.tabLive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.hotrank.AdClickListener;
import com.ixratia.app.module.common.templateholder.KrSpaceVH;
import com.ixratia.app.module.common.templateholder.recom.CommonAdBigPicHolder;
import com.ixratia.app.module.tabHome.tabLive.holder.SelectedRecomAuthorVH;
import com.ixratia.app.module.tabLive.adapter.SelectedRecomAuthorItemAdapter;
import com.ixratia.app.module.tabLive.holder.SelectedLiveHolder;
import com.ixratia.app.module.tabLive.holder.SelectedRecomAudioVH;
import com.ixratia.app.module.tabLive.holder.SelectedVideoVH;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ReflectUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class AuviSelectedAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {
    // 酷炫视频点击事件监听
    private SelectedVideoVH.VideoClickListener videoClickListener;
    // 广告点击事件监听
    private AdClickListener adClickListener;
    // 推荐作者点击事件
    private SelectedRecomAuthorItemAdapter.RecomAuthorListener recomAuthorClickListener;
    // 推荐音频点击事件
    private SelectedRecomAudioVH.RecomAudioClickListener recomAudioClickListener;
    // 直播频道点击事件
    private SelectedLiveHolder.SelectedLiveClickListener liveClickListener;
    /**
     * Holds only the most recently created type-147 holder, and stays null until such a row has
     * been created.
     */
    private SelectedRecomAuthorVH recomAuthorHolder;
    protected View.OnClickListener clickListener;
    /**
     * playing and audioId are snapshots read from KrAudioPlayer by syncPlayState(int) at the
     * moment of the call, not live values.
     */
    private boolean playing;
    private long audioId;
    private int selectedPosition = -1;

    public AuviSelectedAdapter(Context context) {
        super(context);
    }

    /**
     * 为你推荐音频点击
     *
     * @param recomAudioClickListener 音频点击事件
     */
    public void setOnRecomAudioClickListener(SelectedRecomAudioVH.RecomAudioClickListener recomAudioClickListener) {
        this.recomAudioClickListener = recomAudioClickListener;
    }

    /**
     * 酷炫视频的点击监听
     *
     * @param videoClickListener 事件监听
     */
    public void setOnVideoClickListener(SelectedVideoVH.VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    /**
     * 直播频道点击事件监听设置
     *
     * @param liveClickListener 事件监听
     */
    public void setOnLiveClickListener(SelectedLiveHolder.SelectedLiveClickListener liveClickListener) {
        this.liveClickListener = liveClickListener;
    }

    /**
     * 广告点击监听
     *
     * @param adClickListener 事件监听
     */
    public void setOnAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    /**
     * 推荐作者点击事件监听
     *
     * @param recomAuthorClickListener 事件监听
     */
    public void setOnRecommendAuthorClickListener(SelectedRecomAuthorItemAdapter.RecomAuthorListener recomAuthorClickListener) {
        this.recomAuthorClickListener = recomAuthorClickListener;
    }

    // 记录当前播放状态和音频id，并按 position 局部刷新播放按钮
    public void syncPlayState(int clickPosition) {
        // -1 means no row was clicked, so the player state is not read and no row is notified.
        if (clickPosition == -1) return;
        playing = KrAudioPlayer.isPlaying();
        audioId = KrAudioPlayer.getAudioId();
        // The payload goes through onBindViewHolder(holder, position, payloads), which forwards
        // payloads only to SelectedVideoVH; any other holder at this position is not rebound.
        notifyItemChanged(clickPosition, R.id.iv_play_pause);

    }

    /**
     * Positions outside the list return false. An ad counts as video when its template is "video";
     * an ad without adInfo does not, and one with adInfo needs adContentInfo to be non-null. Other
     * items count as video only for templateType 144 or 145.
     */
    public boolean isVideoOrAdVideo(int position) {
        // The range guard lets callers pass -1 or a position past the end and get false instead of
        // an exception.
        if (position >= 0 && position < list.size()) {
            CommonItem commonItem = list.get(position);
            if (commonItem.object instanceof FeedFlowInfo) {
                FeedFlowInfo feedFlowInfo = (FeedFlowInfo) commonItem.object;
                if (feedFlowInfo.isAd) {
                    return feedFlowInfo.templateMaterial.adInfo != null && "video".equals(feedFlowInfo.templateMaterial.adInfo.adContentInfo.template);
                } else {
                    return feedFlowInfo.templateType == 144
                            || feedFlowInfo.templateType == 145;
                }
            }
        }
        return false;
    }

    /**
     * The viewType is the item's own type code from getItemType. Each holder receives the listener
     * field's value when it is constructed, so a setter called after a holder exists does not
     * reach that holder. Example: codes 144, 145 and -100004 all give SelectedVideoVH, while an
     * unlisted code such as 999 gives an empty KrSpaceVH.
     */
    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case 146: // 为你推荐音频
                viewHolder = new SelectedRecomAudioVH(parent);
                ((SelectedRecomAudioVH) viewHolder).setOnRecomAudioClickListener(recomAudioClickListener);
                break;
            case 147: // 为你推荐作者
                viewHolder = new SelectedRecomAuthorVH(parent, recomAuthorClickListener);
                // Overwritten each time a 147 holder is created, so an earlier author holder no
                // longer receives follow updates from updateRecomAuthor.
                recomAuthorHolder = (SelectedRecomAuthorVH) viewHolder;
                break;
            case -100004:
            case 144:
            case 145:
                viewHolder = new SelectedVideoVH(parent, videoClickListener);
                break;
            case 111: // 直播频道
                viewHolder = new SelectedLiveHolder(parent, liveClickListener);
                break;
            case -100003:
                viewHolder = new CommonAdBigPicHolder(parent, adClickListener);
                break;
            default:
                viewHolder = new KrSpaceVH(parent, 0);
                break;
        }
        return viewHolder;
    }

    /**
     * Every row gets a 12dp top margin before binding; the cast requires the item view's
     * LayoutParams to be RecyclerView.LayoutParams. The holder receives the wrapped object rather
     * than the CommonItem, together with the position in list.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int realPosition) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        RecyclerView.LayoutParams rvLp = (RecyclerView.LayoutParams) lp;
        rvLp.topMargin = ResourceUtils.dp(12);
        holder.itemView.setLayoutParams(rvLp);
        final CommonItem object = list.get(realPosition);
        holder.bind(object.object, realPosition);
    }

    /**
     * Empty payloads mean a full bind through the base adapter. With payloads, only
     * SelectedVideoVH rows are updated, and they receive the row's current data from
     * getItemInfo(position) together with the payload list.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            if(holder instanceof SelectedVideoVH){
                CommonItem i = getItemInfo(position);
                holder.bindPayloads(i.object,payloads,position);
            }
        }
    }

    /**
     * 更新作者关注状态
     *
     * @param userId 作者的用户id
     * @param hasFollow 是否关注
     */
    public void updateRecomAuthor(String userId, int hasFollow) {
        // Nothing happens until the first type-147 row has been created.
        if (recomAuthorHolder != null) {
            recomAuthorHolder.updateRecomAuthor(userId, hasFollow);
        }
    }

    /**
     * The stored type doubles as the view type, so it must match a case in onCreateViewHolderInner
     * to get anything other than an empty KrSpaceVH.
     */
    @Override
    protected int getItemType(int position) {
        return list.get(position).type;
    }

    /**
     * 作者关注状态更新，仅处理 type == 1
     */
    public void udpateFlowFollowStatus(String authorId, boolean hasFollow, int type) {
        // Every FeedFlowInfo whose templateMaterial.authorId, turned into a string, equals
        // authorId is updated, not just the first. Each match gets its own partial refresh with
        // the R.id.iv_video_follow payload. For any type other than 1 the loop still runs but
        // changes nothing. Example: authorId "42" with hasFollow true sets authorHasFollow to 1 on
        // each row whose authorId is 42.
        List<CommonItem> list = getList();
        if (StringUtils.notEmpty(list)){
            for(int i = 0; i < list.size(); i++){
                Object object = list.get(i).object;
                if(object instanceof FeedFlowInfo){
                    FeedFlowInfo obj = (FeedFlowInfo) object;
                    if (type == 1) {
                        if(obj.templateMaterial != null){
                            if(authorId.equals(String.valueOf(obj.templateMaterial.authorId))) {
                                obj.templateMaterial.authorHasFollow = hasFollow ? 1 : 0;
                                notifyItemChanged(i, R.id.iv_video_follow);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 点赞 - 视频、文章
     */
    public void updatePraise(String itemId, int isLike) {
        // A null or empty itemId returns at once without touching any row.
        if (StringUtils.isEmpty(itemId)) return;
        for (int i = 0; i < list.size(); i++) {
            CommonItem item = list.get(i);
            // Only the first row with a matching itemId is changed, then the loop stops. isLike 1
            // adds one to statPraise and any other value subtracts one, so statPraise 10 becomes
            // 11 for isLike 1 and 9 for isLike 0. The isLike value itself is sent as the payload.
            if (item != null && item.object instanceof FeedFlowInfo && itemId.equals(((FeedFlowInfo) item.object).itemId)) {
                ((FeedFlowInfo) item.object).templateMaterial.hasPraise = isLike;
                ((FeedFlowInfo) item.object).templateMaterial.statPraise += isLike == 1 ? 1 : -1;
                notifyItemChanged(i, isLike);
                break;
            }
        }
    }

    /**
     * Unlike syncPlayState(int), this sends no payload, so each type-146 row gets a full bind
     * through the base adapter. It walks getItemCount and getItemViewType rather than list.
     */
    public void syncPlayState() {
        for (int i = 0; i < getItemCount() ; i++) {
            if (getItemViewType(i) == 146) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Null when getFeedVideoInfo finds no feed item at the position.
     */
    public VideoInfo getPlayVideoInfo(int position) {
        FeedVideoInfo feedVideoInfo = getFeedVideoInfo(position);
        if (feedVideoInfo == null) return null;
        return feedVideoInfo.templateMaterial;
    }

    public FeedVideoInfo getFeedVideoInfo(int position) {
        // Stays null for positions outside the list or items whose object is not a FeedFlowInfo.
        FeedVideoInfo playVideoInfo = null;
        if (position >= 0 && position < list.size()) {
            CommonItem commonItem = list.get(position);
            if (commonItem.object instanceof FeedFlowInfo) {
                FeedFlowInfo feedFlowInfo = (FeedFlowInfo) commonItem.object;
                if (feedFlowInfo.isAd) {
                    // Ads get a FeedVideoInfo assembled by hand. The ad's single videoUrl fills
                    // all four URL fields, so every quality choice plays the same stream. Both
                    // type fields are set to "normal", and the route comes from the ad content.
                    playVideoInfo = new FeedVideoInfo();
                    playVideoInfo.isAd = true;
                    VideoInfo vi = new VideoInfo();
                    vi.isAd = true;
                    vi.itemId = feedFlowInfo.templateMaterial.itemId;
                    vi.widgetImage = feedFlowInfo.templateMaterial.widgetImage;
                    vi.url = vi.url384 = vi.url512 = vi.url1152 = feedFlowInfo.templateMaterial.adInfo.adContentInfo.videoUrl;
                    vi.vType = vi.vtype = "normal";
                    playVideoInfo.route = feedFlowInfo.templateMaterial.adInfo.adContentInfo.route();
                    playVideoInfo.templateMaterial = vi;
                } else {
                    // Ordinary items become a new FeedVideoInfo through ReflectUtils.modelA2B
                    // rather than a cast.
                    playVideoInfo = ReflectUtils.modelA2B(feedFlowInfo, FeedVideoInfo.class);
                }
            }
        }
        return playVideoInfo;
    }
}
