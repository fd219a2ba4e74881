/*
 * Connects a MultimediaHolder's five view fields to the views in its row and clears them again on
 * unbind. Each lookup is required, so a layout missing one of these ids fails at once instead of
 * leaving a null field.
 */
package com.ixratia.app.module.userBusiness.collection.multimedia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class MultimediaHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it also serves as the sign that unbind has already run.
   */
  private MultimediaHolder target;

  public MultimediaHolder_ViewBinding(MultimediaHolder target, View source) {
    this.target = target;

    // Each lookup checks that the id exists and that the view has the expected class, and names
    // the field in its error message.
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.blurIconLayoutBlurIconBg = Utils.findRequiredViewAsType(source, R.id.blurIconLayout_blurIconBg, "field 'blurIconLayoutBlurIconBg'", BlurIconLayout.class);
  }

  @Override
  public void unbind() {
    MultimediaHolder target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.img_cover = null;
    target.tv_title = null;
    target.tv_info = null;
    target.tv_duration = null;
    target.blurIconLayoutBlurIconBg = null;
  }
}
