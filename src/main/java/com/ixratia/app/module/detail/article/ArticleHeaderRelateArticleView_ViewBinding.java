/*
 * Binds the recyclerView field of ArticleHeaderRelateArticleView by id. findRequiredViewAsType
 * throws if the id is missing or the view has another type. The one-argument constructor searches
 * the target itself.
 */
package com.ixratia.app.module.detail.article;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

/**
 * 文章正文上的相关文章
 *
 */
public class ArticleHeaderRelateArticleView_ViewBinding implements Unbinder {
    private ArticleHeaderRelateArticleView target;

    public ArticleHeaderRelateArticleView_ViewBinding(ArticleHeaderRelateArticleView target) {
        this(target, target);
    }

    public ArticleHeaderRelateArticleView_ViewBinding(ArticleHeaderRelateArticleView target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        ArticleHeaderRelateArticleView target = this.target;
        // target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
