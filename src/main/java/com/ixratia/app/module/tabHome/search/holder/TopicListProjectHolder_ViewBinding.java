/*
 * Looks up each view that TopicListProjectHolder needs in the inflated row and assigns it to the
 * holder's fields. unbind clears those fields again.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TopicListProjectHolder_ViewBinding implements Unbinder {
    private TopicListProjectHolder target;

    /**
     * ButterKnife's findRequiredViewAsType throws if an id is missing from the layout or has the
     * wrong view class, so layout and field types must match.
     */
    public TopicListProjectHolder_ViewBinding(TopicListProjectHolder target, View source) {
        this.target = target;

        target.cons_project = Utils.findRequiredViewAsType(source, R.id.cons_project, "field 'cons_project'", ConstraintLayout.class);
        target.icProject = Utils.findRequiredViewAsType(source, R.id.ic_project, "field 'icProject'", ImageView.class);
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
        target.tvProjectDesc = Utils.findRequiredViewAsType(source, R.id.tv_project_desc, "field 'tvProjectDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicListProjectHolder target = this.target;
        // A second unbind call throws instead of passing silently, because target was set to null
        // by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cons_project = null;
        target.icProject = null;
        target.tvProjectName = null;
        target.tvProjectDesc = null;
    }
}
