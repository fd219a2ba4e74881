/*
 * Holds one coupon (id, title, time, description and amount) as a Parcelable, so it can travel
 * between screens inside intents and PayEntity. Instances come only from CouponEntityBuilder or
 * CREATOR. Equality and hashing use the id alone.
 */
package com.ixratia.app.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class CouponEntity implements Parcelable {
    /**
     * The payment dialog gives two ids special meaning: 0 is shown as no coupon available, and -1
     * as no coupon chosen.
     */
    private int id;
    private String title;
    private String time;
    private String description;
    private String amount;
    /**
     * Neither public flag is written to the parcel, so a copy read back from a Parcel has both
     * false. The builder never sets selected.
     */
    public  boolean available;
    public  boolean selected;
    @Deprecated
    private boolean modified;

    /**
     * Only the id is compared, so two coupons with the same id but different amounts are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CouponEntity entity = (CouponEntity) o;
        return getId() == entity.getId();
    }

    /**
     * Returns the id itself, which keeps hashing consistent with equals.
     */
    @Override
    public int hashCode() {
        return getId();
    }

    private CouponEntity(CouponEntityBuilder builder) {
        id = builder.id;
        title = builder.title;
        time = builder.time;
        description = builder.description;
        amount = builder.amount;
        available = builder.available;
        modified = builder.modified;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getTime() {
        return time;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getAmount() {
        return amount;
    }

    @Deprecated
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    @Deprecated
    public boolean isModified() {
        return modified;
    }

    /**
     * Fields are read in the same order writeToParcel writes them, and any new field has to be
     * added to both in step.
     */
    private CouponEntity(Parcel in) {
        id = in.readInt();
        title = in.readString();
        time = in.readString();
        description = in.readString();
        amount = in.readString();
        modified = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(time);
        dest.writeString(description);
        dest.writeString(amount);
        dest.writeByte((byte) (modified ? 1 : 0));
    }

    public static final Creator<CouponEntity> CREATOR = new Creator<CouponEntity>() {
        @Override
        public CouponEntity createFromParcel(Parcel in) {
            return new CouponEntity(in);
        }

        @Override
        public CouponEntity[] newArray(int size) {
            return new CouponEntity[size];
        }
    };

    public static class CouponEntityBuilder {
        private int     id;
        private String  title       = "";
        private String  time        = "";
        private String  description = "";
        private String  amount      = "";
        private boolean available   = true;
        private boolean modified    = true;

        public CouponEntityBuilder setId(int id) {
            this.id = id;
            return this;
        }

        public CouponEntityBuilder setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        public CouponEntityBuilder setTime(@NonNull String time) {
            this.time = time;
            return this;
        }

        public CouponEntityBuilder setDescription(@NonNull String description) {
            this.description = description;
            return this;
        }

        public CouponEntityBuilder setAmount(@NonNull String amount) {
            this.amount = amount;
            return this;
        }

        public CouponEntityBuilder isAvailable(boolean available) {
            this.available = available;
            return this;
        }

        @Deprecated
        public CouponEntityBuilder modified(boolean modified) {
            this.modified = modified;
            return this;
        }

        public CouponEntity build() {
            return new CouponEntity(this);
        }
    }
}
