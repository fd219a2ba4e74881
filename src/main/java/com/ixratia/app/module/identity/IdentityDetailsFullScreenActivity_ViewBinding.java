/*
 * Connects IdentityDetailsFullScreenActivity to its layout. The constructor looks up each required
 * view by id under source, which is the window's decor view by default, and stores it in the
 * activity's field. It also attaches debouncing click listeners to close, more achievements and
 * share, all forwarding to the activity's onClick. unbind reverses this by nulling the fields and
 * detaching the listeners, and it may be called only once.
 */
package com.ixratia.app.module.identity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class IdentityDetailsFullScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null until unbind, which uses it to detect a second call.
   */
  private IdentityDetailsFullScreenActivity target;

  /**
   * The three clickable views are kept here so that unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View ivCloseView;
  private View tvMoreAchievementView;
  private View tvShareView;

  public IdentityDetailsFullScreenActivity_ViewBinding(IdentityDetailsFullScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdentityDetailsFullScreenActivity_ViewBinding(final IdentityDetailsFullScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from source, so the
    // layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. The activity's own fast-click check
    // applies on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llIdentitySummary = Utils.findRequiredViewAsType(source, R.id.ll_identity_summary, "field 'llIdentitySummary'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_achievement, "field 'tvMoreAchievement' and method 'onClick'");
    target.tvMoreAchievement = Utils.castView(view, R.id.tv_more_achievement, "field 'tvMoreAchievement'", TextView.class);
    tvMoreAchievementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, matching the field's type.
    target.ll_btn = Utils.findRequiredView(source, R.id.ll_btn, "field 'll_btn'");
    target.tvDefaultSummary = Utils.findRequiredViewAsType(source, R.id.tv_default_summary, "field 'tvDefaultSummary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IdentityDetailsFullScreenActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.llIdentitySummary = null;
    target.tvMoreAchievement = null;
    target.ll_btn = null;
    target.tvDefaultSummary = null;
    target.tvShare = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvMoreAchievementView.setOnClickListener(null);
    tvMoreAchievementView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;

    // The base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
