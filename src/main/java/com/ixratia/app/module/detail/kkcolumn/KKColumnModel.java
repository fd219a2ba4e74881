/*
 * Mutable holder for one column's detail-page state. It is first filled by
 * KKColumnConverter.initData or KKColumnPresenter.initData, and later fillRights updates balance,
 * enough and rights on the same instance. Most private string fields start as "", so readers get
 * an empty string rather than null until a value is set. The public fields amount,
 * paymentButtonCopy, expireMsg, name and state start as null, and share starts as a fresh
 * ShareInfo. Several fields are public and are written directly instead of through setters.
 */
package com.ixratia.app.module.detail.kkcolumn;

import com.ixratia.app.entity.subscribe.PricesCurrent;
import com.ixratia.app.module.common.share.bean.ShareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * KK课程实体类
 */
public class KKColumnModel {

    /**
     * Both ids stay 0 until the converter sets them from the goods detail and its current price.
     */
    private int id, priceId;
    private String priceName = "";
    /**
     * Read through getPricesCurrent, which replaces null with an empty list.
     */
    public List<PricesCurrent> pricesCurrents;

    private String startTime = "";
    private String endTime = "";

    private boolean rights;
    private String title = "";
    private String category = "";
    private String description = "";
    /**
     * 课程封面
     */
    private String cover = "";

    /**
     * Stays null until setAmount is called. The balance check passes it to PayPriceUtils.recharge
     * whenever realPrice is empty.
     */
    public String amount;
    private String displayPrice = "";
    /**
     * When this is non-empty, the balance check compares against it instead of amount.
     */
    private String realPrice = "";
    /**
     * Becomes true only when PayPriceUtils.recharge returns an empty string for the price and
     * balance. It is false when the balance string is empty, and stays false when no balance was
     * fetched.
     */
    private boolean enough;
    /**
     * Set to "0" when the server returns an empty balance, so the UI always has a number to show
     * once a balance has arrived.
     */
    private String balance = "";
    private ShareInfo share = new ShareInfo();

    public String extraInfo;

    private String tagText = "";
    private String subtitle = "";
    private String buttonText = "";
    private String footerText = "";
    public String paymentButtonCopy;
    public String expireMsg;
    public String name;
    public boolean free; // 是否为免费专栏
    public String state;
    public boolean distributable; //是否可以分销
    private int reserved;// 暂时没用
    private String shareText = "";
    private String noticeText = "";
    private String remark;// 暂时没用


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean hasRights() {
        return rights;
    }

    public void setRights(boolean rights) {
        this.rights = rights;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getRealPrice() {
        return realPrice;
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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public ShareInfo getShare() {
        return share;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    /**
     * Never returns null. The list created here is stored, so items added by the caller persist.
     * After setPricesCurrent(null), the next call creates a new empty list.
     */
    public List<PricesCurrent> getPricesCurrent() {
        if (pricesCurrents == null) {
            pricesCurrents = new ArrayList<>();
        }
        return pricesCurrents;
    }

    public void setPricesCurrent(List<PricesCurrent> pricesCurrents) {
        this.pricesCurrents = pricesCurrents;
    }

}
