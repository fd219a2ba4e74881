/*
 * Binds ImageShowActivity's title and save-container views and sends download and back clicks to
 * its onClick through debouncing listeners. unbind reverses all of this. Every lookup is required,
 * so a layout missing any of these ids fails during binding.
 */
package com.ixratia.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class ImageShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImageShowActivity target;

  /**
   * Kept so unbind can detach the listener; backView is kept for the same reason.
   */
  private View downloadView;

  private View backView;

  public ImageShowActivity_ViewBinding(ImageShowActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ImageShowActivity_ViewBinding(final ImageShowActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.saveContainer = Utils.findRequiredView(source, R.id.save_container, "field 'saveContainer'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImageShowActivity target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.saveContainer = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
