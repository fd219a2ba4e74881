/*
 * Product record holding description text, episode lists, current prices, counters and cover
 * images, plus client-side coupon calculation state. The list and Counters getters create an empty
 * value on first access and keep it, so they never return null. coupon, realPrice, enough and
 * balance are set by callers through setters and read back later; getCoupon and getRealPrice
 * answer with a default coupon or an empty string instead of null.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.subscribe.PricesCurrent;
import com.ixratia.app.player.model.Audio;

import java.util.ArrayList;
import java.util.List;

public class Goods {
    private int id;
    private String name;
    private String type;
    public String classification;
    public String classification_name;
    private String state;
    public String goodsType;
    private String description; /*商品描述*/
    private String brief_intro; /*引言*/
    private String producer_intro; /*生产者说*/
    private List<Post> posts; /*单集数据*/
    private List<PricesCurrent> prices_current; /*价格列表*/
    public List<Audio> playerAudios; /*单集数据*/
    public List<AudioDetail> audios; /*单集数据*/
    private Counters counters;
    private int user_id; /*创造者用户ID*/
    private int user_id_edited;
    private String list_cover; /*列表页缩略图*/
    private String detail_cover; /*详情页宣传图*/
    public String summary_cover; /*摘要图片链接*/
    public String qrcode_url; /*二维码链接*/
    private String external_scale;
    private String shelved_at; /*上架时间*/
    private String unshelved_at; /*下架时间*/
    private String valid_at; /*有效期*/
    private String unvalid_at; /*失效期*/
    private String created_at;
    private String updated_at;
    private String key;
    private String type_value; // 类型值
    public String route_detail; //跳转路径
    private String name_mobile;
    /**
     * Starts as a Builder-default coupon (empty strings, available true, id 0), so a Goods with no
     * coupon of its own still returns an entity from getCoupon.
     */
    private CouponEntity coupon = new CouponEntity.Builder().build();
    private String realPrice = ""; //优惠后实付金额
    private boolean enough; //优惠券计算时金额是否足够
    private String balance = "";//折扣金额
    public String expire_msg;
    public boolean is_purchased;
    public boolean is_new; //是否新增
    public int is_free;
    public String chapters;
    public String produced_at;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBriefIntro() {
        return brief_intro;
    }

    public String getProducerIntro() {
        return producer_intro;
    }

    public String getDetailCover() {
        return detail_cover;
    }

    public String getListCover() {
        return list_cover;
    }

    public String getTypeValue() {
        return type_value;
    }

    public boolean isPurchased() {
        return is_purchased;
    }

    /**
     * Replaces a null list with an empty one stored in the field, so items a caller adds to the
     * returned list stay on this Goods; getPricesCurrent and getCounters follow the same pattern.
     */
    public List<Post> getPosts() {
        if (posts == null) {
            posts = new ArrayList<>();
        }
        return posts;
    }

    public List<PricesCurrent> getPricesCurrent() {
        if (prices_current == null) {
            prices_current = new ArrayList<>();
        }
        return prices_current;
    }

    public Counters getCounters() {
        if (counters == null) {
            counters = new Counters();
        }
        return counters;
    }

    public String getValidAt() {
        return valid_at;
    }

    public String getUnvalidAt() {
        return unvalid_at;
    }

    public String getNameMobile() {
        return name_mobile;
    }

    /**
     * After setCoupon(null), each call returns a fresh default entity that is not stored back,
     * unlike the list getters, so changes to it such as checked are lost.
     */
    public CouponEntity getCoupon() {
        return coupon == null ? new CouponEntity.Builder().build() : coupon;
    }

    public void setCoupon(CouponEntity coupon) {
        this.coupon = coupon;
    }

    /**
     * A null value reads back as empty, matching the field's initial value.
     */
    public String getRealPrice() {
        return realPrice == null ? "" : realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public boolean isEnough() {
        return enough;
    }

    public void setEnough(boolean enough) {
        this.enough = enough;
    }

    /**
     * Unlike getRealPrice, this returns null if setBalance(null) was called.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
