/*
 * Opens a live stream by first asking LivePlatformPresenter what kind of room it is, then starting
 * either the native LiveRoomActivity or LiveWebActivity and finishing itself. The start method
 * packs the H5 url, live id, display flags and analytics builder into the intent. The presenter is
 * created from the live id, which is also recorded as read. On success onLivePlatformInit picks
 * the target screen; on error onShowError either closes quietly in transparent mode or shows a
 * retry view that calls start on the presenter again.
 */
package com.ixratia.app.ui.live.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.live.LivePlatformType;
import com.ixratia.app.module.common.LivePlatformView;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.live.LiveWebActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LiveRouterActivity extends BaseActivity implements LivePlatformView {

    /**
     * Intent extra keys; the analytics builder travels under the literal key "SENSOR_INFO" in both
     * start and onLivePlatformInit.
     */
    private static final String KEY_LIVE_H5_URL = "live_h5_url";
    private static final String KEY_LIVE_ID = "live_id";
    private static final String KEY_IS_TRANSPARENT = "is_transparent";
    private static final String KEY_IS_LIVE_ROOM_SINGLETASK = "is_live_room_singletask";
    private String liveId;

    /**
     * These views are bound by LiveRouterActivity_ViewBinding.
     */
    @BindView(R.id.rl_live_router_root) View rl_live_router_root;
    @BindView(R.id.loadFrameLayout) LoadFrameLayout loadFrameLayout;
    @BindView(R.id.layout_loading) View layout_loading;

    /**
     * Builds the presenter through updateBadge, which also reads liveId from the intent and
     * records it.
     */
    @Override
    protected BasePresenter providePresenter() {
        return updateBadge();
    }

    /**
     * @param h5Url 直播的url
     * @param id id
     * @param forbidAnim 打开页面时不需要动画
     * @param isTransparent 是否透明加载
     */
    public static void start(Context context, String h5Url, String id, boolean forbidAnim, boolean isTransparent,
        boolean isSingleTask, MediaEventBuilder sensor) {
        if (ClickUtils.isFastDoubleClick(LiveRouterActivity.class.getName())) {
            return;
        }
        Intent intent = new Intent(context, LiveRouterActivity.class);
        intent.putExtra(KEY_LIVE_H5_URL, h5Url);
        intent.putExtra(KEY_LIVE_ID, id);
        intent.putExtra(KEY_IS_TRANSPARENT, isTransparent);
        intent.putExtra(KEY_IS_LIVE_ROOM_SINGLETASK, isSingleTask);
        intent.putExtra("SENSOR_INFO", sensor);
        // With forbidAnim set, the flag turns off the opening animation, and
        // overridePendingTransition(0, 0) also clears the transition, but only when the caller is
        // an Activity.
        if (forbidAnim) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        context.startActivity(intent);
        if (forbidAnim && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a status bar with white icons over the dark screen.
        StatusBarUtils.setStatusBar(this, true);
        StatusBarUtils.setStatusBarFontWhite(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ResourceUtils.getColor(this, R.color.C_262626));
        }
        // onCreate uses loadFrameLayout right after super.onCreate, so the view must already be
        // bound by then; the error view starts hidden.
        loadFrameLayout.setVisibility(View.GONE);
        // Tapping the error view runs the platform lookup again.
        loadFrameLayout.setOnErrorClickListener(view -> onCompanyBackClick(view));
    }

    private void onCompanyBackClick(View view) {
        ((LivePlatformPresenter) presenter).start();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Despite its name, it only reads liveId from the intent, saves a read record for it and
     * returns a presenter bound to that id; liveId is set here, so onLivePlatformInit depends on
     * this having run.
     */
    protected LivePlatformPresenter updateBadge() {
        liveId = getIntent().getStringExtra(KEY_LIVE_ID);
        ReadRecordUtils.LiveRecord.saveOrUpdate(liveId);
        return new LivePlatformPresenter(liveId);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Transparent mode hides the root background and the error frame and shows only the
        // loading layout.
        boolean isTransparent = getIntent().getBooleanExtra(KEY_IS_TRANSPARENT, false);
        if (isTransparent) {
            rl_live_router_root.setBackgroundColor(Color.TRANSPARENT);
            loadFrameLayout.setVisibility(View.GONE);
            layout_loading.setVisibility(View.VISIBLE);
        }
        ((LivePlatformPresenter) presenter).start();
    }

    /**
     * A null result leaves this activity open with no target started.
     */
    @Override
    public void onLivePlatformInit(LivePlatformType informationBean) {
        if (null != informationBean) {
            MediaEventBuilder sensor = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
            if (informationBean.isNative()) {//如何是原生，就需要跳转原生的直播间//拼装字节数据
                // Only a native result with sellerType 2 opens LiveRoomActivity, using the
                // ByteDance id and token from the result; every other case opens the web page with
                // the H5 url from the intent.
                if (informationBean.sellerType == 2) {
                    boolean isSingleTask = getIntent().getBooleanExtra(KEY_IS_LIVE_ROOM_SINGLETASK, false);
                    LiveRoomActivity.start(this, liveId, informationBean.byteDanceId, informationBean.byteDanceToken,
                        true, isSingleTask, sensor);
                } else {
                    LiveWebActivity.start(this, getIntent().getStringExtra(KEY_LIVE_H5_URL), liveId, sensor, true);
                }
            } else {//如果不是原生就跳转到web界面
                LiveWebActivity.start(this, getIntent().getStringExtra(KEY_LIVE_H5_URL), liveId, sensor, true);
            }
            // The router finishes after starting either target, so it does not stay in the back
            // stack.
            onlyFinish();
        }
    }

    /**
     * The loading layout is hidden in both branches.
     */
    @Override
    public void onShowError(boolean isNetError) {
        layout_loading.setVisibility(View.GONE);
        boolean isTransparent = getIntent().getBooleanExtra(KEY_IS_TRANSPARENT, false);
        // In transparent mode there is no error screen; the activity just closes.
        if (isTransparent) {
            loadFrameLayout.setVisibility(View.GONE);
            finish();
        } else {
            loadFrameLayout.setVisibility(View.VISIBLE);
            // A network failure shows one message, while any other error shows a different text
            // along with a no-network image.
            loadFrameLayout.setErrorText(isNetError ? "网络请求失败，点击屏幕重新加载" : "网络异常，点击屏幕重新加载");
            if (!isNetError) {
                loadFrameLayout.setErrorView("网络异常，点击屏幕重新加载", R.drawable.img_nonetwork_default);
            }
            loadFrameLayout.bind(1);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_live_room_router;
    }

}
