// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): the title or bottom bar of the
// picker screen.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.b_2;
import com.ypx.imagepicker.bean.selectconfig.a_2;

import java.util.ArrayList;

public abstract class PickerControllerView extends PBaseLayout {

    public PickerControllerView(Context context) {
        super(context);
    }

    public abstract int getViewHeight();

    public abstract View getCanClickToCompleteView();

    public abstract View getCanClickToToggleFolderListView();

    public abstract View getCanClickToIntentPreviewView();

    public abstract void setTitle(String title);

    public abstract void onTransitImageSet(boolean isOpen);

    public abstract void onImageSetSelected(b_2 imageSet);

    public abstract void refreshCompleteViewState(ArrayList<ImageItem> selectedList, a_2 selectConfig);
}
