/*
 * Carries a subscription video's metadata, its several quality URLs, counters, author and product,
 * and chooses which URL to play. getVideoUrl first asks HasPay, which combines the free permission
 * with has_right, and viewers without access get trial_url. For paying viewers the URL depends on
 * the network type from NetworkUtils and the cache state from VideoCacheManager. It draws on two
 * fallback orders: getWifiUrl favors high definition and getMobileUrl favors standard definition.
 */
package com.ixratia.app.entity;

import com.ixratia.app.player.cache.VideoCacheManager;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.StringUtils;

public class SubscribeVideoDetail {
    public String cover;
    public String url;
    public String url_ld;
    public String url_sd;
    public String url_hd;
    public long trial_filesize;
    public long trial_duration;
    public long resource_id;
    public long author_id;
    public String author_description;
    public String summary;
    public String description;
    public String trial_title_original;
    public String trial_url;
    public String title;
    public String published_at;
    public String form_url;
    public String format;
    public int bitrate;
    public long filesize;
    private int duration;
    public SubscribeAuthor author;
    private String permission;
    public int hasCollect;
    public int hasPraise;
    public int statCollect;
    public int statPraise;
    public int statComment;
    public boolean has_right;
    public SubscribeProduct product;

    public boolean isFree() {
        // Only the exact string "free" counts; null or any other text, including a different case,
        // gives false.
        return "free".equals(permission);
    }

    public int getDuration() {
        // Scales by 1000 in int arithmetic, so 90 gives 90000; any stored value above 2147483
        // overflows the int result.
        return duration * 1000;
    }

    public String getVideoUrl() {
        // Without access the trial URL is returned as is, even when it is null.
        if (HasPay()) {
            String wifiUrl = getWifiUrl();
            String mobileUrl = getMobileUrl();
            // On mobile data the high quality pick wins only when VideoCacheManager reports it
            // completely cached; otherwise the standard-first pick is returned.
            if (NetworkUtils.isMobile()) {
                if (VideoCacheManager.isCacheComplete(wifiUrl)) {
                    return wifiUrl;
                } else {
                    return mobileUrl;
                }
            } else if (NetworkUtils.isWifi()) {
                return wifiUrl;
            } else {

                if (VideoCacheManager.isCached(wifiUrl)) {
                    return wifiUrl;
                } else if (VideoCacheManager.isCached(mobileUrl)) {
                    return mobileUrl;
                } else {
                    return wifiUrl;
                }
            }

        } else {
            return trial_url;
        }
    }

    private String getWifiUrl() {
        // Tries hd, then sd, then ld, taking the first that StringUtils.notEmpty accepts, else url
        // as is. With hd empty, sd "s" and ld "l" the result is "s".
        if (StringUtils.notEmpty(url_hd)) {
            return url_hd;
        }
        if (StringUtils.notEmpty(url_sd)) {
            return url_sd;
        }
        if (StringUtils.notEmpty(url_ld)) {
            return url_ld;
        }
        return url;
    }

    private String getMobileUrl() {
        // Same fallback but sd before hd: with both set, mobile gets sd while wifi gets hd; with
        // only hd set, both return hd.
        if (StringUtils.notEmpty(url_sd)) {
            return url_sd;
        }
        if (StringUtils.notEmpty(url_hd)) {
            return url_hd;
        }
        if (StringUtils.notEmpty(url_ld)) {
            return url_ld;
        }
        return url;
    }

    /**
     * True for free items or when has_right is set; getVideoUrl uses it to choose between the full
     * URLs and trial_url.
     */
    public boolean HasPay() {
        return isFree() || has_right;
    }

    public class SubscribeAuthor {
        public long user_id;
        public String nickname;
        public String realname;
        public String avatar;
        public String gender;

        @Override
        public String toString() {
            return "SubscribeAuthor{" + "user_id=" + user_id + ", nickname='" + nickname + '\'' + ", realname='" + realname + '\'' + ", avatar='" + avatar + '\'' + ", " +
                    "gender='" + gender + '\'' + '}';
        }
    }

    public class SubscribeProduct {
        public long id;
        public String name;
        public int is_support_invoice;
        public long stock;
        public int weight;
        public double price;
        public double original_price;
        public String shelved_time;
        public String unshelved_time;
        public String payment_button;//支付按钮文案
        @Override
        public String toString() {
            return "SubscribeProduct{" + "id=" + id + ", name='" + name + '\'' + ", is_support_invoice=" + is_support_invoice + ", " + "stock=" + stock + ", weight=" + weight +
                    ", price=" + price + "" + ", original_price=" + original_price + "" + ", shelved_time='" + shelved_time + '\'' + ", unshelved_time='" + unshelved_time +
                    '\''
                    + ", payment_button='" + payment_button + '\'' + '}';
        }
    }

    @Override
    public String toString() {
        // Author and product print through their own toString, and a null one prints as "null".
        return "SubscribeVideoDetail{" + "resource_id=" + resource_id + ", title='" + title + '\'' + ", summary='" + summary + '\'' + ", description='" + description + '\'' + ","
                + "" + " "
                + "author_description='" + author_description + '\'' + ", cover='" + cover + '\'' + ", url='" + url + '\''
                + ", url_ld='" + url_ld + '\'' + ", url_sd='" + url_sd + '\'' + ", url_hd='" + url_hd + '\'' + ", trial_url='" + trial_url + '\'' +
                ", trial_filesize=" + trial_filesize + ", trial_duration=" + trial_duration + ", " + "trial_title_original='" + trial_title_original + '\'' + ", published_at='" +
                published_at + '\'' + ", form_url='" + form_url + '\'' + ", format='" + format + '\'' + ", bitrate=" + bitrate + ", filesize=" + filesize + "" + ", duration=" +
                duration + ", author=" + author + ", hasCollect=" + hasCollect + ", hasPraise=" + hasPraise + ", statCollect=" + statCollect + "" + ", statPraise=" + statPraise + ", " +
                "statComment=" + statComment + ", author_id=" + author_id + ", has_right=" + has_right + ", product=" + product + '}';
    }
}
