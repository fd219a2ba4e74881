/*
 * Row view for one folder in the picker's folder list. It binds a cover image and a name and fixes
 * the row height at 74 dp through ResourceUtils.dp. The cover comes from the folder's own item
 * when there is one, otherwise from a new item whose URI path is taken from the folder.
 */
package com.ixratia.app.utils.imagepicker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ypx.imagepicker.b.a_2;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.b_2;
import com.ypx.imagepicker.views.base.PickerFolderItemView;

public class KrFolderItemView extends PickerFolderItemView {
    private ImageView cover;
    private TextView name;

    public KrFolderItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.picker_kr_folder_item;
    }

    @Override
    protected void a(View view) {
        cover = view.findViewById(R.id.cover);
        name = view.findViewById(R.id.name);
    }

    @Override
    public int getItemHeight() {
        return ResourceUtils.dp(74);
    }

    @Override
    public void displayCoverImage(b_2 imageSet, a_2 imageLoader) {
        ImageItem item = imageSet.g;
        if (item != null) {
            item.m = true;
            // The width passed is the measured width, which is 0 if the row has not been measured
            // yet.
            imageLoader.displayImage(cover, item, cover.getMeasuredWidth(), true);
        } else {
            // With no item available, a fresh ImageItem gets the folder's e value both as k and as
            // its URI path, so the loader still has something to show.
            ImageItem it = new ImageItem();
            it.m = true;
            it.k = imageSet.e;
            it.setUriPath(imageSet.e);
            imageLoader.displayImage(cover, it, cover.getMeasuredWidth(), true);
        }
    }

    @Override
    public void loadItem(b_2 imageSet) {
        name.setText(imageSet.d);
    }

}
