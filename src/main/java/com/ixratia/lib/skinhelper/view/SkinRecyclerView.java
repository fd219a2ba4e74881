package com.ixratia.lib.skinhelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.lib.skinhelper.SkinAttrs;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler view that reskins its own background and every view recorded through addChildView,
 * which SkinLayoutFactory calls for each view inflated with this view as direct parent.
 * applyDayNight stores the flag and walks each recorded view's subtree depth-first, calling
 * applyDayNight on every DayNightAware view, since DarkModeManager's walk stops here. Recorded
 * views are never removed, so detached or recycled item views are reskinned too.
 */
public class SkinRecyclerView extends RecyclerView implements DayNightAware {

  /**
   * Grows only; addChildView rejects a view already present with a linear equals scan.
   */
  private List<View> childViews = new ArrayList<>();
  private SkinAttrHolder skinAttrs;
  /**
   * Copied from applyDayNight's argument so the recursion can pass it down without a parameter.
   */
  private boolean darkMode;

  public SkinRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, SkinAttrs.Styleable.SkinViewGroup, defStyleAttr, 0);

    skinAttrs = SkinAttrHolder.getInstance(a);
    a.recycle();
  }

  public SkinRecyclerView(Context context) {
    this(context, null);
  }

  public SkinRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  public void applyDayNight(boolean darkMode) {
    // Unlike the other Skin views, a null holder skips only the background, not the children.
    if (skinAttrs != null) {
      SkinAttrHolder.setBackground(this, skinAttrs.getAttrId(SkinAttrs.Styleable.SkinViewGroup_android_background));
    }
    // Set before the loop because applyDayNightToChild reads the field.
    this.darkMode = darkMode;
    for (View v : childViews) {
      applyDayNightToChild(v);
    }
  }

  /** SkinLayoutFactory#onCreateView 对以本控件为parent创建的view调用 */
  public void addChildView(View child) {
    if (!childViews.contains(child)) {
      childViews.add(child);
    }
  }

  public void addChildView(View child, int index) {
    if (!childViews.contains(child)) {
      // The index goes straight to List.add, so it must be between 0 and the list size, or
      // IndexOutOfBoundsException is thrown.
      childViews.add(index, child);
    }
  }

  /** recurse tree!!! */
  private void applyDayNightToChild(View view) {
    if (view instanceof DayNightAware) {
      ((DayNightAware) view).applyDayNight(darkMode);
    }
    if (view instanceof ViewGroup) {
      ViewGroup vg = (ViewGroup) view;
      int count = vg.getChildCount();
      for (int i = 0; i < count; i++) {
        applyDayNightToChild(vg.getChildAt(i));
      }
    }
  }

}
