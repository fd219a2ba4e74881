/*
 * Describes one price option for a goods item, with sale terms, timestamps, amounts, copy text and
 * coupon data, and can be passed between Android components as a Parcelable. getCoupons converts
 * the first raw coupon into a CouponEntity through PayPriceUtils on first use and caches the
 * result in coupon, which setCoupon can also overwrite. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order. Neither coupons nor coupon is parceled, so a copy
 * restored from a Parcel returns null from getCoupons until setCoupon is called.
 */
package com.ixratia.app.entity.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixratia.app.entity.CouponData;
import com.ixratia.app.entity.CouponEntity;
import com.ixratia.app.pay.PayPriceUtils;

import java.util.List;

/**
 * 金额 金额数据当前属于订阅/还是大专栏
 */

public class PricesCurrent implements Parcelable {

    public int id;
    public int goods_id;
    public String type;
    public int sale_number;
    public String sale_unit;
    public String sale_type;
    public int sale_limit;
    public int user_id;
    public int user_id_edited;
    public String started_at;
    public String finished_at;
    public String created_at;
    public String updated_at;
    public String price_name;

    /**
     * 1 means recommended; any other value, including 0 for an unset field, makes isRecommond
     * return false.
     */
    private int is_recommond;
    private String preamount;
    public String promotional_copy;
    public String label;
    private String amount;
    public String description;//权益说明
    public String description_origin;//商品的权益说明
    /**
     * Raw coupon list; within this class only its first element is ever converted.
     */
    private List<CouponData> coupons;

    /**
     * Cache filled by getCoupons or setCoupon; it is not written to the Parcel.
     */
    private CouponEntity coupon;

    public String getPrice_name() {
        return price_name;
    }

    public int getId() {
        return id;
    }

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public String getPreamount() {
        return preamount == null ? "" : preamount;
    }

    public boolean isRecommond() {
        return is_recommond == 1;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    // 取第一张优惠券并缓存转换结果
    public CouponEntity getCoupons() {
        // Once a value is cached it always wins, so later changes to coupons have no effect until
        // setCoupon(null) clears the cache.
        if (coupon != null) return coupon;
        if (coupons == null) return null;
        if (coupons.size() == 0) return null;
        // Only index 0 is converted, and a null first element is passed to convert unchanged.
        coupon = PayPriceUtils.convert(coupons.get(0));
        return coupon;
    }

    public void setCoupon(CouponEntity coupon) {
        // Passing null clears the cache, so the next getCoupons call converts the first element of
        // coupons again.
        this.coupon = coupon;
    }

    @Override
    public String toString() {
        // Includes coupons and coupon, which the Parcel form leaves out, so the output of toString
        // can differ between an instance and its parceled copy.
        return "PricesCurrent{" +
                "id=" + id +
                ", goods_id=" + goods_id +
                ", type='" + type + '\'' +
                ", sale_number=" + sale_number +
                ", sale_unit='" + sale_unit + '\'' +
                ", sale_type='" + sale_type + '\'' +
                ", sale_limit=" + sale_limit +
                ", user_id=" + user_id +
                ", user_id_edited=" + user_id_edited +
                ", started_at='" + started_at + '\'' +
                ", finished_at='" + finished_at + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", price_name='" + price_name + '\'' +
                ", is_recommond=" + is_recommond +
                ", preamount='" + preamount + '\'' +
                ", promotional_copy='" + promotional_copy + '\'' +
                ", label='" + label + '\'' +
                ", amount='" + amount + '\'' +
                ", description='" + description + '\'' +
                ", description_origin='" + description_origin + '\'' +
                ", coupons=" + coupons +
                ", coupon=" + coupon +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel layout. The constructor reads in exactly the same
        // sequence, so any new field must be added at the same position in both methods, or every
        // later value shifts.
        dest.writeInt(this.id);
        dest.writeInt(this.goods_id);
        dest.writeString(this.type);
        dest.writeInt(this.sale_number);
        dest.writeString(this.sale_unit);
        dest.writeString(this.sale_type);
        dest.writeInt(this.sale_limit);
        dest.writeInt(this.user_id);
        dest.writeInt(this.user_id_edited);
        dest.writeString(this.started_at);
        dest.writeString(this.finished_at);
        dest.writeString(this.created_at);
        dest.writeString(this.updated_at);
        dest.writeString(this.price_name);
        // Written as the raw int, so values other than 0 and 1 also survive the round trip.
        dest.writeInt(this.is_recommond);
        dest.writeString(this.preamount);
        dest.writeString(this.promotional_copy);
        dest.writeString(this.label);
        dest.writeString(this.amount);
        dest.writeString(this.description);
        dest.writeString(this.description_origin);
    }

    /**
     * Also used by GoodsDetail as its empty fallback; every field starts at its default, and the
     * getters then return "" or false.
     */
    public PricesCurrent() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, and a mismatch silently misassigns
     * every later field. coupons and coupon stay null here.
     */
    protected PricesCurrent(Parcel in) {
        this.id = in.readInt();
        this.goods_id = in.readInt();
        this.type = in.readString();
        this.sale_number = in.readInt();
        this.sale_unit = in.readString();
        this.sale_type = in.readString();
        this.sale_limit = in.readInt();
        this.user_id = in.readInt();
        this.user_id_edited = in.readInt();
        this.started_at = in.readString();
        this.finished_at = in.readString();
        this.created_at = in.readString();
        this.updated_at = in.readString();
        this.price_name = in.readString();
        this.is_recommond = in.readInt();
        this.preamount = in.readString();
        this.promotional_copy = in.readString();
        this.label = in.readString();
        this.amount = in.readString();
        this.description = in.readString();
        this.description_origin = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild PricesCurrent instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<PricesCurrent> CREATOR = new Parcelable.Creator<PricesCurrent>() {
        @Override
        public PricesCurrent createFromParcel(Parcel source) {
            return new PricesCurrent(source);
        }

        @Override
        public PricesCurrent[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PricesCurrent[size];
        }
    };
}
