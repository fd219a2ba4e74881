package com.ixratia.lib.skinhelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.ixratia.lib.skinhelper.SkinAttrs;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;

/**
 * RadioGroup that records the resource id behind its background, read with the SkinViewGroup
 * styleable, and sets it again on applyDayNight. RadioGroup takes no default style attribute, so
 * attributes are read without one; a null holder skips the update.
 */
public class SkinRadioGroup extends RadioGroup implements DayNightAware {

  private SkinAttrHolder skinAttrs;

  public SkinRadioGroup(Context context) {
    this(context, null);
  }

  public SkinRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, SkinAttrs.Styleable.SkinViewGroup);

    skinAttrs = SkinAttrHolder.getInstance(a);
    a.recycle();
  }

  @Override
  public void applyDayNight(boolean night) {
    if (skinAttrs == null) {
      return;
    }
    SkinAttrHolder.setBackground(this, skinAttrs.getAttrId(SkinAttrs.Styleable.SkinViewGroup_android_background));
  }

}
