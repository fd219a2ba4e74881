/*
 * Shows a dialog that cannot be cancelled and asks how often the user wants pushes. Its texts are
 * filled from popupInfo.popupText when the server data is present. Every click that is not a fast
 * double click records a time stamp in SharedPrefs and closes the dialog. The two frequency
 * choices go through checkSystemPushOpen. If system notifications are on, it turns on the in-app
 * switch, may show the hobby dialog and sends the frequency to the API. Otherwise it opens
 * PushManagerActivity. The window height grows with the user's font scale.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.push.FrequencyHobbySetInfo;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HomePushFrequencyDialog extends BaseDialogFragment implements View.OnClickListener {

    // 接受全部推送
    public static final int RECEIVE_ALL = 0;
    // 接收重要消息
    public static final int RECEIVE_SOME = 1;

    /**
     * Added once to the window height in onActivityCreated.
     */
    private static final int ITEM_HEIGHT_DP = 28;

    /**
     * This view and the other text views below are looked up and filled only when popupInfo and
     * its popupText are both non-null. Otherwise they stay null and nothing is written to them.
     */
    private TextView topTitleView;
    private TextView topDescView;

    private TextView allTitleView;
    private TextView allDescView;

    private TextView partTitleView;
    private TextView partDescView;

    private TextView otherTitleView;
    private TextView otherDescView;

    private TextView extraView;

    /**
     * Set only through buildDialog. Unlike HomeHobbySettingDialog, a null value here does not
     * close the dialog; the view is shown without these texts.
     */
    private FrequencyHobbySetInfo popupInfo;

    private HomePushFrequencyDialog(FrequencyHobbySetInfo popupInfo) {
        super();
        this.popupInfo = popupInfo;
    }

    /**
     * Lets the framework re-create the fragment. It leaves popupInfo null.
     */
    public HomePushFrequencyDialog() {
    }

    public static BaseDialogFragment buildDialog(FrequencyHobbySetInfo info) {
        return new HomePushFrequencyDialog(info);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog so that the new dialog uses it. Only the
        // buttons handled in onClick close the dialog.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(74);
            // The extra height the text may need, in dp, for each whole step of font scale above
            // 1.
            int pushDialogTextMaxHeight = 160;
            // At font scale 1.0 the height is dp(416 + 0 + 28) = dp(444). At scale 1.25 it is
            // dp(416 + 160 * 0.25 + 28) = dp(484).
            layoutParams.height = (int) (ResourceUtils.dp(416 + pushDialogTextMaxHeight * (FontSizeUtils.getFontScale() - 1) + ITEM_HEIGHT_DP));
            dialogWindow.setAttributes(layoutParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_home_push_frequency, container, false);
        View tvNext = view.findViewById(R.id.ll_next_time);
        tvNext.setOnClickListener(this);
        // Both checks are needed: a re-created instance has no popupInfo, and the server data may
        // lack popupText.
        if (popupInfo != null && popupInfo.popupText != null) {
            topTitleView = view.findViewById(R.id.tv_top_title);
            topDescView = view.findViewById(R.id.tv_top_desc);

            allTitleView = view.findViewById(R.id.tv_all_title);
            allDescView = view.findViewById(R.id.tv_all_desc);

            partTitleView = view.findViewById(R.id.tv_part_title);
            partDescView = view.findViewById(R.id.tv_part_desc);

            otherTitleView = view.findViewById(R.id.tv_other_title);
            otherDescView = view.findViewById(R.id.tv_other_desc);
            topTitleView.setText(popupInfo.popupText.topTitle);
            topDescView.setText(popupInfo.popupText.topDesc);

            allTitleView.setText(popupInfo.popupText.allTitle);
            allDescView.setText(popupInfo.popupText.allDesc);

            partTitleView.setText(popupInfo.popupText.partTitle);
            partDescView.setText(popupInfo.popupText.partDesc);

            otherTitleView.setText(popupInfo.popupText.otherTitle);
            otherDescView.setText(popupInfo.popupText.otherDesc);
        }
        // These listeners are attached whether or not the texts were filled, so the choices work
        // in either case.
        View tvReceiveAll = view.findViewById(R.id.ll_receive_all);
        tvReceiveAll.setOnClickListener(this);
        View tvReceiveSome = view.findViewById(R.id.ll_receive_some);
        tvReceiveSome.setOnClickListener(this);
        TextView tvNoTip = view.findViewById(R.id.tv_no_tip);
        tvNoTip.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // A fast double click is only tracked. It does not record the time stamp or close the
        // dialog.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // "Next time" only logs the event, then falls through to the shared time stamp and
            // dismiss below.
            case R.id.ll_next_time:
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_push_next_popupbox"));
                break;
            case R.id.ll_receive_all:
                // 设置接收全部推送
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_push_all_popupbox"));
                checkSystemPushOpen(RECEIVE_ALL);
                break;
            case R.id.ll_receive_some:
                // 设置只接收重要推送
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_push_important_popupbox"));
                checkSystemPushOpen(RECEIVE_SOME);
                break;
            case R.id.tv_no_tip:
                // Remembers that the user chose never to see this prompt again. The key must
                // match, letter for letter, wherever it is read.
                SensorTracker.trackClick("click_push_never_notify");
                SharedPrefs.get().put("home_push_frequecy_no_tip", true).commit();
                break;
            default:
                break;
        }
        // Reached by every accepted click, including unknown ids through default. It stores the
        // current time in milliseconds under this exact key.
        SharedPrefs.get().put("home_push_frequecy_hobby_pop_time", System.currentTimeMillis()).commit();
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 检查系统推送开关，已开启则设置推送频率，否则跳转推送管理页
     */
    public void checkSystemPushOpen(int type) {
        // When system notifications are off, nothing is sent to the server; PushManagerActivity is
        // opened instead. The dialog is still closed by onClick afterwards.
        if (PushUtil.isSystemLevelNotifyOpen(context)) {
            // 打开应用内推送开关
            PushUtil.setAppPushSwitchStatus(true, true, false);
            // 判断是否弹注册推送兴趣弹框
            PushUtil.showHobbyDialog();
            // The in-app switch is turned on and the hobby-dialog check runs before the frequency
            // request is sent.
            setPushFrequency(type);
        } else {
            PushManagerActivity.start(context);
        }
    }

    /**
     * type is RECEIVE_ALL (0) or RECEIVE_SOME (1), as passed from onClick. The request is sent and
     * its result is not used here.
     */
    private void setPushFrequency(int type) {
        ApiFactory.getPushApi().setPushFreq(1L, 1L, type)
            .compose(RxSchedulers.switchSchedulers())
            .map(ResponseFilters.filterCode())
            .subscribe(new ApiSubscriber<ApiResponse>() {
                @Override
                protected boolean isShowToast(Throwable throwable) {
                    // Returns false for every error, turning off the toast that this hook controls
                    // for failures of this request.
                    return false;
                }
            });
    }

}
