/*
 * Connects KaiKeDetailActivity's fields and click handlers to the views in its layout and later
 * disconnects them. The constructor looks up each view under source and stores it in the
 * activity's field. It also attaches debounced click listeners that forward to the activity's
 * redBag or click methods. unbind reverses this: it nulls the fields, removes the listeners it
 * attached, and then defers to the base binding. The views kept in this class's own fields are
 * held only so unbind can reach them.
 */
package com.ixratia.app.module.detail.kaikeDetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.ui.widget.article.NestedScrollWebView;
import com.ixratia.app.ui.widget.article.NestedWebViewRecyclerViewParent;

public class KaiKeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private KaiKeDetailActivity target;

    private View viewPayAtOnce;

    private View viewAuthorContainer;

    private View viewCommentDetail;

    public KaiKeDetailActivity_ViewBinding(KaiKeDetailActivity target) {
        // With no explicit root, the window's decor view is searched, so the whole activity layout
        // is covered.
        this(target, target.getWindow().getDecorView());
    }

    public KaiKeDetailActivity_ViewBinding(final KaiKeDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A required lookup throws when the id is absent from the layout, so this view and the
        // others bound the same way must exist.
        view = Utils.findRequiredView(source, R.id.tv_pay_at_once, "field 'tv_pay_at_once'");
        target.tv_pay_at_once = Utils.castView(view, R.id.tv_pay_at_once, "field 'tv_pay_at_once'", TextView.class);
        viewPayAtOnce = view;
        // Clicks on the pay button and on the author container both call redBag; the debouncing
        // listener drops a repeated click fired right after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.redBag(p0);
            }
        });
        target.toolbar_container = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbar_container'", ViewGroup.class);
        target.alpha_container = Utils.findRequiredViewAsType(source, R.id
                .alpha_container, "field 'alpha_container'", ViewGroup.class);
        target.v_webview = Utils.findRequiredViewAsType(source, R.id.nested_webView, "field 'v_webview'", NestedScrollWebView.class);
        target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.nested_WebRv_layout, "field 'scrollableLayout'", NestedWebViewRecyclerViewParent.class);
        target.loadFrameLayout = Utils.findRequiredViewAsType(source, R.id.loadFrameLayout, "field 'loadFrameLayout'", LoadFrameLayout.class);
        // Optional lookup: mAuthorImageView stays null when the layout lacks this view, so code
        // using it must check for null.
        target.mAuthorImageView = Utils.findOptionalViewAsType(source, R.id.imageView, "field 'mAuthorImageView'", ImageView.class);
        // author_container and comment_detail may be absent; they are wired and remembered only
        // when found, which is why unbind checks them for null.
        view = source.findViewById(R.id.author_container);
        if (view != null) {
            viewAuthorContainer = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.redBag(p0);
                }
            });
        }
        view = source.findViewById(R.id.comment_detail);
        if (view != null) {
            viewCommentDetail = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.click(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        KaiKeDetailActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_pay_at_once = null;
        target.toolbar_container = null;
        target.alpha_container = null;
        target.v_webview = null;
        target.scrollableLayout = null;
        target.loadFrameLayout = null;
        target.mAuthorImageView = null;

        // Removing the listeners drops their hold on the activity; the pay button is never null
        // here, since the constructor required it.
        viewPayAtOnce.setOnClickListener(null);
        viewPayAtOnce = null;
        if (viewAuthorContainer != null) {
            viewAuthorContainer.setOnClickListener(null);
            viewAuthorContainer = null;
        }
        if (viewCommentDetail != null) {
            viewCommentDetail.setOnClickListener(null);
            viewCommentDetail = null;
        }

        // The base binding is released last, after this class has cleared its own fields.
        super.unbind();
    }
}
