/*
 * Binds the activity's back and edit buttons, tab indicator and pager by id, and routes clicks on
 * both buttons to the activity's onClick through debouncing listeners. The button views are kept
 * so that unbind can detach their listeners after clearing the activity's fields.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.widget.KrPagerIndicator;

public class ReadHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReadHistoryActivity target;

  private View viewBack;

  private View viewEdit;

  public ReadHistoryActivity_ViewBinding(ReadHistoryActivity target) {
    // With no source view given, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ReadHistoryActivity_ViewBinding(final ReadHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.c_back, "field 'c_back' and method 'onClick'");
    target.c_back = Utils.castView(view, R.id.c_back, "field 'c_back'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores further clicks until the first has been dispatched on the
    // main thread, so a double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", KrPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ReadHistoryActivity target = this.target;
    // Unbinding twice throws; the listeners are removed from the kept views so the buttons no
    // longer call into the cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.c_back = null;
    target.tv_edit = null;
    target.indicator = null;
    target.mViewPager = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;

    super.unbind();
  }
}
