/*
 * Hosts a report feed for one id in a collapsing-header screen. It reuses the financial-info view
 * ids for the back buttons, app bar, toolbar and content container. The id goes to a
 * FindReportFragment, the header cross-fades with a compact toolbar as it scrolls, and both back
 * buttons finish the activity.
 */
package com.ixratia.app.module.tabHome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FindReportActivity extends BaseActivity {

    private static final String USER_ID_EXTRA = "PARAM_USER_ID";

    private ImageView backImageView;
    private AppBarLayout appBarLayout;
    private ConstraintLayout toolbarLayout;
    private ImageView toolBackImageView;

    private FindReportFragment contentFragment;

    /**
     * The argument is stored under USER_ID_EXTRA and read back in initData2 as userId.
     */
    public static void start(Context context, long columnId) {
        Intent intent = new Intent(context, FindReportActivity.class);
        intent.putExtra(USER_ID_EXTRA, columnId);
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_find_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar and navigation bar styling match FinancialInfoActivity.
        StatusBarUtils.setStatusBar(this, true);
        StatusBarUtils.setStatusBarFontWhite(this, true);
        getWindow().setNavigationBarColor(ResourceUtils.getColor(this, R.color.C_15123D));
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // A missing intent or extra gives userId 0.
        long userId = getIntent() == null ? 0 : getIntent().getLongExtra(USER_ID_EXTRA, 0);
        backImageView = findViewById(R.id.financial_info_back_iv);
        appBarLayout = findViewById(R.id.financial_info_appbar_layout);
        toolbarLayout = findViewById(R.id.financial_info_tool_cl);
        toolBackImageView = findViewById(R.id.financial_info_tool_back_iv);

        backImageView.setOnClickListener(this::onAuthorBackClick);
        toolBackImageView.setOnClickListener(this::onCompanyBackClick);

        // Same fade as the other screen: for an offset of −150 over a 300px divisor (scroll range
        // minus 260dp), both alphas are 0.5.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float percent = (Math.abs(verticalOffset * 1.0f) / (appBarLayout.getTotalScrollRange() - ResourceUtils.dp(260)));
                FindReportActivity.this.appBarLayout.setAlpha(1 - percent);
                toolbarLayout.setAlpha(percent);
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        // When a restored FindReportFragment already sits in the container, it is kept and the
        // method returns without adding another.
        if (fragmentManager.findFragmentById(R.id.financial_info_content_fl) instanceof FindReportFragment) {
            contentFragment = (FindReportFragment) fragmentManager.findFragmentById(R.id.financial_info_content_fl);
            return;
        }
        contentFragment = FindReportFragment.newInstance(userId);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.financial_info_content_fl, contentFragment);
        // Allows the add even after the state has been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Both back buttons finish the screen, then report the click for tracking.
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
