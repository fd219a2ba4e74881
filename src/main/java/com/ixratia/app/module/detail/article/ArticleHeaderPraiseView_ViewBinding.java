/*
 * Finds the praise count, praise button, oval and report views inside ArticleHeaderPraiseView and
 * assigns them to its fields, then sets them to null on unbind. Each lookup throws if the id is
 * missing or the view has the wrong type. A second unbind throws, because the first one cleared
 * target.
 */
package com.ixratia.app.module.detail.article;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.favorite.PraiseView;

public class ArticleHeaderPraiseView_ViewBinding implements Unbinder {
    private ArticleHeaderPraiseView target;

    public ArticleHeaderPraiseView_ViewBinding(ArticleHeaderPraiseView target) {
        // The view is its own source, so only its inflated children are searched.
        this(target, target);
    }

    public ArticleHeaderPraiseView_ViewBinding(ArticleHeaderPraiseView target, View source) {
        this.target = target;

        target.tv_praise_count = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tv_praise_count'",
                TextView.class);
        target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", PraiseView.class);
        // Bound as a plain View with no type check beyond presence.
        target.v_oval = Utils.findRequiredView(source, R.id.v_oval, "field 'v_oval'");
        target.tv_report = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tv_report'", TextView.class);
    }

    @Override
    public void unbind() {
        ArticleHeaderPraiseView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call fails at the check above.
        this.target = null;

        target.tv_praise_count = null;
        target.iv_praise = null;
        target.v_oval = null;
        target.tv_report = null;
    }
}
