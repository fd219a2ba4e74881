/*
 * Binds CollectionActivity's views and back-button click for ButterKnife and releases them on
 * unbind. The constructor looks up each required view in the source view and assigns it to the
 * activity's field. unbind clears those fields and the click listener before the superclass
 * unbinding runs.
 */
package com.ixratia.app.module.userBusiness.collection;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.widget.KrPagerIndicator;

public class CollectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CollectionActivity target;

  private View backView;

  /**
   * Uses the window's decor view as the lookup root, so the whole activity layout is searched.
   */
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", KrPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tvLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tvLoginTip'", TextView.class);
    target.tvFastLogin = Utils.findRequiredViewAsType(source, R.id.tv_fast_login, "field 'tvFastLogin'", TextView.class);
    target.ctLoginTip = Utils.findRequiredViewAsType(source, R.id.ct_login_tip, "field 'ctLoginTip'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.c_back, "method 'click'");
    backView = view;
    // The debouncing listener forwards the back button's click to the activity's click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
    target.tvLoginTip = null;
    target.tvFastLogin = null;
    target.ctLoginTip = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
