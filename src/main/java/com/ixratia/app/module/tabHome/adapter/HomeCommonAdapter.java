/*
 * Builds and binds the rows of a home-tab feed list, where each CommonItem carries a template type
 * and a payload object. onCreateViewHolderInner maps each type to a holder class and hands it the
 * listener, style flag and FeedInfo values held in fields at that moment, so the setters and
 * setArticleHolderStyle must run before rows are created to take effect. bindItem sets the row's
 * top margin and passes the payload to the holder, adding cached audio state for audio rows. The
 * other public methods look up rows by position or object, rebuild video data for playback, and
 * push follow, audio-state and city changes into rows that already exist.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.hotrank.AdClickListener;
import com.ixratia.app.module.common.hotrank.CommonTopOperaListener;
import com.ixratia.app.module.common.hotrank.TopicClickListener;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.common.hotrank.VideoClickListener;
import com.ixratia.app.module.common.templateholder.CommonAdSpanVH;
import com.ixratia.app.module.common.templateholder.CommonArticleOperaHolder;
import com.ixratia.app.module.common.templateholder.CommonStationLoopOperaHolder;
import com.ixratia.app.module.common.templateholder.CommonTopicHolder;
import com.ixratia.app.module.common.templateholder.CommonTopicOperaHolder;
import com.ixratia.app.module.common.templateholder.HomeStationCitySelectVH;
import com.ixratia.app.module.common.templateholder.KrSpaceVH;
import com.ixratia.app.module.common.templateholder.recom.CommonAdBigPicHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonAdCardSmallPicHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonAdThreePicHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonAdVideoHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonArticleHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonAudioOperaHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonBannerHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonCompanyCardHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonCompanyIconHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonDiscussionHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonLiveHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonNewsFlashHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonOriginalArticleHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonProjectSelectionCardHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonVideoHorHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonVideoVerHolder;
import com.ixratia.app.module.tabHome.marktets.CommonBigPicOperaHolder;
import com.ixratia.app.module.tabHome.marktets.CommonMarketsOnlyImgHolder;
import com.ixratia.app.module.tabHome.marktets.CommonOperationMultiPicHolder;
import com.ixratia.app.module.tabHome.marktets.CommonTopOperVH;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.CommonBannerAdapter;
import com.ixratia.app.utils.ReflectUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * 首页列表
 */
public class HomeCommonAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * Each listener reaches a holder only through its constructor, so replacing a listener later
     * leaves holders already created with the old value.
     */
    private CommonNewsFlashHolder.NewsFlashListener newsFlashClickListener;
    private CommonBannerAdapter.OnBannerClickListener bannerClickListener;
    private ArticleClickListener articleClickListener;
    private CommonOriginalArticleHolder.OnOriginalArticleListener originalArticleClickListener;
    private TopicClickListener topicClickListener;
    private AdClickListener adClickListener;
    private VideoClickListener videoClickListener;
    private CommonTopOperaListener itemOperaClickListener;
    private CommonMarketsOnlyImgHolder.MarketsImgClickListener marketsImgClickListener;
    private HomeStationCitySelectVH.CitySelectListener cityListener;
    private CommonProjectSelectionCardHolder.OnProjectSelectionListener projectSelectionClickListener;
    private CommonLiveHolder.LiveListener liveClickListener;
    private CommonCompanyIconHolder.CompanyIconListener companyIconClickListener;
    private CommonCompanyCardHolder.CompanyCardListener companyCardClickListener;
    private CommonDiscussionHolder.DiscussionListener discussionClickListener;
    private StationLoopAdapter.OnStationLoopClickListener stationLoopClickListener;

    /**
     * 频道信息
     */
    private final FeedInfo feedInfo;
    /**
     * 文章是否显示作者
     */
    private boolean isAuthorVisible = false;

    /**
     * Style number given to every CommonArticleHolder built for template 106; set it with
     * setArticleHolderStyle before those rows are created.
     */
    private int articleHolderStyle = 2;

    /**
     * Computed once when the adapter is built and applied in bindItem to the first row, unless
     * that row is an article row.
     */
    private int topMarginPx = ResourceUtils.dp(12);

    /**
     * Holds the latest city-select holder built for template -500001 so updateLocalCity can reach
     * it; it stays null until such a row is created, and a newer holder of that type replaces the
     * reference.
     */
    @Nullable
    private HomeStationCitySelectVH cityHolder;

    /**
     * feedInfo may be null; each use below then falls back to an empty string for subnavName,
     * subnavId or path.
     */
    public HomeCommonAdapter(Context context, @Nullable FeedInfo feedInfo, boolean isAuthorVisible) {
        super(context);
        this.feedInfo = feedInfo;
        this.isAuthorVisible = isAuthorVisible;
    }

    // viewType 即条目的模板类型
    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // The checks run in order and the first match wins; a type that matches no branch gets an
        // empty KrSpaceVH, including the 0 that getItemType returns for an out-of-range position.
        if (viewType == 106) {
            // isAuthorVisible and articleHolderStyle are read here at creation, so a later style
            // change only affects article holders created after it.
            return new CommonArticleHolder(parent, true, articleClickListener, isAuthorVisible, articleHolderStyle);
        } else if (viewType == 107) {
            return new CommonOriginalArticleHolder(parent, originalArticleClickListener);
        } else if (viewType == 108) {
            return new CommonNewsFlashHolder(parent, newsFlashClickListener);
        } else if (viewType == -200003 || viewType == -1004) {
            // Two template types share the banner holder, which is also stored in currentHolder as
            // well as being returned.
            currentHolder = new CommonBannerHolder(parent, feedInfo != null ? feedInfo.subnavName : "", bannerClickListener);
            return currentHolder;
        } else if (viewType == -1000) {
            // Both top-opera types use CommonTopOperVH and differ only in the last argument: 1 for
            // -1000 and 2 for -1001.
            return new CommonTopOperVH(parent, itemOperaClickListener, 1);
        } else if (viewType == -1001) {
            return new CommonTopOperVH(parent, itemOperaClickListener, 2);
        } else if (viewType == -100003) {
            return new CommonAdBigPicHolder(parent, adClickListener);
        } else if (viewType == -100005) {
            return new CommonAdThreePicHolder(parent, adClickListener);
        } else if (viewType == -100004) {
            // Ad video rows get the video listener as well as the ad listener.
            return new CommonAdVideoHolder(parent, adClickListener, videoClickListener);
        } else if (viewType == -100002) {
            return new CommonAdCardSmallPicHolder(parent, adClickListener);
        } else if (viewType == -100001) {
            return new CommonAdSpanVH(parent, adClickListener, feedInfo != null ? feedInfo.subnavId : "");
        } else if (viewType == 130 || viewType == 109) {
            // The type picks the holder's last argument: 130 passes 2 and 109 passes 3; the
            // vertical branch below maps 131 to 2 and 110 to 3 the same way.
            return new CommonVideoHorHolder(parent, videoClickListener, viewType == 130 ? 2 : 3);
        } else if (viewType == 131 || viewType == 110) {
            return new CommonVideoVerHolder(parent, videoClickListener, viewType == 131 ? 2 : 3);
        } else if (viewType == 128) {
            return new CommonArticleOperaHolder(parent, articleClickListener);
        } else if (viewType == 129) {
            return new CommonTopicOperaHolder(parent, topicClickListener);
        } else if (viewType == 112) {
            return new CommonTopicHolder(parent, topicClickListener);
        } else if (viewType == 113 || viewType == 119 || viewType == 120) {
            return new CommonDiscussionHolder(parent, discussionClickListener);
        } else if (viewType == 111) {
            return new CommonLiveHolder(parent, liveClickListener);
        } else if (viewType >= 133 && viewType <= 136) {
            // Any type from 133 through 136 inclusive shares the markets image holder.
            return new CommonMarketsOnlyImgHolder(parent, marketsImgClickListener);
        } else if (viewType == 140) {
            return new CommonProjectSelectionCardHolder(parent, projectSelectionClickListener);
        } else if (viewType == 138) {
            return new CommonCompanyIconHolder(parent, companyIconClickListener);
        } else if (viewType == 153) {
            return new CommonCompanyCardHolder(parent, companyCardClickListener);
        } else if (viewType == 132) {
            return new CommonStationLoopOperaHolder(parent, stationLoopClickListener);
        } else if (viewType == -500001) {
            // Kept in cityHolder so updateLocalCity can update this row later.
            cityHolder = new HomeStationCitySelectVH(parent, cityListener);
            return cityHolder;
        } else if (viewType == 118) {
            return new CommonAudioOperaHolder(parent, audioOperaClickListener);
        } else if (viewType == -1002) {
            return new CommonBigPicOperaHolder(parent, itemOperaClickListener);
        } else if (viewType == -1003) {
            return new CommonOperationMultiPicHolder(parent, itemOperaClickListener,
                    feedInfo != null ? feedInfo.path : "");
        } else {
            return new KrSpaceVH(parent, 0);
        }
    }

    /**
     * Audio state snapshot taken by syncPlayState and handed to each CommonAudioOperaHolder in
     * bindItem; it stays false and 0 until the first sync.
     */
    private boolean isAudioPlaying;
    private long playingAudioId;

    /**
     * 同步音频播放状态
     *
     * @param playPos 需要播放或暂停的位置，=-1时不处理
     */
    public void syncPlayState(int playPos) {
        // -1 means there is no row to refresh, and the snapshot is then left unchanged too.
        if (playPos == -1) return;

        // The state is read before notifying so the rebind that follows sees the current player
        // values.
        isAudioPlaying = KrAudioPlayer.isPlaying();
        playingAudioId = KrAudioPlayer.getAudioId();
        // Passes the play button's view id as the change payload for this one row.
        notifyItemChanged(playPos, R.id.iv_play_pause);
    }

    /**
     * 检测并更新关注状态
     *
     * @param userId       用户id
     * @param isHasFollow  是否关注该id作者
     * @param followedType 1:作者
     */
    public void update(String userId, boolean isHasFollow, int followedType) {
        // Scans every row and does not stop at the first match, so each FeedFlowInfo by the same
        // author is updated; a null or empty list does nothing.
        List<CommonItem> adapterData = getList();
        if (StringUtils.notEmpty(adapterData)) {
            for (int i = 0; i < adapterData.size(); i++) {
                Object object = adapterData.get(i).object;
                if (object instanceof FeedFlowInfo) {
                    FeedFlowInfo data = (FeedFlowInfo) object;
                    // Only followedType 1 is handled; any other value leaves the data untouched.
                    if (followedType == 1) {
                        // 作者
                        if (data.templateMaterial != null && userId.equals(String.valueOf(data.templateMaterial.authorId))) {
                            // authorId is compared as a String, so userId "42" matches authorId
                            // 42; the flag is stored as 1 or 0, and the row is notified with the
                            // follow button's id as payload.
                            data.templateMaterial.authorHasFollow = isHasFollow ? 1 : 0;
                            notifyItemChanged(i, R.id.iv_follow_btn);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // Only the first row gets a 12dp top margin, unless it is an article holder; every other row gets 0.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The margin is set for every position, not only row 0, because holders are recycled and a
        // holder that once showed row 0 would otherwise keep its 12dp margin.
        if (position == 0) {
            // top 12dp offset
            if (holder instanceof CommonArticleHolder) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = topMarginPx;
            }
        } else {
            layoutParams.topMargin = 0;
        }

        // Audio rows also receive the cached play state and position, with the payload cast to
        // FeedFlowInfo; every other holder gets only the payload and position.
        if (holder instanceof CommonAudioOperaHolder) {
            ((CommonAudioOperaHolder) holder).bind((FeedFlowInfo) getItemInfo(position).object, isAudioPlaying, playingAudioId, position);
        } else {
            holder.bind(list.get(position).object, position);
        }
    }

    @Override
    protected int getItemType(int position) {
        // Out-of-range positions return 0, which onCreateViewHolderInner turns into a KrSpaceVH.
        if (position < 0 || position >= list.size()) return 0;
        return list.get(position).type;
    }

    /*************************************************************
     * 对视频流进行的处理
     **************************************************************/

    /**
     * 视频播放
     */
    public VideoInfo getPlayVideoInfo(int position) {
        // Returns null when getFeedVideoInfo finds nothing at the position; otherwise returns the
        // templateMaterial of the wrapper it built.
        FeedVideoInfo bean = getFeedVideoInfo(position);
        if (bean == null) return null;
        return bean.templateMaterial;
    }

    /**
     * Returns null when the position is out of range or the payload is not a FeedFlowInfo; the ad
     * branch builds a new wrapper on every call instead of returning anything stored in the list.
     */
    public FeedVideoInfo getFeedVideoInfo(int position) {
        FeedVideoInfo feedVideoInfo = null;
        if (position >= 0 && position < list.size()) {
            CommonItem item = list.get(position);
            if (item.object instanceof FeedFlowInfo) {
                FeedFlowInfo info = (FeedFlowInfo) item.object;
                // 广告视频，即时包装一份videoinfo数据作展示
                if (info.isAd) {
                    // The ad's single videoUrl is copied into all four url fields, so whichever
                    // quality the player picks plays the same file, and both vType spellings are
                    // set to "normal".
                    feedVideoInfo = new FeedVideoInfo();
                    VideoInfo videoInfo = new VideoInfo();
                    feedVideoInfo.isAd = true;
                    videoInfo.itemId = info.templateMaterial.itemId;
                    videoInfo.widgetImage = info.templateMaterial.widgetImage;
                    videoInfo.url = info.templateMaterial.adInfo.adContentInfo.videoUrl;
                    videoInfo.url384 = info.templateMaterial.adInfo.adContentInfo.videoUrl;
                    videoInfo.url512 = info.templateMaterial.adInfo.adContentInfo.videoUrl;
                    videoInfo.url1152 = info.templateMaterial.adInfo.adContentInfo.videoUrl;
                    videoInfo.isAd = true;
                    videoInfo.vType = "normal";
                    videoInfo.vtype = "normal";
                    feedVideoInfo.route = info.templateMaterial.adInfo.adContentInfo.route();
                    feedVideoInfo.templateMaterial = videoInfo;
                } else {
                    // Non-ad rows are converted from the FeedFlowInfo into a FeedVideoInfo by
                    // ReflectUtils.modelA2B.
                    feedVideoInfo = ReflectUtils.modelA2B(info, FeedVideoInfo.class);
                }
            }
        }
        return feedVideoInfo;
    }

    /**
     * An ad counts as video when its adContentInfo.template is "video"; any other row counts when
     * its templateType is one of the four types that onCreateViewHolderInner gives to video
     * holders. Out-of-range positions and non-FeedFlowInfo payloads return false.
     */
    public boolean isVideoOrAdVideo(int position) {
        boolean isVideoType = false;
        if (position >= 0 && position < list.size()) {
            CommonItem item = list.get(position);
            if (item.object instanceof FeedFlowInfo) {
                FeedFlowInfo info = (FeedFlowInfo) item.object;
                if (info.isAd) {
                    isVideoType = "video".equals(info.templateMaterial.adInfo.adContentInfo.template);
                } else {
                    isVideoType = info.templateType == 110
                            || info.templateType == 109
                            || info.templateType == 130
                            || info.templateType == 131;
                }
            }
        }

        return isVideoType;
    }

    public int getPositionByFeedFlowInfo(FeedFlowInfo feedFlowInfo) {
        for (int i = 0; i < list.size(); i++) {
            CommonItem commonItem = list.get(i);
            if (commonItem.object instanceof FeedFlowInfo) {
                FeedFlowInfo realData = (FeedFlowInfo) commonItem.object;
                // Matches by reference, not equals, so only the exact object held in the list is
                // found; a copy with equal fields returns -1, and so does a null argument.
                if (feedFlowInfo == realData) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    /**
     * Does nothing until a city-select row has been created.
     */
    public void updateLocalCity(String cityName) {
        if (cityHolder != null) {
            cityHolder.updateLocalCity(cityName);
        }
    }

    /**
     * Only affects article holders created after the call, since the style is read in
     * onCreateViewHolderInner.
     */
    public void setArticleHolderStyle(int style) {
        articleHolderStyle = style;
    }

    public void setOnNewsFlashClickListener(CommonNewsFlashHolder.NewsFlashListener newsFlashClickListener) {
        this.newsFlashClickListener = newsFlashClickListener;
    }

    public void setOnBannerClickListener(CommonBannerAdapter.OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public void setOnTopicClickListener(TopicClickListener topicClickListener) {
        this.topicClickListener = topicClickListener;
    }

    public void setOnArticleClickListener(ArticleClickListener articleClickListener) {
        this.articleClickListener = articleClickListener;
    }

    public void setOnOriginArticleClickListener(CommonOriginalArticleHolder.OnOriginalArticleListener originalArticleClickListener) {
        this.originalArticleClickListener = originalArticleClickListener;
    }

    public void setOnAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    public void setOnVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public void setOnMarketsImgClickListener(CommonMarketsOnlyImgHolder.MarketsImgClickListener marketsImgClickListener) {
        this.marketsImgClickListener = marketsImgClickListener;
    }

    public void setOnItemCommonOperaListener(CommonTopOperaListener listener) {
        this.itemOperaClickListener = listener;
    }

    public void setOnCitySelectListener(HomeStationCitySelectVH.CitySelectListener listener) {
        this.cityListener = listener;
    }

    public void setOnProjectSelectionClickListener(CommonProjectSelectionCardHolder.OnProjectSelectionListener listener) {
        this.projectSelectionClickListener = listener;
    }

    public void setOnLiveClickListener(CommonLiveHolder.LiveListener listener) {
        this.liveClickListener = listener;
    }

    public void setOnCompanyIconClickListener(CommonCompanyIconHolder.CompanyIconListener listener) {
        this.companyIconClickListener = listener;
    }

    public void setOnCompanyCardClickListener(CommonCompanyCardHolder.CompanyCardListener listener) {
        this.companyCardClickListener = listener;
    }

    public void setOnDiscussionClickListener(CommonDiscussionHolder.DiscussionListener listener) {
        this.discussionClickListener = listener;
    }

    public void setOnStationLoopClickListener(StationLoopAdapter.OnStationLoopClickListener listener) {
        this.stationLoopClickListener = listener;
    }

    /**
     * Passed to audio holders at creation, like the listeners above.
     */
    private CommonAudioOperaHolder.AudioOperaListener audioOperaClickListener;

    public void setOnCommonAudioOperaClickListener(CommonAudioOperaHolder.AudioOperaListener listener) {
        audioOperaClickListener = listener;
    }
}
