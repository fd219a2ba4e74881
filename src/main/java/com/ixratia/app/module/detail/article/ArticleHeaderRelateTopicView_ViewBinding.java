/*
 * Binds iv_image, tv_title and mBlurIconLayout of ArticleHeaderRelateTopicView by id, each through
 * findRequiredViewAsType. That call throws if the id is missing or the view has the wrong type.
 * The one-argument constructor searches the target view itself, and unbind nulls all three fields.
 */
package com.ixratia.app.module.detail.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

/**
 * 文章正文上的专题推荐
 *
 */
public class ArticleHeaderRelateTopicView_ViewBinding implements Unbinder {
    private ArticleHeaderRelateTopicView target;

    public ArticleHeaderRelateTopicView_ViewBinding(ArticleHeaderRelateTopicView target) {
        this(target, target);
    }

    public ArticleHeaderRelateTopicView_ViewBinding(ArticleHeaderRelateTopicView target, View source) {
        this.target = target;
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.mBlurIconLayout = Utils.findRequiredViewAsType(source, R.id.relate_monographic_blur_layout, "field 'mBlurIconLayout'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        ArticleHeaderRelateTopicView target = this.target;
        // Clearing target before the fields makes a second unbind throw rather than run again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_image = null;
        target.tv_title = null;
        target.mBlurIconLayout = null;
    }
}
