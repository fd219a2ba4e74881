/*
 * Supplies the image picker library with this app's behaviour: image loading through ImageLoader,
 * a UI configuration with custom title bar, item, preview and folder views, progress dialogs, and
 * click interception. Item clicks are blocked once the selection reaches the configured maximum.
 * Camera clicks first check camera and storage permissions. Capture starts at once when they are
 * held, or later when a permission request grants them all, and startCapture chooses video or
 * photo from the select config.
 */
package com.ixratia.app.utils.imagepicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.lib.permissionhelper.PermissionHelper;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.j;
import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerDelegate implements com.ypx.imagepicker.b.a_2 {

    @Override
    public void displayImage(View targetView, ImageItem imageItem, int maxWidth, boolean isSmall) {
        // Drawing is handed to the shared ImageLoader instance, with maxWidth and isSmall passed
        // through unchanged.
        ImageLoader.instance().loadImagePickerImage(targetView, imageItem, maxWidth, isSmall);
    }

    @Override
    public com.ypx.imagepicker.views.a_2 getUiConfig(Context context) {
        // A new config object is built on each call, so nothing is cached between calls.
        com.ypx.imagepicker.views.a_2 uiConfig = new com.ypx.imagepicker.views.a_2();
        uiConfig.setShowStatusBar(true);
        uiConfig.setThemeColor(Color.parseColor("#09C768"));
        uiConfig.setStatusBarColor(Color.parseColor("#F5F5F5"));

        uiConfig.setPickerBackgroundColor(Color.WHITE);
        uiConfig.setFolderListOpenDirection(1);
        uiConfig.setFolderListOpenMaxMargin(ResourceUtils.dp(200));
        uiConfig.setPreviewBackgroundColor(Color.parseColor("#262626"));
        // The provider hands the picker its views, creating a fresh view for the given context on
        // each call. The bottom bar is null, so no custom bottom bar is supplied.
        com.ypx.imagepicker.views.b_2 provider = new com.ypx.imagepicker.views.b_2() {

            @Override
            public PickerControllerView getTitleBar(Context context) {
                return new KrImagePickerTitleBar(context);
            }

            @Override
            public PickerControllerView getBottomBar(Context context) {
                return null;
            }

            @Override
            public PickerItemView getItemView(Context context) {
                return new KrPickerItem(context);
            }

            @Override
            public PreviewControllerView getPreviewControllerView(Context context) {
                return new KrPreviewControllerView(context);
            }

            @Override
            public PickerFolderItemView getFolderItemView(Context context) {
                return new KrFolderItemView(context);
            }
        };

        uiConfig.setPickerUiProvider(provider);
        return uiConfig;
    }

    @Override
    public void tip(Context context, String tip) {
    }

    @Override
    public void overMaxCountTip(Context context, int maxSelectCount) {
    }

    @Override
    public DialogInterface showProgressDialog(Activity activity, j type) {
        // The dialog is returned so the caller can dismiss it. Crop operations show a cropping
        // message, and every other type shows a loading message.
        return ProgressDialog.show(activity, null, type == j.crop ? "正在剪裁..." : "正在加载...");
    }

    @Override
    public boolean interceptItemClick(Activity activity, ImageItem imageItem, ArrayList<ImageItem> selectedItems,
                                      ArrayList<ImageItem> allImages,
                                      com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig,
                                      PickerItemAdapter adapter, boolean isCameraItem,
                                      com.ypx.imagepicker.data.b_2 callback) {
        // Returns true, blocking the click, only when the selection is already full and the
        // clicked item is not part of it.
        return isOverMaxCount(activity, imageItem, selectedItems, selectConfig);
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectedList,
                                                final com.ypx.imagepicker.bean.selectconfig.a_2 config) {
        return false;
    }

    @Override
    public boolean interceptCameraClick(Activity activity, ArrayList<ImageItem> selectedList,
                                        com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig,
                                        com.ypx.imagepicker.data.a_2 cameraController) {
        // All three permissions must be held. Holding only the camera permission still falls
        // through to the request branch.
        if (PermissionHelper.hasPermission(activity, "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            startCapture(selectConfig, cameraController);
            return true;
        }
        // Permissions can only be requested from an AppCompatActivity
        if (activity instanceof AppCompatActivity) {
            PermissionHelper.with(((AppCompatActivity) activity))
                    .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                    .permissionCallback((isAllGranted, granted, deniedForever) -> onPermissionResult
                            (selectConfig, cameraController, isAllGranted, granted, deniedForever))
                    .start();
            // True here means the click is handled, even though capture waits for the permission
            // callback.
            return true;
        }
        // Without the permissions and without an AppCompatActivity nothing can be requested, so
        // false is returned.
        return false;
    }

    private void onPermissionResult(com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig,
                                    com.ypx.imagepicker.data.a_2 cameraController, boolean isAllGranted,
                                    List<String>
                                            granted, List<String> deniedForever) {
        // Capture starts only when every permission was granted. A partial grant or a permanent
        // denial leaves the click with no effect.
        if (isAllGranted) {
            startCapture(selectConfig, cameraController);
        }
    }

    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectList) {
        return false;
    }

    private boolean isOverMaxCount(Activity activity, ImageItem item, ArrayList<ImageItem> selectedList,
                                   com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig) {
        // Example: with a max of 9 and 9 items selected, a new item gives true but an already
        // selected one gives false, so it can still be toggled off. An empty list or a null config
        // gives false.
        boolean overMaxCount = !StringUtils.isEmpty(selectedList) && selectConfig != null && selectedList
                .size() >= selectConfig.getMaxCount()
                && !selectedList.contains(item);
        if (overMaxCount) {
            overMaxCountTip(activity, selectConfig.getMaxCount());
        }
        return overMaxCount;
    }

    private void startCapture(com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig,
                              com.ypx.imagepicker.data.a_2 cameraController) {
        // Only a video-only config records video. Image-only or mixed configs take a photo.
        if (selectConfig.isShowVideo() && !selectConfig.isShowImage()) {
            cameraController.takeVideo();
        } else {
            cameraController.takePhoto();
        }
    }

}
