/*
 * Binding adapters keyed by XML attribute names. Each applies a value only when it is set and
 * otherwise leaves what the layout defined. hintSize needs all three hint attributes together and
 * builds the hint as a span, so the size and style affect the hint alone.
 */
package com.bytedance.live.sdk.player.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

/**
 * 由 CustomSettings 驱动的外观定制（图标、字号、字体、输入框提示）。未设置的值（null 或 0）保留布局里的默认外观。
 */
public class DebugBindingAdapter {

    private DebugBindingAdapter() {
    }

    @BindingAdapter("customIcon")
    public static void customIcon(ImageView view, Drawable icon) {
        if (icon != null) {
            view.setImageDrawable(icon);
        }
    }

    /**
     * @param size 字号（sp），0 表示不改
     */
    @BindingAdapter("fontSize")
    public static void fontSize(TextView view, int size) {
        if (size > 0) {
            // The size is read as scaled pixels, so it follows the user's font scale.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    @BindingAdapter("typeFace")
    public static void typeFace(TextView view, Typeface typeface) {
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    /**
     * 输入框提示文字及其字号、字体。
     */
    @BindingAdapter({"hintSize", "hintStyle", "hintText"})
    public static void hintSize(EditText view, int size, Typeface style, String hint) {
        // Without hint text nothing changes, even if a size or style is given.
        if (hint == null) {
            return;
        }
        SpannableString text = new SpannableString(hint);
        if (size > 0) {
            // Passing true makes the size density-independent pixels, not scaled pixels as in
            // fontSize.
            text.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style != null) {
            // Only the typeface's bold or italic style is applied; its font family is not.
            text.setSpan(new StyleSpan(style.getStyle()), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setHint(text);
    }
}
