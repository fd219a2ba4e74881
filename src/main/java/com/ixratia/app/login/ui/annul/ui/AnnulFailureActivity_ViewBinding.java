/*
 * Connects AnnulFailureActivity to its layout. The reason TextView is assigned to
 * tv_failure_reason, and the confirm view gets a debouncing listener that forwards to onClick. The
 * confirm view is held only so unbind can remove that listener later.
 */
package com.ixratia.app.login.ui.annul.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class AnnulFailureActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AnnulFailureActivity target;

    private View confirmView;

    public AnnulFailureActivity_ViewBinding(AnnulFailureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AnnulFailureActivity_ViewBinding(final AnnulFailureActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The class is checked as well as the id, so tv_failure_reason must be a TextView in the
        // layout.
        target.tv_failure_reason = Utils.findRequiredViewAsType(source, R.id.tv_failure_reason, "field 'tv_failure_reason'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AnnulFailureActivity target = this.target;
        // Calling unbind a second time throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field and the listener stops the view tree from keeping the activity
        // reachable.
        target.tv_failure_reason = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

        super.unbind();
    }
}
