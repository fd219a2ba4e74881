/*
 * Shows a subscription payment sheet for one PayEntity taken from the fragment arguments. It lets
 * the user pick a coupon and a payment method, then hands the entity to AlipayPay, WechatPay or
 * BalancePay through the host's PayCallback. renderEntity is the one place that draws the prices,
 * the coupon text and the pay button. It also stores the entity as the tag of the coupon row and
 * of the pay button, and onClick, onCheckedChanged and onActivityResult read it back from those
 * tags. Results from the coupon and balance screens arrive in onActivityResult, which changes that
 * same entity and renders it again.
 */
package com.ixratia.app.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.module.userBusiness.balance.BalanceFragment;
import com.ixratia.app.module.userBusiness.coupon.AvailableCouponFragment;
import com.ixratia.app.pay.bean.CouponEntity;
import com.ixratia.app.pay.bean.PayEntity;
import com.ixratia.login.base.BaseDialogFragment;

import java.lang.ref.WeakReference;

public class SubscribePayDialog3 extends BaseDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView                 rawPriceView;
    private TextView                 realPriceView;
    private View                     couponContainer;
    private TextView                 couponView;
    private RadioGroup               wayPayGroup;
    private TextView                 actionPayView;
    /**
     * Weak reference to the host, set in onAttach. onClick closes without paying once get()
     * returns null, and the payers receive get() directly.
     */
    private WeakReference<PayCallback> callback;

    /**
     * The entity travels in the arguments bundle under "extra_pay_entity", which onCreateView
     * reads back, so it is there again when the system recreates the fragment.
     */
    public static SubscribePayDialog3 newInstance(PayEntity entity) {
        SubscribePayDialog3 instance = new SubscribePayDialog3();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_pay_entity", entity);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PayCallback. Any other context fails at attach time with
        // IllegalArgumentException, before any view is built.
        if (context instanceof PayCallback) {
            callback = new WeakReference<>((PayCallback) context);
        } else {
            throw new IllegalArgumentException("Context must be implements PayCallback");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_subscribe_pay2, container, false);
        view.findViewById(R.id.close).setOnClickListener(this);
        rawPriceView = (TextView) view.findViewById(R.id.raw);
        realPriceView = (TextView) view.findViewById(R.id.real);
        couponContainer = view.findViewById(R.id.coupon_container);
        couponView = (TextView) view.findViewById(R.id.coupon);
        wayPayGroup = (RadioGroup) view.findViewById(R.id.way_pay);
        wayPayGroup = (RadioGroup) view.findViewById(R.id.way_pay);
        wayPayGroup.setOnCheckedChangeListener(this);
        actionPayView = (TextView) view.findViewById(R.id.action_pay);
        // The pay button here, and the coupon row in renderEntity, both send clicks to onClick,
        // which tells them apart by view id.
        actionPayView.setOnClickListener(this);


        // All views must be bound before renderEntity runs, because it writes to each of them.
        // With no arguments or no entity, no tags are set, so any later click other than close
        // just dismisses.
        Bundle bundle = getArguments();
        if (bundle != null) {
            PayEntity entity = bundle.getParcelable("extra_pay_entity");
            if (entity != null) {
                renderEntity(entity);
                TextView description = (TextView) view.findViewById(R.id.description);
                String value = entity.getDescription();
                description.setText(value);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops the view references once the hierarchy is gone. onClick and onCheckedChanged check
        // for these nulls before touching the views.
        rawPriceView = null;
        realPriceView = null;
        couponContainer = null;
        couponView = null;
        wayPayGroup = null;
        actionPayView = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Close is handled first because it needs neither the callback nor an entity.
        if (view.getId() == R.id.close) {
            dismiss();
        } else if (callback.get() == null) {
            dismiss();
        } else {
            // The entity comes from the clicked view's tag, which renderEntity sets on exactly the
            // two views that reach this branch. A null tag means nothing was ever rendered.
            PayEntity entity = (PayEntity) view.getTag();
            if (entity == null) {
                dismiss();
            } else {
                switch (view.getId()) {
                    case R.id.coupon_container:
                        // Coupon id 0 means there is no coupon to choose. renderEntity already
                        // removes this listener for id 0, and this check repeats that rule. Id -1
                        // and positive ids open the available-coupon screen with the current
                        // coupon and the entity id.
                        if (entity.getCoupon().getId() != 0) {
                            AvailableCouponFragment.toHere(this, "\u53ef\u7528\u4f18\u60e0\u5238", false, true, entity.getCoupon(), entity.getId());
                        }
                        break;
                    case R.id.action_pay:
                        // The radio group is null after onDestroyView.
                        if (wayPayGroup == null) break;
                        // Both external payers start the payment, send a tracking event with the
                        // entity id, then dismiss.
                        switch (wayPayGroup.getCheckedRadioButtonId()) {
                            case R.id.pay:
                                AlipayPay.getInstance().pay(callback.get(), entity);
                                SensorTracker.clickWithColumnId("click_payment_alipay", entity.getId());
                                dismiss();
                                break;
                            case R.id.wx_pay:
                                WechatPay.getInstance().pay(callback.get(), entity);
                                SensorTracker.clickWithColumnId("click_payment_wechatpay", entity.getId());
                                dismiss();
                                break;
                            // Any other checked id, including balance_pay or no selection at all,
                            // counts as balance payment.
                            default:
                                // With enough balance, the balance payer runs and the dialog
                                // closes. Otherwise the recharge screen opens and the dialog
                                // stays, so onActivityResult can update it afterwards.
                                if (entity.isEnough()) {
                                    BalancePay.getInstance().pay(callback.get(), entity);
                                    dismiss();
                                } else {
                                    // The amount to cover is the discounted price when set. An
                                    // empty realPrice falls back to getPrice().
                                    String price = entity.getRealPrice();
                                    BalanceFragment.startFromDialog(this, TextUtils.isEmpty(price) ? entity.getPrice() : price);
                                }
                                break;
                        }
                        break;
                    default:
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // A new payment method only triggers a re-render, so the pay button can switch between pay
        // and recharge wording. It does nothing before the view exists or after it is destroyed.
        if (couponContainer == null) return;
        PayEntity entity = (PayEntity) couponContainer.getTag();
        if (entity == null) return;
        renderEntity(entity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results that arrive with no view, are ignored, so couponContainer
        // below is known to be non-null.
        if (getView() == null || resultCode != Activity.RESULT_OK) return;
        final PayEntity entity = (PayEntity) couponContainer.getTag();
        if (entity == null) return;
        // Request code 11111 carries a coupon under "key_checked_coupon". Null data or a missing
        // extra means no coupon was picked.
        if (requestCode == 11111) {
            CouponEntity coupon = null;
            if (data != null) {
                coupon = data.getParcelableExtra("key_checked_coupon");
            }
            if (coupon == null) {
                // No coupon becomes a coupon with id -1, which renderEntity shows as the generic
                // coupon prompt with the row still clickable. realPrice "" makes the raw price
                // apply again.
                entity.setCoupon(new CouponEntity.CouponEntityBuilder().setId(-1).build());
                entity.setRealPrice("");
            } else {
                entity.setCoupon(coupon);
                // PayUtils.realPrice derives the discounted price from the raw price and the
                // coupon amount.
                entity.setRealPrice(PayUtils.realPrice(entity.getPrice(), coupon.getAmount()));
            }

            // enough is recomputed for the new fee. It becomes true exactly when PayUtils.recharge
            // returns null or an empty string for this fee and the stored balance.
            String fee = entity.getRealPrice();
            if (TextUtils.isEmpty(fee)) fee = entity.getPrice();
            String momey = PayUtils.recharge(fee, entity.getBalance());
            entity.setEnough(TextUtils.isEmpty(momey));
            renderEntity(entity);
        } else if (requestCode == 22222) {
            if (data != null) {
                boolean enough = data.getBooleanExtra("key_enough", false);
                String balance = data.getStringExtra("key_balance");
                entity.setEnough(enough);
                entity.setBalance(balance);
            }
            renderEntity(entity);
        }
    }

    private void renderEntity(PayEntity entity) {
        // Both clickable views carry the entity as their tag, and every handler reads it from
        // there. So each path that changes the entity must end here.
        couponContainer.setTag(entity);
        actionPayView.setTag(entity);
        String price = entity.getPrice() + entity.getUnit();
        String realPrice = entity.getRealPrice();

        // An empty realPrice means no discount. The struck-through raw price is hidden with
        // INVISIBLE, which keeps its layout space, and the large price shows the raw price
        // instead.
        boolean hasRealPrice = !TextUtils.isEmpty(realPrice);
        SpannableString raw = new SpannableString(price);
        raw.setSpan(new StrikethroughSpan(), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rawPriceView.setText(raw);
        rawPriceView.setVisibility(hasRealPrice ? View.VISIBLE : View.INVISIBLE);

        if (!hasRealPrice) realPrice = entity.getPrice();
        String realPriceText = realPrice + entity.getUnit();
        SpannableString real = new SpannableString(realPriceText);
        // The size span covers every character except the last. For realPrice "30" and a
        // one-character unit, the text has length 3, the span runs from 0 to 2 exclusive, and only
        // the two digits are enlarged.
        real.setSpan(new RelativeSizeSpan(1.9F), 0, realPriceText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        realPriceView.setText(real);

        CouponEntity coupon = entity.getCoupon();
        // The arrow and the listener are set first and removed only for id 0, so a re-render after
        // a coupon change brings them back.
        couponView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        couponContainer.setOnClickListener(this);
        int couponId = coupon.getId();
        if (couponId == 0) {
            couponView.setText(R.string.subscribe_pay_coupon_no_use);
            couponView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            couponContainer.setOnClickListener(null);
        } else if (couponId == -1) {
            couponView.setText(R.string.subscribe_pay_coupon);
        } else {
            String couponText = getActivity().getString(R.string.subscribe_pay_coupon_unit, coupon.getAmount());
            couponView.setText(couponText);
        }

        String payAction = getString(R.string.subscribe_pay_action_pay, realPriceText);
        // By this point realPrice already holds the raw price when there is no discount, so a
        // price of exactly "0" uses the default wording on either path. "0.00" does not match.
        boolean useDefaultWord = "0".equals(realPrice);
        if (useDefaultWord) payAction = getString(R.string.subscribe_pay_action_pay_default);
        actionPayView.setActivated(true);

        // The recharge wording overrides both other wordings, and only this case deactivates the
        // button. The listener stays, so a click still reaches the recharge branch in onClick.
        boolean balanceSelected = wayPayGroup.getCheckedRadioButtonId() == R.id.balance_pay;
        if (balanceSelected && !entity.isEnough()) {
            payAction = getString(R.string.subscribe_pay_action_pay_recharge);
            actionPayView.setActivated(false);
        }
        actionPayView.setText(payAction);
    }

}
