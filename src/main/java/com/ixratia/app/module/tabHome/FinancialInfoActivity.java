/*
 * Hosts a feed list for one column inside a collapsing app bar. The column id arrives as an intent
 * extra and is passed on to a FinancialInfoFragment. As the bar collapses, the bar fades out and a
 * compact toolbar fades in. Both back buttons close the screen and report the click.
 */
package com.ixratia.app.module.tabHome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FinancialInfoActivity extends BaseActivity {

    private static final String NAV_ID_EXTRA = "PARAM_NAV_ID";

    private ImageView backImageView;
    private AppBarLayout appBarLayout;
    private ConstraintLayout toolbarLayout;
    private ImageView toolBackImageView;

    private FinancialInfoFragment contentFragment;

    /**
     * The column id is stored under NAV_ID_EXTRA and read back in initData2.
     */
    public static void start(Context context, long columnId) {
        Intent intent = new Intent(context, FinancialInfoActivity.class);
        intent.putExtra(NAV_ID_EXTRA, columnId);
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_financial_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar immersive with white icons and sets a dark navigation bar to match
        // the header.
        StatusBarUtils.setStatusBar(this, true);
        StatusBarUtils.setStatusBarFontWhite(this, true);
        getWindow().setNavigationBarColor(ResourceUtils.getColor(this, R.color.C_15123D));
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // A missing intent or extra falls back to column id 0.
        long navId = getIntent() == null ? 0 : getIntent().getLongExtra(NAV_ID_EXTRA, 0);
        backImageView = findViewById(R.id.financial_info_back_iv);
        appBarLayout = findViewById(R.id.financial_info_appbar_layout);
        toolbarLayout = findViewById(R.id.financial_info_tool_cl);
        toolBackImageView = findViewById(R.id.financial_info_tool_back_iv);

        backImageView.setOnClickListener(this::onAuthorBackClick);
        toolBackImageView.setOnClickListener(this::onCompanyBackClick);

        // percent = |offset| / (total scroll range − 260dp). For example, with a divisor of 300px
        // and an offset of −150, percent is 0.5, so the bar and the toolbar are each half visible.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float percent = (Math.abs(verticalOffset * 1.0f) / (appBarLayout.getTotalScrollRange() - ResourceUtils.dp(260)));
                FinancialInfoActivity.this.appBarLayout.setAlpha(1 - percent);
                toolbarLayout.setAlpha(percent);
            }
        });

        // After a recreation the fragment manager already holds the restored fragment, so reusing
        // it stops a second copy being added to the container.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment restored = fragmentManager.findFragmentById(R.id.financial_info_content_fl);
        if (restored instanceof FinancialInfoFragment) {
            contentFragment = (FinancialInfoFragment) restored;
        } else {
            contentFragment = FinancialInfoFragment.newInstance(navId);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.financial_info_content_fl, contentFragment);
            // commitAllowingStateLoss lets the add go through even if the state has already been
            // saved.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Finishes before recording the click, and the click is still reported.
     */
    private void onAuthorBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCompanyBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
