/*
 * Carries what the payment dialog needs for one purchase: ids, the raw price and its unit, a
 * description, an optional discounted price, the applied coupon, and the balance with a flag for
 * whether it covers the price. It is built through PayEntityBuilder. After that, only realPrice,
 * coupon, enough and balance can change, and the dialog updates them in place as coupons are
 * picked or the balance changes. As a Parcelable it travels in fragment arguments, with its
 * CouponEntity nested in the same parcel.
 */
package com.ixratia.app.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class PayEntity implements Parcelable {

    private String       id;
    private String       priceId;
    /**
     * Raw price as a string. The builder sets it through amount(); there is no price() method.
     */
    private String       price;
    private String       unit;
    private String       description;
    /**
     * An empty string means no discount, and readers then fall back to price.
     */
    private String       realPrice;
    private CouponEntity coupon;
    /**
     * Whether the balance covers the price to pay. It is false unless set.
     */
    private boolean      enough;
    private String       balance;

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getPriceId() {
        return priceId;
    }

    @NonNull
    public String getPrice() {
        return price;
    }

    @NonNull
    public String getUnit() {
        return unit;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(@NonNull String realPrice) {
        this.realPrice = realPrice;
    }

    @NonNull
    public CouponEntity getCoupon() {
        return coupon;
    }

    public void setCoupon(@NonNull CouponEntity coupon) {
        this.coupon = coupon;
    }

    public boolean isEnough() {
        return enough;
    }

    public void setEnough(boolean enough) {
        this.enough = enough;
    }

    @NonNull
    public String getBalance() {
        return balance;
    }

    public void setBalance(@NonNull String balance) {
        this.balance = balance;
    }

    private PayEntity(PayEntityBuilder builder) {
        id = builder.id;
        priceId = builder.priceId;
        price = builder.price;
        unit = builder.unit;
        description = builder.description;
        realPrice = builder.realPrice;
        coupon = builder.coupon;
        enough = builder.enough;
        balance = builder.balance;
    }

    private PayEntity(Parcel in) {
        id = in.readString();
        priceId = in.readString();
        price = in.readString();
        unit = in.readString();
        description = in.readString();
        realPrice = in.readString();
        // The nested coupon is read with CouponEntity's class loader so it can be resolved. The
        // order of reads matches writeToParcel.
        coupon = in.readParcelable(CouponEntity.class.getClassLoader());
        enough = in.readByte() != 0;
        balance = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(priceId);
        parcel.writeString(price);
        parcel.writeString(unit);
        parcel.writeString(description);
        parcel.writeString(realPrice);
        // Writes the coupon as a nested parcelable, which readParcelable in the Parcel constructor
        // reads back.
        parcel.writeParcelable(coupon, flags);
        parcel.writeByte((byte) (enough ? 1 : 0));
        parcel.writeString(balance);
    }

    public static final Creator<PayEntity> CREATOR = new Creator<PayEntity>() {
        @Override
        public PayEntity createFromParcel(Parcel in) {
            return new PayEntity(in);
        }

        @Override
        public PayEntity[] newArray(int size) {
            return new PayEntity[size];
        }
    };

    public static class PayEntityBuilder {
        private String       id          = "";
        private String       priceId     = "";
        private String       price       = "";
        private String       unit        = "";
        private String       description = "";
        private String       realPrice   = "";
        /**
         * The default coupon has id 0, so the payment dialog shows no coupon, hides the arrow and
         * leaves the coupon row unclickable.
         */
        private CouponEntity coupon      = new CouponEntity.CouponEntityBuilder().build();
        private boolean      enough;
        private String       balance = "";

        public PayEntityBuilder id(@NonNull String id) {
            this.id = id;
            return this;
        }

        public PayEntityBuilder priceId(@NonNull String priceId) {
            this.priceId = priceId;
            return this;
        }

        /**
         * Despite its name, this sets price.
         */
        public PayEntityBuilder amount(@NonNull String amount) {
            this.price = amount;
            return this;
        }

        public PayEntityBuilder unit(@NonNull String unit) {
            this.unit = unit;
            return this;
        }

        public PayEntityBuilder description(@NonNull String description) {
            this.description = description;
            return this;
        }

        public PayEntityBuilder realPrice(@NonNull String realPrice) {
            this.realPrice = realPrice;
            return this;
        }

        public PayEntityBuilder coupon(@NonNull CouponEntity coupon) {
            this.coupon = coupon;
            return this;
        }

        public PayEntityBuilder enough(boolean enough) {
            this.enough = enough;
            return this;
        }

        public PayEntityBuilder balance(String balance) {
            this.balance = balance;
            return this;
        }

        public PayEntity build() {
            return new PayEntity(this);
        }

    }
}
