/*
 * Wires the fragment's annotated fields and its click handler to the inflated layout, after
 * CommentFragment2's own bindings. The comment icon and count are bound as fields only. Collect
 * and share are both fields and click targets, and comment_detail is a click target only; each
 * click goes through a debouncing listener into onClick. unbind undoes this, so the fragment keeps
 * no views and the views keep no listeners.
 */
package com.ixratia.app.module.tabHome.listVideo.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.comment.CommentFragment2_ViewBinding;

public class VideoDetailFragment_ViewBinding<T extends VideoDetailFragment> extends CommentFragment2_ViewBinding<T> {
    /**
     * Views that got listeners are kept so unbind can detach them.
     */
    private View collectListenerView;
    private View shareListenerView;
    private View commentDetailListenerView;

    @UiThread
    public VideoDetailFragment_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredView fails, using the quoted description, when the id is missing from the
        // layout.
        target.mCommentIconView = Utils.findRequiredView(source, R.id.comment_icon, "field 'mCommentIconView'");
        target.mCommentCountView = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'mCommentCountView'",
                TextView.class);
        View collectView = Utils.findRequiredView(source, R.id.collect, "field 'mCollectView' and method 'onClick'");
        target.mCollectView = collectView;
        this.collectListenerView = collectView;
        collectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View shareView = Utils.findRequiredView(source, R.id.share, "field 'mShareView' and method 'onClick'");
        target.mShareView = shareView;
        this.shareListenerView = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        this.commentDetailListenerView = Utils.findRequiredView(source, R.id.comment_detail, "method 'onClick'");
        this.commentDetailListenerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before the parent's unbind runs, so its fields can still be cleared
        // below.
        T target = super.target;
        super.unbind();

        target.mCommentIconView = null;
        target.mCommentCountView = null;
        target.mCollectView = null;
        target.mShareView = null;

        // Removing the listeners lets the views drop the anonymous listeners, which hold the
        // fragment.
        this.collectListenerView.setOnClickListener(null);
        this.collectListenerView = null;
        this.shareListenerView.setOnClickListener(null);
        this.shareListenerView = null;
        this.commentDetailListenerView.setOnClickListener(null);
        this.commentDetailListenerView = null;
    }
}
