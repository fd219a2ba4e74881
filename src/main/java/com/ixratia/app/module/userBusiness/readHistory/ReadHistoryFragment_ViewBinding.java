/*
 * Butter Knife view binding for ReadHistoryFragment. After the base binding runs, the constructor
 * finds each required view in the inflated layout and stores it in the fragment's fields; it
 * throws if an id is missing or has the wrong type. unbind clears those fields and then calls the
 * base.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment_ViewBinding;

public class ReadHistoryFragment_ViewBinding extends BaseLazyListFragment_ViewBinding {
    private ReadHistoryFragment target;

    public ReadHistoryFragment_ViewBinding(ReadHistoryFragment target, View source) {
        super(target, source);
        this.target = target;
        
        // Typed lookups cast to TextView or ConstraintLayout; findRequiredView returns a plain
        // View.
        target.tvLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tvLoginTip'", TextView.class);
        target.tvFastLogin = Utils.findRequiredViewAsType(source, R.id.tv_fast_login, "field 'tvFastLogin'", TextView.class);
        target.ctLoginTip = Utils.findRequiredViewAsType(source, R.id.ct_login_tip, "field 'ctLoginTip'", ConstraintLayout.class);
        target.rl_edit_action_bar = Utils.findRequiredView(source, R.id.rl_edit_action_bar, "field 'rl_edit_action_bar'");
        target.tv_read_history_delete_selected = Utils.findRequiredViewAsType(source, R.id.tv_read_history_delete_selected, "field 'tv_read_history_delete_selected'", TextView.class);
        target.tv_read_history_delete_all = Utils.findRequiredView(source, R.id.tv_read_history_delete_all, "field 'tv_read_history_delete_all'");
        target.llLoading = Utils.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    }

    @Override
    public void unbind() {
        ReadHistoryFragment target = this.target;
        // The target is nulled below, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.tvLoginTip = null;
        target.tvFastLogin = null;
        target.ctLoginTip = null;
        target.rl_edit_action_bar = null;
        target.tv_read_history_delete_selected = null;
        target.tv_read_history_delete_all = null;
        target.llLoading = null;

        // This class's fields are cleared before the base binding clears its own.
        super.unbind();
    }
}
