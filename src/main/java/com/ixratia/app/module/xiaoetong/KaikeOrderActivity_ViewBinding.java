/*
 * Binds the order screen's container, toolbar, guide overlay parts, fast-login text, login tip and
 * history button by id under a root view, after the base binding has done its own fields. The
 * login tip and history button are bound as plain views; the other five are bound to their
 * declared types, and a view of the wrong type makes the lookup fail with the field name. unbind
 * clears all seven fields, then lets the base class clear its own, and throws if called a second
 * time.
 */
package com.ixratia.app.module.xiaoetong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class KaikeOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
    private KaikeOrderActivity activity;

    @UiThread
    public KaikeOrderActivity_ViewBinding(KaikeOrderActivity activity) {
        // The one-argument form searches the whole window through its decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public KaikeOrderActivity_ViewBinding(KaikeOrderActivity activity, View source) {
        // Base fields are bound first so the base class is ready before this class adds its own.
        super(activity, source);
        this.activity = activity;
        activity.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", ViewGroup.class);
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.rlHistoryOrderGuideRoot = Utils.findRequiredViewAsType(source, R.id.rl_history_order_guide_root, "field 'rlHistoryOrderGuideRoot'", RelativeLayout.class);
        activity.rlHistoryOrderGuideTitle = Utils.findRequiredViewAsType(source, R.id.rl_history_order_guide_title, "field 'rlHistoryOrderGuideTitle'", RelativeLayout.class);
        activity.tvFastLogin = Utils.findRequiredViewAsType(source, R.id.tv_fast_login, "field 'tvFastLogin'", TextView.class);
        // A missing id fails here with the field name, even for fields bound as plain views.
        activity.ctLoginTip = Utils.findRequiredView(source, R.id.ct_login_tip, "field 'ctLoginTip'");
        activity.tvHistory = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    }

    @Override
    public void unbind() {
        KaikeOrderActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the stored activity first makes a repeated unbind fail at the check above.
        activity = null;
        target.frameLayout = null;
        target.toolbar = null;
        target.rlHistoryOrderGuideRoot = null;
        target.rlHistoryOrderGuideTitle = null;
        target.tvFastLogin = null;
        target.ctLoginTip = null;
        target.tvHistory = null;
        // Base fields are released last, in the reverse order of binding.
        super.unbind();
    }
}
