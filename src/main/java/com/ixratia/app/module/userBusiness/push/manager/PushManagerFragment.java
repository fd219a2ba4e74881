/*
 * Push-notification settings screen. Six switches map to bits of a single int, the weight sum,
 * which is stored locally under "switch_weight_sum". showSwitchStatus turns a sum into switch
 * states, and onCheckedChanged turns the switch states back into a sum for the presenter. The
 * master switch instead mirrors the system notification setting: toggling it opens the system
 * settings, and onResume reads the setting again. Login and author status decide which sections
 * are visible, and the static helpers let other code read the stored sum without this screen.
 */
package com.ixratia.app.module.userBusiness.push.manager;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.core.storage.prefs.PreferenceStore;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.userBusiness.push.authorList.AuthorListFragment;
import com.ixratia.app.ui.widget.SwitchButton;
import com.ixratia.app.utils.NotificationUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PushManagerFragment extends BaseFragment<PushManagerPresenter>
        implements CompoundButton.OnCheckedChangeListener, PushManagerContract.PushManagerView {

    @BindView(R.id.switch_news) SwitchButton switch_news;
    @BindView(R.id.switch_reply) SwitchButton switch_reply;
    @BindView(R.id.switch_comments) SwitchButton switch_comments;
    @BindView(R.id.switch_can_focus) SwitchButton switch_can_focus;
    @BindView(R.id.switch_focus_default) SwitchButton switch_focus_default;
    @BindView(R.id.switch_sign) SwitchButton switch_sign;
    @BindView(R.id.push_sign_root) ViewGroup signRoot;
    @BindView(R.id.push_sign_title) View signTitle;
    @BindView(R.id.switch_all) SwitchButton switch_all;
    @BindView(R.id.container_switch_focus) View container_switch_focus;
    @BindView(R.id.container_not_login) View container_not_login;
    @BindView(R.id.container_author_show) View container_author_show;
    @BindView(R.id.container_other_switch) View container_other_switch;
    @BindView(R.id.divider_author) View divider_author;
    /**
     * Bits 1 to 6 (2, 4, 8, 16, 32, 64); bit 0 is never used. Every flag means on when set, except
     * FLAG_SIGN, whose set bit means off.
     */
    public static final int FLAG_NEWS = 1 << 1;// 新消息
    public static final int FLAG_REPLY = 1 << 2;// 回复
    public static final int FLAG_COMMENTS = 1 << 3;// 评论
    public static final int FLAG_CAN_FOCUS = 1 << 4;// 关注
    public static final int FLAG_FOCUS_DEFAULT = 1 << 5;
    public static final int FLAG_SIGN = 1 << 6;// 签约作者
    /**
     * Created on first use in showLoadingDialog and reused after that.
     */
    private KRProgressDialog progressDialog;

    @Override
    public PushManagerPresenter providePresenter() {
        return new PushManagerPresenter();
    }

    @Override
    protected void initView() {
        presenter.start();
        // Fills the switches from the local sum before any listener is attached; false keeps the
        // value from being written back.
        showSwitchStatus(getWightSum(), false);
        switch_news.setOnCheckedChangeListener(this);
        switch_reply.setOnCheckedChangeListener(this);
        switch_comments.setOnCheckedChangeListener(this);
        switch_can_focus.setOnCheckedChangeListener(this);
        switch_focus_default.setOnCheckedChangeListener(this);
        switch_sign.setOnCheckedChangeListener(this);
        switch_all.setOnCheckedChangeListener(this);
        // Logged-out users see neither the login-only block nor the signed-author section; the
        // author block also needs isAuthor.
        if (UserManager.getInstance().isLogin()) {
            container_not_login.setVisibility(View.VISIBLE);
            if (UserManager.getInstance().isAuthor()) {
                container_author_show.setVisibility(View.VISIBLE);
                divider_author.setVisibility(View.VISIBLE);
            } else {
                container_author_show.setVisibility(View.GONE);
                divider_author.setVisibility(View.GONE);
            }
            signRoot.setVisibility(View.VISIBLE);
            signTitle.setVisibility(View.VISIBLE);
        } else {
            container_not_login.setVisibility(View.GONE);
            signTitle.setVisibility(View.GONE);
            signRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSwitchStatus(int weightSum, boolean isNetWork) {
        // Each switch is on when its bit is set. With the default 30 (2+4+8+16), news, reply,
        // comments and follow are on and focus-default is off.
        switch_news.setCheckedImmediatelyNoEvent((weightSum & FLAG_NEWS) == FLAG_NEWS);
        switch_reply.setCheckedImmediatelyNoEvent((weightSum & FLAG_REPLY) == FLAG_REPLY);
        switch_comments.setCheckedImmediatelyNoEvent((weightSum & FLAG_COMMENTS) == FLAG_COMMENTS);
        switch_can_focus.setCheckedImmediatelyNoEvent((weightSum & FLAG_CAN_FOCUS) == FLAG_CAN_FOCUS);
        switch_focus_default.setCheckedImmediatelyNoEvent((weightSum & FLAG_FOCUS_DEFAULT) == FLAG_FOCUS_DEFAULT);

        // 签约作者默认选中
        switch_sign.setCheckedImmediatelyNoEvent((weightSum & FLAG_SIGN) != FLAG_SIGN);
        // Not taken from the sum: this switch mirrors whether the system lets the app post
        // notifications.
        switch_all.setCheckedImmediatelyNoEvent(
                NotificationUtils.isNotificationEnabled(KrApplication.getBaseApplication()));
        // The other switches show only for a logged-in user with notifications enabled.
        boolean isShow = UserManager.getInstance().isLogin() && switch_all.isChecked();
        container_other_switch.setVisibility(isShow ? View.VISIBLE : View.GONE);
        container_switch_focus.setVisibility(switch_can_focus.isChecked() ? View.VISIBLE : View.GONE);
        // Only sums that came from the network are saved; local redraws pass false.
        if (isNetWork) {
            PreferenceStore.get().put("switch_weight_sum", weightSum).commit();
        }
    }

    @Override
    public void showSwitchError(@IdRes int id, boolean status) {
        // Any failure, such as a null activity, a missing id or a view that is not a SwitchButton,
        // is logged instead of thrown.
        try {
            SwitchButton button = (SwitchButton) getActivity().findViewById(id);
            button.setCheckedImmediatelyNoEvent(status);
        } catch (Exception e) {
            com.ixratia.app.widget.Logger.e(e.toString());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The master switch stores nothing. It opens the app's system settings, and the visibility
        // set here reads the setting as it is at that moment, with onResume syncing it later.
        if (buttonView.getId() == R.id.switch_all) {
            NotificationUtils.gotoAppDetailSettingIntent(getContext());
            boolean isShow = UserManager.getInstance().isLogin()
                    && NotificationUtils.isNotificationEnabled(KrApplication.getBaseApplication());
            container_other_switch.setVisibility(isShow ? View.VISIBLE : View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            return;
        }
        // Rebuilt from all six switches, not just the one that changed. For example, news and
        // comments on with signed-author on gives 2 + 8 = 10, and turning signed-author off adds
        // 64 for 74.
        int signWeight = 0;
        signWeight += (switch_news.isChecked() ? FLAG_NEWS : 0);
        signWeight += (switch_reply.isChecked() ? FLAG_REPLY : 0);
        signWeight += (switch_comments.isChecked() ? FLAG_COMMENTS : 0);
        signWeight += (switch_can_focus.isChecked() ? FLAG_CAN_FOCUS : 0);
        signWeight += (switch_focus_default.isChecked() ? FLAG_FOCUS_DEFAULT : 0);
        signWeight += (switch_sign.isChecked() ? 0 : FLAG_SIGN);
        // The changed switch's id and new state are sent along with the sum.
        presenter.updateSwitch(signWeight, buttonView.getId(), buttonView.isChecked());
        switch (buttonView.getId()) {
            case R.id.switch_news:
                SensorTracker.clickSettingPushSwitch("newpushinfo", isChecked);
                break;
            case R.id.switch_reply:
                SensorTracker.clickSettingPushSwitch("newreply", isChecked);
                break;
            case R.id.switch_comments:
                SensorTracker.clickSettingPushSwitch("newcomment", isChecked);
                break;
            case R.id.switch_can_focus:
                // The follow block is shown or hidden here directly, whatever updateSwitch later
                // reports.
                container_switch_focus.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                SensorTracker.clickSettingPushSwitch("newfollowupdate", isChecked);
                break;
            case R.id.switch_sign:
                SensorTracker.clickSettingPushSwitch("signpush", isChecked);
                break;
            default:
                // switch_focus_default lands here and is tracked only by the generic click call
                // below.
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @OnClick(R.id.tv_focus_author)
    public void click(View view) {
        SensorTracker.trackClick("click_followedwriter");
        // Opens the followed-author list inside a toolbar container with request code 222.
        startActivityForResult(
                ContainerToolbarActivity.newInstance(mContext, "关注的作者", AuthorListFragment.class.getName()), 222);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws from the stored sum on any result; false means nothing is saved again.
        showSwitchStatus(getWightSum(), false);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_push;
    }

    @Override
    public void showLoadingDialog(boolean isShow) {
        if (null == progressDialog) {
            progressDialog = new KRProgressDialog(mContext);
        }
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    public static int getWightSum() {
        // A -1 means nothing was stored, so defaults are written: news+reply+comments+follow =
        // 2+4+8+16 = 30. The sign bit is clear, so signed-author pushes start on. A stored 0 is
        // kept as 0.
        int sum = PreferenceStore.get().get("switch_weight_sum", -1);
        // 首次进入默认
        if (sum == -1) {
            sum = FLAG_CAN_FOCUS + FLAG_COMMENTS + FLAG_REPLY + FLAG_NEWS;
            PreferenceStore.get().put("switch_weight_sum", sum).commit();
        }
        return sum;
    }

    /**
     * True only when the stored sum lacks FLAG_FOCUS_DEFAULT and "push_default_is_set" is not
     * true; reading the sum can first write the defaults.
     */
    public static boolean isShowPushDialog() {
        boolean isDefault = PreferenceStore.get().get("push_default_is_set", false);
        return !isPushDefault() && !isDefault;
    }

    public static boolean isPushDefault() {
        int sum = getWightSum();
        // With the default 30, bit 32 is clear, so this stays false until the sum includes it.
        return (sum & FLAG_FOCUS_DEFAULT) == FLAG_FOCUS_DEFAULT;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the system setting again when the user comes back, for example from the settings
        // screen opened by the master switch.
        switch_all.setCheckedImmediatelyNoEvent(
                NotificationUtils.isNotificationEnabled(KrApplication.getBaseApplication()));
        boolean isShow = UserManager.getInstance().isLogin() && switch_all.isChecked();
        container_other_switch.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
