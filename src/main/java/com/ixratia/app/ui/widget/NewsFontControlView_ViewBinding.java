/*
 * Assigns the four font option views found in a source view to the matching fields of a
 * NewsFontControlView, and clears them again when unbind is called. Each lookup fails fast if the
 * id is missing or the view is not a TextView.
 */
package com.ixratia.app.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NewsFontControlView_ViewBinding implements Unbinder {
  private NewsFontControlView target;

  public NewsFontControlView_ViewBinding(NewsFontControlView target) {
    // The view itself serves as the source for the lookups.
    this(target, target);
  }

  public NewsFontControlView_ViewBinding(NewsFontControlView target, View source) {
    this.target = target;

    target.mFontSmall = Utils.findRequiredViewAsType(source, R.id.tv_font_s, "field 'mFontSmall'", TextView.class);
    target.mFontMiddle = Utils.findRequiredViewAsType(source, R.id.tv_font_m, "field 'mFontMiddle'", TextView.class);
    target.mFontLarge = Utils.findRequiredViewAsType(source, R.id.tv_font_l, "field 'mFontLarge'", TextView.class);
    target.mFontMoreLarge = Utils.findRequiredViewAsType(source, R.id.tv_font_ml, "field 'mFontMoreLarge'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsFontControlView target = this.target;
    // A binding can be cleared only once, and a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFontSmall = null;
    target.mFontMiddle = null;
    target.mFontLarge = null;
    target.mFontMoreLarge = null;
  }
}
