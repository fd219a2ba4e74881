/*
 * Button that records the resource ids behind its background and text color when constructed, and
 * on applyDayNight sets them again so they resolve against the current night configuration.
 * Attributes are read with the SkinTextView styleable and the buttonStyle theme attribute; when
 * none is set the holder is null and applyDayNight does nothing.
 */
package com.ixratia.lib.skinhelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.ixratia.lib.skinhelper.SkinAttrs;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;

public class SkinButton extends AppCompatButton implements DayNightAware {

  private SkinAttrHolder skinAttrs;

  public SkinButton(Context context) {
    this(context, null);
  }

  public SkinButton(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.buttonStyle);
  }

  public SkinButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Passing defStyleAttr also captures ids that come from the theme's button style, not only
    // ones written in the layout.
    TypedArray a = context.obtainStyledAttributes(
        attrs, SkinAttrs.Styleable.SkinTextView, defStyleAttr, 0);

    skinAttrs = SkinAttrHolder.getInstance(a);
    a.recycle();
  }

  @Override
  public void applyDayNight(boolean night) {
    if (skinAttrs == null) {
      return;
    }
    SkinAttrHolder.setBackground(this, skinAttrs.getAttrId(SkinAttrs.Styleable.SkinTextView_android_background));
    SkinAttrHolder.setTextColor(this, skinAttrs.getAttrId(SkinAttrs.Styleable.SkinTextView_android_textColor));
  }

}
