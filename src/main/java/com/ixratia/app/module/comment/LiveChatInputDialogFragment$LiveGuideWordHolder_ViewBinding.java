/*
 * Looks up the guide-word item's text view inside the holder's item view and stores it in
 * holder.tv_item. Unbind clears that field and drops the holder reference, so the holder no longer
 * points at the view.
 */
package com.ixratia.app.module.comment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveChatInputDialogFragment$LiveGuideWordHolder_ViewBinding implements Unbinder {
  private LiveChatInputDialogFragment.LiveGuideWordHolder holder;

  @UiThread
  public LiveChatInputDialogFragment$LiveGuideWordHolder_ViewBinding(
      LiveChatInputDialogFragment.LiveGuideWordHolder holder, View source) {
    this.holder = holder;
    // Throws when the item layout has no view with this id, or when that view is not a TextView.
    holder.tv_item = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tv_item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatInputDialogFragment.LiveGuideWordHolder holder = this.holder;
    // Calling unbind a second time throws instead of doing nothing, because the holder reference
    // was cleared on the first call.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tv_item = null;
  }
}
