/*
 * Carries one ad's delivery data (placement, SDK name, click and exposure tracking URLs, content)
 * and builds it from other entities. The material and video toObject overloads copy shared fields
 * and parse adJsonContent into an AdContentInfo, returning null when the source or the parse is
 * missing. The FeedFlowInfo overload attaches the parsed ad back onto the feed item's template
 * material and fills its widget fields and route. It then picks a negative list item type from the
 * template and, for video on Wi-Fi, queues a background cache preload for when the main thread is
 * idle. The three boolean flags at the end are plain mutable fields that start false.
 */
package com.ixratia.app.entity;

import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.player.cache.VideoCacheManager;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ReadRecordUtils;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AdInfo implements Serializable {
    public int positionId; // 定位id
    public int position; // 在json中的位置,客户端初始化该值
    public String adSdk; // 广告的sdk名称
    public AdContentInfo adContentInfo; // 广告的内容
    public List<String> adClickUrlList; // 广告的点击地址
    public List<String> adExposureUrlList; // 广告的曝光地址
    public String flag; // 广告的标示
    public long planId; // 广告的计划id,广告后台统计用

    // 以下字段 仅广告列表使用
    public int interactType; // 广告交互方式
    public String deepLinkUrl; // 广告的deeplink地址
    public String materialId; // 广告素材id

    // 广告预加载中，会有预加载时间区间
    public long startTime; // 广告预加载开始时间
    public long endTime; // 广告结束预加载加载时间

    public String adJsonContent; // 仅接收广告服务端发送的原始数据

    /**
     * Slide interaction means interactType 2. Any other value, including the default 0, counts as
     * non-slide.
     */
    public boolean isAdInteractSlide() {
        return interactType == 2;
    }

    public static AdInfo toObject(String json) {
        return JsonUtils.parseJson(json, AdInfo.class);
    }

    /**
     * Returns null for a null material, or when adJsonContent does not parse, so callers get
     * either an AdInfo with adContentInfo set or nothing. The two URL lists are shared with the
     * material by reference, not copied.
     */
    public static AdInfo toObject(TemplateMaterialInfo templateMaterialInfo) {
        if (templateMaterialInfo == null) return null;
        // 解析 adContentInfo
        AdContentInfo adContentInfo = AdContentInfo.toObject(templateMaterialInfo.adJsonContent);
        if (adContentInfo == null) return null;
        AdInfo adInfo = new AdInfo();
        adInfo.positionId = templateMaterialInfo.positionId;
        adInfo.position = templateMaterialInfo.position;
        adInfo.adSdk = templateMaterialInfo.adSdk;
        adInfo.adClickUrlList = templateMaterialInfo.adClickUrlList;
        adInfo.adExposureUrlList = templateMaterialInfo.adExposureUrlList;
        adInfo.flag = templateMaterialInfo.flag;
        adInfo.planId = templateMaterialInfo.planId;
        adInfo.adContentInfo = adContentInfo;
        return adInfo;
    }

    /**
     * Same copy-and-parse step as the material overload, taking its fields from a video entity
     * instead.
     */
    public static AdInfo toObject(VideoInfo videoInfo) {
        if (videoInfo == null) return null;
        // 解析 adContentInfo
        AdContentInfo adContentInfo = AdContentInfo.toObject(videoInfo.adJsonContent);
        if (adContentInfo == null) return null;
        AdInfo adInfo = new AdInfo();
        adInfo.positionId = videoInfo.positionId;
        adInfo.position = videoInfo.position;
        adInfo.adSdk = videoInfo.adSdk;
        adInfo.adClickUrlList = videoInfo.adClickUrlList;
        adInfo.adExposureUrlList = videoInfo.adExposureUrlList;
        adInfo.flag = videoInfo.flag;
        adInfo.adContentInfo = adContentInfo;
        return adInfo;
    }

    /**
     * 处理列表页的广告
     */
    public static CommonItem toObject(FeedFlowInfo feedFlowInfo) {
        CommonItem commonItem = new CommonItem();
        if (feedFlowInfo != null) {
            // Read state is looked up before the ad is parsed, so it is set on the feed item even
            // when the ad is rejected.
            feedFlowInfo.isRead = ReadRecordUtils.readRecordStore.isRead(feedFlowInfo.itemId);
            AdInfo adInfo = toObject(feedFlowInfo.templateMaterial);
            if (adInfo == null) return commonItem;
            commonItem.object = feedFlowInfo;
            // The parsed ad is written back onto the material before the template check.
            // preloadADVideo reads the video URL from templateMaterial.adInfo and would find
            // nothing without this step.
            feedFlowInfo.templateMaterial.adInfo = adInfo;
            feedFlowInfo.templateMaterial.widgetImage = adInfo.adContentInfo.imgUrl;
            feedFlowInfo.templateMaterial.widgetTitle = adInfo.adContentInfo.title;
            feedFlowInfo.templateMaterial.imgLogoUrl = adInfo.adContentInfo.imgLogoUrl; // 广告图标
            // Replaces any route the feed item already had with the one derived from adProtocol.
            feedFlowInfo.route = adInfo.adContentInfo.route(); // 广告路由
            // Template to type mapping: big_image and multi_image_2 give -100003, multi_image
            // gives -100005, video gives -100004 and across_column gives -100001. Anything else,
            // including small_image or null, gives -100002. Only the first three branches set
            // hasSpace.
            if (AdContentInfo.AD_BIG_IMAGE.equals(adInfo.adContentInfo.template)
                    || AdContentInfo.AD_MULTI_IMAGE_2.equals(adInfo.adContentInfo.template)) {
                // 大图/两张小图
                commonItem.hasSpace = true;
                commonItem.type = -100003;
            } else if (AdContentInfo.AD_MULTI_IMAGE.equals(adInfo.adContentInfo.template)) {
                // 多图
                commonItem.hasSpace = true;
                // Only the multi-image template fills the three numbered widget images; imgUrl
                // serves as both widgetImage and widgetImage1.
                feedFlowInfo.templateMaterial.widgetImage1 = adInfo.adContentInfo.imgUrl;
                feedFlowInfo.templateMaterial.widgetImage2 = adInfo.adContentInfo.imgUrl2;
                feedFlowInfo.templateMaterial.widgetImage3 = adInfo.adContentInfo.imgUrl3;
                commonItem.type = -100005;
            } else if (AdContentInfo.AD_VIDEO.equals(adInfo.adContentInfo.template)) {
                // 视频
                commonItem.hasSpace = true;
                commonItem.type = -100004;
                // The preload starts only for the video template, not for the two positions forced
                // to the video type below.
                preloadADVideo(feedFlowInfo);
            } else if (AdContentInfo.ACROSS_COLUMN.equals(adInfo.adContentInfo.template)) {
                // 跨栏
                commonItem.type = -100001;
            } else { //小图
                commonItem.type = -100002;
            }
            // 这两个广告位与视频广告样式一致
            if (adInfo.positionId == 641
                    || adInfo.positionId == 642) {
                commonItem.type = -100004;
            }
        }
        return commonItem;
    }

    /**
     * Returns without work unless the ad has a non-empty video URL, the device is on Wi-Fi and the
     * cache does not yet hold the complete file.
     */
    private static void preloadADVideo(FeedFlowInfo feedFlowInfo) {
        if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null
                || feedFlowInfo.templateMaterial.adInfo == null
                || feedFlowInfo.templateMaterial.adInfo.adContentInfo == null
                || TextUtils.isEmpty(feedFlowInfo.templateMaterial.adInfo.adContentInfo.videoUrl)) return;
        String urlStr = feedFlowInfo.templateMaterial.adInfo.adContentInfo.videoUrl;

        if (!NetworkUtils.isWifi()) return; // 非 wifi 网络不预加载视频
        if (VideoCacheManager.isCacheComplete(urlStr)) return;
        // The queue is reached through Looper.getQueue(), which needs API 23, so older devices
        // skip the preload entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 空闲时加载
            // The preload waits until the main queue first goes idle. Returning false removes the
            // handler after that single run, so each call preloads at most once.
            Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    preloadADVideo(urlStr);
                    return false;
                }
            });
        }
    }

    private static void preloadADVideo(String urlStr) {
        // Runs VideoCacheManager.preload on the RxJava io scheduler. The map returns null only to
        // finish the chain, and the empty onError swallows any failure, so a failed preload has no
        // visible effect.
        Observable.just(urlStr)
                .subscribeOn(Schedulers.io())
                .<Void>map(url -> {
                    VideoCacheManager.preload(url);
                    return null;
                })
                .subscribe(new Subscriber<Void>() {
                    @Override public void onCompleted() {}

                    @Override public void onError(Throwable e) {}

                    @Override public void onNext(Void aVoid) {}
                });
    }

    /**
     * None of the code here reads or writes these flags. They are non-transient, so they are
     * serialized along with the object.
     */
    public boolean isJavaExposure = false;// 是否曝光
    public boolean isThirdPartExposure = false; // 第三方链接是否曝光
    public boolean isExposured = false; // 拼接上报地址后的是否曝光
}
