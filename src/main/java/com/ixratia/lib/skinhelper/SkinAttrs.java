package com.ixratia.lib.skinhelper;

/**
 * The attribute sets the skin views read from their layouts (styleables over android:* attributes),
 * with the index of each attribute inside its set. Each set is sorted by attribute id, as
 * obtainStyledAttributes requires.
 */
public final class SkinAttrs {

  private SkinAttrs() {
  }

  public static final class Attr {
    public static final int checkboxStyle = android.R.attr.checkboxStyle;
  }

  public static final class Styleable {
    /** background */
    public static final int[] SkinViewGroup = {android.R.attr.background};
    public static final int SkinViewGroup_android_background = 0;

    /** background, src */
    public static final int[] SkinImageView = {android.R.attr.background, android.R.attr.src};
    public static final int SkinImageView_android_background = 0;
    public static final int SkinImageView_android_src = 1;

    /** textColor, background (also read by SkinButton and SkinRadioButton) */
    public static final int[] SkinTextView = {android.R.attr.textColor, android.R.attr.background};
    public static final int SkinTextView_android_textColor = 0;
    public static final int SkinTextView_android_background = 1;

    public static final int[] SkinRadioButton = SkinTextView;
    public static final int SkinRadioButton_android_textColor = 0;
    public static final int SkinRadioButton_android_background = 1;

    public static final int[] SkinCheckBox = {android.R.attr.textColor, android.R.attr.background};
    public static final int SkinCheckBox_android_textColor = 0;
    public static final int SkinCheckBox_android_background = 1;

    /** textColor, textColorHint, background, drawableStart, drawableEnd */
    public static final int[] SkinEditText = {android.R.attr.textColor, android.R.attr.textColorHint,
        android.R.attr.background, android.R.attr.drawableStart, android.R.attr.drawableEnd};
    public static final int SkinEditText_android_textColor = 0;
    public static final int SkinEditText_android_textColorHint = 1;
    public static final int SkinEditText_android_background = 2;
    public static final int SkinEditText_android_drawableStart = 3;
    public static final int SkinEditText_android_drawableEnd = 4;
  }
}
