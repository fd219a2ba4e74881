/*
 * Holds one feed or card item from the server in a flat set of public fields, which cover many
 * card templates (topics, authors, videos, ads, comments, courses), plus nested beans for the
 * sub-lists. Most fields are filled from outside and read directly. The few methods derive display
 * values by falling back between paired fields. Video playback goes through getVideoUrl, which
 * asks getWifiUrl and getMobileUrl for candidate addresses and then picks one from the current
 * network type and the state of the video cache.
 */
package com.ixratia.app.entity;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.HomeHotList;
import com.ixratia.app.entity.shortContent.CircleList;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.entity.shortContent.ShortContentLinkInfo;
import com.ixratia.app.module.common.card.AuthorSummary;
import com.ixratia.app.player.cache.VideoCacheManager;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TemplateMaterialInfo {

    //通用部分
    public int index_position;
    public int positionInCard;
    public String categoryId;
    public int templateType;
    public int categoryType;
    public String categoryImage;
    public String categoryTitle;
    public String categoryDesc;
    public String categoryRoute;
    public int categoryHasFollow;
    public int categoryCount;//是否包含多条素材 0：单个素材，>0:多条素材
    public String widgetTitle;
    public String widgetContent;
    public String widgetRoute;
    public int widgetStatus;
    public ShortContentLinkInfo link;
    public String content;
    public boolean showLoadMore;
    public boolean hasMoreData;//是否还有更多专题

    /**
     * 是否显示关注
     */
    public int hasFollow;

    public String widgetImage;
    public long statRead;
    public String statFollowFormat;
    public String statFormat;
    public String statShowFormat;
    public String topMark;//左上角文字 如推荐
    public String bottomMark;
    public int duration;//视频时长
    public long publishTime;
    public String authorRoute;
    public String topMarkRoute;
    public String bottomMarkRoute;
    //专题模板字段
    public long themeId;
    public String themeTitle;
    public String themeImage;
    public String mark;//左上角标志 热
    public String themeRoute;
    public int themeHasFollow;
    public String backgroundImage;

    public List<ThemeWidgetInfo> categoryList;
    public int statComment;
    public String commentContent;
    public String commentRoute;
    public int hasVote;
    public String itemId;
    public String itemTitle;
    public String latestTitle;

    /**
     * 优质品牌活动
     */
    public String btnDesc;
    public String label;
    public String tag;
    public int hasTop;//是否置顶 0未置顶，1置顶
    //广告大图
    public String itemImage;


    //列表部分
    public ArrayList<FeedFlowInfo> itemList;


    //列表部分
    public String itemName;
    public String itemRoute;
    public String route;

    //课程模块
    public String itemDetail;


    //专家部分
    public String author;
    public String authorName;
    public String authorFace;
    public int userType;
    public String authorIntro;

    public int statPraise;
    public int praiseStat;
    public String lastAudioTitle;//音频标题
    public String liveNumberInfo;//直播期次
    public long liveTime;

    //模板类型 -24 热门专题 -23 热门专家
    public int hotListTitleType;//模块标题类型 供规则类型使用
    public int hotListType;

    // 换一换推荐用户
    public List<RecomFollowBean> authorList;

    //优质品牌活动返回字段
    public long planId;//计划id
    public int positionId;//1:品牌活动 2:热门标签
    public String marketsOperationPosition;//运营位信息

    /**
     * 发现模块返回字段
     */
    public String moreRoute;
    public String moduleName;
    public List<TopicVideoInfo> moduleList;


    /**
     * 优质品牌活动
     */
    public List<MaterialInfo> materialList;


    /**
     * 免费课程
     */
    public int commentStat;
    public List<AuthorCompany> authorCompanyList;


    /**
     * Non-static inner class, so by the language rules an instance can only exist alongside an
     * enclosing TemplateMaterialInfo.
     */
    public class MaterialInfo {
        public Long widgetId;
        public String widgetImage;
        public String audioUrl;
        public int duration;
        public String route;
        public long publishTime;
        public String widgetRoute;
        public String widgetTitle;
        public String columnName;
        public String size;
        public int templateType;
    }

    /**
     * 关注列表
     */
    public String followTitle;
    public String watchStat;
    //关注话题专家
    public static class RecomFollowBean implements AuthorSummary {
        public int index_position;
        public String authorFace;
        public long authorId;
        public String authorName;
        public String authorRoute;
        public int userType;
        public int videoNumber;
        public int articleNumber;
        public int hasFollow;//是否关注：0:未关注 1:已关注

        @Override
        public long authorId() {
            return authorId;
        }

        @Override
        public String authorName() {
            return authorName;
        }

        @Override
        public String authorFace() {
            return authorFace;
        }

        @Override
        public String authorRoute() {
            return authorRoute;
        }

        @Override
        public int hasFollow() {
            return hasFollow;
        }

        @Override
        public int userType() {
            return userType;
        }

        @Override
        public String latestTitle() {
            return null;
        }

        @Override
        public String publishNumber() {
            return null;
        }

        @Override
        public String userLabel() {
            return null;
        }
    }

    //话题关注
    public List<RecomThemeListBean> recomThemeList;
    /**
     * Uses boxed Long and Integer fields, so an absent value stays null here instead of becoming 0
     * as with the int fields of the outer class.
     */
    public static class RecomThemeListBean {
        public Long categoryId;
        public String categoryImage;
        public String categoryTitle;
        public Integer hasFollow;// 是否关注0未关注1已关注
        public String latestTitle;
        public String route;
        public Integer statFollow;// 关注数 比如 2473
        public String statFollowFormat;// 1k关注 10k关注
    }

    //活动详情
    public FollowTargetBean followTarget;
    public static class FollowTargetBean {
        public Long id;//目标id
        public String route;//目标路由
        public String title;//目标标题
        public String image;//目标封面
        public Integer targetType; //目标类型：0 机构，1专题，2标签，3圈子，4活动
    }

    public String format;
    public String filesize;
    public String filesize384;
    public String filesize512;
    /**
     * Read by isVerticalVideo only when the lowercase vtype field is empty.
     */
    public String vType;// 视频方向 vertical 为竖屏，horizontal/null 为横屏
    public String vtype;// 视频方向 vertical 为竖屏，horizontal/null 为横屏
    public String url;
    public String url384;
    public String url512;
    /**
     * Private, written only through setReserve and read only through isReserve.
     */
    private int hasReserve;//是否正在预约 0 未预约 1已预约
    /**
     * Read only through hasOffline(), where exactly 1 means taken down.
     */
    private int hasOffline;//是否下架  1 已下架   0未下架

    public String widgetImage1;// 封面
    public String widgetImage2;// 封面
    public String widgetImage3;// 封面
    public List<HotBestInfo> hotBestList;
    public HomeHotList.OperationTop operationTop;
    public List<ImageItemlist> imageList;
    public String url1152;
    public String filesize1152;


    // 关注列表字段
    public String followType;

    /**
     * 直通车模板
     */
    public String mediaType;//音频类型
    public int statFollow;//关注数(model: 标签   类型)
    /**
     * When non-null, getWifiUrl and getMobileUrl take their address from this alone and ignore
     * url, url512 and url1152.
     */
    public Definition definitionBean;

    public String mediaId;


    public long statJoin;//参与
    public long statPartake;
    public long statCollect;//TA收藏
    public ShortContentItemList shortContent;


    //评论模板
    public List<Comment> commentList;
    public int hasOriginalCategory;//显示参与话题 1显示 0不显示

    public List<WidgetAudioInfo> newestAudio;//最新音频
    public Integer choice;//(1:不选,2:建议选择A)
    public String adJsonContent;//广告数据
    public String adSdk;//标明广告平台
    public String pageCallback;//用于流式分页
    public VoteLocalInfo vote;//投票显示用的调查数据.

    //快讯
    public String flag;

    public String creationType;//creationType（0：原创 1：转载 2：改编 3：翻译）
    public int hasPraise;//0未点赞1已点赞
    public long updateTime;//更新时间
    public CircleList.MomentsRingListBean momentsRing;
    public List<RingWidget> ringWidgetList;
    public List<ImageItemlist> widgetImageList;


    //广告
    public AdInfo adInfo;
    public List<String> adClickUrlList;
    public List<String> adExposureUrlList;
    public List<WidgetAudioInfo> newestArticleAudio;
    public List<WidgetAudioInfo> newestNewsflashAudio;
    public List<WidgetListInfo> widgetList;//课程
    public boolean isShowSubscribeHot;// 是否显示订阅热点
    public long collectTime;// 收藏时间 仅需要时才会返回
    public int hasCollect;// 是否显示收藏 1:显示 0:不显示
    public List<LatestArticleList> latestArticleList;
    public int hasNextPage;
    public List<Financing> financingList;
    public List<Project> projectList;
    public long authorId;

    public int position;
    public String  companyLogo; //圈子/公众号图标
    public String companyNick; //圈子/公众号昵称
    public String logo;
    public String imgLogoUrl;

    public String authorFaceUrl;//头像
    public int authorHasFollow;//0未关注 1已关注


    public int hasBlank = 0; //1 点击item在前面显示空白

    public boolean isShowCommentInput;//评论输入框状态

    public boolean isVideo;

    public boolean isGuessWhatYouLikeVideo;

    //非网络接口返回字段
    public boolean isPicLoadFinish; //图片是否已加载完成



    public static class AuthorCompany {
        public long authorId;
        public String authorFace;
        public String authorName;
        public String authorRoute;
        public String cityLabel;//城市
        public List<String> industryLabels;//行业标签
        public int userType;//身份类型 0：看客 1：投资人 2：创业者 3：公司 4：运营者 5：研究者(分析师)
        public String latestTitle;//文章标题
        public String summary;//文章摘要
        public int itemType;
        public String articleRoute;//文章路由
    }


    /**
     * Non-static inner class, so an instance is always tied to an enclosing TemplateMaterialInfo.
     */
    public class RingWidget{
        public String itemTitle;
        public long itemId;
        public long authorId;
        public String authorName;
        public String authorRoute;
        public String authorFace;

    }

    public static class Financing {
        public String projectName;
        public String financingDate;
        public String financingRound;
        public String financingAmount;
        public long reportId;
        public String route;
        public String projectBrief;
        public String projectLogo;
    }

    public static class Project {
        public long reportId;
        public String route;
        public String projectName;
        public String projectLogo;
        public String projectBrief;
        public List<String> projectTagList;
    }

    /**
     * Picks widgetTitle when it is non-empty, otherwise categoryTitle, which may itself be null or
     * empty.
     */
    public String getTemplateTitle() {
        return StringUtils.notEmpty(widgetTitle) ? widgetTitle : categoryTitle;
    }

    /**
     * Stores the raw value unchanged. isReserve later compares it with 0.
     */
    public void setReserve(int reserve) {
        this.hasReserve = reserve;
    }


    public boolean hasOffline() {
        return hasOffline == 1;
    }

    /**
     * True exactly when hasReserve is 0, which is also the value before setReserve is ever called.
     */
    public boolean isReserve() {
        return hasReserve == 0;
    }


    /**
     * Caps the display at three digits. For example, 42 gives "42", 999 gives "999", 1500 gives
     * "999+", and 0 or a negative count gives the localized praise label from resources.
     */
    public String getStatPraiseInfo() {
        if (statPraise > 0) {
            if (statPraise <= 999) return statPraise + "";
            return "999+";
        }
        return ResourceUtils.getString(R.string.video_list_praise);
    }

    /**
     * Returns the count as text, or an empty string when the count is zero or negative.
     */
    public String getStatComment() {
        return statComment > 0 ? String.valueOf(statComment) : "";
    }

    //是否是竖屏视频
    public boolean isVerticalVideo() {
        // The lowercase vtype takes priority whenever it is non-empty. The comparison is exact and
        // case sensitive, so null, "horizontal" or "Vertical" all count as landscape.
        if (StringUtils.isEmpty(vtype)) {
            return "vertical".equals(vType);
        } else {
            return "vertical".equals(vtype);
        }
    }

    /**
     * On a mobile connection, the wifi address is used only if it is fully cached, otherwise the
     * mobile address. On wifi, the wifi address is used. With neither, a partly cached wifi
     * address wins, then a cached mobile address, and the wifi address is the last resort.
     */
    public String getVideoUrl() {
        String wifiUrl = getWifiUrl();
        String mobileUrl = getMobileUrl();
        if (NetworkUtils.isMobile()) {
            // The try covers only the cache check, so any exception from it falls through to the
            // mobile address.
            try {
                if (VideoCacheManager.isCacheComplete(wifiUrl)) return wifiUrl;
            } catch (Exception ignore) {
            }
            return mobileUrl;
        }
        // The cache checks below run only when the device is neither on mobile data nor on wifi.
        if (NetworkUtils.isWifi()) return wifiUrl;
        if (VideoCacheManager.isCached(wifiUrl)) return wifiUrl;
        if (VideoCacheManager.isCached(mobileUrl)) return mobileUrl;
        return wifiUrl;
    }

    /**
     * Preference order: definitionBean.urlSD, then urlLD, then urlOrigin. Without a definitionBean
     * it tries url1152, then url512, then url. The last step returns its field even if that field
     * is null.
     */
    private String getWifiUrl() {
        if (definitionBean != null) {
            if (StringUtils.notEmpty(definitionBean.urlSD)) return definitionBean.urlSD;
            if (StringUtils.notEmpty(definitionBean.urlLD)) return definitionBean.urlLD;

            return definitionBean.urlOrigin;
        }
        if (StringUtils.notEmpty(url1152)) return url1152;
        if (StringUtils.notEmpty(url512)) return url512;
        return url;
    }

    /**
     * Uses the same preference order as getWifiUrl: SD, LD and origin from definitionBean,
     * otherwise url1152, url512 and url.
     */
    private String getMobileUrl() {
        if (definitionBean != null) {
            if (StringUtils.notEmpty(definitionBean.urlSD)) return definitionBean.urlSD;
            if (StringUtils.notEmpty(definitionBean.urlLD)) return definitionBean.urlLD;
            return definitionBean.urlOrigin;
        }
        if (StringUtils.notEmpty(url1152)) return url1152;
        if (StringUtils.notEmpty(url512)) return url512;
        return url;
    }
}
