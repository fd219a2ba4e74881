/*
 * Shows the About screen inside a toolbar container activity: the app version, contact rows and
 * links to the user agreement, privacy settings and the personal-info download page. Clicks on the
 * contact rows copy a text resource to the clipboard and show a toast. The other rows open a web
 * page or activity and record a named analytics event. The download row appears only for a
 * logged-in user.
 */
package com.ixratia.app.module.userBusiness.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.storage.pref.keys.AppPrefKeys;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.module.tabMe.PrivacySettingActivity;
import com.ixratia.app.module.tabMe.SettingActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ChannelUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.version) TextView       mVersionView;
    @BindView(R.id.rl_personal_info_download_root) View rl_personal_info_download_root;
    /**
     * The fragment is opened through the container activity by class name, with the about string
     * as its title and an empty argument bundle.
     */
    public static void start(Context context) {
        Bundle bundle = new Bundle();
        context.startActivity(ContainerToolbarActivity
                .newInstance(context, context.getString(R.string.about), AboutFragment.class.getName(), bundle));
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public BasePresenter providePresenter() {
        // The screen has no presenter; all of its behaviour is in this fragment.
        return null;
    }

    @Override
    protected void initView2() {
        mVersionView.setText(getString(R.string.about_version, AppInfoUtils.getAppVersionName()));
        // Login state is checked once, when the view is set up, so the row does not change if the
        // user logs in or out while the screen is open.
        rl_personal_info_download_root.setVisibility(UserManager.getInstance().isLogin()?View.VISIBLE:View.GONE);

    }

    @OnClick({R.id.c_submit, R.id.c_investment, R.id.c_station, R.id.c_business, R.id.report_call, R.id.report_mail,R.id.rl_protocol_user_serve_root,R.id.rl_privacy_setting_root,R.id.rl_personal_info_download_root})
    public void onClick(View view) {
        // The double-click key is SettingActivity's class name, not this fragment's. A click
        // judged too quick is still reported to the click tracker, but nothing else happens.
        if (ClickUtils.isFastDoubleClick(SettingActivity.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            // The four contact rows and the two report rows follow one pattern: copy one string
            // resource, then show a confirmation toast. Phone and mail use their own toast text.
            case R.id.c_submit:
                ClickUtils.copyToClipBoard(context, getString(R.string.about_submit_content));
                ToastUtils.showMessage(R.string.about_action_copy);
                break;
            case R.id.c_investment:
                ClickUtils.copyToClipBoard(context, getString(R.string.about_investment_content_copy));
                ToastUtils.showMessage(R.string.about_action_copy);
                break;
            case R.id.c_business:
                ClickUtils.copyToClipBoard(context, getString(R.string.about_business_content));
                ToastUtils.showMessage(R.string.about_action_copy);
                break;
            case R.id.c_station:
                ClickUtils.copyToClipBoard(context, getString(R.string.about_market_content));
                ToastUtils.showMessage(R.string.about_action_copy);
                break;
            case R.id.report_call:
                ClickUtils.copyToClipBoard(context, getString(R.string.report_call_detail));
                ToastUtils.showMessage(R.string.about_action_copy_phone);
                break;
            case R.id.report_mail:
                ClickUtils.copyToClipBoard(context, getString(R.string.report_mail_detail));
                ToastUtils.showMessage(R.string.about_action_copy_mail);
                break;
            case R.id.rl_personal_info_download_root:
                // If no URL has been stored, the base URL is an empty string; the dark-mode
                // parameter is worked out from the stored URL and added to its end.
                String userInfoDownloadUrl = SharedPrefs.get().get(AppPrefKeys.userInfoDownloadUrl,"");
                userInfoDownloadUrl = userInfoDownloadUrl + DarkModeUtils.getDarkModeParam(userInfoDownloadUrl);
                WebActivity.startWithoutShareIcon(getActivity(),userInfoDownloadUrl);
                SensorTracker.trackClick("click_setting_infor_copy");
                break;
            case R.id.rl_protocol_user_serve_root:
                WebViewToolbarActivity.loadUserAgreementLinkV1(getActivity());
                SensorTracker.trackClick("click_setting_userprotocol");
                break;
            case R.id.rl_privacy_setting_root:
                PrivacySettingActivity.startActivity(getActivity());
                SensorTracker.trackClick("click_setting_privacysetting");
                break;

        }
        // Every click that gets past the double-click check is reported here, whether or not its
        // id matched a case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    public void onDestroyView() {
        // The channel lookup runs before super.onDestroyView, and it only writes a verbose log
        // line when the channel is non-empty.
        String channel = ChannelUtils.getChannel(getContext().getApplicationContext());
        if (!TextUtils.isEmpty(channel)) {
            Log.v("AboutFragment", channel + " Easter egg!");
        }
        super.onDestroyView();
    }
}
