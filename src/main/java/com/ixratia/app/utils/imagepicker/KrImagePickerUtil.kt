/*
 * Opens a multi-select image picker and requests external storage permissions first when they are
 * missing. While the request runs, a top tip dialog is shown, and it is dismissed in the
 * permission callback. The picker opens either directly or from that callback, and only if access
 * is granted. startImagePickerInner hands the options to ImagePicker with an ImagePickerDelegate,
 * and the caller's listener receives the result.
 */
package com.ixratia.app.utils.imagepicker

import android.Manifest
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.ixratia.app.ui.dialog.PermissionTopTipDialogFragment
import com.ixratia.lib.permissionhelper.PermissionHelper
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.data.OnImagePickCompleteListener2

object KrImagePickerUtil {
    /**
     * @param context
     * @param lastImageList     Previously selected items
     * @param columnCount       Number of list columns
     * @param maxCount          The number of maximum selection resources
     * @param mimeTypes         Resources type, picture, sound recording or video
     * @param showCamera        Whether to show the camera entry
     * @param onImagePickCompleteListener  Callback when picking completes
     */
    @JvmOverloads
    fun startImagePicker(
            context: Context?, lastImageList: ArrayList<ImageItem> = arrayListOf(), columnCount: Int = 4,
            maxCount: Int = 9, mimeTypes: Set<MimeType> = MimeType.ofImage(), showCamera: Boolean = true,
            onImagePickCompleteListener: OnImagePickCompleteListener2
    ) {
        // Only an AppCompatActivity can host the picker and the dialog; any other context,
        // including null, makes this return silently.
        if (context !is AppCompatActivity) return
        // Both read and write storage permissions are required, but the tip dialog is created for
        // the write permission only.
        if (!PermissionHelper.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            val dialog = PermissionTopTipDialogFragment.newInstance(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // A null dialog is skipped, and no dialog is shown on a destroyed activity.
            if (dialog != null && !context.isDestroyed) {
                dialog.show(context)
            }
            PermissionHelper.with(context).permission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            )
                    .permissionCallback(object : PermissionHelper.PermissionCallback {
                        override fun callback(isGranted: Boolean, permissions: MutableList<String>, permissionStates: MutableList<String>) {
                            if (dialog != null && !context.isDestroyed) {
                                // dismissAllowingStateLoss avoids an exception if the activity has
                                // already saved its state by the time the callback runs.
                                dialog.dismissAllowingStateLoss()
                            }
                            // On denial the flow ends: no picker opens and the listener gets no
                            // callback.
                            if (isGranted) {
                                startImagePickerInner(
                                        context, lastImageList, columnCount, maxCount,
                                        mimeTypes, showCamera, onImagePickCompleteListener
                                )
                            }
                        }
                    }).start()
        } else {
            startImagePickerInner(
                    context, lastImageList, columnCount, maxCount, mimeTypes,
                    showCamera, onImagePickCompleteListener
            )
        }
    }

    /**
     * UI 入口
     */
    private fun startImagePickerInner(activity: AppCompatActivity,
                                      lastImageList: ArrayList<ImageItem>,
                                      columnCount: Int,
                                      maxCount: Int,
                                      mimeTypes: Set<MimeType>,
                                      showCamera: Boolean,
                                      onImagePickCompleteListener: OnImagePickCompleteListener2) {
        // With the default values this gives four columns, up to nine items, images only and a
        // camera entry, and lastImageList carries the earlier picks into the picker.
        ImagePicker
                .withMulti(ImagePickerDelegate())
                // 列表列数
                .setColumnCount(columnCount)
                // 最大选择数量
                .setMaxCount(maxCount)
                // 文件类型
                .mimeTypes(mimeTypes)
                .showCamera(showCamera)
                .setLastImageList(lastImageList)
                .pick(activity, onImagePickCompleteListener)
    }

}
