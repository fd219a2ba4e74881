/*
 * Extends the list fragment's view bindings by wiring the input bar to CommentFragment2.click
 * through a debouncing listener, and removes that listener on unbind.
 */
package com.ixratia.app.module.comment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

public class CommentFragment2_ViewBinding<T extends CommentFragment2> extends BaseListFragment_ViewBinding<T> {
    private View inputContainerView;

    @UiThread
    public CommentFragment2_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.input_container, "method 'click'");
        inputContainerView = view;
        // The debouncing listener ignores further clicks on any bound view until the main thread
        // has run once after the last accepted click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The base bindings are released first, then the input bar's listener is cleared so that
        // the view no longer refers to the fragment.
        super.unbind();
        inputContainerView.setOnClickListener(null);
        inputContainerView = null;
    }
}
