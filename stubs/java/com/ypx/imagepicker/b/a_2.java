// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): what the app supplies to a pick
// (IPickerPresenter) under the minified name com.ypx.imagepicker.b.a_2: image loading, UI settings, tips, progress
// dialogs and hooks that may take over a click.
package com.ypx.imagepicker.b;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.j;

import java.io.Serializable;
import java.util.ArrayList;

public interface a_2 extends Serializable {

    void displayImage(View view, ImageItem item, int size, boolean isThumbnail);

    com.ypx.imagepicker.views.a_2 getUiConfig(Context context);

    void tip(Context context, String msg);

    void overMaxCountTip(Context context, int maxCount);

    DialogInterface showProgressDialog(Activity activity, j progressSceneEnum);

    boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectedList,
                                         com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig);

    boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectedList);

    boolean interceptItemClick(Activity activity, ImageItem imageItem, ArrayList<ImageItem> selectImageList,
                               ArrayList<ImageItem> allSetImageList,
                               com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig, PickerItemAdapter adapter,
                               boolean isClickCheckBox, com.ypx.imagepicker.data.b_2 reloadExecutor);

    boolean interceptCameraClick(Activity activity, ArrayList<ImageItem> selectedList,
                                 com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig,
                                 com.ypx.imagepicker.data.a_2 cameraExecutor);
}
