/*
 * Fills the header holder's icon and title fields from the item view and nulls them on unbind. The
 * title must be a FakeBoldTextView and the icon an ImageView, or binding fails. Calling unbind
 * twice throws, since the target is cleared first.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class ListNameHolder_ViewBinding implements Unbinder {
  private ListNameHolder target;

  @UiThread
  public ListNameHolder_ViewBinding(ListNameHolder target, View source) {
    this.target = target;

    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FakeBoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListNameHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTitle = null;
    target.tvTitle = null;
  }
}
