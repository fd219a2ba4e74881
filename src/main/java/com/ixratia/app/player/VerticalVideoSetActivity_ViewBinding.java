/*
 * Connects VerticalVideoSetActivity to its layout: the constructor assigns five view fields and
 * routes clicks on the back and picture-in-picture views to the activity's onClick(View); unbind()
 * clears both and may be called only once.
 */
package com.ixratia.app.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class VerticalVideoSetActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VerticalVideoSetActivity target;

    private View backView;

    /**
     * Held only so unbind() can detach the picture-in-picture click listener; that view has no
     * field on the activity.
     */
    private View pipView;

    public VerticalVideoSetActivity_ViewBinding(VerticalVideoSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VerticalVideoSetActivity_ViewBinding(final VerticalVideoSetActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The back view is looked up once and used both as the ImageView field and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.c_back, "field 'c_back' and method 'onClick'");
        target.c_back = Utils.castView(view, R.id.c_back, "field 'c_back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", ViewGroup.class);
        // Plain View lookups with no cast; each still throws IllegalStateException if its id is
        // missing from the layout.
        target.layout_loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layout_loading'");
        target.ll_pip_tips = Utils.findRequiredView(source, R.id.ll_pip_tips, "field 'll_pip_tips'");
        target.iv_close_tips = Utils.findRequiredView(source, R.id.iv_close_tips, "field 'iv_close_tips'");
        view = Utils.findRequiredView(source, R.id.iv_pip, "method 'onClick'");
        pipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VerticalVideoSetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes a second unbind() hit the check above and throw.
        this.target = null;

        target.c_back = null;
        target.rl_title_bar = null;
        target.layout_loading = null;
        target.ll_pip_tips = null;
        target.iv_close_tips = null;

        backView.setOnClickListener(null);
        backView = null;
        // Detaching the listener drops the anonymous listener's reference to the activity.
        pipView.setOnClickListener(null);
        pipView = null;

        super.unbind();
    }
}
