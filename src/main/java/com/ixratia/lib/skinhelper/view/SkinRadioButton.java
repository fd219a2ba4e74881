package com.ixratia.lib.skinhelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.ixratia.lib.skinhelper.SkinAttrs;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;

/**
 * Radio button that records the resource ids of its styled attributes when constructed and on
 * applyDayNight reapplies the ids stored under its background and text color indices, so the
 * current night configuration picks the variant. Attributes are read with the SkinTextView
 * styleable and the radioButtonStyle theme attribute; a null holder makes applyDayNight return at
 * once.
 */
public class SkinRadioButton extends AppCompatRadioButton implements DayNightAware {

  private SkinAttrHolder skinAttrs;

  public SkinRadioButton(Context context) {
    this(context, null);
  }

  public SkinRadioButton(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.radioButtonStyle);
  }

  public SkinRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, SkinAttrs.Styleable.SkinTextView, defStyleAttr, 0);

    skinAttrs = SkinAttrHolder.getInstance(a);
    a.recycle();
  }

  @Override
  public void applyDayNight(boolean night) {
    if (skinAttrs == null) {
      return;
    }
    SkinAttrHolder.setBackground(this, skinAttrs.getAttrId(SkinAttrs.Styleable.SkinRadioButton_android_background));
    SkinAttrHolder.setTextColor(this, skinAttrs.getAttrId(SkinAttrs.Styleable.SkinRadioButton_android_textColor));
  }

}
