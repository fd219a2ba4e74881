/*
 * Connects a LiveColumnListHolder to the views of its row and later releases them. The constructor
 * looks up the view for each field by id under source and stores it in the holder. unbind drops
 * the link and sets every field back to null. unbind works once: a second call throws because
 * target is already null.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class LiveColumnListHolder_ViewBinding implements Unbinder {

  private LiveColumnListHolder target;

  public LiveColumnListHolder_ViewBinding(LiveColumnListHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent under source or the view is not of
    // the given class, and the quoted field name goes into that error.
    target.rvCategoryImg = Utils.findRequiredViewAsType(source, R.id.rv_category_img, "field 'rvCategoryImg'", ImageView.class);
    target.tvLiveNumber = Utils.findRequiredViewAsType(source, R.id.tv_live_number, "field 'tvLiveNumber'", TextView.class);
    target.tvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'tvCategoryTitle'", FakeBoldTextView.class);
    target.tvCategoryDesc = Utils.findRequiredViewAsType(source, R.id.tv_category_desc, "field 'tvCategoryDesc'", TextView.class);
    // The separator field is a plain View, so only its presence is checked, not its type.
    target.viewLiveColumnLine = Utils.findRequiredView(source, R.id.view_live_column_line, "field 'viewLiveColumnLine'");
    target.tvLiveStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_status, "field 'tvLiveStatus'", TextView.class);
    target.tvRecentWidgetTitle = Utils.findRequiredViewAsType(source, R.id.tv_recent_widget_title, "field 'tvRecentWidgetTitle'", TextView.class);
    target.clRecentLive = Utils.findRequiredViewAsType(source, R.id.cl_recent_live, "field 'clRecentLive'", LinearLayout.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.blur_layout = Utils.findRequiredViewAsType(source, R.id.blur_layout, "field 'blur_layout'", BlurIconLayout.class);
  }

  @Override
  public void unbind() {
    LiveColumnListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind hits the check above instead
    // of running the nulling again.
    this.target = null;

    target.rvCategoryImg = null;
    target.tvLiveNumber = null;
    target.tvCategoryTitle = null;
    target.tvCategoryDesc = null;
    target.viewLiveColumnLine = null;
    target.tvLiveStatus = null;
    target.tvRecentWidgetTitle = null;
    target.clRecentLive = null;
    target.clContent = null;
    target.blur_layout = null;
  }
}
