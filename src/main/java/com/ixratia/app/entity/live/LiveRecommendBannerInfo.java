/*
 * Banner list for the recommended live page, reusing the shared banner type.
 */
package com.ixratia.app.entity.live;

import com.ixratia.app.entity.BannerInfo;

import java.util.List;

/**
 * 推荐直播Banner实体类
 */

public class LiveRecommendBannerInfo {
    public List<BannerInfo> bannerList;
}
