/*
 * Finds the four annotated child views of ArticleHeaderAdView inside a source view and assigns
 * them to the view's fields, then clears those fields on unbind. Each lookup throws if its id is
 * missing or has the wrong type, and a second unbind call throws because the first one cleared
 * target. No click listeners are attached, so unbind only sets the four fields to null.
 */
package com.ixratia.app.module.detail.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class ArticleHeaderAdView_ViewBinding implements Unbinder {
    private ArticleHeaderAdView target;

    public ArticleHeaderAdView_ViewBinding(ArticleHeaderAdView target) {
        // The view itself is the source, so lookups search only its own inflated children; the
        // layout must be inflated before binding.
        this(target, target);
    }

    public ArticleHeaderAdView_ViewBinding(ArticleHeaderAdView target, View source) {
        this.target = target;

        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TextView.class);
        target.mBlurIconLayout = Utils.findRequiredViewAsType(source, R.id.article_ad_tag_blur_layout, "field 'mBlurIconLayout'", BlurIconLayout.class);
        // Bound as a plain View, so any view type with this id is accepted.
        target.mDividerView = Utils.findRequiredView(source, R.id.article_header_ad_divider, "field 'mDividerView'");
    }

    @Override
    public void unbind() {
        ArticleHeaderAdView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated call fails at the check above.
        this.target = null;

        target.iv_image = null;
        target.v_tags = null;
        target.mBlurIconLayout = null;
        target.mDividerView = null;
    }
}
