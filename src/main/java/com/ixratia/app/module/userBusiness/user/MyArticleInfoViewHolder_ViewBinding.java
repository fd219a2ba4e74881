/*
 * Wires the title, info and cover views of an article row holder to the row layout and clears them
 * again. Each lookup fails if its view is missing. A second unbind call throws because the target
 * is already cleared.
 */
package com.ixratia.app.module.userBusiness.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class MyArticleInfoViewHolder_ViewBinding implements Unbinder {
  private MyArticleInfoViewHolder target;

  public MyArticleInfoViewHolder_ViewBinding(MyArticleInfoViewHolder target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mInfoView = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfoView'", TextView.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyArticleInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any repeat call fails the check above.
    this.target = null;

    target.mTitleView = null;
    target.mInfoView = null;
    target.mCoverView = null;
  }
}
