/*
 * Connects KrMessageDetailActivity's annotated view fields and click handler to its layout. The
 * constructor looks up each required view under the source root and assigns it to the activity. It
 * also attaches debounced click listeners on tv_view_details and error_reload, which forward to
 * the activity's onClick. unbind reverses all of this and may run only once.
 */
package com.ixratia.app.module.tabHome.message;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class KrMessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {

    private KrMessageDetailActivity target;

    /**
     * These are the views that carry click listeners, kept so unbind can detach them.
     */
    private View detailsView;
    private View errorReloadView;

    public KrMessageDetailActivity_ViewBinding(KrMessageDetailActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public KrMessageDetailActivity_ViewBinding(final KrMessageDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView throws with the quoted field description if the id is missing from the
        // layout.
        target.rl_content = Utils.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
        target.ll_error = Utils.findRequiredView(source, R.id.ll_error, "field 'll_error'");
        target.error_text = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'error_text'", TextView.class);

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        // The view is looked up once, then both cast into the tv_view_details field and given the
        // click listener.
        View detailsView = Utils.findRequiredView(source, R.id.tv_view_details, "field 'tv_view_details' and method 'onClick'");
        target.tv_view_details = Utils.castView(detailsView, R.id.tv_view_details, "field 'tv_view_details'", TextView.class);
        this.detailsView = detailsView;
        // DebouncingOnClickListener ignores clicks that follow another too closely, so rapid taps
        // reach onClick once.
        detailsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View view = Utils.findRequiredView(source, R.id.error_reload, "method 'onClick'");
        this.errorReloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        KrMessageDetailActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_content = null;
        target.ll_error = null;
        target.error_text = null;

        target.tv_title = null;
        target.tv_time = null;
        target.tv_content = null;
        target.tv_view_details = null;

        // Each listener captures the activity, so detaching it stops the views from holding the
        // activity after unbind.
        detailsView.setOnClickListener(null);
        detailsView = null;

        errorReloadView.setOnClickListener(null);
        errorReloadView = null;

        super.unbind();
    }
}
