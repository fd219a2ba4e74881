/*
 * Binds the switch and the tip text of PersonalizedRecommendActivity on top of the base activity
 * bindings, and clears both again on unbind.
 */
package com.ixratia.app.module.userBusiness.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.SwitchButton;

public class PersonalizedRecommendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalizedRecommendActivity target;

  public PersonalizedRecommendActivity_ViewBinding(PersonalizedRecommendActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalizedRecommendActivity_ViewBinding(PersonalizedRecommendActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_personalized_btn, "field 'mSwitchButton'", SwitchButton.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.personalized_tip_tv, "field 'mTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalizedRecommendActivity target = this.target;
    // A second unbind fails at once, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchButton = null;
    target.mTipTv = null;

    // The base bindings are released last, after this class has cleared its own fields.
    super.unbind();
  }
}
