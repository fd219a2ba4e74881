// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): the grid adapter of the picker
// screen (only passed to presenters here).
package com.ypx.imagepicker.adapter;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class PickerItemAdapter {

    private final List<ImageItem> items = new ArrayList<>();

    public List<ImageItem> getItems() {
        return items;
    }
}
