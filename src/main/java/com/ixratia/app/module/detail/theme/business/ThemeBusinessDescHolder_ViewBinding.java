/*
 * Connects the TextView field of ThemeBusinessDescHolder to its view. The constructor looks up
 * R.id.tv_business_describe under the source view and fails if it is missing or is not a TextView.
 * unbind() clears both the field and the stored target.
 */
package com.ixratia.app.module.detail.theme.business;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ThemeBusinessDescHolder_ViewBinding implements Unbinder {
  private ThemeBusinessDescHolder target;

  public ThemeBusinessDescHolder_ViewBinding(ThemeBusinessDescHolder target, View source) {
    this.target = target;

    target.tv_business_describe = Utils.findRequiredViewAsType(source, R.id.tv_business_describe, "field 'tv_business_describe'", TextView.class);
  }

  @Override
  public void unbind() {
    ThemeBusinessDescHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv_business_describe = null;
  }
}
