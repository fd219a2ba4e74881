package com.ixratia.app.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colours sent by the server as text (#RRGGBB or #AARRGGBB).
 */
public class ColorUtils2 {

    private ColorUtils2() {
    }

    /** The colour of the text; the colour resource defaultColorId when the text is empty or wrong. */
    public static int parseColor(int defaultColorId, String color) {
        if (!TextUtils.isEmpty(color)) {
            String value = color.trim();
            if (!value.startsWith("#")) {
                value = "#" + value;
            }
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException ignored) {
                // falls back to the resource
            }
        }
        return ResourceUtils.getColor(defaultColorId);
    }
}
