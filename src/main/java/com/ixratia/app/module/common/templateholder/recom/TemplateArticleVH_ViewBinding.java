/*
 * Connects the article holder's nine view fields to their ids in the inflated layout and clears
 * them on unbind. Typed lookups fail fast with an exception naming the field when an id is missing
 * or its view is not the expected class. rlShort, rlLong and dividerView use the untyped lookup
 * because they are held as plain View. unbind may run only once: it nulls its own target first, so
 * a second call throws IllegalStateException.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TemplateArticleVH_ViewBinding implements Unbinder {

    private TemplateArticleVH target;

    public TemplateArticleVH_ViewBinding(TemplateArticleVH target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc,
                "field 'tvDesc'", TextView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect,
                "field 'tvCollect'", TextView.class);
        target.tvDescCopy = Utils.findRequiredViewAsType(source, R.id.tv_desc_copy,
                "field 'tvDescCopy'", TextView.class);
        target.tvCollectCopy = Utils.findRequiredViewAsType(source, R.id.tv_collect_copy,
                "field 'tvCollectCopy'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image,
                "field 'ivImage'", ImageView.class);
        // These fields need no cast, so any view type with these ids satisfies the lookups.
        target.rlShort = Utils.findRequiredView(source, R.id.rl_short, "field 'rlShort'");
        target.rlLong = Utils.findRequiredView(source, R.id.rl_long, "field 'rlLong'");
        target.dividerView = Utils.findRequiredView(source, R.id.topic_article_divider_view,
                "field 'dividerView'");
    }

    @Override
    public void unbind() {
        TemplateArticleVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's view fields are null, so bind or setDividerShow would throw a
        // NullPointerException, while setTextViewRead checks tvTitle and does nothing.
        target.tvTitle = null;
        target.tvDesc = null;
        target.tvCollect = null;
        target.tvDescCopy = null;
        target.tvCollectCopy = null;
        target.ivImage = null;
        target.rlShort = null;
        target.rlLong = null;
        target.dividerView = null;
    }
}
