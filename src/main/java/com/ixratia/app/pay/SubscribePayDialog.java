/*
 * Shows a dialog for buying a column subscription. The caller passes a KKColumnModel, optionally
 * after fetching the account balance. The dialog builds a PayEntity, lists the column's price
 * plans in a two-column grid, and lets the user pick a plan, a coupon and a payment way. The index
 * of the selected plan is stored as the tag of couponText; updatePriceView, onClick and
 * onActivityResult all read it and write the chosen price, coupon and balance state back into the
 * shared column object. On confirm, that state is copied into payEntity and handed to the Alipay,
 * WeChat or balance payer with this dialog as PayCallback, and each callback is forwarded to the
 * hosting activity.
 */
package com.ixratia.app.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.config.ApiUrls;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.base.widget.ColorSizeSpan;
import com.ixratia.app.entity.CouponEntity;
import com.ixratia.app.entity.PayEntity;
import com.ixratia.app.entity.ResultEntity;
import com.ixratia.app.entity.subscribe.Balance;
import com.ixratia.app.entity.subscribe.PricesCurrent;
import com.ixratia.app.module.detail.kkcolumn.KKColumnModel;
import com.ixratia.app.module.detail.scoretask.ClockPatchActivity;
import com.ixratia.app.module.userBusiness.balance.BalanceFragment;
import com.ixratia.app.module.userBusiness.coupon.AvailableCouponFragment;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.DensityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;

public class SubscribePayDialog extends BaseDialogFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, PayCallback {
    /**
     * Host activity's callback, set in onAttach and held weakly, so every use checks get() for
     * null before forwarding; a cleared reference makes onClick dismiss the dialog instead of
     * acting.
     */
    private WeakReference<PayCallback> payCallbackRef;
    /**
     * Built by show(activity, column) before the dialog is shown; onCreateView dismisses at once
     * if it is still null, and the confirm path overwrites its price, balance and coupon fields
     * from column just before paying.
     */
    private PayEntity payEntity;
    /**
     * Shared model that carries amount, real price, price id, balance and enough flag;
     * updatePriceView, the balance recharge listener and the coupon result all mutate it in place.
     */
    private KKColumnModel column;
    private View couponContainer;
    private TextView couponText;
    private View couponIndicator;
    private RadioGroup payWayGroup;
    private RadioButton balancePayRadio;
    private TextView actionPayButton;

    private DialogCloseListener closeListener;

    /**
     * Set from payEntity's pay type in onCreateView (0 means first subscribe) and used only to
     * choose between the pay and repay tracking event names.
     */
    private boolean isFirstSubscribe;

    public static SubscribePayDialog instance() {
        return new SubscribePayDialog();
    }

    /**
     * 展示购买
     */
    public void show(AppCompatActivity activity, KKColumnModel column) {
        // A null column shows nothing; otherwise payType is always 0 here, so a dialog opened
        // through this method starts in first-subscribe mode.
        if (column == null) return;
        String amount = column.getAmount();
        String unit = activity.getString(R.string.subscribe_money_unit_alone);
        // The description is three formatted strings joined in order: title, start time, then end
        // time.
        String description = activity.getString(R.string.subscribe_pay_description_part1, column.getTitle())
                + activity.getString(R.string.subscribe_pay_description_part2, column.getStartTime())
                + activity.getString(R.string.subscribe_pay_description_part3, column.getEndTime());

        payEntity = new PayEntity.Builder()
                .id(String.valueOf(column.getId()))
                .priceId(String.valueOf(column.getPriceId()))
                .amount(amount)
                .unit(unit)
                .description(description)
                .realPrice(column.getRealPrice())
                .enough(column.isEnough())
                .payType(0)
                .balance(column.getBalance())
                .columnName(column.name)
                .build();
        this.column = column;

        show(activity);
    }

    /**
     * Fetches the balance first and only then shows the dialog, so the enough flag and balance
     * shown in the dialog come from the server, not from the caller's model.
     */
    public void getBalanceAndShow(AppCompatActivity activity, KKColumnModel column) {
        if (column == null) return;
        loadBalance(activity, column);
    }

    private void loadBalance(AppCompatActivity activity, KKColumnModel column) {
        ApiFactory.getPayAPI()
                .getBalance()
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<Balance>() {
                    @Override
                    protected void onHandleSuccess(Balance balance) {
                        super.onHandleSuccess(balance);
                        // A successful response with a null body shows nothing, while any error
                        // below still opens the dialog with a zero balance.
                        if (balance != null) {
                            applyBalance(activity, column, balance);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetError) {
                        super.onHandleError(throwable, isNetError);
                        applyBalance(activity, column, null);
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }

    /**
     * Writes the enough flag and balance into column, then shows it. Example: amount "99", empty
     * realPrice and balance "120" compares "99" against "120", and the balance counts as enough
     * only when PayPriceUtils.recharge returns an empty string. A missing or empty balance forces
     * enough=false and balance "0".
     */
    private void applyBalance(AppCompatActivity activity, KKColumnModel column, Balance balance) {
        if (balance != null && !TextUtils.isEmpty(balance.getBalance())) {
            // 显示余额是否充足、并设置用户余额
            String value = balance.getBalance();
            String amount = column.getAmount();
            String realPrice = column.getRealPrice();
            realPrice = TextUtils.isEmpty(realPrice) ? amount : realPrice;
            boolean isEnough = TextUtils.isEmpty(PayPriceUtils.recharge(realPrice, value));
            column.setEnough(isEnough);
            column.setBalance(value);
        } else {
            column.setEnough(false);
            column.setBalance("0");
        }
        show(activity, column);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The dialog requires its host to implement PayCallback; any other host fails fast here
        // with IllegalArgumentException rather than later in the payment flow.
        if (context instanceof PayCallback) {
            payCallbackRef = new WeakReference<>((PayCallback) context);
        } else {
            throw new IllegalArgumentException("Context must be implements PayCallback");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is read after the dialog exists, so the window background can be replaced; a
        // null window simply keeps the default background.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_bottom);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_subscribe_pay2, container, false);

        CheckBox payContinue = contentView.findViewById(R.id.pay_continue);
        RecyclerView payChoice = contentView.findViewById(R.id.pay_choice);

        // Two spans per row: price plans are laid out as a vertical grid of two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        payChoice.setLayoutManager(layoutManager);

        View closeButton = contentView.findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        couponContainer = contentView.findViewById(R.id.coupon_container);
        couponText = contentView.findViewById(R.id.coupon);
        couponIndicator = contentView.findViewById(R.id.coupon_indicator);
        balancePayRadio = contentView.findViewById(R.id.balance_pay);

        TextView payTitle = contentView.findViewById(R.id.pay_title);
        payWayGroup = contentView.findViewById(R.id.way_pay);
        payWayGroup.setOnCheckedChangeListener(this);

        actionPayButton = contentView.findViewById(R.id.action_pay);
        actionPayButton.setOnClickListener(this);

        TextView descriptionText = contentView.findViewById(R.id.description);
        descriptionText.setOnClickListener(this);
        // Colors the text from the first "《" to its end with the protocol color, leaving the text
        // before it in the default style.
        SpannableString spannableString = new SpannableString(descriptionText.getText());
        int protocolColor = ResourceUtils.getColor(getContext(), R.color.C_206CFF_90FFFFFF);
        int startIndex = spannableString.toString().indexOf("《");
        spannableString.setSpan(new ForegroundColorSpan(protocolColor), startIndex, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionText.setText(spannableString);

        // A dialog shown without payEntity having been set by show(activity, column) is dismissed
        // immediately, but the inflated view is still returned.
        if (payEntity != null) {
            int payType = payEntity.getPayType();
            if (payType == 0) {
                payTitle.setText(getString(R.string.subscribe_pay_subscribe));
                SensorTracker.trackPage("page_kaike_pay");
                isFirstSubscribe = true;
            } else {
                payTitle.setText(getString(R.string.subscribe_pay_resubscribe));
                SensorTracker.trackPage("page_kaike_repay");
                isFirstSubscribe = false;
            }
            // Tag 0 selects the first price plan, matching PayAdapter's initial selectedPosition
            // of 0. From here on, this tag is the single source of the selected plan index.
            couponText.setTag(0);

            // Runs before any radio button is checked; all views that updatePriceView touches have
            // already been looked up above.
            updatePriceView(column);
            // The plan grid gets an adapter only when StringUtils.isEmpty reports the price list
            // non-empty; otherwise the grid stays empty.
            if (!StringUtils.isEmpty(column.getPricesCurrent())) {
                PayAdapter payAdapter = new PayAdapter(column, this);
                payChoice.setAdapter(payAdapter);
            }
            // Restores the stored payment way: 1 selects WeChat and 2 selects Alipay. Any other
            // value, including the default 0, picks balance when the column's balance is enough
            // and WeChat otherwise. Each check fires onCheckedChanged, which refreshes the price
            // view.
            int lastPayType = SharedPrefs.get().get("subscribe_last_pay_type", 0);
            switch (lastPayType) {
                case 1: {
                    payWayGroup.check(R.id.wx_pay);
                    break;
                }
                case 2: {
                    payWayGroup.check(R.id.pay);
                    break;
                }
                default: {
                    if (column.isEnough()) {
                        payWayGroup.check(R.id.balance_pay);
                    } else {
                        payWayGroup.check(R.id.wx_pay);
                    }
                    break;
                }
            }
        } else {
            dismiss();
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Clears the view references so later callbacks see null. onCheckedChanged tests
        // couponContainer for this, and the close listener is told before the base class tears the
        // view down.
        couponContainer = null;
        couponText = null;
        payWayGroup = null;
        actionPayButton = null;
        if (closeListener != null) {
            closeListener.onClose();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Close works even when the host callback is gone; every other view needs a live host
        // callback and otherwise just dismisses.
        if (viewId == R.id.close) {
            dismiss();
            SensorTracker.trackClick(isFirstSubscribe ? "click_kaike_pay_close" : "click_kaike_repay_close");
        } else if (payCallbackRef.get() != null) {
            if (viewId == R.id.description) {
                ClockPatchActivity.toHere(getContext(), ApiUrls.CONTENT_PAY_NOTICE_PATH);
                SensorTracker.trackClick(
                        isFirstSubscribe ? "click_kaike_pay_compactbotton" : "click_kaike_repay_compactbotton");
                SensorTracker.trackPage("page_kaike_compact");
            } else if (viewId == R.id.action_pay) {
                if (payEntity == null || column == null) {
                    dismiss();
                } else if (payWayGroup == null) {
                } else {
                    SensorTracker.trackClick(isFirstSubscribe ? "click_kaike_pay_confirm" : "click_kaike_repay_confirm");
                    // Copies the latest state computed by updatePriceView from column into
                    // payEntity, so the payer sees the plan, real price and enough flag currently
                    // on screen.
                    payEntity.setBalance(column.getBalance());
                    payEntity.setEnough(column.isEnough());
                    payEntity.setPrice(column.getAmount());
                    payEntity.setPriceId(String.valueOf(column.getPriceId()));
                    payEntity.setRealPrice(column.getRealPrice());

                    // Attaches the selected plan's coupon. A plan without a coupon, or an index
                    // past the end of the list, gets a placeholder coupon with id -1, so payEntity
                    // always carries a coupon object.
                    int choiceIndex = (int) couponText.getTag();

                    if (choiceIndex < column.getPricesCurrent().size()) {
                        CouponEntity coupon = column.getPricesCurrent().get(choiceIndex).getCoupons();
                        if (coupon == null) {
                            coupon = new CouponEntity.Builder().setId(-1).build();
                            payEntity.setCoupon(coupon);
                        } else {
                            payEntity.setCoupon(coupon);
                        }
                    } else {
                        payEntity.setCoupon(new CouponEntity.Builder().setId(-1).build());
                    }
                    // Routes by checked radio: R.id.pay goes to Alipay and R.id.wx_pay to WeChat.
                    // Any other id, including balance_pay and no selection, takes the balance
                    // branch. Each payer gets this dialog as its callback.
                    int checkedButtonId = payWayGroup.getCheckedRadioButtonId();
                    if (checkedButtonId == R.id.pay) {
                        // 支付宝支付
                        AliPay.getInstance().pay(this, payEntity);
                    } else if (checkedButtonId == R.id.wx_pay) {
                        // 微信支付
                        WeChatPay.getInstance().pay(this, payEntity);
                    } else {
                        // 余额支付
                        if (!payEntity.isEnough()) {
                            // With too little balance, a recharge screen opens for the real price,
                            // falling back to the listed price when the real price is empty. Its
                            // listener stores the new balance in column and recomputes the enough
                            // flag and button text.
                            String realPrice = payEntity.getRealPrice();
                            realPrice = TextUtils.isEmpty(realPrice) ? payEntity.getPrice() : realPrice;
                            BalanceFragment.startFromDialog(getFragmentManager(), realPrice)
                                    .setBalanceListener(new BalanceFragment.BalanceListener() {
                                        @Override
                                        public void updateBalance(boolean result, String balance) {
                                            column.setBalance(balance);
                                            updatePriceView(column);
                                        }
                                    });
                            SensorTracker.trackPage("page_kaike_yuepay");
                            SensorTracker.trackClick(
                                    isFirstSubscribe ? "click_kaike_pay_noyue" : "click_kaike_repay_noyue");
                        } else {
                            BalancePay.getInstance().pay(this, payEntity);
                        }
                    }
                }
            } else if (viewId == R.id.pay_item) {
                // PayAdapter stores the item position under R.id.item_subscribe_pay and forwards
                // its click here. Copying it into couponText's tag switches the selected plan
                // before the price view is rebuilt. Positions 0 to 3 each log their own event;
                // later positions log none.
                int tag = (int) v.getTag(R.id.item_subscribe_pay);
                couponText.setTag(tag);
                updatePriceView(column);
                switch (tag) {
                    case 0:
                        SensorTracker.trackClick(isFirstSubscribe ? "click_kaike_pay_11" : "click_kaike_repay_11");
                        break;
                    case 1:
                        SensorTracker.trackClick(isFirstSubscribe ? "click_kaike_pay_12" : "click_kaike_repay_12");
                        break;
                    case 2:
                        SensorTracker.trackClick(isFirstSubscribe ? "click_kaike_pay_21" : "click_kaike_repay_21");
                        break;
                    case 3:
                        SensorTracker.trackClick(isFirstSubscribe ? "click_kaike_pay_22" : "click_kaike_repay_22");
                }
            } else if (viewId == R.id.coupon_container) {
                // Opens the coupon chooser only when the selected index is inside the plan list
                // and that plan has a coupon. The early returns still record the auto-tracked
                // click so each path logs it once.
                int sotreDiscountPriceIndex = (int) couponText.getTag();
                if (column == null || sotreDiscountPriceIndex >= column.getPricesCurrent().size()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CouponEntity coupon = column.getPricesCurrent().get(sotreDiscountPriceIndex).getCoupons();
                if (coupon == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Passes this fragment, the plan's current coupon, the column id and the selected
                // plan's id; the chosen coupon is read back in onActivityResult.
                AvailableCouponFragment.skuCoupon(this, "可用优惠券", false, coupon, String.valueOf(column.getId()),
                        String.valueOf(column.getPricesCurrent().get(sotreDiscountPriceIndex).getId()));
                SensorTracker.trackClick(isFirstSubscribe ? "click_kaike_pay_coupons" : "click_kaike_repay_coupons");
            }
        } else {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // couponContainer is null once onDestroyView has run, so a late radio change skips the
        // refresh but is still auto-tracked.
        if (couponContainer == null) {
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            return;
        }
        if (column == null) {
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            return;
        }
        // Refreshes first because the button text depends on the checked way: balance with too
        // little money shows the recharge text. Any id other than Alipay or WeChat logs the
        // balance event.
        updatePriceView(column);
        switch (checkedId) {
            default: {
                SensorTracker.trackClick(isFirstSubscribe ? "click_kaike_pay_yue" : "click_kaike_repay_yue");
                break;
            }
            case R.id.pay: {
                SensorTracker.trackClick(isFirstSubscribe ? "click_kaike_pay_zhifubao" : "click_kaike_repay_zhifubao");
                break;
            }
            case R.id.wx_pay: {
                SensorTracker.trackClick(isFirstSubscribe ? "click_kaike_pay_weixin" : "click_kaike_repay_weixin");
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results that arrive after the view is gone, because the code below reads
        // couponText and the other views.
        if (getView() == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (column == null) return;
            // Only RESULT_OK with request code 11111 is handled, and the coupon is read from the
            // key_checked_coupon extra. No coupon in the result becomes an id -1 placeholder,
            // which updatePriceView shows as the plain "choose coupon" state, and it is stored on
            // the selected plan before the view is recomputed.
            if (requestCode == 11111) {
                CouponEntity checkedCoupon = data == null ? null :
                        data.<CouponEntity>getParcelableExtra("key_checked_coupon");
                int sotreDiscountPriceIndex = (int) couponText.getTag();
                if (sotreDiscountPriceIndex >= column.getPricesCurrent().size()) {
                    return;
                }
                if (checkedCoupon == null) {
                    checkedCoupon = new CouponEntity.Builder().setId(-1).build();
                }
                column.getPricesCurrent().get(sotreDiscountPriceIndex).setCoupon(checkedCoupon);
                updatePriceView(column);
            }
        }
    }

    /**
     * Every caller passes the column field, so e and column are the same object. With a valid plan
     * index, it first writes the plan's amount and id and the real price into the model. The real
     * price is computed by PayPriceUtils.realPrice from the plan amount and the coupon's amount,
     * batch type and real amount, or is the plain plan amount when there is no coupon.
     */
    private void updatePriceView(KKColumnModel e) {
        int couponTag = (int) couponText.getTag();
        if (couponTag < e.getPricesCurrent().size()) {
            PricesCurrent sv = e.getPricesCurrent().get(couponTag);
            CouponEntity coupon = sv.getCoupons();
            if (coupon != null) {
                String real = PayPriceUtils.realPrice(sv.getAmount(), coupon.getAmount(),
                        coupon.getCouponBatchType(), coupon.getAmountReal());
                column.setRealPrice(real);
            } else {
                column.setRealPrice(sv.getAmount());
            }
            column.setAmount(sv.getAmount());
            column.setPriceId(sv.getId());
        }
        // The enough flag is recomputed after the real price changes, so a coupon or a plan switch
        // can move the balance from not enough to enough and back.
        boolean isEnough = PayPriceUtils.isBalanceEnough(e.getAmount(), e.getRealPrice(), e.getBalance());
        e.setEnough(isEnough);

        String realStr = e.getAmount() + payEntity.getUnit();
        String price = e.getRealPrice();
        boolean isShowCoupon = !TextUtils.isEmpty(price);
        SpannableString main = new SpannableString(realStr);
        StrikethroughSpan strikethrough = new StrikethroughSpan();
        main.setSpan(strikethrough, 0, realStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The displayed price is the real price, or the amount when the real price is empty. This
        // chosen price also feeds the pay button text below.
        price = isShowCoupon ? price : e.getAmount();
        String priceWithUnit = price + payEntity.getUnit();
        main = new SpannableString(priceWithUnit);
        // Enlarges every character except the last to 1.9x, so the final character of the unit
        // keeps the normal size.
        main.setSpan(new RelativeSizeSpan(1.9f), 0, priceWithUnit.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (couponTag < e.getPricesCurrent().size()) {
            PricesCurrent sv = e.getPricesCurrent().get(couponTag);
            CouponEntity couponEntity = sv.getCoupons();
            // Coupon label states: no coupon or id 0 shows the no-coupon text, removes the click
            // listener and hides the indicator. Id -1 shows the default coupon prompt with
            // indicator and stays clickable. Any other id shows the coupon amount on a badge
            // background at 11sp.
            couponContainer.setOnClickListener(this);
            if (couponEntity == null || couponEntity.getId() == 0) {
                couponText.setText(R.string.subscribe_pay_coupon_no_use);
                couponContainer.setOnClickListener(null);
                couponText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                couponText.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_40262626_40FFFFFF));
                couponText.setBackground(null);
                couponIndicator.setVisibility(View.GONE);
            } else if (couponEntity.getId() == -1) {
                couponText.setText(R.string.subscribe_pay_coupon);
                couponIndicator.setVisibility(View.VISIBLE);
                couponText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                couponText.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_999CA0));
                couponText.setBackground(null);
            } else {
                couponIndicator.setVisibility(View.VISIBLE);
                couponText.setText(couponEntity.getAmountStr());
                couponText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                couponText.setTextColor(Color.WHITE);
                couponText.setBackgroundResource(R.drawable.bg_coupon_show);
            }

        }

        String balanceString = ResourceUtils.getString(R.string.subscribe_balance_show, e.getBalance());
        SpannableString spannableString = new SpannableString(balanceString);
        int length = spannableString.length();
        int color = ContextCompat.getColor(getContext(), R.color.C_999CA0);
        // Styles the formatted balance string from offset 4 to its end with 14sp size and grey
        // color, leaving the first four characters in the radio's own style.
        spannableString.setSpan(
                new AbsoluteSizeSpan(DensityUtils.sp2px(14)), 4, length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        balancePayRadio.setText(spannableString);

        // Example: price "179" gives the pay text with "179"; a price of exactly "0" uses the
        // default pay text instead. If balance is checked and not enough, the recharge text wins
        // and the button is set to not activated.
        String buttonText = getString(R.string.subscribe_pay_action_pay, price);
        if ("0".equals(price)) {
            buttonText = getString(R.string.subscribe_pay_action_pay_default);
        }
        actionPayButton.setActivated(true);
        if (payWayGroup.getCheckedRadioButtonId() == R.id.balance_pay && !e.isEnough()) {
            buttonText = getString(R.string.subscribe_pay_action_pay_recharge);
            actionPayButton.setActivated(false);
        }
        actionPayButton.setText(buttonText);
    }

    //=========================================== PayCallback ===========================================
    @Override
    public void prePay(int payPathWay) {
        // Each PayCallback method forwards to the host only while the weak reference is alive;
        // otherwise the event is dropped.
        if (payCallbackRef.get() != null) {
            payCallbackRef.get().prePay(payPathWay);
        }
    }

    @Override
    public void preFinish(int payPathWay) {
        if (payCallbackRef.get() != null) {
            payCallbackRef.get().preFinish(payPathWay);
        }
    }

    @Override
    public void payFinish(boolean isSuccess, String msg, ResultEntity resultEntity) {
        if (payCallbackRef.get() != null) {
            // A successful payment closes the dialog before the host is told.
            // dismissAllowingStateLoss lets this happen even if the host's state was already
            // saved. A failed payment leaves the dialog open.
            if (isSuccess) {
                dismissAllowingStateLoss();
            }
            payCallbackRef.get().payFinish(isSuccess, msg, resultEntity);
        }
    }

    public void setDialogCloseListener(DialogCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface DialogCloseListener {
        void onClose();
    }

    //=========================================== ViewHolder ===========================================
    private class PayAdapter extends RecyclerView.Adapter<PayAdapter.PayViewHolder> implements View.OnClickListener {
        /**
         * Highlighted plan index; it starts at 0 to match the initial couponText tag and is only
         * changed by item clicks.
         */
        private int selectedPosition = 0;
        private View.OnClickListener itemClickListener;
        private KKColumnModel column;

        PayAdapter(KKColumnModel column, View.OnClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            this.column = column;
        }

        @Override
        public PayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_pay, parent, false);
            return new PayViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(PayViewHolder holder, int position) {
            // The plain tag holds the plan object and the keyed tag holds its position; the
            // dialog's onClick reads the keyed one.
            PricesCurrent priceBean = column.getPricesCurrent().get(position);
            holder.payItemView.setActivated(position == selectedPosition);
            holder.payItemView.setOnClickListener(this);
            holder.payItemView.setTag(priceBean);
            holder.payItemView.setTag(R.id.item_subscribe_pay, position);
            holder.titleView.setText(priceBean.label);
            holder.titleView.setActivated(position == selectedPosition);
            // Promotional copy and the old price are each hidden when empty. The old price is
            // shown with a "¥" prefix and struck through.
            if (TextUtils.isEmpty(priceBean.promotional_copy)) {
                holder.infoView.setVisibility(View.GONE);
            } else {
                holder.infoView.setVisibility(View.VISIBLE);
                holder.infoView.setText(priceBean.promotional_copy);
            }
            if (TextUtils.isEmpty(priceBean.getPreamount())) {
                holder.oldPriceView.setVisibility(View.GONE);
            } else {
                holder.oldPriceView.setVisibility(View.VISIBLE);
                holder.oldPriceView.setText(String.format("¥%s", priceBean.getPreamount()));
            }
            holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.oldPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            // The price text is "¥" plus the amount, and ColorSizeSpan(14) covers only the first
            // character, the currency sign.
            SpannableString spannableString = new SpannableString(String.format("¥%s", priceBean.getAmount()));
            spannableString.setSpan(new ColorSizeSpan(14), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceView.setText(spannableString);
            holder.tagView.setVisibility(priceBean.isRecommond() ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return column.getPricesCurrent().size();
        }

        @Override
        public void onClick(View v) {
            // Updates the highlight, rebinds all items so exactly one is activated, then passes
            // the click to the dialog, which switches the selected plan and recomputes the price.
            selectedPosition = (int) v.getTag(R.id.item_subscribe_pay);
            notifyDataSetChanged();
            itemClickListener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        class PayViewHolder extends RecyclerView.ViewHolder {

            private View payItemView;
            private TextView titleView;
            private TextView infoView;
            private TextView priceView;
            private TextView oldPriceView;
            private ImageView tagView;

            PayViewHolder(View inflate) {
                super(inflate);
                // Views are looked up inside the item layout, so pay_title here is the item's own
                // title, not the dialog's title.
                payItemView = inflate.findViewById(R.id.pay_item);
                titleView = inflate.findViewById(R.id.pay_title);
                infoView = inflate.findViewById(R.id.pay_info);
                priceView = inflate.findViewById(R.id.pay_price);
                oldPriceView = inflate.findViewById(R.id.pay_oldPrice);
                tagView = inflate.findViewById(R.id.pay_tag);
            }
        }
    }
}
