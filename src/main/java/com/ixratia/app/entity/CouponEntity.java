/*
 * Coupon value built through its Builder and passed between Android components as a Parcelable.
 * The Builder supplies defaults (empty strings, available and modified true) and the private
 * constructor copies them; id, checked, available and availableGoods can still be changed
 * afterwards. writeToParcel and the Parcel constructor must write and read fields in the same
 * order, and equals and hashCode rest on id alone, so two coupons with one id count as the same
 * coupon.
 */
package com.ixratia.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponEntity implements Parcelable {
    public static final String TYPE_CASH = "cash";             // 代金券
    public static final String TYPE_DISCOUNT = "discount";     // 折扣券
    private int id;
    private String title;
    private String time;
    private String description;
    private String amount;
    private String amount_str;
    /**
     * Numeric form of the amount, kept next to the two amount strings; the Builder leaves it at 0
     * unless setAmountReal is called.
     */
    private float amount_real;
    @Deprecated
    private boolean modified;
    /**
     * Public and mutable; the Builder defaults it to true, while an entity rebuilt from a Parcel
     * takes whatever byte was written for it.
     */
    public boolean available;
    public String availableGoods;
    private String coupon_batch_type; /*券类型*/
    private String goods_id; /*商品id*/
    private String sku_id; /*商品id*/

    //是否勾选了优惠券
    public boolean checked;

    public int getId() {
        return id;
    }

    /**
     * Changing id also changes equals and hashCode, so don't change it while the entity is held in
     * a HashSet or used as a HashMap key.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public String getAvailableGoods() {
        return availableGoods;
    }

    public String getAmountStr() {
        return amount_str;
    }

    public String getAmount() {
        return amount;
    }

    @Deprecated
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public float getAmountReal() {
        return amount_real;
    }

    public String getGoodsId() {
        return goods_id;
    }

    public String getCouponBatchType() {
        return coupon_batch_type;
    }

    @Deprecated
    public boolean isModified() {
        return modified;
    }

    /**
     * ${@link CouponEntity} builder static inner class.
     */
    public static class Builder {
        /**
         * Defaults here differ from a bare field: the strings start empty rather than null, and
         * available and modified start true; coupon_batch_type and goods_id have no default and
         * stay null unless set.
         */
        private int id;
        private String title = "";
        private String time = "";
        private String description = "";
        private String amount = "";
        private boolean available = true;
        private boolean modified = true;
        private String availableGoods = "";
        private String amount_str = "";
        private float amount_real;
        private String coupon_batch_type;
        private String goods_id;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setTitle(String val) {
            title = val;
            return this;
        }

        public Builder setTime(String val) {
            time = val;
            return this;
        }

        public Builder setDescription(String val) {
            description = val;
            return this;
        }

        public Builder setAmount(String val) {
            amount = val;
            return this;
        }

        /**
         * A setter despite its name; it returns the builder for chaining like the others.
         */
        public Builder isAvailable(boolean val) {
            available = val;
            return this;
        }

        @Deprecated
        public Builder modified(boolean val) {
            modified = val;
            return this;
        }

        public Builder setAvailableGoods(String val) {
            availableGoods = val;
            return this;
        }

        public Builder setAmountStr(String val) {
            amount_str = val;
            return this;
        }

        public Builder setAmountReal(float val) {
            amount_real = val;
            return this;
        }

        public Builder setCouponBatchType(String val) {
            coupon_batch_type = val;
            return this;
        }

        public Builder setGoodsId(String val) {
            goods_id = val;
            return this;
        }

        /**
         * Each call makes a new entity from the current builder values, so one builder can produce
         * several entities that differ only by setter calls made between builds.
         */
        public CouponEntity build() {
            return new CouponEntity(this);
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.time);
        dest.writeString(this.description);
        dest.writeString(this.amount);
        dest.writeString(this.amount_str);
        dest.writeByte(this.modified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.availableGoods);
        dest.writeFloat(this.amount_real);
        dest.writeString(this.coupon_batch_type);
        dest.writeString(this.goods_id);
    }

    /**
     * Copies every builder field; checked is left false and sku_id null.
     */
    private CouponEntity(Builder builder) {
        this.id = builder.id;
        this.title = builder.title;
        this.time = builder.time;
        this.description = builder.description;
        this.amount = builder.amount;
        this.available = builder.available;
        this.modified = builder.modified;
        this.availableGoods = builder.availableGoods;
        this.amount_str = builder.amount_str;
        this.amount_real = builder.amount_real;
        this.coupon_batch_type = builder.coupon_batch_type;
        this.goods_id = builder.goods_id;
    }

    /**
     * Reads in writeToParcel's order; any byte other than 0 reads back as true.
     */
    protected CouponEntity(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.time = in.readString();
        this.description = in.readString();
        this.amount = in.readString();
        this.amount_str = in.readString();
        this.modified = in.readByte() != 0;
        this.available = in.readByte() != 0;
        this.checked = in.readByte() != 0;
        this.availableGoods = in.readString();
        this.amount_real = in.readFloat();
        this.coupon_batch_type = in.readString();
        this.goods_id = in.readString();
    }

    /**
     * Two coupons are equal when their ids match, whatever their title, amount or checked state;
     * the getClass check keeps a subclass instance from matching.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CouponEntity couponData = (CouponEntity) o;
        return this.getId() == couponData.getId();
    }

    /**
     * Uses id directly so it agrees with equals; for example id 42 hashes to 42.
     */
    @Override public int hashCode() {
        return getId();
    }

    /**
     * Android looks up this static CREATOR field to rebuild entities from a Parcel; newArray
     * serves typed array unparceling.
     */
    public static final Creator<CouponEntity> CREATOR = new Creator<CouponEntity>() {
        @Override public CouponEntity createFromParcel(Parcel source) {
            return new CouponEntity(source);
        }

        @Override public CouponEntity[] newArray(int size) {
            return new CouponEntity[size];
        }
    };
}
