/*
 * Declares Retrofit endpoints behind content detail pages: news flashes, articles and their audio,
 * discussions, votes, audio and video items, themes, and audio albums and columns. It also covers
 * follow lists, investment posts and reporting. Each method returns an Observable that issues the
 * POST when subscribed, with arguments as query parameters. The exception is publishInvest, a
 * multipart request whose text goes in the param.content part and whose image part may be null to
 * send text only. Most responses decode into ApiResponse wrapping a typed entity. getArticleDetail
 * and getArticleDetailList instead yield a raw ResponseBody that the caller must read and close.
 * Paged calls share the pageSize, pageEvent and pageCallback trio.
 */
package com.ixratia.api;

import com.ixratia.app.entity.DailyWordArticleInfo;
import com.ixratia.app.entity.ArticleDetailSuggestInfo;
import com.ixratia.app.entity.AudioConvergeInfo;
import com.ixratia.app.entity.AudioDetailInfos;
import com.ixratia.app.entity.AudioDetailRecomInfo;
import com.ixratia.app.entity.AudioFlowInfo;
import com.ixratia.app.entity.AudioFlowInfo2;
import com.ixratia.app.entity.AudioOperInfo;
import com.ixratia.app.entity.DiscussionInfo;
import com.ixratia.app.entity.DiscussionSuggestInfo;
import com.ixratia.app.entity.InvestFeedInfo;
import com.ixratia.app.entity.PublishInvestInfo;
import com.ixratia.app.entity.MentionedProject;
import com.ixratia.app.entity.NewsFlashDetailInfo;
import com.ixratia.app.entity.NewsFlashDetailRecommendInfo;
import com.ixratia.app.entity.ThemeDetailFlowInfo;
import com.ixratia.app.entity.ThemeDetailInfo;
import com.ixratia.app.entity.VideoExtraInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.VoteInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.entity.user.AudioOperHeaderInfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * @description 页面接口，主要是详情
 */
public interface PageApi {
    /**
     * 快讯详情
     */
    @POST("mis/page/newsflash")
    Observable<ApiResponse<NewsFlashDetailInfo>> getNewsFlashDetails(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId);

    /**
     * 快讯详情推荐阅读数据
     */
    @POST("mis/page/newsflash/recom")
    Observable<ApiResponse<NewsFlashDetailRecommendInfo>> getNewsFlashRecommend(@Query("itemId") String itemId, @Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * 获取项目号详情
     */
    @POST("mis/nav/copartner/detail")
    Observable<ApiResponse<InvestFeedInfo>> getInvestDetail(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("feedId") String feedId);

    /**
     * 投资快讯列表
     */
    @POST("mis/nav/copartner/flow")
    Observable<ApiResponse<ResponseList.InvestList>> getInvestList(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                                   @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent,
                                                                   @Query("pageCallback") String pageCallback);

    /**
     * 发布投资快讯页的头部信息
     */
    @POST("mis/nav/copartner/publish/init")
    Observable<ApiResponse<PublishInvestInfo>> getInvestPublishInit(@Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * 发布投资快讯（文字，可带一张图片）
     */
    @Multipart
    @POST("mis/nav/copartner/publish")
    Observable<ApiResponse<Object>> publishInvest(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                  @Part("param.content") RequestBody content, @Part MultipartBody.Part image);

    /**
     * 获取文章详情
     */
    @POST("mis/page/article")
    Observable<ResponseBody> getArticleDetail(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId);

    /**
     * 获取文章预加载详情数据
     */
    @POST("mis/page/article/preloading")
    Observable<ResponseBody> getArticleDetailList(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemIds") String itemIds);

    /**
     * 获取文章详情推荐数据
     */
    @POST("mis/page/article/recom")
    Observable<ApiResponse<ArticleDetailSuggestInfo>> getArticleDetailSuggest(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId);


    /**
     * 获取文章详情章节试听的列表
     */
    @POST("mis/page/article/audio/list")
    Observable<ApiResponse<AudioFlowInfo2>> getArticleContentAudioList(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("articleId") String articleId);

    /**
     * Loads AudioDetailInfos for an article's audio, the same type that getFlashAudioDetail and
     * getAudioDetail return. Its neighbours getArticleContentAudioList and
     * reportArticleContentAudio name the article by a String articleId with long site values. This
     * call instead takes int siteId and platformId and a long itemId, so a caller holding a String
     * id has to convert it before calling.
     */
    @POST("mis/page/article/audio")
    Observable<ApiResponse<AudioDetailInfos>> getArticleAudioDetail(@Query("siteId") int siteId, @Query("platformId") int platformId, @Query("itemId") long itemId);

    /**
     *
     * 文章章节播放结束后上报数据
     */
    @POST("mis/page/article/audio/report")
    Observable<ApiResponse> reportArticleContentAudio(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("articleId") String articleId);

    /**
     * 文章音频
     *
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     */
    @POST("mis/page/article/audio/listAll")
    Observable<ApiResponse<AudioFlowInfo2>> getArticleAudioList(@Query("siteId") int siteId, @Query("platformId") int platformId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * 每日一句列表
     *
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     */
    @POST("mis/page/dailyword/list")
    Observable<ApiResponse<DailyWordArticleInfo>> dailyWord(@Query("siteId") int siteId, @Query("platformId") int platformId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * 项目提及
     */
    @POST("mis/page/article/project/mention")
    Observable<ApiResponse<MentionedProject>> getMentionedProject(@Query("siteId") int siteId, @Query("platformId") int platformId, @Query("itemId") String itemId);

    /**
     * 讨论组详情
     */
    @POST("mis/page/discussion")
    Observable<ApiResponse<DiscussionInfo>> getDiscussionDetail(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId);

    /**
     * 获取讨论组详情推荐数据
     */
    @POST("mis/page/discussion/recom")
    Observable<ApiResponse<DiscussionSuggestInfo>> getDiscussionDetailSuggest(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId);

    /**
     * Records a vote for the item named by itemId, with the chosen answers packed into the single
     * answers String. The response is a raw ApiResponse, so only the envelope comes back and no
     * entity is decoded. getVoteDetail takes the same siteId, platformId and itemId, so the same
     * three values can reload the vote page after a commit. As with every String argument here, a
     * null answers value is dropped from the query rather than sent empty.
     */
    @POST("mis/sns/vote/record")
    Observable<ApiResponse> commitVote(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId, @Query("answers") String answers);

    /**
     * 投票详情页面
     */
    @POST("mis/page/vote")
    Observable<ApiResponse<VoteInfo>> getVoteDetail(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId);


    /**
     * 投票详情-推荐阅读
     */
    @POST("mis/page/vote/recom")
    Observable<ApiResponse<DiscussionSuggestInfo>> getVoteDetailSuggest(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId);

    /**
     * 获取快讯音频数据
     */
    @POST("mis/page/newsflash/audio")
    Observable<ApiResponse<AudioDetailInfos>> getFlashAudioDetail(@Query("siteId") int siteId, @Query("platformId") int platformId, @Query("itemId") long itemId);

    /**
     * 获取快讯音频按钮列表数据
     *
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     * @param type         快讯类型
     */
    @POST("mis/page/newsflash/audio/list")
    Observable<ApiResponse<AudioFlowInfo2>> getFlashAudioList(@Query("siteId") int siteId, @Query("platformId") int platformId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback, @Query("type") int type);

    /**
     * 获取快讯音频列表数据
     *
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     * @param type         快讯类型
     * @param widgetId     单个快讯id
     */
    @POST("mis/page/newsflash/audio/listByType")
    Observable<ApiResponse<AudioFlowInfo2>> getFlashDetailAudioList(@Query("siteId") int siteId, @Query("platformId") int platformId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback, @Query("type") int type, @Query("widgetId") long widgetId);

    /**
     * 音频详情
     */
    @POST("mis/page/audio")
    Observable<ApiResponse<AudioDetailInfos>> getAudioDetail(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId);

    /**
     * 音频详情推荐
     */
    @POST("mis/page/audio/recom")
    Observable<ApiResponse<AudioDetailRecomInfo>> getAudioDetailRecom(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId);

    /**
     * 获取视频详情
     */
    @POST("mis/page/video")
    Observable<ApiResponse<VideoInfo>> getVideoDetail(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId);

    /**
     * 视频详情推荐
     */
    @POST("mis/page/video/recom")
    Observable<ApiResponse<VideoExtraInfo>> getVideoDetailRecom(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId);

    /**
     * 视频上传成功后上报服务器
     */
    @POST("mis/page/video/upload")
    Observable<ApiResponse> getVideoUpload(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("videoId") String videoId, @Query("userId") String userId);

    /**
     * 获取音频流
     *
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     */
    @POST("mis/page/audio/flow")
    Observable<ApiResponse<AudioFlowInfo>> getAudioFlow(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * 获取专题详情
     */
    @POST("mis/page/theme")
    Observable<ApiResponse<ThemeDetailInfo>> getThemeDetail(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId);

    /**
     * 获取专题详情推荐/最新流数据
     */
    @POST("mis/page/theme/flow")
    Observable<ApiResponse<ThemeDetailFlowInfo>> getThemeDetailRecommend(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * 获取专题详情最热流数据
     */
    @POST("mis/page/theme/flow/hot")
    Observable<ApiResponse<ThemeDetailFlowInfo>> getThemeDetailHot(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * 一级关注人列表
     */
    @POST("mis/nav/home/author/firstClassList")
    Observable<ApiResponse<ResponseList.AuthorList>> getFocusAuthor(@Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * 二级关注人列表
     *
     * @param categoryId   分类id
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     */
    @POST("mis/nav/home/author/secondClassList")
    Observable<ApiResponse<ResponseList.AuthorList>> getFocusAuthorSecond(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("categoryId") long categoryId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * 一级关注专题列表
     */
    @POST("mis/nav/home/theme/firstClassList")
    Observable<ApiResponse<ResponseList.ThemeList>> getFocusTheme(@Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * 二级关注专题列表
     */
    @POST("mis/nav/home/theme/secondClassList")
    Observable<ApiResponse<ResponseList.ThemeList>> getFocusThemeSecond(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("categoryId") long categoryId, @Query("categoryNick") String categoryNick, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);


    /**
     * 首页运营栏目头的
     * 获取热门精选列表
     */
    @POST("mis/nav/home/subnav/recom/aggregation")
    Observable<ApiResponse<AudioOperHeaderInfo>> getOperAudioHeaderInfo(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("operationId") long operationId);

    /**
     * 获取列表数据
     */
    @POST("mis/nav/home/subnav/aggregation/list")
    Observable<ApiResponse<AudioOperInfo>> getOperAudioFlow(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback, @Query("operationId") long operationId);

    /**
     * 音频名家
     *
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     * @param itemId       项目id
     */
    @POST("mis/page/album/flow")
    Observable<ApiResponse<ResponseList.AudioList>> getAudioAlbumList(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * 音频专栏
     *
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     * @param itemId       项目id
     * @param sort         排序
     */
    @POST("mis/page/column/flow")
    Observable<ApiResponse<ResponseList.AudioList>> getAudioColumnList(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId, @Query("sort") int sort, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * 音频名家头部内容
     */
    @POST("mis/page/album")
    Observable<ApiResponse<AudioConvergeInfo>> getAudioAlbumDetail(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId);

    /**
     * 音频专栏头部内容
     */
    @POST("mis/page/column")
    Observable<ApiResponse<AudioConvergeInfo>> getAudioColumnDetail(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId") String itemId);

    /**
     * 举报
     */
    @POST("mis/sns/report")
    Observable<ApiResponse> report(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("thirdId") String thirdId, @Query("thirdType") int thirdType, @Query("reportType") int reportType);

}
