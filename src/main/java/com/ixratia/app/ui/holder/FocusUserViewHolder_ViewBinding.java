/*
 * Connects FocusUserViewHolder's eight view fields, including the AuthenticationTag, to views
 * found by id, and clears them all on unbind.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class FocusUserViewHolder_ViewBinding implements Unbinder {
  private FocusUserViewHolder target;

  public FocusUserViewHolder_ViewBinding(FocusUserViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUpdateNum = Utils.findRequiredViewAsType(source, R.id.tv_update_num, "field 'tvUpdateNum'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivMyUserFollow = Utils.findRequiredViewAsType(source, R.id.iv_author_follow, "field 'ivMyUserFollow'", ImageView.class);
    // itemUser is looked up by item_user, the same id the holder uses as the tag key for the row.
    target.itemUser = Utils.findRequiredViewAsType(source, R.id.item_user, "field 'itemUser'", LinearLayout.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    // A missing id, or a view that is not an AuthenticationTag, makes this lookup throw while the
    // binding is built.
    target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
  }

  @Override
  public void unbind() {
    FocusUserViewHolder target = this.target;
    // A second unbind throws, since target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.tvName = null;
    target.tvUpdateNum = null;
    target.tvContent = null;
    target.ivMyUserFollow = null;
    target.itemUser = null;
    target.ivVip = null;
    target.iv_user_type_flag = null;
  }
}
