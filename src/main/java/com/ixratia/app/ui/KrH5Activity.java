/*
 * A transparent entry activity that turns an incoming web link into a navigation inside the app,
 * then finishes at once. Before a network is available and privacy consent is given, it shows the
 * offline tip instead. Links using the app's own scheme are parsed here: a launch event is
 * recorded and any route after the marker is extracted. Other intents go to OpenInstall, whose
 * wake-up callback reads a JSON route. Each route found is passed to TransferActivity under
 * jumpRouterExtra.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixratia.app.cache.AppSettings;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.widget.ActivityHelper;
import com.ixratia.app.entity.openinstall.H5RouteEntity;
import com.ixratia.app.module.deskwidget.TransferActivity;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.StringUtils;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 用来实现免安装跳转APP的页面
 * <p>
 * 通过H5的链接打开APP时，从deeplink或openinstall的唤醒数据中取出路由，
 * 再把用户引导到指定的页面。
 */
public class KrH5Activity extends Activity {

    /**
     * Extra key under which openRoute passes the route text to TransferActivity.
     */
    public static final String jumpRouterExtra = "H5_JUMP_ROUTER";
    private static final String routePrefix = "route/"; // 路由前缀
    private static final String promoteHost = "promote"; // 页面跳转渠道来自推广
    private static final String schemeName = "kr36";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHelper.fixScreenOrientation(this);
        super.onCreate(savedInstanceState);
        // When offline and before privacy consent, the offline tip replaces all link handling.
        if (redirectIfOffline()) return;
        handleWakeUpIntent(getIntent());
        // Finishes right after dispatching, so this activity never stays on screen.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        if (redirectIfOffline()) return;
        handleWakeUpIntent(getIntent());
        finish();
    }

    private void handleDeepLink(Intent intent) {
        if (intent == null) {
            return;
        }
        boolean hasPromote = false;
        Uri data = getIntent().getData();
        if (data != null) {
            String dataUrl = data.toString();
            // Links whose authority is promote are recorded as deeplink launches with their source
            // parameter. Every other case, including no data, is recorded as an H5 launch.
            if (promoteHost.equals(data.getAuthority())) {
                hasPromote = true;
                String source = data.getQueryParameter("source");
                String type = SensorTracker.getMediaAppLaunchPageType(dataUrl);
                String channel = SensorTracker.getMediaAppLaunchChannel(dataUrl);
                SensorTracker.trackMediaAppLaunch("deeplink", source, type, channel);
            }
        }
        if (!hasPromote) {
            String url = null;
            if (data != null) {
                url = data.toString();
            }
            SensorTracker.trackMediaAppLaunch("H5", null, SensorTracker.getMediaAppLaunchPageType(url), SensorTracker.getMediaAppLaunchChannel(url));
        }

        if (data != null) {
            String route = data.toString();
            String[] routeArr = route.split(routePrefix);
            // 有该参数代表H5期望跳转页面与路由表
            if (routeArr.length == 2) {
                openRoute(routeArr[1]);
            }
        }
    }

    private void openRoute(String route) {
        Intent intent = new Intent(this, TransferActivity.class);
        // No transition animation, so the hop through TransferActivity is not visible.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(jumpRouterExtra, route);
        startActivity(intent);
    }

    private boolean redirectIfOffline() {
        // Both conditions must hold; with a network, or once privacy is agreed, link handling goes
        // ahead.
        if (!NetworkUtils.isAvailable() && !AppSettings.isAgreePrivacy()) {
            OffLineTipActivity.start(KrH5Activity.this);
            finish();
            return true;
        }
        return false;
    }

    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            appData.getChannel();//获取渠道数据
            String bindData = appData.getData();//获取绑定数据
            // The bound data is JSON; a route opens only when parsing yields an entity with a
            // non-empty route.
            H5RouteEntity h5RouteData = JsonUtils.parseJson(bindData, H5RouteEntity.class);
            PushUtil.pushReport();
            SensorTracker.trackMediaAppLaunch("h5", null, null, null);
            if (h5RouteData != null && StringUtils.notEmpty(h5RouteData.route)) {
                openRoute(h5RouteData.route);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wakeUpAdapter = null;
    }

    private void handleWakeUpIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        // Only links with the app's own scheme are parsed locally; everything else goes to
        // OpenInstall with the adapter above.
        if (data != null && TextUtils.equals(data.getScheme(), schemeName)) {
            handleDeepLink(getIntent());
        } else {
            OpenInstall.getWakeUp(intent, wakeUpAdapter);
        }
    }
}
