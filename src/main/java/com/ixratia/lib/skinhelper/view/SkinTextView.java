/*
 * TextView that reads its android:textColor and android:background resource ids at construction
 * and reapplies both through SkinAttrHolder whenever applyDayNight runs.
 */
package com.ixratia.lib.skinhelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixratia.lib.skinhelper.SkinAttrs;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;

/**
 * TextView that re-applies its background and text color resources on a mode change.
 */
public class SkinTextView extends AppCompatTextView implements DayNightAware {

  private SkinAttrHolder skinAttrs;

  public SkinTextView(Context context) {
    this(context, null);
  }

  public SkinTextView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public SkinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, SkinAttrs.Styleable.SkinTextView, defStyleAttr, 0);

    skinAttrs = SkinAttrHolder.getInstance(a);
    a.recycle();
  }

  @Override
  public void applyDayNight(boolean night) {
    // getInstance may return null; in that case a mode change leaves the view unchanged.
    if (skinAttrs == null) {
      return;
    }
    // The index constants match positions in SkinAttrs.Styleable.SkinTextView: background is 1 and
    // textColor is 0.
    SkinAttrHolder.setBackground(this, skinAttrs.getAttrId(SkinAttrs.Styleable.SkinTextView_android_background));
    SkinAttrHolder.setTextColor(this, skinAttrs.getAttrId(SkinAttrs.Styleable.SkinTextView_android_textColor));
  }

}
