/*
 * Attaches the intro editor's text field, counter and save button, and routes save clicks to
 * IntroEditActivity.onClick through a debouncing listener.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class IntroEditActivity_ViewBinding<T extends IntroEditActivity> extends BaseActivity_ViewBinding<T> {
  private View viewTvSave;

  @UiThread
  public IntroEditActivity_ViewBinding(final T target, View source) {
    super(target, source);
    target.mIntroView = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntroView'", EditText.class);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountView'", TextView.class);
    View view;
    target.tv_save = view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    // The save view is kept here so unbind can remove its listener after the activity's tv_save
    // field is cleared.
    this.viewTvSave = view;
    // The debouncing listener ignores further clicks until the main thread handles its next
    // message, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    target.mIntroView = null;
    target.mCountView = null;
    target.tv_save = null;
    this.viewTvSave.setOnClickListener(null);
    this.viewTvSave = null;
  }
}
