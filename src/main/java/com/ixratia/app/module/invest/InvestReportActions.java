/*
 * Static helpers that drive the two action buttons of an investment report list item.
 * setActionViewWithStatus picks which TextViews show and what they say for a stage status, and
 * setReportItemLeftAction and setReportItemRightAction run the click for the same status codes, so
 * a new status must be added to all three switches together. Clicks open web pages whose URLs come
 * from SharedPrefs or the router, show a refund confirmation dialog, or call the pay API through
 * genReportOrder and refundOrder. No state is kept between calls; each request builds its own
 * subscriber.
 */
package com.ixratia.app.module.invest;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ixratia.app.R;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.invest.InvestReportListInfo;
import com.ixratia.app.entity.pay.OrderInfo;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.ui.SpecialWebActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UrlRouter;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.analytics.MediaEventBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class InvestReportActions {

    /**
     * Opens the report service page. The URL comes from AppSettings, or from a built-in fallback
     * when that value is null or empty, and a suffix from DarkModeUtils is appended before
     * routing.
     */
    public static void toWebReportPage(Context context) {
        String serviceUrl = AppSettings.getReportServicePlatform();
        if (TextUtils.isEmpty(serviceUrl)) {
            serviceUrl = "https://m.reports.example/seek-report-new?header=hide&specialWeb=1&defultLoading=1&refreshEnable=false&showWebTabReport=1";
        }
        serviceUrl = serviceUrl + DarkModeUtils.getDarkModeParam(serviceUrl);
        // UrlRouter checks the final URL, including the dark-mode suffix, to choose between
        // SpecialWebActivity, configured by flags parsed from that same URL, and a plain
        // WebActivity.
        if (UrlRouter.isSpecialWeb(serviceUrl)) {
            int htmlBarStyle = UrlRouter.isSpecialWebDarkStatusBar(serviceUrl);
            boolean hasProgress = UrlRouter.isSpecialWebHasProgress(serviceUrl);
            boolean hasSlideBack = UrlRouter.isSpecialWebHasSlideBack(serviceUrl);
            boolean hideToolbar = UrlRouter.isSpecialWebHideHeader(serviceUrl);
            int navStatusBarColor = UrlRouter.getSpecialWebNavColor(serviceUrl);
            SpecialWebActivity.start(context, serviceUrl, hideToolbar, htmlBarStyle, hasProgress, hasSlideBack, navStatusBarColor,
                    MediaEventBuilder.ofBean());
        } else {
            WebActivity.start(context, serviceUrl);
        }
    }

    /**
     * Sets the labels and visibility of the item's two buttons for a stage status. Statuses 6, 7,
     * 11, 13 and 14 show both buttons; 2, 3, 9 and 12 hide the left one and show only the right;
     * any other status hides both. The labels must match the click handlers. For example, status
     * 13 shows apply_refund on the left and modify_info on the right, and those clicks open the
     * refund dialog and the project_mod_supplement page.
     */
    public static void setActionViewWithStatus(int stageStatus, TextView lefAction, TextView rightAction) {
        switch (stageStatus) {
            case 2:
                lefAction.setVisibility(View.GONE);
                rightAction.setVisibility(View.VISIBLE);
                rightAction.setText(ResourceUtils.getString(R.string.contact_the_author));
                break;
            case 3:
                lefAction.setVisibility(View.GONE);
                rightAction.setVisibility(View.VISIBLE);
                rightAction.setText(ResourceUtils.getString(R.string.check_report));
                break;
            case 6:
            case 7:
                lefAction.setVisibility(View.VISIBLE);
                rightAction.setVisibility(View.VISIBLE);
                lefAction.setText(ResourceUtils.getString(R.string.for_details));
                rightAction.setText(ResourceUtils.getString(R.string.activie_publish));
                break;
            case 9:
                lefAction.setVisibility(View.GONE);
                rightAction.setVisibility(View.VISIBLE);
                rightAction.setText(ResourceUtils.getString(R.string.continue_pay));
                break;
            case 11:
                lefAction.setVisibility(View.VISIBLE);
                rightAction.setVisibility(View.VISIBLE);
                lefAction.setText(ResourceUtils.getString(R.string.apply_refund));
                rightAction.setText(ResourceUtils.getString(R.string.supplement_info));
                break;
            case 12:
                lefAction.setVisibility(View.GONE);
                rightAction.setVisibility(View.VISIBLE);
                rightAction.setText(ResourceUtils.getString(R.string.apply_refund));
                break;
            case 13:
                lefAction.setVisibility(View.VISIBLE);
                rightAction.setVisibility(View.VISIBLE);
                lefAction.setText(ResourceUtils.getString(R.string.apply_refund));
                rightAction.setText(ResourceUtils.getString(R.string.modify_info));
                break;
            case 14:
                lefAction.setVisibility(View.VISIBLE);
                rightAction.setVisibility(View.VISIBLE);
                lefAction.setText(ResourceUtils.getString(R.string.invoice));
                rightAction.setText(ResourceUtils.getString(R.string.view_report));
                break;

            default:
                lefAction.setVisibility(View.GONE);
                rightAction.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs the right button's action. Statuses 6, 7 and 9 start an order with linkH5 as the report
     * id, and 3 and 14 route linkNative. Status 2 shows the author dialog, 11 and 13 open pages
     * whose URLs are read from SharedPrefs with an empty-string default, and 12 asks for refund
     * confirmation with linkH5 as the order id. Unlisted statuses do nothing.
     */
    public static void setReportItemRightAction(int stageStatus, String linkH5, String linkNative,
                                                InvestReportListInfo.AuthorInfo authorInfo,
                                                Context context,
                                                FragmentManager fm) {
        // Returns before the switch when context is null, so no branch runs, not even the dialog
        // branches that only use fm.
        if (context == null) return;
        switch (stageStatus) {
            case 6:
            case 7:
            case 9:
                //直接购买
                genReportOrder(linkH5, context);
                break;
            case 3:
            case 14:
                //查看报告
                UriRouter.router(context, linkNative);
                break;
            case 2:
                //联系作者
                if (fm != null) {
                    ReportContactAuthorDialog.buildDialog(authorInfo).showDialog(fm);
                }
                break;
            case 13:
                //修改
                WebActivity.startWithoutShareIcon(context, SharedPrefs.get().get("project_mod_supplement", ""));
                break;
            case 11:
                //补充
                WebActivity.startWithoutShareIcon(context, SharedPrefs.get().get("project_supplement", ""));
                break;
            case 12:
                //申请退款
                if (fm != null) {
                    popApplyRefundTipDialog(linkH5, context, fm);
                }
                break;
        }
    }

    /**
     * Runs the left button's action. Only statuses 6, 7, 11, 13 and 14 do anything, which matches
     * the statuses for which setActionViewWithStatus makes the left button visible. Here logH5 is
     * passed on as the refund order id.
     */
    public static void setReportItemLeftAction(int stageStatus, String logH5, Context context, FragmentManager fm) {
        if (context == null) return;
        switch (stageStatus) {
            case 6:
            case 7:
                //介绍
                WebActivity.startWithoutShareIcon(context, SharedPrefs.get().get("project_introduce", ""));
                break;
            case 11:
            case 13:
                //申请退款
                if (fm != null) {
                    popApplyRefundTipDialog(logH5, context, fm);
                }
                break;
            case 14:
                //申请發票
                WebActivity.startWithoutShareIcon(context, SharedPrefs.get().get("project_invoice", ""));
                break;
        }
    }

    /**
     * The negative button carries the confirm_refund text and is the one that triggers the refund;
     * the positive button carries i_think_again. The listener is attached after build(), and the
     * dialog is then shown on fm.
     */
    public static void popApplyRefundTipDialog(String orderId, Context context, FragmentManager fm) {
        if (context == null || fm == null) return;
        new KrDialog.Builder()
                .title(ResourceUtils.getString(R.string.apply_refund))
                .content(ResourceUtils.getString(R.string.apply_refund_tip))
                .contentTextColor(ResourceUtils.getColor(context, R.color.C_60111111_60FFFFFF))
                .contentSpanColor(ResourceUtils.getColor(context, R.color.C_FF4E50), 18, 27)
                .negativeText(ResourceUtils.getString(R.string.confirm_refund))
                .negativeTextBold(true)
                .contentMarginBottom(ResourceUtils.dp(19))
                .titleMarginTop(ResourceUtils.dp(20))
                .lineHeight(ResourceUtils.dp(1))
                .windowHorizontalMargin(ResourceUtils.dp(38))
                .lineColor(ResourceUtils.getColor(context, R.color.C_F0F0F0_12FFFFFF))
                .bottomActionSpaceHeight(ResourceUtils.dp(52))
                .negativeTextColor(ResourceUtils.getColor(context, R.color.C_40262626_40FFFFFF))
                .positiveText(ResourceUtils.getString(R.string.i_think_again))
                .build()
                .setListener((dialog, which) -> onRefundDialogClick(orderId, dialog, which))
                .showDialog(fm);
    }

    /**
     * Only BUTTON_NEGATIVE starts refundOrder. Every click, whichever button, is then reported to
     * SensorsDataAutoTrackHelper.
     */
    private static void onRefundDialogClick(String orderId, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            refundOrder(orderId);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Shows a progress dialog, asks the pay API to create an order for reportId, and on success
     * opens InvestPayActivity with the returned OrderInfo. The dialog is dismissed on both the
     * success and error paths, and a null OrderInfo only closes it without navigating.
     */
    public static void genReportOrder(String reportId, Context context) {
        KRProgressDialog krProgressDialog = new KRProgressDialog(context);
        krProgressDialog.show(ResourceUtils.getString(R.string.subscribe_pay_loading));
        ApiFactory.getPayJavaApi()
                .genOrder(1L, 1L, reportId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<OrderInfo>() {
                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return true;
                    }

                    @Override
                    protected void onHandleSuccess(OrderInfo orderInfo) {
                        handleOrderInfo(orderInfo);
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean isNetwork) {
                        // The base handler runs first, then the progress dialog is closed so it
                        // does not stay on screen after a failed request.
                        super.onHandleError(error, isNetwork);
                        krProgressDialog.dismiss();
                    }

                    protected void handleOrderInfo(OrderInfo orderInfo) {
                        krProgressDialog.dismiss();
                        if (orderInfo != null) {
                            InvestPayActivity.start(context, orderInfo);
                        }
                    }
                });
    }

    /**
     * Asks the pay API to refund the order identified by reportId. The response is filtered with
     * filterCode, and the raw ApiResponse is passed on without its body being read. On success it
     * shows a toast, then after 500 ms posts the list and detail refresh events to EventBus
     * subscribers.
     */
    public static void refundOrder(String reportId) {
        ApiFactory.getPayJavaApi()
                .refundOrder(1L, 1L, reportId)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return true;
                    }

                    @Override
                    protected void onHandleSuccess(ApiResponse apiResponse) {
                        handleRefundResponse(apiResponse);
                    }

                    protected void handleRefundResponse(ApiResponse apiResponse) {
                        // The base success handling runs before the toast and the delayed refresh
                        // events.
                        super.onHandleSuccess(apiResponse);
                        ToastUtils.showMessage(ResourceUtils.getString(R.string.refund_success));
                        ResourceUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.REFRESH_SUBMIT_REPORT_LIST));
                                EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.REFRESH_SUBMIT_REPORT_DETAIL));
                            }
                        }, 500L);
                    }
                });
    }

}
