/*
 * Connects PictureActivity's layout to its code. It finds the panel and backdrop views and stores
 * them in the activity's fields, and it routes clicks on the backdrop, camera, gallery and cancel
 * views to onClick through debouncing listeners. The bound views are kept here so that unbind can
 * detach each listener and clear the activity's fields.
 */
package com.ixratia.app.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class PictureActivity_ViewBinding implements Unbinder {
  private PictureActivity target;

  private View picChooseLlView;

  private View picCameraView;

  private View picGalleryView;

  private View picCancelView;

  public PictureActivity_ViewBinding(PictureActivity target) {
    // Binding against the decor view lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public PictureActivity_ViewBinding(final PictureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    target.choose_view = Utils.findRequiredView(source, R.id.choose_view, "field 'choose_view'");
    view = Utils.findRequiredView(source, R.id.pic_choose_ll, "field 'pic_choose_ll' and method 'onClick'");
    target.pic_choose_ll = view;
    picChooseLlView = view;
    // The debouncing listener drops repeated clicks arriving in quick succession, so one tap can't
    // launch two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Camera, gallery and cancel are kept only for their listeners; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.pic_camera, "method 'onClick'");
    picCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_gallery, "method 'onClick'");
    picGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_cancel, "method 'onClick'");
    picCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is set to null on the first.
    PictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choose_view = null;
    target.pic_choose_ll = null;

    picChooseLlView.setOnClickListener(null);
    picChooseLlView = null;
    picCameraView.setOnClickListener(null);
    picCameraView = null;
    picGalleryView.setOnClickListener(null);
    picGalleryView = null;
    picCancelView.setOnClickListener(null);
    picCancelView = null;
  }
}
