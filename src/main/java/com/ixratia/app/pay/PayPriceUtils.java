/*
 * Holds payment constants shared by the pay flows and the price arithmetic behind coupon and
 * balance displays. convert and convertOrder map API coupon and order data into display entities.
 * realPrice, recharge and convertPrice parse decimal strings as floats and format most results
 * through formatPrice, which drops needless decimals. Numbers that cannot be parsed give an empty
 * string instead of an exception.
 */
package com.ixratia.app.pay;

import android.text.TextUtils;

import com.ixratia.app.R;
import com.ixratia.app.entity.CouponActivity;
import com.ixratia.app.entity.CouponBatch;
import com.ixratia.app.entity.CouponData;
import com.ixratia.app.entity.CouponEntity;
import com.ixratia.app.entity.OrderEntity;
import com.ixratia.app.entity.subscribe.TradeList;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class PayPriceUtils {

    /**
     * Order types are sent to createGoodsOrder and chosen per pay flow.
     */
    static final int ORDER_TYPE_ALIPAY = 4; // 支付宝下单
    static final int ORDER_TYPE_WECHAT = 9; // 微信下单
    static final int ORDER_TYPE_BALANCE = 13; // 余额下单
    public static final int ORDER_TYPE_EXTRA = 14;
    public static final int NO_ORDER_TYPE = 0;

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Pay types are passed to prePay and preFinish so a shared callback can tell the flows apart.
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;
    public static final int PAY_TYPE_BALANCE = 3;

    public static final int REQUEST_CODE_PAY = 11111;
    public static final int REQUEST_CODE_RECHARGE = 22222;

    /**
     * The order subscribers treat any negative coupon id as no coupon and send an empty string
     * instead.
     */
    public static final int NO_COUPON_ID = -1;

    static final String EXTRA_PAY_ENTITY = "extra_pay_entity";

    /**
     * api获取数据转优惠券
     */
    public static CouponEntity convert(CouponData data) {
        // A null input gives null, which convertOrder replaces with a blank coupon.
        if (data == null) return null;
        CouponEntity.Builder builder = new CouponEntity.Builder();
        builder.setId(data.id);
        CouponActivity coupon = data.coupon_activity;
        // hasBrandName is true when there is no activity or its brand_name is empty. The four
        // branches then choose the title: brand "A" with name "B" gives "A · B", a name only gives
        // "B", and a brand only gives "A".
        boolean hasBrandName = coupon == null || TextUtils.isEmpty(coupon.brand_name);
        boolean entityNameEmpty = TextUtils.isEmpty(data.name);
        if (hasBrandName && entityNameEmpty) {
            builder.setTitle("星河优惠券");
        } else if (hasBrandName) {
            builder.setTitle(data.name);
        } else if (entityNameEmpty) {
            builder.setTitle(coupon.brand_name);
        } else {
            builder.setTitle(coupon.brand_name + " · " + data.name);
        }
        //优惠券两种，折扣和定额
        builder.setAmountReal(data.amount_real);
        builder.setCouponBatchType(data.coupon_batch_type);
        builder.setGoodsId(String.valueOf(data.goods_id));
        // The amount goes through convertPrice, so "10.50" becomes "10.5" and a non-number becomes
        // an empty string.
        builder.setAmount(convertPrice(data.amount));
        builder.setAmountStr(data.amount_str);
        CouponBatch batch = data.coupon_batch;
        // Without a coupon_batch no expiry text or availability is set, and the builder's defaults
        // stay.
        if (batch != null) {
            builder.setTime(ResourceUtils.getString(R.string.expired_at, TimeFormatUtils.toYYMD(batch.unvalidate_at)));
            //是否可用
            builder.isAvailable(batch.expired < 2);
        }
        // goods_id == 0 表示优惠券可以用于全部栏目购买
        if (data.goods_id == 0) {
            builder.setDescription("所有专栏可用");
        } else {
            // For a specific goods id with null goods, no description is set. A name containing 《
            // gets the generic description plus the name as available goods; any other name is
            // formatted into coupon_description.
            if (data.goods != null) {
                String goodsName = data.goods.getName();
                if (TextUtils.isEmpty(goodsName)) {
                    builder.setDescription(ResourceUtils.getString(R.string.coupon_description3));
                } else if (goodsName.contains("《")) {
                    builder.setDescription(ResourceUtils.getString(R.string.coupon_description3));
                    builder.setAvailableGoods(goodsName);
                } else {
                    builder.setDescription(ResourceUtils.getString(R.string.coupon_description, data.goods.getName()));
                }
            }
        }
        return builder.build();
    }

    /**
     * 转折扣后金额的方法
     *
     * @param goods_price  商品金额
     * @param amount       优惠金额
     * @param couponType   当前优惠券类型
     * @param couponAmount 金额
     */
    public static String realPrice(String goods_price, String amount, String couponType, float couponAmount) {
        // Discount coupons multiply the price by couponAmount (100 × 0.8 = 80). Other types
        // subtract amount, treating an empty amount as 0 (100 − 30 = 70). A result below zero is
        // returned as "0", and a parse failure gives an empty string.
        try {
            float realAmount;
            if ("discount".equals(couponType)) {
                realAmount = Float.parseFloat(goods_price) * couponAmount;
            } else {
                if (TextUtils.isEmpty(amount)) {
                    amount = String.valueOf(0f);
                }
                realAmount = Float.parseFloat(goods_price) - Float.parseFloat(amount);
            }
            if (realAmount < 0) {
                return "0";
            }
            return formatPrice(realAmount);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 需充值的金额
     *
     * @param price   支付金额
     * @param balance 当前余额
     */
    public static String recharge(String price, String balance) {
        //空值检查
        boolean isEmpty = TextUtils.isEmpty(price) || TextUtils.isEmpty(balance);
        if (isEmpty) {
            return "";
        }
        try {
            // Returns the shortfall, price minus balance, formatted: price 30 and balance 12.5
            // give "17.5". An empty string means the balance covers the price (being within
            // 0.000001 counts as equal) or that an input was empty or not a number.
            float subtract = Float.parseFloat(price) - Float.parseFloat(balance);
            //余额和价格相同
            boolean isEqual = Math.abs(subtract) < 0.000001F;
            //余额多于价格
            boolean reCharge = subtract < 0.0f;
            if (reCharge || isEqual) {
                return "";
            } else {
                return formatPrice(subtract);
            }
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 余额是否足够
     */
    public static boolean isBalanceEnough(String price, String discountPrice, String balance) {
        // A non-empty discounted price replaces the list price. An empty recharge string counts as
        // enough, so empty or non-numeric inputs also yield true.
        String finalAmount = TextUtils.isEmpty(discountPrice) ? price : discountPrice;
        String recharge = recharge(finalAmount, balance);
        return TextUtils.isEmpty(recharge);
    }


    /**
     * Reformats a price string: "12.00" becomes "12" and "12.50" becomes "12.5". A non-number
     * gives an empty string.
     */
    public static String convertPrice(String price) {
        try {
            float fPrice = Float.parseFloat(price);
            return formatPrice(fPrice);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 格式化对应的金额
     *
     * @param price 进行格式化的金额
     */
    private static String formatPrice(float price) {
        int intPrice = (int) price;
        // The fraction is taken with BigDecimal from the float's decimal string, which keeps
        // binary noise out: 12.5 gives whole part 12 and fraction 0.5.
        float decimal = new BigDecimal(String.valueOf(price)).subtract(new BigDecimal(String.valueOf(intPrice))).floatValue();
        // A fraction under one cent prints only the whole part, so 12.004 gives "12".
        if (Math.abs(decimal) < 0.01f) {
            return String.valueOf(intPrice);
        }
        String pattern;
        // When the hundredths digit is zero, one decimal is printed (12.5 gives "12.5"). Otherwise
        // the price is cut, not rounded, to cents and printed with two decimals (12.345 gives
        // "12.34").
        if ((int) (decimal * 100f) % 10 == 0) {
            pattern = "%.1f";
        } else {
            price = (int) (price * 100) / 100f;
            pattern = "%.2f";
        }
        // Locale.CHINA keeps the decimal separator a dot whatever the device locale.
        return String.format(Locale.CHINA, pattern, price);
    }

    /**
     * 订单，处理成需要的，优惠券信息
     */
    public static OrderEntity convertOrder(TradeList.ItemsBean bean) {
        // Only the first coupon of the trade is used. An id of 0 returns an empty OrderEntity with
        // no coupon; otherwise a missing coupon becomes a blank one, and the coupon is marked
        // unmodified.
        int id = bean.getId();
        List<CouponData> coupons = bean.getCoupons();
        CouponData couponData = coupons == null || coupons.isEmpty() ? null : coupons.get(0);
        CouponEntity coupon = convert(couponData);
        OrderEntity orderBean = new OrderEntity();
        if (id != 0) {
            orderBean.setId(id);
            if (coupon == null) {
                coupon = new CouponEntity.Builder().build();
            }
            coupon.setModified(false);
            orderBean.setCoupon(coupon);
        }
        return orderBean;
    }
}
