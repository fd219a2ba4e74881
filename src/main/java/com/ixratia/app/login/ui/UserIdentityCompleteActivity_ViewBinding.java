package com.ixratia.app.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

/**
 * ButterKnife binding for UserIdentityCompleteActivity. It binds the base class fields first, then
 * the four fields of this screen, and clears this screen's fields before the base ones on unbind.
 */
public class UserIdentityCompleteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserIdentityCompleteActivity target;

  public UserIdentityCompleteActivity_ViewBinding(UserIdentityCompleteActivity target) {
    // The window's decor view is used as the source, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public UserIdentityCompleteActivity_ViewBinding(UserIdentityCompleteActivity target, View source) {
    // Binding the base class fields first leaves them filled before this screen's fields are set.
    super(target, source);

    this.target = target;

    target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", ImageView.class);
    target.et_nick_name = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'et_nick_name'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
  }

  @Override
  public void unbind() {
    UserIdentityCompleteActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_avatar = null;
    target.et_nick_name = null;
    target.recyclerView = null;
    target.tv_complete = null;

    // Called last, so the base class fields are cleared after this screen's own.
    super.unbind();
  }
}
