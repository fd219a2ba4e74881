/*
 * Connects the activity's header and container fields to views in its layout and clears them
 * again; the one-argument constructor searches the window's decor view.
 */
package com.ixratia.app.module.invest;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity_ViewBinding;
import com.ixratia.app.module.common.view.sh.ProjectReportHeader;

public class EarlyProjectSelectionListActivity_ViewBinding extends BaseLoadWithHeaderActivity_ViewBinding {
    private EarlyProjectSelectionListActivity target;

    @UiThread
    public EarlyProjectSelectionListActivity_ViewBinding(EarlyProjectSelectionListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EarlyProjectSelectionListActivity_ViewBinding(EarlyProjectSelectionListActivity target, View source) {
        super(target, source);

        this.target = target;

        // The findRequired calls throw when the id is absent, naming the field in the message.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", ProjectReportHeader.class);
        target.flContainer = Utils.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    }

    @Override
    public void unbind() {
        EarlyProjectSelectionListActivity target = this.target;
        // A second unbind fails fast, because target is cleared first; the fields are nulled
        // before the base class releases its own bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.flContainer = null;

        super.unbind();
    }
}
