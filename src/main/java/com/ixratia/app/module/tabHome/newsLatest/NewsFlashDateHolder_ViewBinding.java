/*
 * Connects a NewsFlashDateHolder to its inflated view: the constructor fills mDateTv from the
 * source view, and unbind later clears that field and drops the holder.
 */
package com.ixratia.app.module.tabHome.newsLatest;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NewsFlashDateHolder_ViewBinding implements Unbinder {
  private NewsFlashDateHolder target;

  public NewsFlashDateHolder_ViewBinding(NewsFlashDateHolder target, View source) {
    this.target = target;

    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.item_flash_date_tv, "field 'mDateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsFlashDateHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTv = null;
  }
}
