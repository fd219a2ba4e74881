/*
 * Carries the details of one purchase or renewal: price fields, unit, description, coupon, balance
 * with its enough flag, pay type and column name. Instances come either from Builder, whose
 * defaults are empty strings and a coupon built by CouponEntity.Builder, or from a Parcel when
 * passed between Android components. After building, price, priceId, real price, coupon, enough,
 * balance and column name can still change through setters, while id, unit, description and pay
 * type stay fixed. writeToParcel and the Parcel constructor must list fields in the same order.
 */
package com.ixratia.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PayEntity implements Parcelable {

    /**
     * Kept only in source; it has no members and sets no limit on the values payType accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PayType {
    }

    public static final int PAY_TYPE_SUBSCRIBE = 0;

    public static final int PAY_TYPE_RESUBSCRIBE = 1;

    private String id;

    private String priceId;

    /**
     * Filled from the Builder's amount field, since the Builder has no field named price.
     */
    private String price;

    private String unit;

    private String description;

    /**
     * 交叉支付的人民币金额
     */
    private String realPrice;

    /**
     * 优惠信息
     */
    private CouponEntity coupon;

    /**
     * 是否够
     */
    private boolean enough;
    /**
     * 当前账户余额
     */
    private String balance;

    /**
     * 购买或者续费
     */
    private int payType;
    /**
     * 购买专栏的名称
     */
    private String columnName;

    public String getId() {
        return id;
    }

    public String getPriceId() {
        return priceId;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getDescription() {
        return description;
    }

    public String getRealPrice() {
        return realPrice;
    }

    /**
     * Returns 0 or 1 when built with the constants above, but any int passed to Builder.payType is
     * kept as given.
     */
    public int getPayType() {
        return payType;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public CouponEntity getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponEntity coupon) {
        this.coupon = coupon;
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

    /**
     * Copies every Builder field, so later changes to the Builder do not reach this instance; the
     * coupon object itself is shared by reference.
     */
    private PayEntity(Builder builder) {
        id = builder.id;
        priceId = builder.priceId;
        price = builder.amount;
        unit = builder.unit;
        description = builder.description;
        realPrice = builder.realPrice;
        coupon = builder.coupon;
        enough = builder.enough;
        balance = builder.balance;
        payType = builder.payType;
        columnName = builder.columnName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in a fixed order: six strings, the coupon as a nested Parcelable, enough as one byte
     * (1 or 0), then balance, payType and columnName.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.priceId);
        dest.writeString(this.price);
        dest.writeString(this.unit);
        dest.writeString(this.description);
        dest.writeString(this.realPrice);
        // Stores the coupon's class with its data so readParcelable can recreate it; a null coupon
        // is written as null.
        dest.writeParcelable(this.coupon, flags);
        dest.writeByte(this.enough ? (byte) 1 : (byte) 0);
        dest.writeString(this.balance);
        dest.writeInt(this.payType);
        dest.writeString(this.columnName);
    }

    protected PayEntity(Parcel in) {
        this.id = in.readString();
        this.priceId = in.readString();
        this.price = in.readString();
        this.unit = in.readString();
        this.description = in.readString();
        this.realPrice = in.readString();
        // The class loader lets Android find CouponEntity when it recreates the nested coupon.
        this.coupon = in.readParcelable(CouponEntity.class.getClassLoader());
        // Any nonzero byte reads back as true, which matches the 1 or 0 written above.
        this.enough = in.readByte() != 0;
        this.balance = in.readString();
        this.payType = in.readInt();
        this.columnName = in.readString();
    }

    /**
     * Rebuilds PayEntity objects and arrays from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<PayEntity> CREATOR = new Parcelable.Creator<PayEntity>() {
        @Override
        public PayEntity createFromParcel(Parcel source) {
            return new PayEntity(source);
        }

        @Override
        public PayEntity[] newArray(int size) {
            return new PayEntity[size];
        }
    };



    /**
     * 使用builder模式快速创建实例
     */
    public static class Builder {

        /**
         * All string defaults are empty, so calling build() with no setters gives empty strings
         * rather than null.
         */
        private String id = "";

        private String priceId = "";

        private String amount = "";

        private String unit = "";

        private String description = "";

        /**
         * 交叉支付的人民币金额
         */
        private String realPrice = "";

        /**
         * 优惠信息
         */
        private CouponEntity coupon = new CouponEntity.Builder().build();

        /**
         * 是否够
         */
        private boolean enough;

        /**
         * 当前账户余额
         */
        private String balance = "";

        /**
         * 购买或者续费
         */
        private int payType;

        /**
         * 购买专栏的名称
         */
        private String columnName = "";

        public Builder() {
        }


        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder priceId(String priceId) {
            this.priceId = priceId;
            return this;
        }

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder unit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder realPrice(String realPrice) {
            this.realPrice = realPrice;
            return this;
        }


        /**
         * Passing null replaces the default coupon, so the built entity and its parcel carry null.
         */
        public Builder coupon(CouponEntity coupon) {
            this.coupon = coupon;
            return this;
        }

        public Builder enough(boolean enough) {
            this.enough = enough;
            return this;
        }
        public Builder balance(String balance) {
            this.balance = balance;
            return this;
        }
        public Builder payType(int payType) {
            this.payType = payType;
            return this;
        }
        public Builder columnName(String columnName) {
            this.columnName = columnName;
            return this;
        }

        /**
         * Each call makes a new PayEntity from the current values, so one Builder can produce
         * several entities.
         */
        public PayEntity build() {
            return new PayEntity(this);
        }
    }

}
