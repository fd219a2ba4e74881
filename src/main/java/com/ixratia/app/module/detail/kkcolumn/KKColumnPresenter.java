/*
 * Loads a column's detail page and its purchase state for a KaiKeColumnView. getKKColumn zips the
 * goods-detail request with a balance request, turns the pair into a KKColumnModel through
 * buildDetail and initData, and passes the model, or null on error, to the view.
 * showSubscribeDetail refreshes a model that was already loaded: it zips the rights, goods-detail
 * and balance requests, and fillRights updates balance, enough and rights on that same instance
 * before the view is told to refresh. The balance request is composed with
 * catchExceptionToNullAllowLogin, and both builders accept a null balance.
 */
package com.ixratia.app.module.detail.kkcolumn;

import android.text.TextUtils;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.ShareData;
import com.ixratia.app.entity.subscribe.Balance;
import com.ixratia.app.entity.subscribe.GoodsDetail;
import com.ixratia.app.entity.subscribe.GoodsRights;
import com.ixratia.app.entity.subscribe.PricesCurrent;
import com.ixratia.app.module.common.share.bean.ShareInfo;
import com.ixratia.app.pay.PayPriceUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;

public class KKColumnPresenter extends BasePresenter<KaiKeColumnView> {

    public KKColumnPresenter() {
    }

    @Override
    public void start() {
    }

    public void getKKColumn(String id) {
        // zip emits only after both requests emit. A failure on the goods-detail stream ends the
        // chain and is reported through onHandleError.
        Observable.zip(ApiFactory.newsApi().goodsDetail(id).map(ResponseFilters.filterData()),
                ApiFactory.getPayAPI().getBalance()
                        .map(ResponseFilters.filterData())
                        .compose(RxSchedulers.catchExceptionToNullAllowLogin())
                , KKColumnPresenter::buildDetail)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<KKColumnModel>() {

                    @Override
                    protected void onHandleSuccess(KKColumnModel kkColumnModel) {
                        showKKColumn(kkColumnModel);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWorkError) {
                        // The view receives null here, just as it does when buildDetail gets no
                        // goods detail, so updateKKColumn must handle null.
                        getMvpView().updateKKColumn(null);
                    }

                    protected void showKKColumn(KKColumnModel kkColumnModel) {
                        getMvpView().updateKKColumn(kkColumnModel);
                    }
                });
    }

    /**
     * Returns null when the goods detail is null, so that case reaches the view as a null model. A
     * null balance is still passed on to initData.
     */
    private static KKColumnModel buildDetail(GoodsDetail goodsDetail, Balance balance) {
        KKColumnModel model = null;
        if (goodsDetail != null) {
            model = initData(goodsDetail, balance);
        }

        return model;
    }

    /**
     * KK课程样式进行转换
     */
    public static KKColumnModel initData(GoodsDetail goodsDetail, Balance balance) {
        // Up to the share step this repeats KKColumnConverter.initData field for field; only the
        // balance block at the end is added.
        KKColumnModel kkColumnModel = new KKColumnModel();

        kkColumnModel.setId(goodsDetail.getId());
        kkColumnModel.name = goodsDetail.getName();
        kkColumnModel.free = goodsDetail.isFree();
        kkColumnModel.setRights(goodsDetail.hasRights());
        kkColumnModel.state = goodsDetail.getState();
        kkColumnModel.setPriceName(goodsDetail.getPricesCurrent().getPrice_name());

        double distribution = 0;
        if (StringUtils.notEmpty(goodsDetail.distribution_scale)) {
            distribution = Double.valueOf(goodsDetail.distribution_scale);
        }
        kkColumnModel.distributable = distribution > 0;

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

        String amount = PayPriceUtils.convertPrice(pricesCurrent.getAmount());
        kkColumnModel.setAmount(amount);
        kkColumnModel.setDisplayPrice(amount + ResourceUtils.getString(R.string.subscribe_money_unit) + pricesCurrent.getDescription());
        PayPriceUtils.convertPrice(pricesCurrent.getPreamount());
        kkColumnModel.setAmount(amount);

        ShareData shareData = goodsDetail.getShareData();
        ShareData.Default aDefault = shareData.getGeneral();
        ShareInfo shareInfo = new ShareInfo(String.valueOf(kkColumnModel.getId()),
                aDefault.getTitle(),
                shareData.getYoudao().getTitle(),
                aDefault.getCover(), aDefault.getUrl());
        shareInfo.setDescription(aDefault.getDescription());
        kkColumnModel.setShare(shareInfo);

        // With a null balance, balance stays "" and enough stays false. With an empty balance
        // string, enough is false and balance is set to "0". Otherwise enough is true only when
        // PayPriceUtils.recharge returns an empty string for the price and balance.
        if (balance != null) {
            // 计算余额
            String balanceStr = balance.getBalance();
            if (TextUtils.isEmpty(balanceStr)) {
                kkColumnModel.setEnough(false);
                kkColumnModel.setBalance("0");
            } else {
                kkColumnModel.setBalance(balanceStr);
                // On this freshly built model realPrice still holds its default "", so the amount
                // branch is the one taken here.
                String realPrice = kkColumnModel.getRealPrice();
                String recharge;
                if (!TextUtils.isEmpty(realPrice)) {
                    recharge = PayPriceUtils.recharge(realPrice, balanceStr);
                } else {
                    recharge = PayPriceUtils.recharge(kkColumnModel.getAmount(), balanceStr);
                }
                kkColumnModel.setEnough(TextUtils.isEmpty(recharge));
            }
        }

        return kkColumnModel;
    }

    // 检查服务端返回的读权限
    void showSubscribeDetail(KKColumnModel kkColumnModel) {
        // The model must already hold its id, and fillRights reads its amount, so this is meant to
        // follow a completed getKKColumn. fillRights changes the passed instance and returns it,
        // which means the view's own model is updated in place.
        Observable.zip(ApiFactory.newsApi().checkRights(String.valueOf(kkColumnModel.getId())).map(ResponseFilters.filterData()),
                ApiFactory.newsApi().goodsDetail(String.valueOf(kkColumnModel.getId())).map(ResponseFilters.filterData()),
                ApiFactory.getPayAPI().getBalance().map(ResponseFilters.filterData())
                        .compose(RxSchedulers.catchExceptionToNullAllowLogin()),
                (goodsRights, goodsDetail, balance) ->
                        fillRights(kkColumnModel, goodsRights, goodsDetail, balance))

                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<KKColumnModel>() {
                    @Override
                    protected void onHandleSuccess(KKColumnModel model) {
                        showSubscribeResult(model);

                    }

                    protected void showSubscribeResult(KKColumnModel model) {

                        // The view first refreshes the detail and then receives the rights flag,
                        // with the id converted to a string.
                        getMvpView().updateSubscribeDetail();
                        getMvpView().updateSubscribeState(model.hasRights(), String.valueOf(model.getId()));
                    }
                });
    }

    /**
     * 是否有权限，价格信息等
     */
    private static KKColumnModel fillRights(KKColumnModel kkColumnModel, GoodsRights goodsRights, GoodsDetail goodsDetail,
                                            Balance balance) {

        // Same balance rules as in initData, but here the price comes from the amount already
        // stored on the model rather than from a new conversion.
        if (balance != null) {
            String balanceStr = balance.getBalance();
            if (TextUtils.isEmpty(balanceStr)) {
                kkColumnModel.setEnough(false);
                kkColumnModel.setBalance("0");
            } else {
                String amount = kkColumnModel.getAmount();
                String realPrice = kkColumnModel.getRealPrice();
                String recharge;
                if (!TextUtils.isEmpty(realPrice)) {
                    recharge = PayPriceUtils.recharge(realPrice, balanceStr);
                } else {
                    recharge = PayPriceUtils.recharge(amount, balanceStr);
                }
                kkColumnModel.setEnough(TextUtils.isEmpty(recharge));
                kkColumnModel.setBalance(balanceStr);
            }
        }
        // The rights flag from the dedicated rights response overwrites the one copied from the
        // goods detail. goodsRights must be non-null.
        kkColumnModel.setRights(goodsRights.isHasRights());
        return kkColumnModel;
    }
}
