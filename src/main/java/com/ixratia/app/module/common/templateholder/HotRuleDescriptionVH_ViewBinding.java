/*
 * Fills and clears the single view field of HotRuleDescriptionVH. The constructor finds the text
 * view by id in the source view and checks its type, and unbind sets the field back to null.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HotRuleDescriptionVH_ViewBinding implements Unbinder {
    private HotRuleDescriptionVH target;

    public HotRuleDescriptionVH_ViewBinding(HotRuleDescriptionVH target, View source) {
        this.target = target;

        target.tv_hot_rule_description = Utils.findRequiredViewAsType(source, R.id.tv_hot_rule_description, "field 'tv_hot_rule_description'", TextView.class);
    }

    @Override
    public void unbind() {
        HotRuleDescriptionVH target = this.target;
        // A second unbind throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_hot_rule_description = null;
    }
}
