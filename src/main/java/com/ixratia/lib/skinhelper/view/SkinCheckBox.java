package com.ixratia.lib.skinhelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.ixratia.lib.skinhelper.SkinAttrs;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;

/**
 * Check box that records the resource ids behind its background and text color and reapplies them
 * on applyDayNight so the current night configuration picks the variant. Attributes come from the
 * SkinCheckBox styleable with the library's checkboxStyle theme attribute as default style; when
 * none is set the holder is null and applyDayNight returns at once.
 */
public class SkinCheckBox extends AppCompatCheckBox implements DayNightAware {

  private final SkinAttrHolder skinAttrs;

  public SkinCheckBox(Context context) {
    this(context, null);
  }

  public SkinCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, SkinAttrs.Attr.checkboxStyle);
  }

  public SkinCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray a = context.obtainStyledAttributes(attrs, SkinAttrs.Styleable.SkinCheckBox, defStyleAttr, 0);

    skinAttrs = SkinAttrHolder.getInstance(a);
    a.recycle();
  }

  @Override
  public void applyDayNight(boolean night) {
    if (skinAttrs == null) {
      return;
    }
    SkinAttrHolder.setBackground(this, skinAttrs.getAttrId(SkinAttrs.Styleable.SkinCheckBox_android_background));
    SkinAttrHolder.setTextColor(this, skinAttrs.getAttrId(SkinAttrs.Styleable.SkinCheckBox_android_textColor));
  }

}
