package com.ixratia.lib.skinhelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixratia.lib.skinhelper.SkinAttrs;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;

/**
 * Image view that records the resource ids behind its background and image source, then on
 * applyDayNight reapplies both so the current night configuration picks the variant. Attributes
 * are read with the SkinImageView styleable and no default style attribute; a null holder means
 * neither was set.
 */
public class SkinImageView extends AppCompatImageView implements DayNightAware {

  private SkinAttrHolder skinAttrs;

  public SkinImageView(Context context) {
    this(context, null);
  }

  public SkinImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SkinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, SkinAttrs.Styleable.SkinImageView, defStyleAttr, 0);

    skinAttrs = SkinAttrHolder.getInstance(a);
    a.recycle();
  }

  @Override
  public void applyDayNight(boolean night) {
    if (skinAttrs == null) {
      return;
    }

    SkinAttrHolder.setBackground(this, skinAttrs.getAttrId(SkinAttrs.Styleable.SkinImageView_android_background));

    int resID = skinAttrs.getAttrId(SkinAttrs.Styleable.SkinImageView_android_src);
    // -1 is INVALID_ID: the source was not given as a resource reference, so the current image is
    // left as is.
    if (resID != -1) {
      setImageResource(resID);
    }
  }

}
