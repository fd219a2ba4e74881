/*
 * Looks up the news-flash holder's two TextViews by id, throwing with the field name if either is
 * missing or is not a TextView, and nulls them on unbind. Clearing target first means a second
 * unbind throws IllegalStateException.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TemplateNewsFlashVH_ViewBinding implements Unbinder {

    private TemplateNewsFlashVH target;

    public TemplateNewsFlashVH_ViewBinding(TemplateNewsFlashVH target, View source) {
        this.target = target;

        target.tvTimeCollect = Utils.findRequiredViewAsType(source, R.id.tv_time_collect,
                "field 'tvTimeCollect'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        TemplateNewsFlashVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // setTextViewRead checks tvTitle for null, so after this it does nothing instead of
        // throwing.
        target.tvTimeCollect = null;
        target.tvTitle = null;
    }
}
