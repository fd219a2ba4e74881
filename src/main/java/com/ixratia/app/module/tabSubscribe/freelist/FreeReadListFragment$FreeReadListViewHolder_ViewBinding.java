/*
 * Looks up the cover, name, description and time views of a FreeReadListViewHolder in the inflated
 * row and assigns them to the holder's fields. unbind clears all four again.
 */
package com.ixratia.app.module.tabSubscribe.freelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FreeReadListFragment$FreeReadListViewHolder_ViewBinding implements Unbinder {
  private FreeReadListFragment.FreeReadListViewHolder target;

  /**
   * Every lookup is required, so an item layout missing any of the four ids fails at bind time
   * with a message naming the field.
   */
  public FreeReadListFragment$FreeReadListViewHolder_ViewBinding(
      FreeReadListFragment.FreeReadListViewHolder target, View source) {
    this.target = target;

    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeReadListFragment.FreeReadListViewHolder target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverView = null;
    target.mNameView = null;
    target.mDescView = null;
    target.mTimeView = null;
  }
}
