/*
 * Hands out one shared client per API interface and builds each one lazily on first request. Every
 * public getter passes its own static cache field to a private helper. The helper returns that
 * cache when it is non-null, and otherwise asks one of five ApiHost instances to create a client
 * for the interface. The getter then assigns the result back, so later calls get the same object.
 * The helper a getter calls decides which host the interface is bound to, so rebinding an
 * interface means switching the helper, not touching the interface. Nothing here clears a cache
 * once it is set.
 */
package com.ixratia.api;

import com.ixratia.app.config.ApiHost;

public class ApiFactory {
    /**
     * All five helpers share this shape: a non-null cache is returned untouched and the host is
     * not consulted. The helper cannot update the field itself, which is why each getter writes
     * the return value back. This PHP-host helper serves newsApi, referenceAPI, getPersonalAPI and
     * getPayAPI.
     */
    private static <T> T createPhpApi(T cache, Class<T> apiClass) {
        return cache != null ? cache : ApiHost.INST_PHP.create(apiClass);
    }

    /**
     * Serves only getUrlApi.
     */
    private static <T> T createUrlApi(T cache, Class<T> apiClass) {
        return cache != null ? cache : ApiHost.INST_URL.create(apiClass);
    }

    /**
     * Serves only getAdUrlApi.
     */
    private static <T> T createYuyanApi(T cache, Class<T> apiClass) {
        return cache != null ? cache : ApiHost.INST_YUYAN.create(apiClass);
    }

    /**
     * Serves every getter not routed to the PHP, URL, Yuyan or Subscribe helpers.
     */
    private static <T> T createJavaApi(T cache, Class<T> apiClass) {
        return cache != null ? cache : ApiHost.INST_JAVA.create(apiClass);
    }

    /**
     * Serves only subscribeApi.
     */
    private static <T> T createSubscribeApi(T cache, Class<T> apiClass) {
        return cache != null ? cache : ApiHost.INST_SUBSCRIBE.create(apiClass);
    }

    /**
     * PHP 新闻相关
     */
    private static SubscribeApi newsApiCache;

    /**
     * Returns a SubscribeApi on the PHP host. It is unrelated to subscribeApi below, which gives a
     * SubscribeVideoApi from the Subscribe host and keeps its own cache.
     */
    public static SubscribeApi newsApi() {
        // After the first call, the field and the returned object are the same instance, so
        // callers may hold on to it.
        return newsApiCache = createPhpApi(newsApiCache, SubscribeApi.class);
    }

    private static ReferenceApi referenceApiCache;

    /**
     * PHP 研报、项目推送
     */
    public static ReferenceApi referenceAPI() {
        return referenceApiCache = createPhpApi(referenceApiCache, ReferenceApi.class);
    }

    private static AccountApi accountApiCache;

    public static AccountApi getAccountAPI() {
        return accountApiCache = createJavaApi(accountApiCache, AccountApi.class);
    }

    private static TopicTagApi2 discussionApiCache;

    /**
     * Hands out TopicTagApi2, cached apart from the TopicTagApi that getTopicTagApi returns.
     */
    public static TopicTagApi2 getDiscussionAPI() {
        return discussionApiCache = createJavaApi(discussionApiCache, TopicTagApi2.class);
    }

    // 个人中心
    private static CouponApi personalApiCache;

    /**
     * Yields CouponApi on the PHP host; the Java-host MeService comes from getPersonalJavaApi
     * instead.
     */
    public static CouponApi getPersonalAPI() {
        return personalApiCache = createPhpApi(personalApiCache, CouponApi.class);
    }

    // 充值
    private static TradeApi payApiCache;

    /**
     * Yields TradeApi on the PHP host, while getPayJavaApi returns OrderApi on the Java host.
     */
    public static TradeApi getPayAPI() {
        return payApiCache = createPhpApi(payApiCache, TradeApi.class);
    }


    // 首层
    private static NavApi homeApiCache;

    public static NavApi homeApi() {
        return homeApiCache = createJavaApi(homeApiCache, NavApi.class);
    }


    // 基地
    private static BaseFactionApi baseFactionApiCache;

    public static BaseFactionApi baseFactionApi() {
        return baseFactionApiCache = createJavaApi(baseFactionApiCache, BaseFactionApi.class);
    }

    // 话题标签
    private static TopicTagApi topicTagApiCache;

    public static TopicTagApi getTopicTagApi() {
        return topicTagApiCache = createJavaApi(topicTagApiCache, TopicTagApi.class);
    }

    private static CollectApi collectApiCache;

    public static CollectApi getCollectApi() {
        return collectApiCache = createJavaApi(collectApiCache, CollectApi.class);
    }

    private static FollowApi followApiCache;

    public static FollowApi followApi() {
        return followApiCache = createJavaApi(followApiCache, FollowApi.class);
    }

    private static UserApi userApiCache;

    public static UserApi userAPI() {
        return userApiCache = createJavaApi(userApiCache, UserApi.class);
    }

    private static PageApi contentApiCache;

    public static PageApi getContentApi() {
        return contentApiCache = createJavaApi(contentApiCache, PageApi.class);
    }

    private static PointStatApi dotApiCache;

    public static PointStatApi getDotAPI() {
        return dotApiCache = createJavaApi(dotApiCache, PointStatApi.class);
    }

    private static SearchApi searchApiCache;

    public static SearchApi getSearchApi() {
        return searchApiCache = createJavaApi(searchApiCache, SearchApi.class);
    }

    private static FoundApi foundApiCache;

    public static FoundApi getFoundApi() {
        return foundApiCache = createJavaApi(foundApiCache, FoundApi.class);
    }

    private static AchievementApi achieveApiCache;

    public static AchievementApi getAchieveApi() {
        return achieveApiCache = createJavaApi(achieveApiCache, AchievementApi.class);
    }

    private static AdApi adApiCache;

    public static AdApi getAdApi() {
        // The ad data interface uses the Java host, while its callback interface uses the Yuyan
        // host.
        return adApiCache = createJavaApi(adApiCache, AdApi.class);
    }

    private static UrlCallbackApi urlApiCache;

    public static UrlCallbackApi getUrlApi() {
        return urlApiCache = createUrlApi(urlApiCache, UrlCallbackApi.class);
    }

    private static AdUrlCallbackApi adUrlApiCache;

    public static AdUrlCallbackApi getAdUrlApi() {
        // Bound to the Yuyan host, whereas the method-for-method identical UrlCallbackApi from
        // getUrlApi is bound to the URL host; each keeps its own cache.
        return adUrlApiCache = createYuyanApi(adUrlApiCache, AdUrlCallbackApi.class);
    }

    private static BridgeApi bridgeApiCache;

    public static BridgeApi getBridgeApi() {
        // BridgeApi goes to the Java host even though its only call takes a full URL.
        return bridgeApiCache = createJavaApi(bridgeApiCache, BridgeApi.class);
    }

    private static MeService personalJavaApiCache;

    public static MeService getPersonalJavaApi() {
        return personalJavaApiCache = createJavaApi(personalJavaApiCache, MeService.class);
    }

    private static ConfigApi configApiCache;

    public static ConfigApi configApi() {
        // ConfigApi is cached separately from UserApi, which also exposes a system config call.
        return configApiCache = createJavaApi(configApiCache, ConfigApi.class);
    }

    private static SubscribeVideoApi subscribeApiCache;

    public static SubscribeVideoApi subscribeApi() {
        return subscribeApiCache = createSubscribeApi(subscribeApiCache, SubscribeVideoApi.class);
    }

    private static LiveApi liveApiCache;

    public static LiveApi getLiveApi() {
        return liveApiCache = createJavaApi(liveApiCache, LiveApi.class);
    }

    private static VideoSetApi videoApiCache;

    public static VideoSetApi getVideoApi() {
        return videoApiCache = createJavaApi(videoApiCache, VideoSetApi.class);
    }

    private static PushApi pushApiCache;

    public static PushApi getPushApi() {
        return pushApiCache = createJavaApi(pushApiCache, PushApi.class);
    }

    private static FeedbackApi feedbackApiCache;

    public static FeedbackApi getFeedbackApi() {
        return feedbackApiCache = createJavaApi(feedbackApiCache, FeedbackApi.class);
    }

    private static CompanyAccountApi companyAccountApiCache;

    public static CompanyAccountApi getCompanyAccountApi() {
        return companyAccountApiCache = createJavaApi(companyAccountApiCache, CompanyAccountApi.class);
    }

    private static IdentityLevelApi identityApiCache;

    public static IdentityLevelApi getIdentityApi() {
        return identityApiCache = createJavaApi(identityApiCache, IdentityLevelApi.class);
    }

    private static ReportProjectApi investApiCache;

    public static ReportProjectApi getInvestApi() {
        return investApiCache = createJavaApi(investApiCache, ReportProjectApi.class);
    }

    private static AppApi appApiCache;

    public static AppApi getAppApi() {
        return appApiCache = createJavaApi(appApiCache, AppApi.class);
    }

    private static OrderApi payJavaApiCache;

    public static OrderApi getPayJavaApi() {
        return payJavaApiCache = createJavaApi(payJavaApiCache, OrderApi.class);
    }

    private static ShortContentApi shortContentApiCache;

    public static ShortContentApi shortContentAPI() {
        // Qualifying the field with ApiFactory reads the same static cache as the bare name used
        // in the other getters.
        return shortContentApiCache = createJavaApi(ApiFactory.shortContentApiCache, ShortContentApi.class);
    }

    private static CircleApi circleApiCache;

    public static CircleApi circleApi() {
        return circleApiCache = createJavaApi(ApiFactory.circleApiCache, CircleApi.class);
    }

}
