/*
 * Shows one list of the user's coupons: the plain list, the coupons that apply to an order, or
 * those for a goods SKU. When opened for payment, it lets the user pick one coupon and hands it
 * back. The static starters pack flags into a Bundle for ContainerToolbarActivity, and
 * providePresenter unpacks them into fields that the presenter, the adapter and the pay-only "do
 * not use" bar depend on. CouponPresenter delivers pages into showContent. Taps on rows, the
 * footer, the empty page and the button all come back through onClick, which either opens a nested
 * list with isExpired set or ends the host activity with a result.
 */
package com.ixratia.app.module.userBusiness.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.config.ApiUrls;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CouponEntity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Objects;

/**
 * 可用优惠卷、不可用优惠卷、过期优惠卷
 */
public class AvailableCouponFragment extends BaseListFragment<CouponEntity, CouponPresenter> implements View.OnClickListener {
    /**
     * Bar holding the "do not use a coupon" button; onSetupExtra shows it only in pay mode for the
     * usable list.
     */
    @BindView(R.id.container_do_not_use)
    View container_do_not_use;
    public static final String KEY_COUPON_EXPIRED = "key_coupon_expired";
    public static final String KEY_PAY = "key_pay";
    public static final String KEY_CHECKED_COUPON = "key_checked_coupon";
    public static final String KEY_GOODS_ID = "key_goods_id";
    public static final String KEY_SKU_ID = "key_sku_id";
    public static final String KEY_TYPE = "key_type";

    /**
     * These fields are filled only in providePresenter from the arguments. Until then they hold
     * false or null, so every method that reads them relies on that call having run.
     */
    private boolean isExpired;
    private boolean isPay;
    private CouponEntity checkedCoupon;
    private String goodsId;
    private String skuId;
    /**
     * True only when the screen is started through skuCoupon; it selects the SKU coupon API in the
     * presenter and the SKU branch in onClick.
     */
    private boolean isSkuMode;

    /**
     * Opens the plain coupon list; isPay, the goods id and SKU mode keep their defaults, so the
     * presenter uses the personal coupon API.
     */
    public static void toHere(Context context, String title, boolean isExpired) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_COUPON_EXPIRED, isExpired);
        context.startActivity(ContainerToolbarActivity.newInstance(context, title, AvailableCouponFragment.class.getName(), args));
    }

    /**
     * Opens the order coupon list for one goods id with startActivity, so no result is delivered
     * back to the caller.
     */
    public static void toHere(Context context, String title, boolean isExpired, boolean isPay, String goodsId) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_COUPON_EXPIRED, isExpired);
        args.putBoolean(KEY_PAY, isPay);
        args.putString(KEY_GOODS_ID, goodsId);
        context.startActivity(ContainerToolbarActivity.newInstance(context, title, AvailableCouponFragment.class.getName(), args));
    }

    /**
     * 打开优惠券
     * <p>
     * <p>
     * requestCode=11111
     *
     * @param title       优惠券的标题
     * @param isExpired   是否已过期
     * @param checkCoupon 选中的优惠券
     * @param resourceId  商品id
     */
    public static void skuCoupon(Object object, String title, boolean isExpired, CouponEntity checkCoupon, String resourceId, String skuId) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_COUPON_EXPIRED, isExpired);
        // SKU mode is always a payment flow, so isPay is forced true, which enables the pay-only
        // bar and row selection.
        args.putBoolean(KEY_PAY, true);
        args.putString(KEY_GOODS_ID, resourceId);
        args.putString(KEY_SKU_ID, skuId);
        // Left out when null, so getParcelable later returns null and no row is preselected.
        if (checkCoupon != null) {
            args.putParcelable(KEY_CHECKED_COUPON, checkCoupon);
        }
        args.putBoolean(KEY_TYPE, true);
        Intent intent = null;
        // Starting from the DialogFragment delivers the result to the dialog's onActivityResult.
        // Any object that is neither a DialogFragment nor an Activity starts nothing.
        if (object instanceof DialogFragment) {
            DialogFragment dialog = (DialogFragment) object;
            intent = ContainerToolbarActivity.newInstance(dialog.getActivity(), title, AvailableCouponFragment.class.getName(), args);
            dialog.startActivityForResult(intent, 11111);
        } else if (object instanceof Activity) {
            Activity activity = (Activity) object;
            intent = ContainerToolbarActivity.newInstance(activity, title, AvailableCouponFragment.class.getName(), args);
            activity.startActivityForResult(intent, 11111);
        }
    }

    @Override
    public CouponPresenter providePresenter() {
        if (getArguments() != null) {
            isExpired = getArguments().getBoolean(KEY_COUPON_EXPIRED, false);
            isPay = getArguments().getBoolean(KEY_PAY, false);
            checkedCoupon = getArguments().getParcelable(KEY_CHECKED_COUPON);
            goodsId = getArguments().getString(KEY_GOODS_ID, "");
            isSkuMode = getArguments().getBoolean(KEY_TYPE);
            skuId = getArguments().getString(KEY_SKU_ID);
        }
        // Only non-expired lists get the usage-notes menu item added in onCreateOptionsMenu.
        if (!isExpired) setHasOptionsMenu(true);
        return new CouponPresenter(isExpired, isPay, isSkuMode, checkedCoupon, goodsId, skuId);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    protected void onSetupExtra() {
        // Visible only when picking for payment from usable coupons; expired or unavailable lists
        // have nothing to clear.
        container_do_not_use.setVisibility((isPay && !isExpired) ? View.VISIBLE : View.GONE);
        SensorTracker.trackPage("page_kaike_coupons");
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CouponEntity> provideAdapter() {
        CouponAdapter couponAdapter = new CouponAdapter(context, isExpired, isPay, this);
        // Seeds the adapter with the caller's current choice so that row shows as checked on its
        // first bind.
        if (checkedCoupon != null) couponAdapter.setCheckedId(checkedCoupon.getId());
        return couponAdapter;
    }

    @Override
    public void showContent(List<CouponEntity> list, boolean refresh) {
        // In pay mode the base class receives the refresh flag; otherwise each page goes to the
        // adapter through setList without it.
        if (isPay) {
            super.showContent(list, refresh);
        } else {
            adapter.setList(list);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem outItem = menu.add(Menu.NONE, R.id.menu_coupon_intro, Menu.NONE, "使用说明");
        outItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_coupon_intro) {
            // Opens the usage-notes page with a dark-mode parameter derived from the same URL,
            // then returns true so the base handler is skipped.
            WebViewToolbarActivity.toHere(context, 1,
                    ApiUrls.COUPON_DETAIL_URL + DarkModeUtils.getDarkModeParam(ApiUrls.COUPON_DETAIL_URL));
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @OnClick(R.id.tv_not_use_coupon)
    @Override
    public void onClick(View v) {
        // Shared listener for the adapter's holders and the bound button. Each case matches a view
        // id set by a holder or a layout, and every path ends in a click-tracking call.
        switch (v.getId()) {
            // The empty-page link and the list footer reopen this screen with isExpired true while
            // keeping the mode. SKU mode reopens through skuCoupon with no preselection, pay mode
            // through the order starter, and anything else opens the expired list.
            case R.id.view_empty_coupon:
            case R.id.holder_view_coupon_expired:
                if (isSkuMode) {
                    skuCoupon(context, "不可用优惠券", true, null, goodsId, skuId);
                } else if (isPay) {
                    toHere(context, "不可用优惠券", true, true, goodsId);
                } else {
                    toHere(context, "过期优惠券", true);
                }
                break;
            // Row ids and tags are set only by holders bound with hideCheck false, which the
            // adapter uses only in pay mode.
            case R.id.holder_coupon:
                CouponEntity couponEntity = (CouponEntity) v.getTag();
                if (couponEntity == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Marks the picked id and redraws the list, then returns the coupon under
                // KEY_CHECKED_COUPON and closes the screen.
                int couponId = couponEntity.getId();
                ((CouponAdapter) adapter).setCheckedId(couponId);
                adapter.notifyDataSetChanged();
                ((ContainerToolbarActivity) context).setResult(Activity.RESULT_OK, new Intent().putExtra(KEY_CHECKED_COUPON, couponEntity));
                ((ContainerToolbarActivity) context).finish();
                break;
            // RESULT_OK with no extra tells the caller that no coupon is to be used.
            case R.id.tv_not_use_coupon:
                ((ContainerToolbarActivity) context).setResult(Activity.RESULT_OK);
                ((ContainerToolbarActivity) context).finish();
                break;
            case R.id.tv_more:
                // The tag holds the available-goods text set in AvailableCouponViewHolder.bind; an
                // empty value shows no dialog.
                String availableGoods = (String) v.getTag();
                if (StringUtils.isEmpty(availableGoods)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                new KrDialog.Builder().singleShow()
                        .title(ResourceUtils.getString(R.string.available_goods))
                        .content(availableGoods)
                        .singleText(ResourceUtils.getString(R.string.dialog_action_know))
                        .setCloseOnTouchOutside(true)
                        .build()
                        .showDialog(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
