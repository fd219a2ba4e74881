/*
 * Binds the circle detail screen's views to fields of CircleDetailActivity and clears them again
 * on unbind. Construction lets the base binding set its own fields first, then looks up each id in
 * a source view hierarchy. The one-argument form searches the window's decor view, so the
 * activity's layout must already be set when binding happens. The target is kept only until
 * unbind, and a second unbind throws instead of running again.
 */
package com.ixratia.app.module.circle;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.PushSuccessBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CircleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as already
     * cleared.
     */
    private CircleDetailActivity target;

    public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
        // The decor view is the top of the window's hierarchy, so every view in the activity's
        // window can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public CircleDetailActivity_ViewBinding(CircleDetailActivity target, View source) {
        // The base binding runs first, so fields set by the base class exist before this
        // subclass's lookups.
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is absent from the source or the view is not of
        // the named class, and the quoted string names the field in that error.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", CircleDetailHeader.class);
        // Lookups without a class, such as this one, leave the field typed as a plain View.
        target.flContainer = Utils.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.cBack = Utils.findRequiredViewAsType(source, R.id.c_back, "field 'cBack'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", FakeBoldTextView.class);
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
        target.push_success_bar = Utils.findRequiredViewAsType(source, R.id.push_success_bar, "field 'push_success_bar'", PushSuccessBar.class);
        target.iv_head_bg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'iv_head_bg'", ImageView.class);
        target.iv_circle_detail_status = Utils.findRequiredViewAsType(source, R.id.iv_circle_detail_status, "field 'iv_circle_detail_status'", ImageView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", KrPagerIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
        target.view_12 = Utils.findRequiredView(source, R.id.view_12, "field 'view_12'");
        target.view_10 = Utils.findRequiredView(source, R.id.view_10, "field 'view_10'");
        target.loadFrameLayout = Utils.findRequiredViewAsType(source, R.id.loadFrameLayout, "field 'loadFrameLayout'", LoadFrameLayout.class);
        target.error_back = Utils.findRequiredViewAsType(source, R.id.error_back, "field 'error_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before any clearing, so a
        // repeated call hits the null check and fails at once.
        CircleDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.flContainer = null;
        target.smartRefresh = null;
        target.cBack = null;
        target.ivShare = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.iv_edit = null;
        target.push_success_bar = null;
        target.iv_head_bg = null;
        target.iv_circle_detail_status = null;
        target.indicator = null;
        target.mViewPager = null;
        target.v_line = null;
        target.view_12 = null;
        target.view_10 = null;
        target.loadFrameLayout = null;
        target.error_back = null;

        // The base class clears its own fields only after this subclass has cleared its fields.
        super.unbind();
    }
}
