/*
 * Binds MainActivity's audio bar, navigation tab layout, root layout, content frame and report
 * guide view. There are no click listeners. Every lookup is required, so a layout missing one of
 * these ids fails during binding. unbind nulls the fields and throws if called twice.
 */
package com.ixratia.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.player.view.KRAudioBarView;
import com.ixratia.app.ui.navtab.NavTabLayout;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mAudioBarView = Utils.findRequiredViewAsType(source, R.id.audio_bar, "field 'mAudioBarView'", KRAudioBarView.class);
    target.main_tab_ll = Utils.findRequiredViewAsType(source, R.id.main_tab_ll, "field 'main_tab_ll'", NavTabLayout.class);
    target.mMainActivityLayout = Utils.findRequiredViewAsType(source, R.id.main_activity_layout, "field 'mMainActivityLayout'", ViewGroup.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.main_fl, "field 'mContentLayout'", FrameLayout.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.mReportGuideLayout = Utils.findRequiredView(source, R.id.report_guide_layout, "field 'mReportGuideLayout'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAudioBarView = null;
    target.main_tab_ll = null;
    target.mMainActivityLayout = null;
    target.mContentLayout = null;
    target.mReportGuideLayout = null;

    super.unbind();
  }
}
