/*
 * Looks up the user guide screen's pager, indicator and skip view in a layout, stores them in the
 * activity's fields, and clears those fields on unbind. Each lookup is required, so a missing id
 * or a view of the wrong class throws while the binding is being built. The one-argument
 * constructor uses the activity window's decor view as the root.
 */
package com.ixratia.app.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.GuideIndicator;
import com.ixratia.app.ui.widget.ViewPagerFixed;

public class UserGuideActivity_ViewBinding extends BaseActivity_ViewBinding {

    private UserGuideActivity target;

    public UserGuideActivity_ViewBinding(UserGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserGuideActivity_ViewBinding(UserGuideActivity target, View source) {
        super(target, source);
        this.target = target;
        target.guidePager = Utils.findRequiredViewAsType(source, R.id.vp_user_guide, "field 'guidePager'", ViewPagerFixed.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'indicator'", GuideIndicator.class);
        target.skipView = Utils.findRequiredView(source, R.id.guide_skip, "field 'skipView'");
    }

    @Override
    public void unbind() {
        UserGuideActivity target = this.target;
        // A second unbind call throws here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.guidePager = null;
        target.indicator = null;
        target.skipView = null;
        super.unbind();
    }
}
