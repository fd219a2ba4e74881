/*
 * Fills the wall activity's title, grid, view-my-achievement button, rule link and header fields
 * by looking up each view by id under the given root, which defaults to the window's decor view.
 * tv_view_my_achievement is bound as a plain View, and the other fields as their declared types. A
 * missing view or one of the wrong type fails at bind time. unbind nulls these fields before the
 * base class unbinds, and it throws IllegalStateException on a second call.
 */
package com.ixratia.app.module.achieve;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class AchievementWallListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AchievementWallListActivity target;

  public AchievementWallListActivity_ViewBinding(AchievementWallListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AchievementWallListActivity_ViewBinding(AchievementWallListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FakeBoldTextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_view_my_achievement = Utils.findRequiredView(source, R.id.tv_view_my_achievement, "field 'tv_view_my_achievement'");
    target.tvAchievementRule = Utils.findRequiredViewAsType(source, R.id.tv_achievement_rule, "field 'tvAchievementRule'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AchievementWallListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerview = null;
    target.tv_view_my_achievement = null;
    target.tvAchievementRule = null;
    target.rlHeader = null;

    super.unbind();
  }
}
