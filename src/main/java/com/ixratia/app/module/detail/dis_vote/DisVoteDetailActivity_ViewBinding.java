/*
 * Connects DisVoteDetailActivity's comment input bar and input container to the activity, on top
 * of what the base activity binding sets up. The constructor runs the base binding first, then
 * finds the views under source and wraps the activity's onClick in a debouncing listener. unbind()
 * removes that listener and nulls the fields before handing off to the base unbind.
 */
package com.ixratia.app.module.detail.dis_vote;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class DisVoteDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DisVoteDetailActivity target;

    private View inputContainerView;

    @UiThread
    public DisVoteDetailActivity_ViewBinding(DisVoteDetailActivity target) {
        // Without an explicit source, views are looked up under the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DisVoteDetailActivity_ViewBinding(final DisVoteDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rl_input_comment = Utils.findRequiredViewAsType(source, R.id.rl_input_comment, "field 'rl_input_comment'", RelativeLayout.class);
        View view;
        // The view is kept in a field so that unbind() can detach its click listener later.
        view = Utils.findRequiredView(source, R.id.input_container, "method 'onClick'");
        inputContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DisVoteDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_input_comment = null;

        // Clearing the listener ends the listener's reference to the activity before the base
        // unbind runs.
        inputContainerView.setOnClickListener(null);
        inputContainerView = null;

        super.unbind();
    }
}
