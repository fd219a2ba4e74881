/*
 * Shows a no-network tip screen whose three tip lines get their trailing text coloured, starting
 * at a fixed phrase in each. Leaving the screen through finish kills the whole app process.
 * onResume clears two static fields on MainTabPresenter, and providePresenter supplies no
 * presenter.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.ui.presenter.MainTabPresenter;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 启动提示页
 */
public class OffLineTipActivity extends SwipeBackActivity {
    @BindView(R.id.tv_no_net_page_tip_13)
    TextView tvNoNetPageTip13;
    @BindView(R.id.tv_no_net_page_tip_15)
    TextView tvNoNetPageTip15;
    @BindView(R.id.tv_no_net_page_tip_18)
    TextView tvNoNetPageTip18;

    /**
     * Starts the screen without extras or flags.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, OffLineTipActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(ResourceUtils.getString(R.string.app_name));


        String wlanText = "应用联网WLAN";//点位设置文字
        String netWorkText = "应用联网";//点位设置文字
        String logTableText = "WLAN和移动";//点位设置文字
        // One span object is set on all three builders.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(this, R.color.C_206CFF));
        String tipText13 = tvNoNetPageTip13.getText().toString();
        SpannableStringBuilder spannableString13 = new SpannableStringBuilder(tipText13);
        // The colour runs from the first occurrence of the phrase to the end of the text.
        // SPAN_INCLUSIVE_EXCLUSIVE extends it over text inserted at its start but not at its end.
        // The phrase must appear in the layout text for the start index to be valid.
        spannableString13.setSpan(foregroundColorSpan
                , tipText13.indexOf(wlanText)
                , tipText13.length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNoNetPageTip13.setText(spannableString13);

        String tipText15 = tvNoNetPageTip15.getText().toString();
        SpannableStringBuilder spannableString15 = new SpannableStringBuilder(tipText15);
        spannableString15.setSpan(foregroundColorSpan
                , tipText15.indexOf(netWorkText)
                , tipText15.length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNoNetPageTip15.setText(spannableString15);

        String tipText18 = tvNoNetPageTip18.getText().toString();
        SpannableStringBuilder spannableString18 = new SpannableStringBuilder(tipText18);
        spannableString18.setSpan(foregroundColorSpan
                , tipText18.indexOf(logTableText)
                , tipText18.length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNoNetPageTip18.setText(spannableString18);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //单纯清除数据
        MainTabPresenter.widgetUrl = null;
        MainTabPresenter.widgetAction = null;
    }

    @Override
    public void finish() {
        super.finish();
        // The process is killed right after finishing, so the app exits fully instead of returning
        // to an earlier screen.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_net_unavailable;
    }

    @Override
    public BasePresenter providePresenter() {
        // Null means this screen runs without a presenter.
        return null;
    }
}
