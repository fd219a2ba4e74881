/*
 * Binds the activity's web view by resource id when constructed, and on unbind clears it and then
 * runs the base activity binding's unbind.
 */
package com.ixratia.app.module.baseFunction;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class BaseFunctionWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseFunctionWebViewActivity target;

  public BaseFunctionWebViewActivity_ViewBinding(BaseFunctionWebViewActivity target) {
    // With no source view given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseFunctionWebViewActivity_ViewBinding(BaseFunctionWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.base_function_web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    BaseFunctionWebViewActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
