// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): lets a presenter reload the
// picker's items after it intercepted a click (IReloadExecutor) under the minified name com.ypx.imagepicker.data.b_2.
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface b_2 {

    void reloadPickerWithList(ArrayList<ImageItem> selectedList);
}
