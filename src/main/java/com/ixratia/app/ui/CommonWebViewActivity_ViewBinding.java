/*
 * Binds the header and web-content views of CommonWebViewActivity to its fields and sends taps on
 * the more, back and exit buttons to its click method. The constructor fills the fields and sets
 * the listeners; unbind sets them all back to null and may only be called once.
 */
package com.ixratia.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class CommonWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommonWebViewActivity target;

  private View viewBack;

  private View viewWebExit;

  private View viewWebMore;

  @UiThread
  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // The required-view lookups throw when the id is absent or the view has another type, so the
    // layout must contain every one of these views.
    target.fl_header = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'fl_header'", ViewGroup.class);
    target.ll_header_buttons = Utils.findRequiredViewAsType(source, R.id.ll_header_buttons, "field 'll_header_buttons'", LinearLayout.class);
    target.mWebContentRl = Utils.findRequiredViewAsType(source, R.id.web_rl, "field 'mWebContentRl'", ViewGroup.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'mTitleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.web_more, "field 'mMoreImg'");
    target.mMoreImg = Utils.castView(view, R.id.web_more, "field 'mMoreImg'", ImageView.class);
    viewWebMore = view;
    // The debouncing listener drops taps that come in quick succession before handing them to
    // target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_back, "field 'mBackBtn'");
    target.mBackBtn = Utils.castView(view, R.id.c_back, "field 'mBackBtn'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_exit, "field 'mExitBtn'");
    target.mExitBtn = Utils.castView(view, R.id.web_exit, "field 'mExitBtn'", ImageView.class);
    viewWebExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommonWebViewActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_header = null;
    target.ll_header_buttons = null;
    target.mWebContentRl = null;
    target.mTitleTv = null;
    target.mMoreImg = null;
    target.mBackBtn = null;
    target.mExitBtn = null;

    // The listeners are cleared as well, so the views no longer hold a reference back to the
    // activity.
    viewWebMore.setOnClickListener(null);
    viewWebMore = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWebExit.setOnClickListener(null);
    viewWebExit = null;

    super.unbind();
  }
}
