/*
 * Binds the comment input layout and sends clicks on input_container to the activity's onClick
 * through a debouncing listener. unbind reverses both steps before handing off to the base
 * binding, and the single-argument constructor searches the window's decor view.
 */
package com.ixratia.app.module.detail.dis_vote;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class DiscussDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DiscussDetailActivity target;

    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View inputContainer;

    public DiscussDetailActivity_ViewBinding(DiscussDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DiscussDetailActivity_ViewBinding(final DiscussDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rl_input_comment = Utils.findRequiredViewAsType(source, R.id.rl_input_comment, "field 'rl_input_comment'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.input_container, "method 'onClick'");
        inputContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DiscussDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.rl_input_comment = null;

        // Removing the listener drops the anonymous listener's captured reference to the activity.
        inputContainer.setOnClickListener(null);
        inputContainer = null;

        super.unbind();
    }
}
