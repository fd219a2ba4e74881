/*
 * Binds KaikeRelatedWebActivity's header, title, loading frame, toolbar shadow and three buttons.
 * All of these lookups are optional, so the same binding works with layouts that leave some of
 * them out. The more, back and exit buttons each send clicks to the activity's click method
 * through debouncing listeners. unbind nulls every field and removes only the listeners that were
 * actually attached.
 */
package com.ixratia.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.LoadFrameLayout;

public class KaikeRelatedWebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private KaikeRelatedWebActivity target;

  private View moreView;

  private View backView;

  private View exitView;

  public KaikeRelatedWebActivity_ViewBinding(KaikeRelatedWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KaikeRelatedWebActivity_ViewBinding(final KaikeRelatedWebActivity target, View source) {
    super(target, source);

    this.target = target;

    // With optional lookups, a missing id leaves the field null instead of throwing, so the
    // activity must cope with null header views.
    target.fl_header = Utils.findOptionalViewAsType(source, R.id.fl_header, "field 'fl_header'", FrameLayout.class);
    target.ll_header_buttons = Utils.findOptionalViewAsType(source, R.id.ll_header_buttons, "field 'll_header_buttons'", LinearLayout.class);
    target.loadFrameLayout = Utils.findOptionalViewAsType(source, R.id.web_rl, "field 'loadFrameLayout'", LoadFrameLayout.class);
    target.mTitleTv = Utils.findOptionalViewAsType(source, R.id.web_title, "field 'mTitleTv'", TextView.class);
    View view;
    // Looked up directly so the field is still set, while the click listener below is attached
    // only when the view exists.
    view = source.findViewById(R.id.web_more);
    target.mMoreImg = Utils.castView(view, R.id.web_more, "field 'mMoreImg'", ImageView.class);
    if (view != null) {
      moreView = view;
      // All three buttons forward to the same target.click with the clicked view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.click(v);
        }
      });
    }
    view = source.findViewById(R.id.c_back);
    target.mBackBtn = Utils.castView(view, R.id.c_back, "field 'mBackBtn'", ImageView.class);
    if (view != null) {
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.click(v);
        }
      });
    }
    view = source.findViewById(R.id.web_exit);
    target.mExitBtn = Utils.castView(view, R.id.web_exit, "field 'mExitBtn'", ImageView.class);
    if (view != null) {
      exitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.click(v);
        }
      });
    }
    // A plain findViewById with no cast, so a missing shadow view just leaves the field null.
    target.mToolbarShadow = source.findViewById(R.id.toolbar_shadow);
  }

  @Override
  public void unbind() {
    KaikeRelatedWebActivity target = this.target;
    // Throws on a second call, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_header = null;
    target.ll_header_buttons = null;
    target.loadFrameLayout = null;
    target.mTitleTv = null;
    target.mMoreImg = null;
    target.mBackBtn = null;
    target.mExitBtn = null;
    target.mToolbarShadow = null;

    // Listener references are non-null only for views found during binding, so these checks skip
    // the rest.
    if (moreView != null) {
      moreView.setOnClickListener(null);
      moreView = null;
    }
    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
    if (exitView != null) {
      exitView.setOnClickListener(null);
      exitView = null;
    }

    super.unbind();
  }
}
