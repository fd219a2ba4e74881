/*
 * Shows whether the app holds the phone state, storage, camera and floating-window permissions,
 * and sends the user to the system permission page when any row is tapped. Status is recomputed in
 * onResume rather than once at creation. Because of this, the labels update after the user changes
 * a permission in settings and returns. All four rows share one handler and open the same page.
 */
package com.ixratia.app.module.tabMe;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.PermissionPageUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.lib.permissionhelper.PermissionHelper;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PrivacySettingActivity extends SwipeBackActivity {

    @BindView(R.id.tv_phone_status_go_setting) TextView tv_phone_status_go_setting;
    @BindView(R.id.tv_camera_go_setting) TextView tv_camera_go_setting;
    @BindView(R.id.tv_storage_space_go_setting) TextView tv_storage_space_go_setting;
    @BindView(R.id.tv_floating_window_go_setting) TextView tv_floating_window_go_setting;

    public static void startActivity(Context context) {
        startIntent(context, PrivacySettingActivity.class);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(R.string.privacy_setting);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag drives both the row label and its activated state. Activated is true when the
        // permission is missing; for example, no camera grant gives activated true and the
        // go-setting text.
        boolean havePhoneStatusPermission = PermissionHelper.hasPermission(this, Manifest.permission.READ_PHONE_STATE);
        // Storage status checks the write and read permissions in one call.
        boolean haveStorageSpacePermission = PermissionHelper.hasPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean haveCameraPermission = PermissionHelper.hasPermission(this, Manifest.permission.CAMERA);
        // The floating-window status comes from the easyfloat helper rather than the
        // runtime-permission helper used for the other three.
        boolean haveFloatingWindowPermission = PermissionUtils.checkPermission(this);
        tv_phone_status_go_setting.setActivated(!havePhoneStatusPermission);
        tv_storage_space_go_setting.setActivated(!haveStorageSpacePermission);
        tv_camera_go_setting.setActivated(!haveCameraPermission);
        tv_floating_window_go_setting.setActivated(!haveFloatingWindowPermission);
        tv_phone_status_go_setting.setText(
                havePhoneStatusPermission ? ResourceUtils.getString(R.string.permission_allowed)
                        : ResourceUtils.getString(R.string.permission_go_setting));
        tv_storage_space_go_setting.setText(
                haveStorageSpacePermission ? ResourceUtils.getString(R.string.permission_allowed)
                        : ResourceUtils.getString(R.string.permission_go_setting));
        tv_camera_go_setting.setText(haveCameraPermission ? ResourceUtils.getString(R.string.permission_allowed)
                : ResourceUtils.getString(R.string.permission_go_setting));
        tv_floating_window_go_setting.setText(
                haveFloatingWindowPermission ? ResourceUtils.getString(R.string.permission_allowed)
                        : ResourceUtils.getString(R.string.permission_go_setting));
    }


    @OnClick({R.id.cons_camera_permission_root, R.id.cons_floating_window_permission_root,
            R.id.cons_phone_status_permission_root, R.id.cons_storage_space_permission_root})
    public void onClick(View view){
        // Taps that the fast-double-click check flags, keyed by this class name, are dropped
        // without opening settings but are still tracked.
        if(ClickUtils.isFastDoubleClick(PrivacySettingActivity.class.getName())){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()){
            case R.id.cons_camera_permission_root :
            case R.id.cons_phone_status_permission_root:
            case R.id.cons_floating_window_permission_root:
            case R.id.cons_storage_space_permission_root:
                // Every row opens the same permission page; the row that was tapped does not pick
                // a specific permission.
                PermissionPageUtil.create(this).gotoPermissionSet();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
