/*
 * Captures, from a view's styled attributes, the resource id behind each attribute that was set,
 * so the view can reapply the same resources after a night-mode switch and get the variant for the
 * current configuration. A holder maps styleable index to resource id; the static setters take
 * such an id, return at once on INVALID_ID, and otherwise resolve it through the view's context.
 */
package com.ixratia.lib.skinhelper.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class SkinAttrHolder {

  public static final int INVALID_ID = -1;
  private static final String DRAWABLE_TYPE = "drawable";
  private static final String COLOR_TYPE = "color";
  private SparseIntArray attrIds = new SparseIntArray();

  private SkinAttrHolder(TypedArray array, int resourceCount) {
    loadResourceIds(array, resourceCount);
  }

  /** recycle该TypedArray; 内部数据已赋值至SkinAttrHolder内 */
  public static SkinAttrHolder getInstance(TypedArray array) {
    // getIndexCount counts only attributes that have a value, so a view that sets none of them
    // gets null, which each caller checks before use.
    int resourceCount = array.getIndexCount();
    if (resourceCount == 0) {
      return null;
    }
    return new SkinAttrHolder(array, resourceCount);
  }

  /** 读取资源id */
  private void loadResourceIds(TypedArray array, int resourceCount) {
    int index;
    int resID;
    for (int i = 0; i < resourceCount; i++) {
      index = array.getIndex(i);
      // A literal value, such as a raw hex color, is not a resource reference and yields
      // INVALID_ID, so it is not stored and is never reapplied.
      resID = array.getResourceId(index, INVALID_ID);
      if (resID != INVALID_ID) {
        attrIds.put(index, resID);
      }
    }
  }

  public int getAttrId(int attr) {
    // Keyed by styleable index, such as SkinTextView_android_background, not by the android
    // attribute id.
    return attrIds.get(attr, INVALID_ID);
  }

  /** 不用管resID类型, 内部判断 */
  public static void setBackground(View view, int resID) {
    if (resID == INVALID_ID) {
      return;
    }
    Context context = view.getContext();
    // The resource type name chooses between a plain color and a drawable; an id of any other type
    // is ignored.
    String resourceTypeName = context.getResources().getResourceTypeName(resID);
    if (COLOR_TYPE.equals(resourceTypeName)) {
      view.setBackgroundColor(ContextCompat.getColor(context, resID));
    } else if (DRAWABLE_TYPE.equals(resourceTypeName)) {
      view.setBackground(ContextCompat.getDrawable(context, resID));
    }
  }

  public static void setTextColor(TextView view, int resID) {
    if (resID == INVALID_ID) {
      return;
    }
    view.setTextColor(ContextCompat.getColorStateList(view.getContext(), resID));
  }

  public static void setTextHintColor(TextView view, int resID) {
    if (resID == INVALID_ID) {
      return;
    }
    view.setHintTextColor(ContextCompat.getColorStateList(view.getContext(), resID));
  }

}
