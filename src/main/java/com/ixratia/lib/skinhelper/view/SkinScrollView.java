/*
 * ScrollView that reads its android:background resource id from the layout and default style at
 * construction. When applyDayNight is called, it sets that background again through SkinAttrHolder
 * so it resolves for the current mode.
 */
package com.ixratia.lib.skinhelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ixratia.lib.skinhelper.SkinAttrs;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;

/**
 * ScrollView that re-applies only its background resource on a mode change.
 */
public class SkinScrollView extends ScrollView implements DayNightAware {

  private SkinAttrHolder skinAttrs;

  public SkinScrollView(Context context) {
    this(context, null);
  }

  public SkinScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.scrollViewStyle);
  }

  public SkinScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The TypedArray is recycled right after SkinAttrHolder.getInstance, so it must not be used
    // past this constructor.
    TypedArray a = context.obtainStyledAttributes(attrs, SkinAttrs.Styleable.SkinViewGroup, defStyleAttr, 0);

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
