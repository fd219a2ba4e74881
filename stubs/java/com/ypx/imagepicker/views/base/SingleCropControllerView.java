// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): the controls over the picker's
// crop screen.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ypx.imagepicker.widget.cropimage.CropImageView;

public abstract class SingleCropControllerView extends PBaseLayout {

    public SingleCropControllerView(Context context) {
        super(context);
    }

    public abstract void setStatusBar();

    public abstract View getCompleteView();

    public abstract void setCropViewParams(CropImageView cropImageView, ViewGroup.MarginLayoutParams params);
}
