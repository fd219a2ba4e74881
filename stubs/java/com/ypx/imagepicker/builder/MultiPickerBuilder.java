// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): builder of a multi pick. pick()
// asks the system document picker for up to maxCount items of the chosen types and returns them after the earlier
// selection (setLastImageList); crop() takes one image and returns it with a centre crop at the set ratio saved as
// its crop result (ImageItem.l).
package com.ypx.imagepicker.builder;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.ypx.imagepicker.b.a_2;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.selectconfig.d_2;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.util.ArrayList;
import java.util.Set;

public class MultiPickerBuilder {

    private final a_2 presenter;
    private final d_2 selectConfig = new d_2();

    public MultiPickerBuilder(a_2 presenter) {
        this.presenter = presenter;
    }

    /**
     * This stub stores the column count and, further down, the camera flag, but its pick shows no
     * grid, so neither is read; the library uses them for its grid columns and its camera item.
     */
    public MultiPickerBuilder setColumnCount(int columnCount) {
        selectConfig.setColumnCount(columnCount);
        return this;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        selectConfig.setMaxCount(maxCount);
        return this;
    }

    public MultiPickerBuilder setSelectMode(int selectMode) {
        selectConfig.setSelectMode(selectMode);
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        selectConfig.setMimeTypes(mimeTypes);
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        selectConfig.setShowCamera(showCamera);
        return this;
    }

    public MultiPickerBuilder setLastImageList(ArrayList<ImageItem> lastImageList) {
        selectConfig.setLastImageList(lastImageList);
        return this;
    }

    public MultiPickerBuilder setSingleCropCutNeedTop(boolean needTop) {
        selectConfig.setSingleCropCutNeedTop(needTop);
        return this;
    }

    /**
     * This setting and the margin, style and gap colour below are stored but never read here: the
     * stub crops automatically and always saves to the cache folder.
     */
    public MultiPickerBuilder cropSaveInDCIM(boolean saveInDCIM) {
        selectConfig.setCropSaveInDCIM(saveInDCIM);
        return this;
    }

    public MultiPickerBuilder cropRectMinMargin(int margin) {
        selectConfig.setCropRectMinMargin(margin);
        return this;
    }

    public MultiPickerBuilder cropStyle(int style) {
        selectConfig.setCropStyle(style);
        return this;
    }

    public MultiPickerBuilder cropGapBackgroundColor(int color) {
        selectConfig.setCropGapBackgroundColor(color);
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        selectConfig.setCropRatio(x, y);
        return this;
    }

    public d_2 getSelectConfig() {
        return selectConfig;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        selectConfig.setCrop(false);
        start(activity, listener);
    }

    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        selectConfig.setCrop(true);
        selectConfig.setMaxCount(1);
        selectConfig.setLastImageList(null);
        start(activity, listener);
    }

    private void start(Activity activity, OnImagePickCompleteListener listener) {
        if (presenter == null) {
            fail(listener, PickerError.PRESENTER_NOT_FOUND);
            return;
        }
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            fail(listener, PickerError.OTHER);
            return;
        }
        PickerFragment.start((FragmentActivity) activity, presenter, selectConfig, listener);
    }

    static void fail(OnImagePickCompleteListener listener, PickerError error) {
        if (listener instanceof OnImagePickCompleteListener2) {
            ((OnImagePickCompleteListener2) listener).onPickFailed(error);
        }
    }
}
