/*
 * Connects IntroFragment's two view fields to the edit box and counter found by id in the inflated
 * layout, and clears them again on unbind(). A missing or wrongly typed view makes the constructor
 * throw.
 */
package com.ixratia.app.module.userBusiness.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class IntroFragment_ViewBinding<T extends IntroFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IntroFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mIntroView = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntroView'", EditText.class);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIntroView = null;
    target.mCountView = null;

    this.target = null;
  }
}
