// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): what a progress dialog is shown
// for (ProgressSceneEnum) under the minified name com.ypx.imagepicker.data.j.
package com.ypx.imagepicker.data;

public enum j {
    loadMediaItem,
    crop
}
