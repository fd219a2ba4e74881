/*
 * Connects AccountRelatedFragment's annotated text-view fields and its click handler to views in
 * the inflated layout, and undoes that in unbind. The constructor looks up four text views by id
 * and wires the confirm view to onClick through a debouncing listener. unbind clears all of these
 * and may run only once.
 */
package com.ixratia.app.login.ui.annul.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AccountRelatedFragment_ViewBinding implements Unbinder {
    private AccountRelatedFragment target;

    /**
     * Kept so that unbind can detach the listener from the same view it was set on.
     */
    private View sureAnnulView;

    public AccountRelatedFragment_ViewBinding(final AccountRelatedFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with a message naming the field if the id is missing from
        // the layout or has the wrong type.
        target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
        target.tv_wallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tv_wallet'", TextView.class);
        target.tv_kr_spot = Utils.findRequiredViewAsType(source, R.id.tv_kr_spot, "field 'tv_kr_spot'", TextView.class);
        target.tv_kr_column = Utils.findRequiredViewAsType(source, R.id.tv_kr_column, "field 'tv_kr_column'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sure_annul, "method 'onClick'");
        sureAnnulView = view;
        // The debouncing listener drops clicks that arrive too close together, on top of the
        // fragment's own fast-double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountRelatedFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_point = null;
        target.tv_wallet = null;
        target.tv_kr_spot = null;
        target.tv_kr_column = null;

        sureAnnulView.setOnClickListener(null);
        sureAnnulView = null;
    }
}
