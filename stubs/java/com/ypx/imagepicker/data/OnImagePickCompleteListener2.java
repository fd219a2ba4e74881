// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): gets the picked items or the failure.
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.PickerError;

public interface OnImagePickCompleteListener2 extends OnImagePickCompleteListener {

    void onPickFailed(PickerError error);
}
