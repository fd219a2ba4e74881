/*
 * Feeds the home recommendation list by turning each CommonItem wrapper into a typed row holder
 * and binding the object it wraps. The view type is the item's own type field, and
 * onCreateViewHolderInner maps it to a holder. Each holder is built with the listener field's
 * value at that moment, so the setters must run before rows are created. The query methods let the
 * hosting screen inspect the FeedFlowInfo payload at a position, for example to decide which rows
 * can play video. The update methods change payloads in place and then call notifyItemChanged for
 * only the rows they touched.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.module.common.hotrank.AdClickListener;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.common.hotrank.ArticlePackClickListener;
import com.ixratia.app.module.common.hotrank.RecommendAudioListener;
import com.ixratia.app.module.common.hotrank.RecommendThemePackListener;
import com.ixratia.app.module.common.hotrank.RecommendTopicPackListener;
import com.ixratia.app.module.common.hotrank.TodayArticleListener;
import com.ixratia.app.module.common.hotrank.VideoClickListener;
import com.ixratia.app.module.common.templateholder.KrSpaceVH;
import com.ixratia.app.module.common.templateholder.recom.CommonAdBigPicHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonAdCardSmallPicHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonAdThreePicHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonAdVideoHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonArticleHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonBannerHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonLiveHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonVideoHorHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonVideoVerHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendArticlePackHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendCompanyHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendEightFifteenHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendHotSpotContentHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendHotSpotHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendLinkHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendNewFlashHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendNewestAudioHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendThemePackHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendTodayHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendTopicPackHolder;
import com.ixratia.app.stats.DotTracker;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.CommonBannerAdapter;
import com.ixratia.app.utils.ReflectUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class HomeRecommendAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    private final String channelTag;
    /**
     * When true, bindItem reports a show event each time a FeedFlowInfo row with itemType 10 or 60
     * is bound. Scrolling a row back into view therefore reports it again.
     */
    private final boolean showDotTracking;

    public HomeRecommendAdapter(Context context, boolean showDotTracking, String channelTag) {
        super(context);
        this.showDotTracking = showDotTracking;
        this.channelTag = channelTag;
    }

    /**
     * 推荐tab操作音频
     */
    private RecommendAudioListener audioListener;

    /**
     * This setter and the ones below only store a field that onCreateViewHolderInner reads. A
     * holder created before the setter runs keeps the old value, which may be null, so set every
     * listener before the list first lays out.
     */
    public void setOnRecommendOperAudioClickListener(RecommendAudioListener listener) {
        this.audioListener = listener;
    }

    /**
     * 热点点击监听
     */
    private HmRecommendHotSpotContentHolder.HotSpotClickListener hotSpotListener;

    public void setOnHotSpotClickListener(HmRecommendHotSpotContentHolder.HotSpotClickListener listener) {
        this.hotSpotListener = listener;
    }

    /**
     * 公司点击监听
     */
    private HmRecommendCompanyHolder.CompanyClickListener companyListener;

    public void setOnCompanyClickListener(HmRecommendCompanyHolder.CompanyClickListener listener) {
        this.companyListener = listener;
    }

    /**
     * 轮播图点击监听
     */
    private CommonBannerAdapter.OnBannerClickListener bannerListener;

    public void setOnBannerClickListener(CommonBannerAdapter.OnBannerClickListener listener) {
        this.bannerListener = listener;
    }

    /**
     * 文章类型点击监听
     */
    private ArticleClickListener articleListener;

    public void setOnArticleClickListener(ArticleClickListener listener) {
        this.articleListener = listener;
    }

    /**
     * 直播点击监听
     */
    private CommonLiveHolder.LiveListener liveListener;

    public void setOnLiveClickListener(CommonLiveHolder.LiveListener listener) {
        this.liveListener = listener;
    }

    /**
     * 广告点击监听
     */
    private AdClickListener adListener;

    public void setOnAdClickListener(AdClickListener listener) {
        this.adListener = listener;
    }

    /**
     * 今日截面点击监听
     */
    private TodayArticleListener todayArticleListener;

    public void setOnTodayArticleClickListener(TodayArticleListener listener) {
        this.todayArticleListener = listener;
    }

    /**
     * 8:15点击监听
     */
    private HmRecommendEightFifteenHolder.EightFifteenClickListener recommend815Listener;

    public void setOnRecommend815ClickListener(HmRecommendEightFifteenHolder.EightFifteenClickListener listener) {
        this.recommend815Listener = listener;
    }

    /**
     * 7*24快讯点击监听
     */
    private HmRecommendNewFlashHolder.RecommendNewFlashClickListener newsFlashListener;

    public void setOnRecommendNewsFlashClickListener(HmRecommendNewFlashHolder.RecommendNewFlashClickListener listener) {
        this.newsFlashListener = listener;
    }

    /**
     * 视频点击监听
     */
    private VideoClickListener videoListener;

    public void setOnVideoClickListener(VideoClickListener listener) {
        this.videoListener = listener;
    }

    /**
     * 文章合集监听
     */
    private ArticlePackClickListener articlePackListener;

    public void setOnArticlePackClickListener(ArticlePackClickListener listener) {
        this.articlePackListener = listener;
    }

    /**
     * 专题合集监听模版171
     */
    private RecommendTopicPackListener topicPackListener;

    public void setOnRecommendTopicPackClickListener(RecommendTopicPackListener listener) {
        this.topicPackListener = listener;
    }

    /**
     * 主题合集监听 模版172
     */
    private RecommendThemePackListener themePackListener;

    public void setOnRecommendThemePackClickListener(RecommendThemePackListener listener) {
        this.themePackListener = listener;
    }

    /**
     * Handed to holders created for view type 168.
     */
    private HmRecommendLinkHolder.LinkClickListener linkListener;

    public void setOnRecommendLinkClickListener(HmRecommendLinkHolder.LinkClickListener listener) {
        this.linkListener = listener;
    }

    /**
     * Negative view types pick the ad, banner and fixed-section holders, and positive ones match
     * feed template types. Any other value, including the 0 that getItemType returns for a bad
     * position, gets an empty KrSpaceVH spacer.
     */
    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case -100003:
                holder = new CommonAdBigPicHolder(parent, adListener);
                break;
            case -100002:
                holder = new CommonAdCardSmallPicHolder(parent, adListener);
                break;
            case -100004:
                // The ad video holder receives videoListener as well as adListener, so playback
                // callbacks from ad videos reach the same listener as ordinary videos.
                holder = new CommonAdVideoHolder(parent, adListener, videoListener);
                break;
            case -100005:
                holder = new CommonAdThreePicHolder(parent, adListener);
                break;
            case -200003:
                // The banner holder is also stored in currentHolder, so the most recently created
                // banner replaces any earlier one there.
                holder = currentHolder = new CommonBannerHolder(parent, "推荐", bannerListener);
                break;
            case -1005:
                //今日截面
                holder = new HmRecommendTodayHolder(parent, todayArticleListener);
                break;
            case -1006:
                //8:15
                holder = new HmRecommendEightFifteenHolder(parent, recommend815Listener);
                break;
            case -1007:
                //7*24快讯
                holder = new HmRecommendNewFlashHolder(parent, newsFlashListener);
                break;
            case 137:
                //公司
                holder = new HmRecommendCompanyHolder(parent, companyListener);
                break;
            case 163:
                //最新音频
                holder = new HmRecommendNewestAudioHolder(parent, audioListener);
                break;
            case 162:
                holder = new HmRecommendArticlePackHolder(parent, articlePackListener);
                break;

            case 168:
                holder = new HmRecommendLinkHolder(parent, linkListener);
                break;
            case 111:
                holder = new CommonLiveHolder(parent, liveListener);
                break;
            case 171:
                holder = new HmRecommendTopicPackHolder(parent, topicPackListener);
                break;
            case 172:
                holder = new HmRecommendThemePackHolder(parent, themePackListener);
                break;
            case 157:
                // Types 157 and 156 are the same template types that isVideoOrAdVideo counts as
                // playable for non-ad items.
                holder = new CommonVideoVerHolder(parent, videoListener, 1);
                break;
            case 156:
                holder = new CommonVideoHorHolder(parent, videoListener, 1);
                break;
            case 106:
                holder = new CommonArticleHolder(parent, articleListener, 1);
                break;
            case 170:
                // Only the latest hot spot holder is kept, which is the one exposureSensorHotSpot
                // reaches.
                holder = hotSpotHolder = new HmRecommendHotSpotHolder(parent, hotSpotListener);
                break;
            default:
                holder = new KrSpaceVH(parent, 0);
                break;
        }
        return holder;
    }

    /**
     * A value of -1 means there is no video to sync and does nothing. Any other index gets a
     * change notification carrying the play/pause view id as payload instead of a plain full
     * change.
     */
    public void syncPlayState(int continuataVideoIndex) {
        if (continuataVideoIndex == -1) return;
        notifyItemChanged(continuataVideoIndex, R.id.iv_play_pause);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // The holder gets the wrapped object, not the CommonItem, so each holder must accept the
        // payload type its view type carries.
        holder.bind(list.get(position).object, position);
        //埋点
        if (showDotTracking) {
            if (list.get(position).object instanceof FeedFlowInfo) {
                FeedFlowInfo feedItem = (FeedFlowInfo) list.get(position).object;
                // Only itemType 10 and 60 are reported, with "1" and "6" respectively. Other item
                // types and non-FeedFlowInfo rows report nothing.
                if (10 == feedItem.itemType) {
                    DotTracker.getInstance().dotShow("1", feedItem.itemId);
                } else if (60 == feedItem.itemType) {
                    DotTracker.getInstance().dotShow("6", feedItem.itemId);
                }
            }
        }
    }

    @Override
    protected int getItemType(int position) {
        // A position outside the list returns 0, which onCreateViewHolderInner turns into the
        // default spacer.
        if (position < 0 || position >= list.size()) {
            return 0;
        }
        return list.get(position).type;
    }

    /**
     * Returns null whenever getFeedVideoInfo does, meaning the row is out of range or not a
     * FeedFlowInfo.
     */
    public VideoInfo getPlayVideoInfo(int position) {
        FeedVideoInfo i = getFeedVideoInfo(position);
        return i == null ? null : i.templateMaterial;
    }

    /**
     * There are two paths. An ad item gets a new FeedVideoInfo built by hand from its ad content,
     * and any other FeedFlowInfo is converted with ReflectUtils.modelA2B. Positions out of range
     * and other payload types yield null.
     */
    public FeedVideoInfo getFeedVideoInfo(int position) {
        FeedVideoInfo info = null;
        if (position >= 0 && position < list.size()) {
            CommonItem commonItem = list.get(position);
            if (commonItem.object instanceof FeedFlowInfo) {
                FeedFlowInfo feedFlowInfo = (FeedFlowInfo) commonItem.object;
                if (feedFlowInfo.isAd) {
                    //广告视频移植FeedVideoInfo属性
                    info = new FeedVideoInfo();
                    VideoInfo materialInfo = new VideoInfo();
                    info.isAd = true;
                    materialInfo.itemId = feedFlowInfo.templateMaterial.itemId;
                    materialInfo.widgetImage = feedFlowInfo.templateMaterial.widgetImage;
                    // The one ad video URL fills all four resolution fields, so whichever
                    // resolution the player picks resolves to the ad video.
                    materialInfo.url = feedFlowInfo.templateMaterial.adInfo.adContentInfo.videoUrl;
                    materialInfo.url384 = feedFlowInfo.templateMaterial.adInfo.adContentInfo.videoUrl;
                    materialInfo.url512 = feedFlowInfo.templateMaterial.adInfo.adContentInfo.videoUrl;
                    materialInfo.url1152 = feedFlowInfo.templateMaterial.adInfo.adContentInfo.videoUrl;
                    materialInfo.isAd = true;
                    // Both vtype and vType are set to the same value, so either field a reader
                    // checks sees "normal".
                    materialInfo.vtype = "normal";
                    materialInfo.vType = "normal";
                    info.route = feedFlowInfo.templateMaterial.adInfo.adContentInfo.route();
                    info.templateMaterial = materialInfo;
                } else {
                    info = ReflectUtils.modelA2B(feedFlowInfo, FeedVideoInfo.class);
                }
            }
        }
        return info;
    }

    //这个类型模版可以做视频播放
    public boolean isVideoOrAdVideo(int position) {
        boolean isVideo = false;
        if (position >= 0 && position < list.size()) {
            CommonItem commonItem = list.get(position);
            if (commonItem.object instanceof FeedFlowInfo) {
                FeedFlowInfo feedFlowInfo = (FeedFlowInfo) commonItem.object;
                if (feedFlowInfo.isAd) {
                    return "video".equals(feedFlowInfo.templateMaterial.adInfo.adContentInfo.template);
                } else {
                    isVideo =
                        feedFlowInfo.templateType == 156 || feedFlowInfo.templateType
                            == 157;
                }
            }
        }
        return isVideo;
    }

    public boolean isShortContent(int position) {
        boolean isVideo = false;
        if (position >= 0 && position < list.size()) {
            CommonItem commonItem = list.get(position);
            if (commonItem.object instanceof FeedFlowInfo) {
                FeedFlowInfo feedFlowInfo = (FeedFlowInfo) commonItem.object;
                // Template types 141 and 142 count as short content. The result is stored in a
                // variable named isVideo.
                isVideo =
                    feedFlowInfo.templateType == 141 || feedFlowInfo.templateType == 142;
            }
        }
        return isVideo;
    }

    /**
     * 短内容是否包含有动图
     */
    public boolean isGifShortContent(int position) {
        // Only templateType 141 is checked, so a 142 item always gives false. At most the first
        // three images are examined: with five images and a GIF only at index 4 the result is
        // false, and with a GIF at index 1 it is true.
        if (position >= 0 && position < list.size()) {
            CommonItem commonItem = list.get(position);
            if (commonItem.object instanceof FeedFlowInfo) {
                FeedFlowInfo feedFlowInfo = (FeedFlowInfo) commonItem.object;
                //短内容
                if (feedFlowInfo.templateType == 141) {
                    // This local list hides the adapter's list field for the rest of the block.
                    List<ImageItemlist> list = feedFlowInfo.getTemplateMaterial().imageList;
                    if (StringUtils.notEmpty(list)) {
                        int size = list.size() > 3 ? 3 : list.size();
                        //前三张图中有任意一张是动图返回true
                        for (int i = 0; i < size; i++) {
                            if (list.get(i).isGif()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Matching uses reference identity, not equals, so only the exact instance held in the list is
     * found. The first match wins, and -1 means the instance is not present.
     */
    public int getPositionByFeedFlowInfo(FeedFlowInfo info) {
        for (int i = 0; i < list.size(); i++) {
            CommonItem commonItem = list.get(i);
            if (commonItem.object instanceof FeedFlowInfo) {
                if (info == (FeedFlowInfo) commonItem.object) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 热点holder
     */
    private HmRecommendHotSpotHolder hotSpotHolder;

    /**
     * 热点曝光埋点
     */
    public void exposureSensorHotSpot() {
        // Does nothing if no hot spot row has been created yet.
        if (hotSpotHolder != null) {
            hotSpotHolder.exposureWithoutScroll();
        }
    }

    /**
     * Returns the object only when the item's type is 142 and it wraps a TemplateMaterialInfo,
     * otherwise null. The list is indexed directly, so position must be a valid index whenever the
     * list is non-empty.
     */
    public TemplateMaterialInfo getShortVoteTemplateMeterial(int position) {
        if (StringUtils.notEmpty(list)) {
            CommonItem item = list.get(position);
            if (item != null) {
                Object object = item.object;
                if (item.type == 142 && object instanceof TemplateMaterialInfo) {
                    return (TemplateMaterialInfo) object;
                }
            }
        }
        return null;
    }

    /**
     * Every row whose itemId matches is updated, not just the first one. Each update sets the
     * comment text, hides the input and adds one to commentStat, so a count of 4 becomes 5. A
     * matching row without templateMaterial is still rebound, although nothing in it changed.
     */
    public void showCommentContent(String commentContent, String itemId) {
        if (StringUtils.notEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                CommonItem item = list.get(i);
                if (item != null) {
                    Object object = item.object;
                    if (object instanceof FeedFlowInfo) {
                        FeedFlowInfo info = (FeedFlowInfo) object;
                        if (TextUtils.equals(info.itemId, itemId)) {
                            if (info.templateMaterial != null) {
                                info.templateMaterial.commentContent = commentContent;
                                info.templateMaterial.isShowCommentInput = false;
                                info.templateMaterial.commentStat++;
                            }
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike showCommentContent, this sets the count to the given value instead of incrementing
     * it. All matching rows are rebound.
     */
    public void updataCommentCounts(String itemId, int commentStat) {
        if (StringUtils.notEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                CommonItem item = list.get(i);
                if (item != null) {
                    Object object = item.object;
                    if (object instanceof FeedFlowInfo) {
                        FeedFlowInfo info = (FeedFlowInfo) object;
                        if (TextUtils.equals(info.itemId, itemId)) {
                            if (info.templateMaterial != null) {
                                info.templateMaterial.commentStat = commentStat;
                            }
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * No data changes here. Every templateType 141 row is rebound so its comment input redraws
     * with whatever avatar is current at bind time.
     */
    public void updateInputCommentAvator() {
        if (StringUtils.notEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                CommonItem item = list.get(i);
                if (item != null) {
                    if (item.object instanceof FeedFlowInfo && ((FeedFlowInfo) item.object).templateType
                        == 141) {
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }


    /**
     * 实时更新投票结果
     */
    public void updateVoteResult(String itemId, List<VoteCardInfo> voteItemList) {
        // Rows are matched on the vote's own itemId, not the feed item's itemId. The vote list is
        // replaced by the given reference and hasVote is set to 1 before the row rebinds.
        if (StringUtils.notEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                CommonItem item = list.get(i);
                if (item == null) continue;
                Object object = item.object;
                if (object instanceof FeedFlowInfo) {
                    FeedFlowInfo info = (FeedFlowInfo) object;
                    if (info.templateMaterial == null) continue;
                    VoteLocalInfo vote = info.templateMaterial.vote;
                    if (vote != null && vote.itemId.equals(itemId)) {
                        vote.voteItemList = voteItemList;
                        vote.hasVote = 1;
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * 推荐页关注按钮状态
     */
    public void updateFollowStatus(String authorId, boolean authorHasFollow, int templateType) {
        // Only templateType 1 has any effect; any other value leaves every row untouched. authorId
        // is compared against the material's authorId converted with String.valueOf. Each match is
        // rebound with the follow button id as payload instead of a full rebind.
        List<CommonItem> dataList = getList();
        if (StringUtils.notEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                CommonItem item = dataList.get(i);
                Object object = item.object;
                if (object instanceof FeedFlowInfo) {
                    FeedFlowInfo info = (FeedFlowInfo) object;
                    if (templateType == 1 && info.templateMaterial != null
                        && authorId.equals(String.valueOf(info.templateMaterial.authorId))) {
                        info.templateMaterial.authorHasFollow = authorHasFollow ? 1 : 0;
                        notifyItemChanged(i, R.id.iv_follow_btn);
                    }
                }
            }
        }
    }
}
