// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): why a pick failed.
package com.ypx.imagepicker.bean;

public enum PickerError {
    CANCEL(-26883),
    MEDIA_NOT_FOUND(-26884),
    PRESENTER_NOT_FOUND(-26885),
    SELECT_CONFIG_NOT_FOUND(-26886),
    UI_CONFIG_NOT_FOUND(-26887),
    CROP_EXCEPTION(-26888),
    OTHER(-26889);

    private final int code;

    PickerError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
