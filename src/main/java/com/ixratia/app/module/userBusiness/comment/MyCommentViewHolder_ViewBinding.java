/*
 * Butterknife binding for MyCommentViewHolder: the constructor looks up every annotated view by id
 * in the row's view and assigns it to the holder's field, and unbind clears them all. Construction
 * fails if any id is missing from the layout or, for typed lookups, has the wrong view class.
 * unbind may run only once on a given binding.
 */
package com.ixratia.app.module.userBusiness.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.tabHome.search.holder.UserNameTextView;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class MyCommentViewHolder_ViewBinding implements Unbinder {
  private MyCommentViewHolder target;

  public MyCommentViewHolder_ViewBinding(MyCommentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from source. The quoted field
    // name is used in that error, and the AsType form also checks the view's class.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mCommentMe = Utils.findRequiredViewAsType(source, R.id.tv_comment_me, "field 'mCommentMe'", UserNameTextView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.rl_reply_content = Utils.findRequiredViewAsType(source, R.id.rl_reply_content, "field 'rl_reply_content'", RelativeLayout.class);
    target.ivAchieve = Utils.findRequiredViewAsType(source, R.id.iv_achieve, "field 'ivAchieve'", ImageView.class);
    // These two fields are typed as plain View, so no class check is done.
    target.rlAchieve = Utils.findRequiredView(source, R.id.rl_achieve, "field 'rlAchieve'");
    target.tvIsAuthor = Utils.findRequiredView(source, R.id.tv_is_author, "field 'tvIsAuthor'");
    target.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'ivRed'", ImageView.class);
    target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind throws
    // instead of touching the holder again.
    MyCommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.mAvatarView = null;
    target.mNameView = null;
    target.mTimeView = null;
    target.mContentView = null;
    target.mCommentMe = null;
    target.tvSymbol = null;
    target.rl_title = null;
    target.rl_reply_content = null;
    target.ivAchieve = null;
    target.rlAchieve = null;
    target.tvIsAuthor = null;
    target.ivRed = null;
    target.iv_user_type_flag = null;
  }
}
