/*
 * Assigns ArticleContentHolder's web view and three share views from the inflated layout and
 * clears them on unbind. Each lookup throws if its id is missing, and the web view lookup also
 * throws if that view is not a BridgeWebView.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ArticleContentHolder_ViewBinding<T extends ArticleContentHolder> implements Unbinder {
  protected T target;

  @UiThread public ArticleContentHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebView'", BridgeWebView.class);
    target.share_wechat_content = Utils.findRequiredView(source, R.id.share_wechat_content, "field 'share_wechat_content'");
    target.share_moments_content = Utils.findRequiredView(source, R.id.share_moments_content, "field 'share_moments_content'");
    target.layout_share = Utils.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, after the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.share_wechat_content = null;
    target.share_moments_content = null;
    target.layout_share = null;

    // target is cleared last, so any repeated unbind fails at the check above.
    this.target = null;
  }
}
