// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): one folder in the picker's folder
// list.
package com.ypx.imagepicker.views.base;

import android.content.Context;

import com.ypx.imagepicker.b.a_2;
import com.ypx.imagepicker.bean.b_2;

public abstract class PickerFolderItemView extends PBaseLayout {

    public PickerFolderItemView(Context context) {
        super(context);
    }

    public abstract int getItemHeight();

    public abstract void displayCoverImage(b_2 imageSet, a_2 presenter);

    public abstract void loadItem(b_2 imageSet);
}
