// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): entry point. withMulti gives a
// builder for a pick; the pick itself goes through the system document picker (see builder.MultiPickerBuilder).
package com.ypx.imagepicker;

import com.ypx.imagepicker.b.a_2;
import com.ypx.imagepicker.builder.MultiPickerBuilder;

public class ImagePicker {

    public static MultiPickerBuilder withMulti(a_2 presenter) {
        return new MultiPickerBuilder(presenter);
    }
}
