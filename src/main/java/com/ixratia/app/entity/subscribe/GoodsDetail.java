/*
 * Holds the details of one goods item: names, covers, description, validity window, purchase
 * flags, share data and a list of current prices. Most string getters map null to an empty string,
 * but getNameMobile and getState return the raw field and may give null. Some fields are public
 * and are read directly instead of through getters: summary_cover, prices_current and the payment
 * button, rights and distribution text. Only getPricesCurrent and getShareData build default
 * objects, so callers of those two never receive null.
 */
package com.ixratia.app.entity.subscribe;

import com.ixratia.app.entity.base.ShareData;

import java.util.List;

/**
 * 商品详情
 */

public class GoodsDetail {

    private int id;
    private int user_id_edited;
    private String type;
    private String state;
    private String name;
    private String name_mobile;
    //详情封面
    private String detail_cover;
    //列表封面
    private String list_cover;
    private String description;
    private String brief_intro;
    //生产者介绍
    private String producer_intro;
    private String created_at;
    private String type_value;
    private Object unshelved_at;
    private String iban;
    private String shelved_at;
    private int weight;
    private String updated_at;
    private String key;
    private Object counters;
    private Object goods_config_app;
    private Object goods_config_h5;
    private Object goods_config_web;
    private ShareData share_data;
    //该用户是否有权购买
    private boolean is_subscribe;
    //是否已经购买
    private boolean has_rights;
    //是否为免费商品
    private int is_free;
    private String valid_at;
    private String unvalid_at;
    private String external_scale;
    //书籍总结封面
    public String summary_cover;

    private int user_id;
    /**
     * Public, so code reading this field directly bypasses the null and empty handling that
     * getPricesCurrent applies.
     */
    public List<PricesCurrent> prices_current;

    //付款按钮文案
    public String payment_button_copy;
    //权益说明
    public String expire_msg;
    //分销比例
    public String distribution_scale;

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getNameMobile() {
        // Unlike getName, this returns null when the field is unset.
        return name_mobile;
    }

    public String getDetailCover() {
        return detail_cover == null ? "" : detail_cover;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getState() {
        return state;
    }

    public String getTypeValue() {
        return type_value == null ? "" : type_value;
    }

    public String getValidAt() {
        return valid_at == null ? "" : valid_at;
    }

    public String getUnvalidAt() {
        return unvalid_at == null ? "" : unvalid_at;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    //是否能订阅
    public boolean isSubscribe() {
        return is_subscribe;
    }

    /**
     * 拥有者是否有权限
     */
    public boolean hasRights() {
        return has_rights;
    }

    /**
     * 是否为免费商品
     */
    public boolean isFree() {
        return is_free == 1;
    }

    /**
     * Only the first entry is ever returned. A null list, an empty list or a null first element
     * each yields a new PricesCurrent, and that default is not stored, so changes made to it are
     * lost.
     */
    public PricesCurrent getPricesCurrent() {
        if (prices_current == null) return new PricesCurrent();
        if (prices_current.isEmpty()) return new PricesCurrent();
        PricesCurrent item = prices_current.get(0);
        return item == null ? new PricesCurrent() : item;
    }

    public ShareData getShareData() {
        // Builds a new ShareData on each call when share_data is null.
        return share_data == null ? new ShareData() : share_data;
    }
}
