// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): starts the camera for a pick
// (ICameraExecutor) under the minified name com.ypx.imagepicker.data.a_2.
package com.ypx.imagepicker.data;

public interface a_2 {

    void takePhoto();

    void takeVideo();
}
