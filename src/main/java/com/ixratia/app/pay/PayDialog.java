/*
 * Bottom payment dialog that shows the price and balance from a PayEntity and hands the entity to
 * the balance, WeChat or Alipay payer chosen in a radio group. newInstance stores the entity in
 * the arguments. onCreateView reads it back, binds the text and tags the pay button with it, and
 * onClick takes the entity from that tag. The host must implement PayCallback, which is passed to
 * each payer.
 */
package com.ixratia.app.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.PayEntity;
import com.ixratia.app.module.detail.scoretask.ScorePayManager;
import com.ixratia.app.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;

public class PayDialog extends BaseDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup wayGroup;
    private RadioButton balanceRadio;
    private TextView moneyText;

    /**
     * Holds the host as the payment callback without keeping it alive; it is set only in onAttach.
     */
    private WeakReference<PayCallback> callbackRef;

    /**
     * Use this factory rather than the constructor, because onCreateView reads the entity under
     * the same key. Without it, the pay button gets no tag.
     */
    public static PayDialog newInstance(PayEntity payEntity) {
        PayDialog payDialog = new PayDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_pay_entity", payEntity);
        payDialog.setArguments(bundle);
        return payDialog;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement PayCallback throws, so the dialog can only
        // be shown from such a host.
        if (context instanceof PayCallback) {
            callbackRef = new WeakReference<>((PayCallback) context);
        } else {
            throw new IllegalArgumentException("Context must be implements PayCallback");
        }
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the dialog do not dismiss it; the close icon dismisses it through
        // onClick.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateDialog, so the dialog's window exists here to receive the bottom
        // background.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_bottom);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay, container, false);
        View closeIcon = view.findViewById(R.id.close);
        closeIcon.setOnClickListener(this);
        balanceRadio = view.findViewById(R.id.balance_pay);
        moneyText = view.findViewById(R.id.pay_money);
        TextView payText = view.findViewById(R.id.action_pay);
        wayGroup = view.findViewById(R.id.way_pay);
        wayGroup.setOnCheckedChangeListener(this);
        payText.setOnClickListener(this);
        payText.setActivated(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            PayEntity payEntity = bundle.getParcelable("extra_pay_entity");
            if (payEntity != null) {
                bindEntity(payEntity);
                // The entity reaches onClick as the button's tag. If the arguments or the entity
                // are missing, no tag is set and a pay tap just dismisses the dialog.
                payText.setTag(payEntity);
            }
        }
        return view;
    }

    private void showBalance(String balance) {
        if (balanceRadio != null) {
            // The radio text is formatted first and then read back, so the span below is measured
            // against the full formatted string rather than the balance argument alone.
            balanceRadio.setText(getString(R.string.pay_balance_pay, balance));
            String text = balanceRadio.getText().toString();
            SpannableString spannableString = new SpannableString(text);
            // grey out everything after the leading label
            spannableString.setSpan(
                    new ForegroundColorSpan(
                            ContextCompat.getColor(getContext(), R.color.C_999CA0)),
                    4,
                    spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            balanceRadio.setText(spannableString);
        }
    }

    private void showMoney(String money) {
        if (moneyText != null) {
            moneyText.setText(getString(R.string.pay_money_text, money));
        }
    }

    @Override public void onClick(View view) {
        // Rapid repeat taps are dropped, but they are still reported to the tracker before
        // returning.
        if (CommonUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.close:
                dismissAllowingStateLoss();
                break;
            case R.id.action_pay:
                PayEntity payEntity = (PayEntity) view.getTag();
                if (payEntity == null) {
                    dismissAllowingStateLoss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (wayGroup == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // If no radio is checked, the id is -1, no case matches, and the dialog stays open
                // without paying.
                int checkedId = wayGroup.getCheckedRadioButtonId();
                switch (checkedId) {
                    case R.id.balance_pay:
                        // Each payer receives the host callback and the entity, and the dialog
                        // closes right after the payment is started.
                        ScorePayManager.getInstance().pay(callbackRef.get(), payEntity);
                        dismissAllowingStateLoss();
                        break;
                    case R.id.wx_pay:
                        // 微信支付
                        WeChatPay.getInstance().pay(callbackRef.get(), payEntity);
                        dismissAllowingStateLoss();
                        break;
                    case R.id.ali_pay:
                        // 支付宝支付
                        AliPay.getInstance().pay(callbackRef.get(), payEntity);
                        dismissAllowingStateLoss();
                        break;
                }
                break;
        }
        // Every path through onClick ends in exactly one tracking call, including the early
        // returns above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Changing the payment way only reports to the tracker; the selection itself is read when pay
     * is tapped.
     */
    @Override public void onCheckedChanged(RadioGroup radioGroup, int i) {
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
    }

    private void bindEntity(PayEntity payEntity) {
        // When the balance does not cover the price, the balance option is hidden and WeChat is
        // preselected, so a pay tap cannot choose balance.
        if (!payEntity.isEnough()) {//是否余额不足
            balanceRadio.setVisibility(View.GONE);
            RadioButton radioButton = wayGroup.findViewById(R.id.wx_pay);
            radioButton.setChecked(true);
        }
        // The balance and price are shown through their formatted string resources whether or not
        // the balance option is visible.
        showBalance(payEntity.getBalance());
        showMoney(payEntity.getPrice());
    }
}
