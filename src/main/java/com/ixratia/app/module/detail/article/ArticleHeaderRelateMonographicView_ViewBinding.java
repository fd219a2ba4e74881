/*
 * Looks up the image and title views of an ArticleHeaderRelateMonographicView, assigns them to its
 * fields and clears them on unbind. The one-argument constructor passes the view as its own
 * source, because its children are inflated directly into it.
 */
package com.ixratia.app.module.detail.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ArticleHeaderRelateMonographicView_ViewBinding implements Unbinder {
    private ArticleHeaderRelateMonographicView target;

    @UiThread
    public ArticleHeaderRelateMonographicView_ViewBinding(ArticleHeaderRelateMonographicView target) {
        this(target, target);
    }

    @UiThread
    public ArticleHeaderRelateMonographicView_ViewBinding(ArticleHeaderRelateMonographicView target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing from the inflated
        // layout.
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleHeaderRelateMonographicView target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_image = null;
        target.tv_title = null;
    }
}
