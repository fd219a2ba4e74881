/*
 * Renders one subscribable interest row with a title, a state dot, a subscribe toggle image, an
 * optional push toggle image and an optional description. Taps on the two images go to a listener
 * supplied by the owner. The constructor passes the dot and both toggles to
 * FontSizeUtils.changeViewWithScale once, with base sizes of 9×9 dp and 76×32 dp. bind then sets
 * all five views and both click handlers from the item, so a recycled holder keeps nothing from
 * its previous item. Each tap hands the bound item to the listener and then reports the click to
 * Sensors analytics.
 */
package com.ixratia.app.module.tabHome.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FlashInterest;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomizeViewHolder extends BaseViewHolder<FlashInterest.Interest> {

    public interface FlashInterestClickListener {

        void onFlashSubscribeClick(FlashInterest.Interest interest);

        void onFlashPushClick(FlashInterest.Interest interest);
    }

    @BindView(R.id.item_flash_subscribe_dot_view)
    public View mDotView;
    @BindView(R.id.item_flash_subscribe_title_tv)
    public TextView mTitleTv;
    @BindView(R.id.item_flash_subscribe_subscribe_iv)
    public ImageView mSubscribeIv;
    @BindView(R.id.item_flash_subscribe_push_iv)
    public ImageView mPushStateIv;
    @BindView(R.id.item_flash_subscribe_description_tv)
    public TextView mDescriptionTv;

    private FlashInterestClickListener listener;

    public CustomizeViewHolder(int resId, ViewGroup parent, FlashInterestClickListener listener) {
        super(resId, parent, null);
        this.listener = listener;

        FontSizeUtils.changeViewWithScale(mDotView, ResourceUtils.dp(9), ResourceUtils.dp(9));
        FontSizeUtils.changeViewWithScale(mSubscribeIv, ResourceUtils.dp(76), ResourceUtils.dp(32));
        FontSizeUtils.changeViewWithScale(mPushStateIv, ResourceUtils.dp(76), ResourceUtils.dp(32));
    }

    @Override
    public void bind(FlashInterest.Interest interest, int position) {
        boolean isDark = DarkModeUtils.isAppDarkMode();

        mTitleTv.setText(interest.name);
        if (isDark) {
            mDotView.setBackgroundResource(R.drawable.ic_item_flash_dot_white);
        } else {
            mDotView.setBackgroundResource(R.drawable.ic_item_flash_dot);
        }

        // hasSubscr must equal exactly 1 to count as subscribed; 0 or any other value shows the
        // dot at half opacity and the plain subscribe image, and hides the push toggle.
        if (interest.hasSubscr == 1) {
            mDotView.setAlpha(1.0F);
            mSubscribeIv.setImageResource(R.drawable.ic_subscribed_32);
            mPushStateIv.setVisibility(View.VISIBLE);
        } else {
            mDotView.setAlpha(0.5F);
            mSubscribeIv.setImageResource(R.drawable.ic_subscribe_32);
            mPushStateIv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(interest.description)) {
            mDescriptionTv.setVisibility(View.VISIBLE);
            mDescriptionTv.setText(interest.description);
        } else {
            mDescriptionTv.setVisibility(View.GONE);
        }

        // The push image is chosen even while the toggle is hidden, so it is already correct if
        // the item later becomes subscribed and is bound again.
        if (interest.hasSubPush == 1) {
            mPushStateIv.setImageResource(R.drawable.ic_open_push_32);
        } else {
            mPushStateIv.setImageResource(R.drawable.ic_close_push_32);
        }

        // The handlers are replaced on every bind so a click always reports the item currently
        // shown, not one bound earlier to this recycled holder.
        mSubscribeIv.setOnClickListener(v -> handleSubscribeClick(interest, v));
        mPushStateIv.setOnClickListener(v -> handlePushClick(interest, v));
    }

    private void handleSubscribeClick(FlashInterest.Interest interest, View v) {
        // A null listener is allowed; the click is still sent to analytics.
        if (listener != null) {
            listener.onFlashSubscribeClick(interest);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handlePushClick(FlashInterest.Interest interest, View v) {
        if (listener != null) {
            listener.onFlashPushClick(interest);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
