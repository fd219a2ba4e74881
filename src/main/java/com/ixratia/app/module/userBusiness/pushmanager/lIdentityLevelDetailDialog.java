/*
 * Shows a full-width, non-cancellable dialog with a user's identity level: its image, name,
 * auxiliary text, and either a summary list or a default summary. The constructors store the level
 * info and work out whether the viewer is that same user. Filling the views is posted to run after
 * onCreateView, and uses that flag to show the achievement and share buttons and to size the
 * summary list. Any click that isn't a fast repeat runs its action and then dismisses the dialog,
 * and both paths log the click through the Sensors Data helper.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ixratia.app.module.identity.IdentityShareDialog;
import com.ixratia.app.module.identity.IdentitySummaryAdatper;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class lIdentityLevelDetailDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Created in fillViews, so it stays null until the posted fill has run with non-null
     * detailInfo.
     */
    private IdentitySummaryAdatper summaryAdapter;

    private IdentityLevelDetailInfo detailInfo;

    private String userId;

    /**
     * True only when the current user id is non-null and equals userId; it is fixed at
     * construction, so a later change of logged-in user does not update it.
     */
    private boolean isSelf;

    /**
     * Pixel budget for the summary list, computed in fillViews; it is separate from the window
     * height, which onActivityCreated sets to MATCH_PARENT.
     */
    private int dialogHeight;
    /**
     * Set only by the three-argument constructor; when null, no page-view event is sent.
     */
    private MediaEventBuilder trackInfo;

    /**
     * Shared by the two data constructors so that detailInfo, userId and isSelf are always set
     * together.
     */
    private void initData(String userId, IdentityLevelDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        this.userId = userId;
        isSelf = UserManager.getInstance().getUserId() != null && UserManager.getInstance()
            .getUserId()
            .equals(userId);
    }

    public lIdentityLevelDetailDialog(String userId, IdentityLevelDetailInfo detailInfo, MediaEventBuilder trackInfo) {
        initData(userId, detailInfo);
        this.trackInfo = trackInfo;
    }

    public lIdentityLevelDetailDialog(String userId, IdentityLevelDetailInfo detailInfo) {
        initData(userId, detailInfo);
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; with it,
     * detailInfo stays null and fillViews leaves the inflated layout unfilled.
     */
    public lIdentityLevelDetailDialog() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // setStyle has to come before super.onCreateDialog, which builds the dialog from the
        // chosen style.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Neither the back key nor an outside tap closes the dialog; it goes away only through the
        // dismiss in onClick.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are set here, after the dialog exists: full screen width, full height,
        // centred.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ScreenUtils.getScreenWidth();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_identity_level_detail, container, false);
        root.findViewById(R.id.close).setOnClickListener(this);
        TextView tvAuxiliary = root.findViewById(R.id.tv_identity_auxiliary);
        ImageView iconImg = root.findViewById(R.id.iv_identity_img);
        TextView tvIdentityName = root.findViewById(R.id.tv_identity_name);
        TextView tvDefaultSummary = root.findViewById(R.id.tv_default_summary);
        RecyclerView rvSummary = root.findViewById(R.id.rcv_scroll_content);
        View clTowButton = root.findViewById(R.id.cl_two_btns);
        // fillViews is posted to the list's message queue instead of run inline, so it runs on the
        // UI thread after onCreateView has returned the root.
        rvSummary.post(() -> fillViews(iconImg,
            tvIdentityName,
            tvAuxiliary,
            rvSummary,
            clTowButton,
            root,
            tvDefaultSummary));
        // A page-view event is sent only when tracking info with a non-empty media_source was
        // passed in.
        if (trackInfo != null && StringUtils.notEmpty(trackInfo.media_source)) {
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                .setMedia_source(trackInfo.media_source)
                .setMedia_value_name("身份等级")
                .setMedia_event_value("page_identity"));
        }
        return root;
    }

    private void fillViews(ImageView iconImg, TextView tvIdentityName, TextView tvAuxiliary, RecyclerView rvSummary,
            View clTowButton, View root, TextView tvDefaultSummary) {
        // A null detailInfo, as with the no-argument constructor, leaves every view as inflated.
        if (detailInfo != null) {
            ImageLoader.instance()
                .disImageAchievement(context, detailInfo.identityLevelBigImage, iconImg);
            tvIdentityName.setText(detailInfo.identityLevelName);
            tvAuxiliary.setText(detailInfo.auxiliaryLanguage);
            summaryAdapter = new IdentitySummaryAdatper();
            rvSummary.setLayoutManager(new LinearLayoutManager(context));
            RecyclerViewDivider decoration = new RecyclerViewDivider(1);
            decoration.setVerticalDivider(ResourceUtils.dp(8),
                ResourceUtils.getColor(context, R.color.transparent));
            rvSummary.addItemDecoration(decoration);
            rvSummary.setAdapter(summaryAdapter);
            // Budget = screen height + status bar − dp(466) for the viewer's own dialog or dp(401)
            // for others; with a 2000 px screen, a 60 px status bar and dp(1) = 3 px, the own
            // dialog gets 2060 − 1398 = 662 px.
            int statusHeights = ResourceUtils.getStatusHeight();
            int maxHeight = ScreenUtils.getScreenHeight() + statusHeights;
            maxHeight -= ResourceUtils.dp(371 + (isSelf ? 95 : 30));
            dialogHeight = maxHeight;

            // Only the viewer's own dialog gets the two action buttons and their listeners; for
            // anyone else the row is GONE, and the list and default summary get a 30dp bottom
            // margin instead.
            if (isSelf) {
                clTowButton.setVisibility(View.VISIBLE);
                View tvAchieve = root.findViewById(R.id.tv_look_achieve);
                View tvOff = root.findViewById(R.id.tv_show_off);
                tvAchieve.setOnClickListener(this);
                tvOff.setOnClickListener(this);
            } else {
                clTowButton.setVisibility(View.GONE);
                //他人查看时隐藏按钮并调整底部间距
                ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) rvSummary.getLayoutParams();
                marginLayoutParams.bottomMargin = ResourceUtils.dp(30);
                rvSummary.setLayoutParams(marginLayoutParams);
                rvSummary.setLayoutParams(marginLayoutParams);
                ConstraintLayout.LayoutParams lpDefaultSummary = (ConstraintLayout.LayoutParams) tvDefaultSummary.getLayoutParams();
                lpDefaultSummary.bottomMargin = ResourceUtils.dp(30);
                tvDefaultSummary.setLayoutParams(lpDefaultSummary);
            }
            //根据辅助语言行数,调整弹层高度
            int auxiliaryLineCount = tvAuxiliary.getLineCount();
            // Auxiliary text of one line or fewer takes 21dp from the budget, and two or more
            // lines take 42dp; continuing the example, 662 − 63 = 599 px.
            if (auxiliaryLineCount < 2) {
                dialogHeight -= ResourceUtils.dp(21);
            } else {
                dialogHeight -= ResourceUtils.dp(21) * 2;
            }

            // Read after the margin change above, so the height set below keeps that margin.
            ConstraintLayout.LayoutParams lpSummary = (ConstraintLayout.LayoutParams) rvSummary.getLayoutParams();
            // With a non-empty summary the adapter shows it; otherwise the list is hidden and the
            // default summary text is shown in its place.
            if (StringUtils.notEmpty(detailInfo.summary)) {
                summaryAdapter.setData(detailInfo.summary);
            } else {
                //摘要为空时隐藏列表,显示默认摘要
                rvSummary.setVisibility(View.GONE);
                tvDefaultSummary.setVisibility(View.VISIBLE);
                tvDefaultSummary.setText(detailInfo.defaultSummary);
            }
            lpSummary.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The list wraps its content unless its rows at 28dp each would exceed the budget; 30
            // rows × 84 px = 2520 > 599, so the list is capped at 599 px, while 5 rows (420 px)
            // stay WRAP_CONTENT.
            if (StringUtils.notEmpty(detailInfo.summary)
                && dialogHeight < detailInfo.summary.size() * ResourceUtils.dp(28)) {
                //计算高度,设置最大高度
                lpSummary.height = dialogHeight;
            }
            rvSummary.setLayoutParams(lpSummary);
        }
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap is only logged for Sensors Data and returns before any action or
        // dismiss.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // close needs no action of its own beyond the shared dismiss below.
            case R.id.close:
                break;
            case R.id.tv_show_off:
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                    .setMedia_event_value("click_mine_identity_show"));
                // The share dialog needs the level id, so it is skipped when there is no detail.
                if (detailInfo != null) {
                    IdentityShareDialog.instance(detailInfo.identityLevelId)
                        .show(getFragmentManager());
                }

                break;
            case R.id.tv_look_achieve:
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                    .setMedia_event_value("click_more_identity"));
                // The media source is chosen by comparing userId with the current user at click
                // time, rather than by reading isSelf.
                AchievementWallListActivity.start(context,
                    userId,
                    MediaEventBuilder.ofBean()
                        .setMedia_source(TextUtils.equals(userId,
                            UserManager.getInstance().getUserId())
                            ? "mine_achievement_popup"
                            : "other_achievement_popup"));
                break;
        }
        // Every click that is not a fast repeat reaches this line, so each handled button also
        // closes this dialog after starting its action.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
