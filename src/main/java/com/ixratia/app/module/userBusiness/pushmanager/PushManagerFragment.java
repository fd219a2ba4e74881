/*
 * Shows and edits the user's push notification settings: a global app-push switch, per-topic
 * switches, a receive-frequency radio pair, and entry rows to the preference and followed-author
 * screens. Loaded settings arrive through showPushSettingInfo, which writes them into the widgets
 * and then notifies an optional listener. User toggles reach onCheckedChanged or click, which
 * update the view at once and forward the change to the presenter; the presenter's on...Setting
 * callbacks flip a switch back when saving fails. The system notification permission, read through
 * PushUtil at each check, gates the global switch, the tip text and the confirmation dialogs, and
 * pendingSettingsReturn carries a trip to system settings across to onResume.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.entity.push.PushSettingInfo;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.SwitchButton;
import com.ixratia.app.utils.RomUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Serves as the PushSettingView for its PushSettingPresenter and as the single checked-change
 * listener for all seven switches, branching on the view id.
 */
public class PushManagerFragment extends BaseFragment<PushSettingPresenter> implements CompoundButton.OnCheckedChangeListener,
        PushSettingView {
    @BindView(R.id.rl_importance_msg_root)
    View rl_importance_msg_root;

    @BindView(R.id.rl_receive_frequency_root)
    View rl_receive_frequency_root;

    /**
     * Global app-push switch; it is clickable only while system notifications are on and it is
     * off, so turning it off is handled in the click branch for v_switch_push_all_mask.
     */
    @BindView(R.id.switch_push_all)
    SwitchButton switch_push_all;

    @BindView(R.id.tv_push_switch_tip)
    TextView tv_push_switch_tip;

    @BindView(R.id.line_push_interest)
    View line_push_interest;

    @BindView(R.id.switch_new_comment)
    SwitchButton switch_new_comment;
    @BindView(R.id.switch_comment_reply)
    SwitchButton switch_comment_reply;
    @BindView(R.id.switch_author_update)
    SwitchButton switch_author_update;

    @BindView(R.id.switch_push_interest)
    SwitchButton switch_push_interest;

    @BindView(R.id.switch_new_flash)
    SwitchButton switch_new_flash;

    @BindView(R.id.switch_column)
    SwitchButton switch_column;

    /**
     * The activated state of these two images marks the chosen frequency; after updateMsgRadio(0)
     * or updateMsgRadio(1), exactly one of them is activated.
     */
    @BindView(R.id.iv_all_msg_radio)
    ImageView iv_all_msg_radio;

    @BindView(R.id.iv_importance_msg_radio)
    ImageView iv_importance_msg_radio;

    @BindView(R.id.fl_push_follow_root)
    View fl_push_follow_root;

    @BindView(R.id.v_line_author_update)
    View v_line_author_update;//作者更新跟评论switch中间的分割线

    @BindView(R.id.ll_push_follow_part)
    View ll_push_follow_part;//关注作者push整个布局

    @BindView(R.id.ll_push_interactive_part)
    View ll_push_interactive_part;//互动push

    @BindView(R.id.v_line_interactive)
    View v_line_interactive;//互动中间的分割线

    @BindView(R.id.tv_importance_msg)
    TextView tv_importance_msg;//接受重要消息文字

    @BindView(R.id.tv_all_msg)
    TextView tv_all_msg;//接受所有消息文字

    @BindView(R.id.fl_push_interest)
    View fl_push_interest;//兴趣pushview

    @BindView(R.id.ll_push_newsflash_part)
    View ll_push_newsflash_part;

    @BindView(R.id.tv_follow_title)
    TextView tv_follow_title;//关注消息

    @BindView(R.id.tv_author_update_title)
    TextView tv_author_update_title;//作者更新消息

    @BindView(R.id.tv_push_interest_title)
    TextView tv_push_interest_title;//{兴趣推送}消息

    @BindView(R.id.tv_new_flash)
    TextView tv_new_flash;//{最新快讯}消息


    @BindView(R.id.tv_column)
    TextView tv_column;//{我的关注栏目}最近更新推送

    @BindView(R.id.tv_new_comment_title)
    TextView tv_new_comment_title; //新评论

    @BindView(R.id.tv_reply_comment_title)
    TextView tv_reply_comment_title;//回复消息

    @BindView(R.id.push_interest)
    TextView push_interest; //推送您感兴趣的内容

    @BindView(R.id.ll_push_new_comment)
    View ll_push_new_comment;

    @BindView(R.id.ll_push_comment_reply)
    View ll_push_comment_reply;

    /**
     * Created in initView2; showLoadingIndicator relies on it having been set first.
     */
    private KRProgressDialog progressDialog;

    /**
     * Optional; while null, showPushSettingInfo skips the callback.
     */
    private OnPushSettingInfoLoadedListener settingInfoListener;

    /**
     * Taken from the loaded settings; together with pushFreqSet it lets computePushState choose
     * between the two turn-off dialogs.
     */
    private boolean pushPrefSet;

    /**
     * Set from the loaded settings and also set to true by onPushFreqSetting, so a frequency saved
     * in this session counts as configured.
     */
    private boolean pushFreqSet;

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnLoadPushSettingInfoListener(OnPushSettingInfoLoadedListener listener) {
        settingInfoListener = listener;
    }

    /**
     * Lets a host receive the loaded settings too; it is invoked at the very end of
     * showPushSettingInfo, after every widget has been updated.
     */
    public interface OnPushSettingInfoLoadedListener {
        void onLoadPushSettingInfo(PushSettingInfo info);
    }

    @Override
    public PushSettingPresenter providePresenter() {
        return new PushSettingPresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_push;
    }

    /**
     * The presenter is started before the switch listeners are attached, and the global switch is
     * forced off at the end, which also disables every option and sets the tip until real settings
     * arrive.
     */
    @Override
    protected void initView2() {
        progressDialog = new KRProgressDialog(getActivity());
        presenter.start();
        switch_push_all.setOnCheckedChangeListener(this);
        switch_author_update.setOnCheckedChangeListener(this);
        switch_comment_reply.setOnCheckedChangeListener(this);
        switch_new_comment.setOnCheckedChangeListener(this);
        switch_push_interest.setOnCheckedChangeListener(this);
        switch_new_flash.setOnCheckedChangeListener(this);
        switch_column.setOnCheckedChangeListener(this);

        updatePushAllSwitch(false);
    }

    /**
     * Sets the global switch from code: writes its state, then refreshes the tip and option
     * enabled state, then clickability, which reads the state just written.
     */
    private void updatePushAllSwitch(boolean checked) {
        switch_push_all.setCheckedImmediatelyNoEvent(checked);
        updatePushSwitchTip(checked);
        updatePushAllClickable();
    }

    /**
     * The follow-update row and its divider show only while author-update pushes are on;
     * onCheckedChanged and onFollowUpdateSetting apply the same rule.
     */
    private void updateAuthorUpdateSwitch(boolean isChecked) {
        switch_author_update.setCheckedImmediatelyNoEvent(isChecked);
        v_line_author_update.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        fl_push_follow_root.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    private void updateNewCommentSwitch(boolean isChecked) {
        switch_new_comment.setCheckedImmediatelyNoEvent(isChecked);
    }

    private void updateCommentReplySwitch(boolean isChecked) {
        switch_comment_reply.setCheckedImmediatelyNoEvent(isChecked);
    }

    /**
     * The interest row and its divider show only while interest pushes are on.
     */
    private void updatePushInterestSwitch(boolean isChecked) {
        switch_push_interest.setCheckedImmediatelyNoEvent(isChecked);
        line_push_interest.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        fl_push_interest.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    private void updateNewFlashSwitch(boolean isChecked) {
        switch_new_flash.setCheckedImmediatelyNoEvent(isChecked);
    }

    private void updateColumnSwitch(boolean isChecked) {
        switch_column.setCheckedImmediatelyNoEvent(isChecked);
    }

    /**
     * For logged-in users, the follow, interactive and newsflash sections are filled from nullable
     * fields, where null hides the row and 1 means on. For guests, the follow and interactive
     * sections are hidden. The global switch, frequency radio and interest switch are applied for
     * every user.
     */
    @Override
    public void showPushSettingInfo(PushSettingInfo pushSettingInfo) {
        // These flags feed computePushState when the user later turns the global switch off.
        this.pushPrefSet = ResourceUtils.hasBoolean(pushSettingInfo.hasPref);
        this.pushFreqSet = ResourceUtils.hasBoolean(pushSettingInfo.hasFreq);
        if (UserManager.getInstance().isLogin()) {
            if (pushSettingInfo.hasFollowUpdate != null) {
                updateAuthorUpdateSwitch(pushSettingInfo.hasFollowUpdate == 1);
                ll_push_follow_part.setVisibility(View.VISIBLE);
            } else {
                ll_push_follow_part.setVisibility(View.GONE);
            }

            // The interactive divider starts visible and is hidden if either comment row is
            // missing. For example, hasNewComment = 1 with hasCommentReply = null keeps the
            // checked new-comment row but no divider.
            v_line_interactive.setVisibility(View.VISIBLE);
            if (pushSettingInfo.hasNewComment != null) {
                updateNewCommentSwitch(pushSettingInfo.hasNewComment == 1);
                ll_push_new_comment.setVisibility(View.VISIBLE);
            } else {
                ll_push_new_comment.setVisibility(View.GONE);
                v_line_interactive.setVisibility(View.GONE);
            }

            if (pushSettingInfo.hasCommentReply != null) {
                updateCommentReplySwitch(pushSettingInfo.hasCommentReply == 1);
                ll_push_comment_reply.setVisibility(View.VISIBLE);
            } else {
                ll_push_comment_reply.setVisibility(View.GONE);
                v_line_interactive.setVisibility(View.GONE);
            }

            // The whole interactive block is hidden only when both rows are absent.
            if (pushSettingInfo.hasNewComment == null && pushSettingInfo.hasCommentReply == null) {
                ll_push_interactive_part.setVisibility(View.GONE);
            } else {
                ll_push_interactive_part.setVisibility(View.VISIBLE);
            }
            ll_push_newsflash_part.setVisibility(View.VISIBLE);
            // Any value other than 1 shows as off.
            updateNewFlashSwitch(pushSettingInfo.newsflashSubscr == 1);
            updateColumnSwitch(pushSettingInfo.columnSubscribe == 1);
        } else {
            ll_push_follow_part.setVisibility(View.GONE);
            ll_push_interactive_part.setVisibility(View.GONE);
        }

        // updatePushAllSwitch also sets the tip and enables or disables every option to match
        // isAppPush().
        updatePushAllSwitch(pushSettingInfo.isAppPush());
        // appFreq 0 selects all messages and 1 selects important only; any other value leaves both
        // radios unchanged.
        updateMsgRadio(pushSettingInfo.appFreq);
        if (pushSettingInfo.appPrefPush == 1) {
            updatePushInterestSwitch(true);
        } else {
            updatePushInterestSwitch(false);
        }

        if (settingInfoListener != null) {
            settingInfoListener.onLoadPushSettingInfo(pushSettingInfo);
        }
    }

    /**
     * Enables or disables the labels, radios, rows and every option switch together, so nothing
     * under an off global switch can be changed; the global switch itself is not touched here.
     */
    private void setFunctionsEnabled(boolean check) {
        if (check) {
            tv_all_msg.setEnabled(true);
            tv_author_update_title.setEnabled(true);
            tv_follow_title.setEnabled(true);

            tv_importance_msg.setEnabled(true);
            tv_new_comment_title.setEnabled(true);
            tv_push_interest_title.setEnabled(true);
            tv_reply_comment_title.setEnabled(true);

            iv_all_msg_radio.setEnabled(true);
            iv_importance_msg_radio.setEnabled(true);
            rl_receive_frequency_root.setEnabled(true);
            rl_importance_msg_root.setEnabled(true);

            switch_new_comment.setEnabled(true);
            switch_comment_reply.setEnabled(true);
            switch_author_update.setEnabled(true);

            fl_push_interest.setEnabled(true);
            fl_push_follow_root.setEnabled(true);
            push_interest.setEnabled(true);
            switch_push_interest.setEnabled(true);
            tv_new_flash.setEnabled(true);
            tv_column.setEnabled(true);
            switch_new_flash.setEnabled(true);
            switch_column.setEnabled(true);
        } else {
            tv_all_msg.setEnabled(false);
            tv_author_update_title.setEnabled(false);
            tv_follow_title.setEnabled(false);

            tv_importance_msg.setEnabled(false);
            tv_new_comment_title.setEnabled(false);
            tv_push_interest_title.setEnabled(false);
            tv_reply_comment_title.setEnabled(false);

            iv_all_msg_radio.setEnabled(false);
            iv_importance_msg_radio.setEnabled(false);
            rl_receive_frequency_root.setEnabled(false);
            rl_importance_msg_root.setEnabled(false);

            switch_new_comment.setEnabled(false);
            switch_comment_reply.setEnabled(false);
            switch_author_update.setEnabled(false);

            fl_push_interest.setEnabled(false);
            fl_push_follow_root.setEnabled(false);
            switch_push_interest.setEnabled(false);
            push_interest.setEnabled(false);

            tv_new_flash.setEnabled(false);
            tv_column.setEnabled(false);
            switch_new_flash.setEnabled(false);
            switch_column.setEnabled(false);
        }
    }


    /**
     * 根据app全局push开关更新所有功能option的可用性
     */
    private void updatePushSwitchTip(boolean check) {
        // Hidden by default; the tip stays hidden only when system notifications are on and the
        // app switch is on, otherwise it shows the app-closed or system-closed text.
        tv_push_switch_tip.setVisibility(View.INVISIBLE);

        if (PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication())) {
            //系统权限开启
            if (!check) {
                //但是app内关闭
                tv_push_switch_tip.setVisibility(View.VISIBLE);
                tv_push_switch_tip.setText(ResourceUtils.getString(R.string.push_app_close_tip));
            }
        } else {
            //系统权限关闭
            tv_push_switch_tip.setVisibility(View.VISIBLE);
            tv_push_switch_tip.setText(ResourceUtils.getString(R.string.push_sys_close_tip));
        }
        //更新所有功能option的可用性
        setFunctionsEnabled(check);
    }

    /**
     * Handles changes from all seven switches. Each option case reports to analytics and forwards
     * the new value to the presenter, and for most of them the matching callback reverts the
     * switch if saving fails.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_comment_reply:
                presenter.setPushCommentReply(isChecked);
                SensorTracker.trackClickPushManage("click_push_comment", switch_comment_reply.isChecked());
                break;
            case R.id.switch_author_update:
                presenter.setPushFollowUpdate(isChecked);
                // Row visibility changes before the save result is known; onFollowUpdateSetting
                // restores it if the save fails.
                v_line_author_update.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                fl_push_follow_root.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                SensorTracker.trackClickPushManage("click_push_follow_writer", switch_author_update.isChecked());
                break;
            case R.id.switch_new_comment:
                presenter.setPushNewCommment(isChecked);
                SensorTracker.trackClickPushManage("click_push_comment_writer", switch_new_comment.isChecked());
                break;
            case R.id.switch_push_interest:
                // The interest row follows the switch at once, and the interest callbacks in this
                // class leave it as set whether or not saving succeeds.
                updatePushInterestSwitch(isChecked);
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_event_value("click_push_interest")
                        .setMedia_status(switch_push_interest.isChecked() ? "open" : "close"));
                presenter.setPushSettingPushInterest(isChecked);
                break;
            case R.id.switch_new_flash:
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_event_value("click_newsflash_update_push")
                        .setMedia_status(switch_new_flash.isChecked() ? "push_on" : "push_off"));
                presenter.setPushFlash(isChecked);
                break;
            case R.id.switch_column:
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_event_value("click_push_follow_column")
                        .setMedia_status(switch_column.isChecked() ? "on" : "off"));
                presenter.setPushColumn(isChecked);
                break;
            case R.id.switch_push_all:
                // Acts only when system notifications are on; with them off, nothing is sent and
                // the tip is left as it was. The first argument repeats that check, so it is true
                // whenever setAppPush is reached here.
                if (PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication())) {
                    presenter.setAppPush(PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication()), isChecked);
                    updatePushSwitchTip(isChecked);
                }
                // Runs even when system notifications are off, keeping the switch unclickable
                // then; after the switch is turned on, it also becomes unclickable.
                updatePushAllClickable();
                // Reports the system permission state, not isChecked.
                SensorTracker.trackClickPushManage("click_push_status", PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication()));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * The frequency rows update the radios first and then save 1 for important or 0 for all
     * messages. The interest and follow rows open their screens, and the mask decides how the
     * global switch may change.
     */
    @OnClick({R.id.rl_receive_frequency_root, R.id.fl_push_interest, R.id.rl_importance_msg_root, R.id.fl_push_follow_root, R.id.v_switch_push_all_mask})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_importance_msg_root:
                updateMsgRadio(1);
                presenter.setPusnFreq(1);
                break;
            case R.id.rl_receive_frequency_root:
                updateMsgRadio(0);
                presenter.setPusnFreq(0);
                break;
            case R.id.fl_push_interest:
                PushPreferenceFragment.start(getActivity());
                SensorTracker.trackClick("click_push_interest");
                break;
            case R.id.fl_push_follow_root:
                PushFollowAuthorListFragment.start(getActivity());
                SensorTracker.trackClick("click_push_follow_writer");
                break;
            case R.id.v_switch_push_all_mask:

                SensorTracker.trackClickPushManage("click_push_status", PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication()));

                // With system notifications off and the switch off, the trip is remembered before
                // system settings open, so onResume can sync the switch on return.
                if (!PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication()) && !switch_push_all.isChecked()) {
                    //系统权限未打开
                    pendingSettingsReturn = true;
                    RomUtils.openSystemNotificationSetting(getContext());
                } else {
                    // With the switch on, confirmation is asked unless computePushState reports
                    // that notifications are off at system level; TYPE_NO_SET or TYPE_SET shows
                    // its dialog and returns before anything changes.
                    if (switch_push_all.isChecked()) {//当前开启
                        int push_type = computePushState(pushPrefSet, pushFreqSet);
                        if (push_type != 3) {
                            showPushDialog(push_type);
                            return;
                        }
                    }
                    // Reached with the switch on only when computePushState returned
                    // TYPE_SYS_CLOSED, so the switch is turned off locally without a dialog or a
                    // presenter call. With system notifications on and the switch off, this branch
                    // does nothing beyond the tracking above.
                    if (switch_push_all.isChecked()) {
                        //当前已开启
                        updatePushAllSwitch(false);
                    }
                }
                break;
        }
    }


    /**
     * Source-only marker for the int dialog types; the constants are plain ints, and the mask
     * click compares against 3, the value of TYPE_SYS_CLOSED.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PushDialogType {
        int TYPE_NO_SET = 1;
        int TYPE_SET = 2;
        int TYPE_SYS_CLOSED = 3;
    }

    /**
     * Set just before system notification settings open and cleared at the next onResume.
     */
    boolean pendingSettingsReturn = false;

    /**
     * Re-reads the system permission on each return to the screen, since the user can change it in
     * system settings while the fragment is paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingSettingsReturn) {
            // After a settings trip, the switch takes the system state through
            // setCheckedImmediately rather than the NoEvent setter used by the update helpers.
            switch_push_all.setCheckedImmediately(PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication()));
        }
        // Cleared whether or not it was set, so only the first resume after the trip syncs the
        // switch.
        pendingSettingsReturn = false;

        // With system notifications off, the switch is forced off and made unclickable and the
        // system-closed dialog is shown, unless a dialog built earlier is still visible, which
        // keeps repeated resumes from stacking dialogs.
        if (!PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication())) {
            if (tipDialog == null || !tipDialog.isVisible()) {
                updatePushAllSwitch(false);
                switch_push_all.setClickable(false);
                showPushDialog(PushDialogType.TYPE_SYS_CLOSED);
            }
        } else {
            // With system notifications on, only clickability and the tip are refreshed from the
            // current switch state.
            updatePushAllClickable();
            if (switch_push_all.isChecked()) {
                //当前已开启
                tv_push_switch_tip.setVisibility(View.INVISIBLE);
            } else {
                tv_push_switch_tip.setVisibility(View.VISIBLE);
                tv_push_switch_tip.setText(ResourceUtils.getString(R.string.push_app_close_tip));
            }
        }

    }

    @Override
    public void showLoadingIndicator(boolean flag) {
        if (flag) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * 更新消息状态
     *
     * @param index 0-所有消息
     *              1-重要消息
     */
    private void updateMsgRadio(int index) {
        // Each branch checks before setting, so only a changed state is written.
        switch (index) {
            case 0:
                if (!iv_all_msg_radio.isActivated()) {
                    iv_all_msg_radio.setActivated(true);
                }
                if (iv_importance_msg_radio.isActivated()) {
                    iv_importance_msg_radio.setActivated(false);
                }
                break;
            case 1:
                if (!iv_importance_msg_radio.isActivated()) {
                    iv_importance_msg_radio.setActivated(true);
                }
                if (iv_all_msg_radio.isActivated()) {
                    iv_all_msg_radio.setActivated(false);
                }
                break;
        }
    }

    /**
     * Clickable in only one case: system notifications on and switch off. For example, with the
     * system on and the switch on, the switch is not clickable, so turning it off goes through the
     * mask click.
     */
    private void updatePushAllClickable() {
        if (!PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication())) {
            switch_push_all.setClickable(false);
        } else if (switch_push_all.isChecked()) {
            switch_push_all.setClickable(false);
        } else {
            switch_push_all.setClickable(true);
        }
    }

    /**
     * On failure, the switch returns to the opposite of the requested state, and a null
     * isOpGlobePush falls back to flipping the current state. For example, a failed request for
     * true sets the switch to false and makes isClose true, so updatePushSwitchTip(false) shows
     * the tip and disables the options.
     */
    @Override
    public void onAppPushSetting(boolean success, Boolean isOpGlobePush) {
        if (!success) {
            switch_push_all.setCheckedImmediatelyNoEvent(isOpGlobePush == null ? !switch_push_all.isChecked() : !isOpGlobePush);
            // Read after the flip above, so with null it equals the state the switch had before
            // the failed change.
            boolean isClose = isOpGlobePush == null ? !switch_push_all.isChecked() : isOpGlobePush;
            updatePushSwitchTip(!isClose);
            updatePushAllClickable();
        } else {
            //保存推送开关状态
            if (isOpGlobePush != null) {
                PushUtil.saveAppLevelNotifyState(isOpGlobePush);
            }
        }
    }

    /**
     * Reverts both the switch and the row visibility that onCheckedChanged changed before the
     * save.
     */
    @Override
    public void onFollowUpdateSetting(boolean success, boolean isOpUpdatePush) {
        if (!success) {
            switch_author_update.setCheckedImmediatelyNoEvent(!isOpUpdatePush);
            v_line_author_update.setVisibility(isOpUpdatePush ? View.GONE : View.VISIBLE);
            fl_push_follow_root.setVisibility(isOpUpdatePush ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onNewCommmentSetting(boolean success, boolean isOpNewComment) {
        if (!success) {
            switch_new_comment.setCheckedImmediatelyNoEvent(!isOpNewComment);
        }
    }

    @Override
    public void onCommentReplySetting(boolean success, boolean isOnCommentReplyUpdate) {
        if (!success) {
            switch_comment_reply.setCheckedImmediatelyNoEvent(!isOnCommentReplyUpdate);
        }
    }

    @Override
    public void onPushFlashSetting(boolean success, boolean isOpPushFlash) {
        if (!success) {
            switch_new_flash.setCheckedImmediatelyNoEvent(!isOpPushFlash);
        }
    }

    @Override
    public void onPushColumnSetting(boolean success, boolean isOpPushColumn) {
        if (!success) {
            switch_column.setCheckedImmediatelyNoEvent(!isOpPushColumn);
        }
    }

    /**
     * Marks the frequency as configured for computePushState, whatever value was saved.
     */
    @Override
    public void onPushFreqSetting(int appPushFreq) {
        pushFreqSet = true;
    }

    @Override
    public void onSetPushSettingPushInterestSuccess(boolean success) {

    }

    @Override
    public void onSetPushSettingPushInterestError(boolean isPushInterest) {

    }

    /**
     * The last dialog built by showPushDialog; onResume checks whether it is visible.
     */
    private KrDialog tipDialog;

    /**
     * 不同状态对应的弹窗
     *
     * @param type {@link PushDialogType}
     */
    private void showPushDialog(@PushDialogType int type) {
        String content = "";
        String negString = "";
        String posString = "";

        int titleMarginTop = 0;
        int contentMarginBottom = 0;

        // Each type picks its content, button texts and margins: TYPE_NO_SET uses 20 dp above the
        // title and 18 dp below the content, the others 35 dp and 25 dp.
        switch (type) {
            case PushDialogType.TYPE_NO_SET:
                content = getString(R.string.push_dialog_tip_no_set);
                negString = getString(R.string.confirm_off);
                posString = getString(R.string.receive_important_msg);
                titleMarginTop = ResourceUtils.dp(20);
                contentMarginBottom = ResourceUtils.dp(18);
                break;
            case PushDialogType.TYPE_SET:
                content = getString(R.string.push_dialog_tip_set);
                negString = getString(R.string.confirm_off);
                posString = getString(R.string.i_think_again);
                titleMarginTop = ResourceUtils.dp(35);
                contentMarginBottom = ResourceUtils.dp(25);
                break;
            case PushDialogType.TYPE_SYS_CLOSED:
                content = getString(R.string.push_dialog_tip_close_sys);
                negString = getString(R.string.dialog_action_cancel);
                posString = getString(R.string.go_set_open);
                titleMarginTop = ResourceUtils.dp(35);
                contentMarginBottom = ResourceUtils.dp(25);
                break;
        }

        tipDialog = new KrDialog.Builder().content(content).negativeText(negString)
                .contentMarginBottom(contentMarginBottom)
                .titleMarginTop(titleMarginTop)
                .lineHeight(ResourceUtils.dp(1))
                .windowHorizontalMargin(ResourceUtils.dp(52))
                .lineColor(ResourceUtils.getColor(getContext(), R.color.C_F0F0F0_12FFFFFF))
                .bottomActionSpaceHeight(ResourceUtils.dp(42))
                .negativeTextColor(ResourceUtils.getColor(getActivity(), R.color.C_60262626_60FFFFFF))
                .positiveText(posString)
                .build();
        // A new dialog is built on every call, and its clicks go to onPushDialogClick with the
        // type captured.
        tipDialog
                .setListener((dialog, which) -> onPushDialogClick(type, dialog, which))
                .showDialog(getFragmentManager());
    }

    private void onPushDialogClick(@PushDialogType int type, DialogInterface dialog, int which) {
        // which values -2 and -1 are DialogInterface's negative and positive buttons.
        switch (which) {
            case -2: //关闭显示所有消息和重要消息的处理
                // Negative on either turn-off dialog confirms: the switch goes off locally and the
                // presenter saves app push as off. Negative on TYPE_SYS_CLOSED does nothing.
                if (type == PushDialogType.TYPE_SET || type == PushDialogType.TYPE_NO_SET) {
                    updatePushAllSwitch(false);
                    presenter.setAppPush(PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication()), false);
                }
                break;
            case -1: //用户点击positive按钮，根据情况作出处理
                // Positive on TYPE_SYS_CLOSED remembers the trip and opens system settings, for
                // onResume to sync afterwards. Positive on TYPE_SET matches no branch, so the
                // global switch stays on.
                if (type == PushDialogType.TYPE_SYS_CLOSED) {//未开启系统通知弹窗打开系统设置界面
                    pendingSettingsReturn = true;
                    RomUtils.openSystemNotificationSetting(getContext());
                } else if (type == PushDialogType.TYPE_NO_SET) {//频率未设置弹窗点击直接设置重要消息
                    updateMsgRadio(1);
                    presenter.setPusnFreq(1);
                }
                break;
            default:
        }
        // Tracked for every button press, including buttons that have no case.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }


    /**
     * 根据系统设置和频率，栏目设置判断状态
     * 1.用户未设置在app内一旦设置提示：您关闭了消息弹窗，我们可能会漏掉重要资讯，是否确认关闭
     * 关闭  接收重要消息
     * <p>
     * 2。用户设置在app内一旦设置提示：您的推送信息设置还没有保存，是否确认关闭？
     * 关闭  我再想想
     * <p>
     * 3.未开启系统通知权限
     * <p>
     * 您暂未开启手机系统通知权限，可能无法收到消息推送
     */
    private int computePushState(boolean pushPrefSet, boolean pushFreqSet) {

        // The system permission is checked first, so while it is off the saved flags are not
        // consulted. For example, with the system on, both flags false and
        // PushUtil.isSetPushFreqOrPref() false, the result is TYPE_NO_SET; if any one of the three
        // is true, the result is TYPE_SET.
        if (!PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication())) {
            return PushDialogType.TYPE_SYS_CLOSED;
        } else {
            if (pushPrefSet || pushFreqSet || PushUtil.isSetPushFreqOrPref()) {
                return PushDialogType.TYPE_SET;
            } else {
                return PushDialogType.TYPE_NO_SET;
            }
        }

    }


}
