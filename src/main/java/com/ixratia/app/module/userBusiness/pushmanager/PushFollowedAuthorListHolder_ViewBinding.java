/*
 * Looks up each view of PushFollowedAuthorListHolder inside a given root view and assigns it to
 * the holder's fields. unbind later sets those fields back to null. The Utils lookups fail when an
 * id is missing or the view has the wrong type, so a layout mismatch surfaces as soon as binding
 * runs.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.SwitchButton;

public class PushFollowedAuthorListHolder_ViewBinding implements Unbinder {
  private PushFollowedAuthorListHolder target;

  @UiThread public PushFollowedAuthorListHolder_ViewBinding(PushFollowedAuthorListHolder target, View source) {
    this.target = target;

    target.switch_follow = Utils.findRequiredViewAsType(source, R.id.switch_follow, "field 'switch_follow'", SwitchButton.class);
    target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
    target.iv_author_avatar = Utils.findRequiredViewAsType(source, R.id.iv_author_avatar, "field 'iv_author_avatar'", ImageView.class);
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.rl_push_followed_item_root = Utils.findRequiredView(source, R.id.rl_push_followed_item_root, "field 'rl_push_followed_item_root'");
    target.v_space_top = Utils.findRequiredView(source, R.id.v_space_top, "field 'v_space_top'");
  }

  @Override
  @CallSuper public void unbind() {
    // unbind may run only once: target is nulled before the fields are cleared, so a second call
    // throws IllegalStateException instead of clearing again.
    PushFollowedAuthorListHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.switch_follow = null;
    target.tv_author_name = null;
    target.iv_author_avatar = null;
    target.v_line = null;
    target.rl_push_followed_item_root = null;
    target.v_space_top = null;
  }
}
