/*
 * Wires the fragment's bar views to its fields and its click handling. The constructor looks up
 * the comment icon, comment count, collect, share and comment detail views in the given root and
 * stores the first four on the fragment. It routes clicks on the last three into onClick through
 * debouncing listeners. unbind reverses this by clearing the fields and listeners, and it can run
 * only once.
 */
package com.ixratia.app.module.tabHome.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class VideoDetailFragment_ViewBinding<T extends VideoDetailFragment> implements Unbinder {
    protected T target;

    /**
     * Kept here so unbind can remove the listeners after the fragment fields are nulled.
     */
    private View collectView;
    private View shareView;
    private View commentDetailView;

    @UiThread
    public VideoDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or has the wrong type; the quoted text names the
        // field in that error.
        target.mCommentIconView =
                Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'mCommentIconView'", ImageView.class);
        target.mCommentCountView =
                Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'mCommentCountView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.collect, "field 'mCollectView' and method 'onClick'");
        target.mCollectView = view;
        collectView = view;
        // The debouncing listener drops further clicks until its reset runs on the main thread,
        // ahead of onClick's own fast double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "field 'mShareView' and method 'onClick'");
        target.mShareView = view;
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_detail, "method 'onClick'");
        commentDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCommentIconView = null;
        target.mCommentCountView = null;
        target.mCollectView = null;
        target.mShareView = null;

        collectView.setOnClickListener(null);
        collectView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        commentDetailView.setOnClickListener(null);
        commentDetailView = null;

        this.target = null;
    }
}
