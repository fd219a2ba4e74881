/*
 * ButterKnife binding for ThirdLoginView that fills its four view fields from a source view and
 * nulls them again on unbind. The constructor does the lookups, and unbind can run only once per
 * binding.
 */
package com.ixratia.app.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ThirdLoginView_ViewBinding implements Unbinder {
  private ThirdLoginView target;

  public ThirdLoginView_ViewBinding(ThirdLoginView target) {
    // The view is its own source, because it holds its inflated children.
    this(target, target);
  }

  public ThirdLoginView_ViewBinding(ThirdLoginView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.weixinLoginLast = Utils.findRequiredViewAsType(source, R.id.weixin_login_last, "field 'weixinLoginLast'", TextView.class);
    target.actionWx = Utils.findRequiredViewAsType(source, R.id.action_wx, "field 'actionWx'", ImageView.class);
    target.weiboLoginLast = Utils.findRequiredViewAsType(source, R.id.weibo_login_last, "field 'weiboLoginLast'", TextView.class);
    target.actionWb = Utils.findRequiredViewAsType(source, R.id.action_wb, "field 'actionWb'", ImageView.class);
  }

  @Override
  public void unbind() {
    ThirdLoginView target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weixinLoginLast = null;
    target.actionWx = null;
    target.weiboLoginLast = null;
    target.actionWb = null;
  }
}
