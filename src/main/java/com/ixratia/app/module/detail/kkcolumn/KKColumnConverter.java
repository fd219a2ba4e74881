/*
 * Builds a KKColumnModel from a GoodsDetail alone, copying its id, name, rights, state, price,
 * validity dates, display texts and share data, and leaves the balance and enough fields at the
 * model defaults. The steps match the first part of KKColumnPresenter.initData, which also fills
 * in balance data.
 */
package com.ixratia.app.module.detail.kkcolumn;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.ShareData;
import com.ixratia.app.entity.subscribe.GoodsDetail;
import com.ixratia.app.entity.subscribe.PricesCurrent;
import com.ixratia.app.module.common.share.bean.ShareInfo;
import com.ixratia.app.pay.PayPriceUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KKColumnConverter {

    /**
     * KK课程样式进行转换，仅处理GoodsDetail中的数据，不处理Balance
     */
    public static KKColumnModel initData(GoodsDetail goodsDetail) {
        // A new model is built on every call, so callers get an instance they alone hold.
        KKColumnModel kkColumnModel = new KKColumnModel();

        kkColumnModel.setId(goodsDetail.getId());
        kkColumnModel.name = goodsDetail.getName();
        kkColumnModel.free = goodsDetail.isFree();
        kkColumnModel.setRights(goodsDetail.hasRights());
        kkColumnModel.state = goodsDetail.getState();
        // getPricesCurrent() is used here and again below with no null check, so the GoodsDetail
        // must carry a current price.
        kkColumnModel.setPriceName(goodsDetail.getPricesCurrent().getPrice_name());

        // distribution_scale is a string; if it is null or empty the scale stays 0 and the column
        // is not distributable. For example, "0.1" gives true and "0" gives false. A non-numeric
        // string makes Double.valueOf throw NumberFormatException, which this method does not
        // catch.
        double distribution = 0;
        if (StringUtils.notEmpty(goodsDetail.distribution_scale)) {
            distribution = Double.valueOf(goodsDetail.distribution_scale);
        }
        kkColumnModel.distributable = distribution > 0;

        // Dates come in as yyyy-MM-dd and are rewritten in the year/month/day character pattern
        // below. Both strings are parsed before either setter runs, so if either one fails to
        // parse, both times keep the model's empty default.
        SimpleDateFormat sourceSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat targetSDF = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        try {
            Date startDate = sourceSDF.parse(goodsDetail.getValidAt());
            Date endDate = sourceSDF.parse(goodsDetail.getUnvalidAt());
            String sTime = targetSDF.format(startDate);
            String eTime = targetSDF.format(endDate);
            kkColumnModel.setStartTime(sTime);
            kkColumnModel.setEndTime(eTime);
        } catch (ParseException e) {
            // 日期无法解析时保留空的起止时间
        }
        kkColumnModel.paymentButtonCopy = goodsDetail.payment_button_copy;
        kkColumnModel.expireMsg = goodsDetail.expire_msg;
        kkColumnModel.setTitle(goodsDetail.getNameMobile());
        kkColumnModel.setCategory(goodsDetail.getTypeValue());
        kkColumnModel.setDescription(goodsDetail.getDescription());
        kkColumnModel.setCover(goodsDetail.getDetailCover());

        PricesCurrent pricesCurrent = goodsDetail.getPricesCurrent();

        kkColumnModel.setPriceId(pricesCurrent.getId());
        kkColumnModel.setPricesCurrent(goodsDetail.prices_current);

        // The converted amount is used in two places: as the amount and as the start of the
        // display price. The display price is the amount, then the money-unit string resource,
        // then the price description, joined with no separators.
        String amount = PayPriceUtils.convertPrice(pricesCurrent.getAmount());
        kkColumnModel.setAmount(amount);
        kkColumnModel.setDisplayPrice(amount + ResourceUtils.getString(R.string.subscribe_money_unit) + pricesCurrent.getDescription());
        kkColumnModel.setAmount(amount);

        // The share card uses the model id as a string, the general title, a second title from
        // getYoudao(), and the general cover and url. The description is set separately because
        // the constructor does not take it.
        ShareData shareData = goodsDetail.getShareData();
        ShareData.Default aDefault = shareData.getGeneral();
        ShareInfo shareInfo = new ShareInfo(String.valueOf(kkColumnModel.getId()),
                aDefault.getTitle(),
                shareData.getYoudao().getTitle(),
                aDefault.getCover(), aDefault.getUrl());
        shareInfo.setDescription(aDefault.getDescription());
        kkColumnModel.setShare(shareInfo);

        return kkColumnModel;
    }

}
