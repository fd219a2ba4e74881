/*
 * Looks up the text view and the arrow view of HomeFollowFindMoreHolder in the inflated row and
 * assigns them to the holder's fields. unbind clears them again.
 */
package com.ixratia.app.module.tabMe.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeFollowFindMoreHolder_ViewBinding implements Unbinder {
  private HomeFollowFindMoreHolder target;

  /**
   * Both lookups are required, so a layout missing either id fails here and not later in the
   * holder.
   */
  public HomeFollowFindMoreHolder_ViewBinding(HomeFollowFindMoreHolder target, View source) {
    this.target = target;

    target.tv_find_more = Utils.findRequiredViewAsType(source, R.id.tv_find_more, "field 'tv_find_more'", TextView.class);
    target.mMoreIv = Utils.findRequiredViewAsType(source, R.id.item_dynamic_more_iv, "field 'mMoreIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFollowFindMoreHolder target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_find_more = null;
    target.mMoreIv = null;
  }
}
