/*
 * Shows a full-screen dialog that cannot be cancelled, with the user's identity level: an image, a
 * name, an extra line of text, and a summary list whose height is capped to fit the screen. The
 * data comes from identityLevelInfo, which is set only by the factory method. onActivityCreated
 * reports the level id and sets IdentityLevelHelper.canFetchLevel to true. onCreateView builds the
 * view and posts the binding to the RecyclerView's queue, so bindIdentityView runs after
 * onCreateView has returned. Each accepted click first runs its own action, such as opening the
 * achievement wall or the share dialog, and then closes the dialog.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.IdentityLevelDetailInfo;
import com.ixratia.app.module.achieve.AchievementWallListActivity;
import com.ixratia.app.module.identity.IdentityLevelHelper;
import com.ixratia.app.module.identity.IdentityShareDialog;
import com.ixratia.app.module.identity.IdentitySummaryAdatper;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 身份等级弹框
 */
public class OverallIdentityLevelDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The pixel limit for the summary list. It is computed in bindIdentityView from the screen
     * size and the number of lines in the extra text.
     */
    private int maxSummaryHeight;

    private IdentitySummaryAdatper summaryAdapter;

    /**
     * Set only through buildDialog. It is null when the framework re-creates the fragment, and
     * then nothing is reported or bound.
     */
    private IdentityLevelDetailInfo identityLevelInfo;

    private OverallIdentityLevelDialog(IdentityLevelDetailInfo identityLevelInfo) {
        super();
        this.identityLevelInfo = identityLevelInfo;
    }

    /**
     * Lets the framework re-create the fragment. It leaves identityLevelInfo null.
     */
    public OverallIdentityLevelDialog() {
    }

    public static BaseDialogFragment buildDialog(IdentityLevelDetailInfo identityLevelInfo) {
        return new OverallIdentityLevelDialog(identityLevelInfo);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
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
            // Full screen width and full parent height, unlike the two push dialogs, which leave a
            // margin.
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(layoutParams);
        }
        // The report runs only when data exists, but canFetchLevel below is set to true in every
        // case.
        if (identityLevelInfo != null) {
            IdentityLevelHelper.report(identityLevelInfo.identityLevelId);
        }
        IdentityLevelHelper.canFetchLevel = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_overall_identity_level, container, false);
        view.findViewById(R.id.close).setOnClickListener(this);

        TextView tvIdentityAuxiliary = view.findViewById(R.id.tv_identity_auxiliary);
        View tvLookAchieve = view.findViewById(R.id.tv_look_achieve);
        View tvShowOff = view.findViewById(R.id.tv_show_off);
        tvLookAchieve.setOnClickListener(this);
        tvShowOff.setOnClickListener(this);

        ImageView iv_identity_img = view.findViewById(R.id.iv_identity_img);
        TextView tv_identity_name = view.findViewById(R.id.tv_identity_name);
        TextView tv_default_summary = view.findViewById(R.id.tv_default_summary);
        RecyclerView rcv_scroll_content = view.findViewById(R.id.rcv_scroll_content);
        // Binding is posted rather than run here. Because it may run later, bindIdentityView
        // checks first whether the activity has ended.
        rcv_scroll_content.post(() -> bindIdentityView(iv_identity_img, tv_identity_name, tvIdentityAuxiliary, rcv_scroll_content, tv_default_summary));
        // 上报埋点
        SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
            .setMedia_source("popupbox")
            .setMedia_value_name("身份等级")
            .setMedia_event_value("page_identity"));
        return view;
    }

    /**
     * 绑定数据
     */
    private void bindIdentityView(ImageView iv_identity_img, TextView tv_identity_name, TextView tvIdentityAuxiliary, RecyclerView rcv_scroll_content, TextView tv_default_summary) {
        // With no data, none of the views is bound and they keep whatever the layout gives them.
        if (identityLevelInfo != null) {
            // 宿主 Activity 已结束时不再绑定
            if (context instanceof Activity) {
                // Stops before the image load and any view changes when the activity is finishing
                // or destroyed.
                if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                    return;
                }
            }
            ImageLoader.instance().disImageAchievement(context, identityLevelInfo.identityLevelImage, iv_identity_img);
            tv_identity_name.setText(identityLevelInfo.identityLevelName);
            tvIdentityAuxiliary.setText(identityLevelInfo.auxiliaryLanguage);
            // A new adapter and divider are created each time binding runs.
            summaryAdapter = new IdentitySummaryAdatper();
            rcv_scroll_content.setLayoutManager(new LinearLayoutManager(context));
            RecyclerViewDivider itemDecoration = new RecyclerViewDivider(1);
            // Puts a transparent 8dp vertical gap between summary rows.
            itemDecoration.setVerticalDivider(ResourceUtils.dp(8), ResourceUtils.getColor(context, R.color.transparent));
            rcv_scroll_content.addItemDecoration(itemDecoration);
            rcv_scroll_content.setAdapter(summaryAdapter);
            // For example, with a 2340px screen, a 72px status bar and density 3: 2340 + 72 - 1521
            // = 891px. One line of extra text takes off 63px more, leaving 828px; two or more
            // lines take off 126px, leaving 765px.
            maxSummaryHeight = ScreenUtils.getScreenHeight() + ResourceUtils.getStatusHeight() - ResourceUtils.dp(507);
            if (tvIdentityAuxiliary.getLineCount() < 2) {
                maxSummaryHeight -= ResourceUtils.dp(21);
            } else {
                maxSummaryHeight -= ResourceUtils.dp(21) * 2;
            }
            // This cast requires the list's parent in the layout to be a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rcv_scroll_content.getLayoutParams();
            // 更新当前身份等级概览
            if (StringUtils.notEmpty(identityLevelInfo.summary)) {
                summaryAdapter.setData(identityLevelInfo.summary);
            } else {
                // With no summary, the list is hidden and the default text is shown in its place.
                rcv_scroll_content.setVisibility(View.GONE);
                tv_default_summary.setVisibility(View.VISIBLE);
                tv_default_summary.setText(identityLevelInfo.defaultSummary);
            }
            // The list wraps its content by default. It is capped only when the rows, at 28dp
            // each, would be taller than the limit. With the 828px limit at density 3, 10 rows
            // need 840px and are capped to 828px; 9 rows need 756px and wrap.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (StringUtils.notEmpty(identityLevelInfo.summary) && maxSummaryHeight < identityLevelInfo.summary.size() * ResourceUtils.dp(28)) {
                layoutParams.height = maxSummaryHeight;
            }
            rcv_scroll_content.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onClick(View v) {
        // A fast double click is only tracked and does not close the dialog.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.close:
                // Close has no action of its own; the dismiss below does the work.
                break;
            case R.id.tv_look_achieve:
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_more_identity"));
                // Opens the current user's achievement wall, tagged with "popupbox" as its source.
                AchievementWallListActivity.start(context, UserManager.getInstance().getUserId(),
                    MediaEventBuilder.ofBean().setMedia_source("popupbox"));
                break;
            case R.id.tv_show_off:
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_mine_identity_show"));
                if (identityLevelInfo != null) {
                    // The share dialog is shown through this fragment's manager before this dialog
                    // is closed.
                    IdentityShareDialog.instance(identityLevelInfo.identityLevelId).show(getFragmentManager());
                }
                break;
            default:
                break;
        }
        // Reached by every accepted click, including unknown ids through default.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
