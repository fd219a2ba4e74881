/*
 * Connects the six child views of an EarlyProjectSelectionItemVH to its fields by id, looking in
 * the given source view, and sets them back to null on unbind. A lookup fails with an exception
 * naming the field when the view is absent or not of the expected type, for example a tv_title
 * that is not an EllipsisTextView.
 */
package com.ixratia.app.module.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.EllipsisTextView;
import com.ixratia.app.ui.widget.SelectableTagLayout;

public class EarlyProjectSelectionItemVH_ViewBinding implements Unbinder {
    private EarlyProjectSelectionItemVH target;

    /**
     * The source is passed separately because the views live in the holder's item view, not in the
     * holder itself.
     */
    public EarlyProjectSelectionItemVH_ViewBinding(EarlyProjectSelectionItemVH target, View source) {
        this.target = target;

        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", EllipsisTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tvBrief'", TextView.class);
        target.labelTags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'labelTags'", SelectableTagLayout.class);
        target.flagEnterprise = Utils.findRequiredViewAsType(source, R.id.flag_enterprise, "field 'flagEnterprise'", TextView.class);
    }

    @Override
    public void unbind() {
        EarlyProjectSelectionItemVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind hits the check above and throws.
        this.target = null;

        target.ivLogo = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvBrief = null;
        target.labelTags = null;
        target.flagEnterprise = null;
    }
}
