// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): the controls over the picker's
// preview pager; getItemView gives the page of one item (by default an image shown through the presenter).
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ypx.imagepicker.b.a_2;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public abstract class PreviewControllerView extends PBaseLayout {

    public PreviewControllerView(Context context) {
        super(context);
    }

    public View getItemView(Fragment fragment, ImageItem imageItem, a_2 presenter) {
        ImageView imageView = new ImageView(fragment.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int width = fragment.getResources().getDisplayMetrics().widthPixels;
        presenter.displayImage(imageView, imageItem, width, false);
        return imageView;
    }

    public abstract void setStatusBar();

    public abstract void initData(com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig, a_2 presenter,
                                  com.ypx.imagepicker.views.a_2 uiConfig, ArrayList<ImageItem> selectedList);

    public abstract View getCompleteView();

    public abstract void onPageSelected(int position, ImageItem imageItem, int totalPreviewCount);

    public abstract void singleTap();
}
