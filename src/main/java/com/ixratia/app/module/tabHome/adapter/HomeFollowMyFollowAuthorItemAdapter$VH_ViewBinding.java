/*
 * Assigns the views of HomeFollowMyFollowAuthorItemAdapter's item layout to the fields of its VH
 * through ButterKnife, and clears those fields again on unbind.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class HomeFollowMyFollowAuthorItemAdapter$VH_ViewBinding implements Unbinder {
  private HomeFollowMyFollowAuthorItemAdapter.VH target;

  public HomeFollowMyFollowAuthorItemAdapter$VH_ViewBinding(HomeFollowMyFollowAuthorItemAdapter.VH target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.iv_author_face = Utils.findRequiredViewAsType(source, R.id.iv_author_face, "field 'iv_author_face'", ImageView.class);
    target.iv_red_point = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'iv_red_point'", ImageView.class);
    target.iv_company_flag = Utils.findRequiredViewAsType(source, R.id.iv_company_flag, "field 'iv_company_flag'", ImageView.class);
    target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
    target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
  }

  @Override
  public void unbind() {
    HomeFollowMyFollowAuthorItemAdapter.VH target = this.target;
    // target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.iv_author_face = null;
    target.iv_red_point = null;
    target.iv_company_flag = null;
    target.tv_author_name = null;
    target.iv_user_type_flag = null;
  }
}
