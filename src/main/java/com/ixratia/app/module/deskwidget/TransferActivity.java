/*
 * Entry screen for widget taps, marked data URIs and app links. onCreate copies the intent's
 * target into static fields of MainTabPresenter. initData2 then starts TransferPresenter and lays
 * out a splash logo sized to the screen. The presenter later calls toLogoActivity or
 * toMainActivity, and both finish this screen.
 */
package com.ixratia.app.module.deskwidget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.ui.LogoActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.presenter.MainTabPresenter;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;

/**
 * 用于判断首页展示之前是否展示弹窗
 */
public class TransferActivity extends BaseActivity {

    private static final String PATH_SEPARATOR = "::::";
    private static final String FROM_3D_TOUCH_MARKER = "::::from_3d_touch";
    private static final float RATIO_THRESHOLD = 0.5F;
    private static final int SCREEN_WIDTH = ScreenUtils.getScreenWidth();
    private static int logoHeight;

    static {
        // The ratio is read once, when the class loads. At or above 0.5 the container is 1.39
        // screen widths tall, and below it 1.69. On a 1080 px wide screen, adding 0.5 before
        // truncation gives 1501 or 1825 px.
        float ratio = ScreenUtils.getWidthHeightRatio();
        if (ratio >= RATIO_THRESHOLD) {
            logoHeight = (int) (SCREEN_WIDTH * 1.39F + 0.5);
        } else {
            logoHeight = (int) (SCREEN_WIDTH * 1.69F + 0.5);
        }
    }

    @BindView(R.id.kr_logo)
    ImageView kr_logo;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.fl_container)
    RelativeLayout fl_container;

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent there is nothing to route, so the screen closes right after
        // super.onCreate.
        if (intent == null) {
            finish();
            return;
        }
        String h5Url = intent.getStringExtra("H5_JUMP_ROUTER");
        String thirdJump = intent.getStringExtra("APPLINK_JUMP_URL");
        Uri data = intent.getData();
        // The checks run in priority order: a data URI containing the marker wins, then the H5
        // route, then the app link, then the widget extras. Only one field is set. For example,
        // "page::::from_3d_touch" stores "page".
        if (data != null && data.toString() != null && data.toString().contains(FROM_3D_TOUCH_MARKER)) {
            MainTabPresenter.widgetPage = data.toString().split(PATH_SEPARATOR)[0];
        } else if (StringUtils.notEmpty(h5Url)) {
            MainTabPresenter.widgetRouterUrl = h5Url;
        } else if (StringUtils.notEmpty(thirdJump)) {
            MainTabPresenter.widgetApplinkUrl = thirdJump;
        } else {
            // On a widget item tap, widgetUrl gets the route and widgetAction is null. The search
            // button sets widgetAction to T_SEARCH and leaves widgetUrl null.
            MainTabPresenter.widgetUrl = intent.getStringExtra(DeskWidgetUpdater.EXTRA_CONTENT_ROUTE);
            MainTabPresenter.widgetAction = intent.getStringExtra(DeskWidgetUpdater.EXTRA_JUMP_PAGE);
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        ((TransferPresenter) presenter).start();
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(SCREEN_WIDTH, logoHeight);
        fl_container.setLayoutParams(logoParams);
        // The logo and background images use the same 0.5 threshold as logoHeight, so the artwork
        // matches the container's height.
        kr_logo.setImageResource(
                ScreenUtils.getWidthHeightRatio() >= RATIO_THRESHOLD ? R.drawable.ic_screen_logo_66 : R.drawable.ic_screen_logo_72);
        if (DarkModeUtils.isAppDarkMode()) {
            iv_logo.setImageResource(ScreenUtils.getWidthHeightRatio() >= RATIO_THRESHOLD ? R.drawable.img_start_short_dark : R.drawable.img_start_long_dark);
        } else {
            iv_logo.setImageResource(ScreenUtils.getWidthHeightRatio() >= RATIO_THRESHOLD ? R.drawable.img_start_short : R.drawable.img_start_long);
        }
    }

    /**
     * The cast in initData2 depends on this method returning a TransferPresenter.
     */
    protected TransferPresenter createPresenter() {
        return new TransferPresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_tranfer_logo;
    }

    /**
     * Both navigation methods finish this screen after starting the next one, so Back does not
     * return here.
     */
    public void toLogoActivity() {
        startActivity(new Intent(this, LogoActivity.class));
        finish();
    }

    public void toMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
