// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): one cell of the picker's grid.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.View;

import com.ypx.imagepicker.b.a_2;
import com.ypx.imagepicker.bean.ImageItem;

public abstract class PickerItemView extends PBaseLayout {

    public PickerItemView(Context context) {
        super(context);
    }

    public abstract View getCameraView(com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig, a_2 presenter);

    public abstract View getCheckBoxView();

    public abstract void initItem(ImageItem imageItem, a_2 presenter, com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig);

    /** reason: why the item cannot be picked (e.g. 2 when the selection is full). */
    public abstract void disableItem(ImageItem imageItem, int reason);

    public abstract void enableItem(ImageItem imageItem, boolean isChecked, int selectIndex);
}
