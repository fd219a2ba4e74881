/*
 * Fills the header's view fields by looking up each id in a source view and checks that each one
 * has the expected type. A missing view or a view of the wrong type throws during construction.
 * unbind nulls every field so the header no longer holds the views, and it may be called only
 * once.
 */
package com.ixratia.app.module.common.view.sh;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class ProjectReportHeader_ViewBinding implements Unbinder {
    private ProjectReportHeader target;

    public ProjectReportHeader_ViewBinding(ProjectReportHeader target) {
        // The header itself is the source, because it inflates its own layout into itself.
        this(target, target);
    }

    public ProjectReportHeader_ViewBinding(ProjectReportHeader target, View source) {
        this.target = target;

        target.cBack = Utils.findRequiredViewAsType(source, R.id.c_back, "field 'cBack'", ImageView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", FakeBoldTextView.class);
        // The toolbar is declared as a plain View, so only its presence is checked, not its type.
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
        target.tvTopContent = Utils.findRequiredViewAsType(source, R.id.tv_top_content, "field 'tvTopContent'", TextView.class);
    }

    @Override
    public void unbind() {
        ProjectReportHeader target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind call hits the guard above
        // and throws.
        this.target = null;

        target.cBack = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.rlMain = null;
        target.tvLabel = null;
        target.imgShare = null;
        target.tvTopContent = null;
    }
}
