/*
 * Edit text that records the resource ids behind its background, text color, hint color and start
 * and end compound drawables, then on applyDayNight reapplies each one that was set, so the
 * current night configuration picks the variant. Attributes are read with the SkinEditText
 * styleable and the editTextStyle theme attribute; a null holder means none was set and nothing is
 * done.
 */
package com.ixratia.lib.skinhelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.ixratia.lib.skinhelper.SkinAttrs;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;

public class SkinEditText extends AppCompatEditText implements DayNightAware {

  private SkinAttrHolder skinAttrs;

  public SkinEditText(Context context) {
    this(context, null);
  }

  public SkinEditText(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public SkinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray a = context.obtainStyledAttributes(attrs, SkinAttrs.Styleable.SkinEditText, defStyleAttr, 0);

    skinAttrs = SkinAttrHolder.getInstance(a);
    a.recycle();
  }

  @Override
  public void applyDayNight(boolean night) {
    if (skinAttrs == null) {
      return;
    }
    SkinAttrHolder.setBackground(this, skinAttrs.getAttrId(SkinAttrs.Styleable.SkinEditText_android_background));
    SkinAttrHolder.setTextColor(this, skinAttrs.getAttrId(SkinAttrs.Styleable.SkinEditText_android_textColor));
    SkinAttrHolder.setTextHintColor(this, skinAttrs.getAttrId(SkinAttrs.Styleable.SkinEditText_android_textColorHint));
    // Reached only when the holder is non-null, which applyCompoundDrawables relies on because it
    // does not check skinAttrs itself.
    applyCompoundDrawables();
  }

  private void applyCompoundDrawables() {
    int drawableStartResID = skinAttrs.getAttrId(SkinAttrs.Styleable.SkinEditText_android_drawableStart);
    int drawableEndResID = skinAttrs.getAttrId(SkinAttrs.Styleable.SkinEditText_android_drawableEnd);

    Drawable drawableStart = null;
    Drawable drawableEnd = null;
    // 看看是否真的有值, 其他使用都是判空,这里使用了的getAttrId, 直接判断不等于-1即可
    boolean hasCompoundsDrawable = false;

    if (drawableStartResID != SkinAttrHolder.INVALID_ID) {
      drawableStart = ContextCompat.getDrawable(getContext(), drawableStartResID);
      hasCompoundsDrawable = true;
    }
    if (drawableEndResID != SkinAttrHolder.INVALID_ID) {
      drawableEnd = ContextCompat.getDrawable(getContext(), drawableEndResID);
      hasCompoundsDrawable = true;
    }

    // Skipped when neither side was set, so drawables set some other way stay; when only one side
    // is set, the other side and top and bottom are cleared because null is passed for them.
    if (hasCompoundsDrawable) {
      TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, drawableStart, null, drawableEnd, null);
    }
  }

}
