/*
 * Looks up the child views of a VoteCardBoxItemView by id, stores them in its fields, and sends
 * clicks on the box image, the title and the box container to the item's own onClick through
 * debouncing listeners. The result text and progress bar are assigned without listeners. unbind
 * reverses this work and may run only once per binding.
 */
package com.ixratia.app.ui.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class VoteCardBoxItemView_ViewBinding implements Unbinder {

    /**
     * Holds the bound item until unbind, where setting it to null marks the bindings as cleared.
     */
    private VoteCardBoxItemView target;

    /**
     * The clickable views are kept here so unbind can remove the listeners attached to them.
     */
    private View tvTitleView;

    private View rlBoxView;

    private View ivBoxView;

    /**
     * Uses the item itself as the root for view lookups.
     */
    public VoteCardBoxItemView_ViewBinding(VoteCardBoxItemView target) {
        this(target, target);
    }

    public VoteCardBoxItemView_ViewBinding(final VoteCardBoxItemView target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup throw, and the description names the field and method in
        // the error message.
        view = Utils.findRequiredView(source, R.id.iv_box, "field 'iv_box' and method 'onClick'");
        target.iv_box = Utils.castView(view, R.id.iv_box, "field 'iv_box'", ImageViewBoxVote.class);
        ivBoxView = view;
        // The debouncing listener drops clicks that come in quick succession before they reach
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
        target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        tvTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two views get no click listener.
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
        target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.rl_box, "field 'rl_box' and method 'onClick'");
        target.rl_box = Utils.castView(view, R.id.rl_box, "field 'rl_box'", RelativeLayout.class);
        rlBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VoteCardBoxItemView target = this.target;
        // A second unbind call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_box = null;
        target.tv_title = null;
        target.tv_result = null;
        target.pb_progress = null;
        target.rl_box = null;

        // Detaching the listeners drops their references to the item, which each anonymous
        // listener captures.
        ivBoxView.setOnClickListener(null);
        ivBoxView = null;
        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
        rlBoxView.setOnClickListener(null);
        rlBoxView = null;
    }
}
