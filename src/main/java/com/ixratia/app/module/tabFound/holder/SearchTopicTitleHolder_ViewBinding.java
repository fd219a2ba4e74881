/*
 * Attaches the title text view and divider view of a SearchTopicTitleHolder by looking them up by
 * id in the given root view, and detaches them again in unbind.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SearchTopicTitleHolder_ViewBinding implements Unbinder {
    private SearchTopicTitleHolder target;

    public SearchTopicTitleHolder_ViewBinding(SearchTopicTitleHolder target, View source) {
        this.target = target;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    }

    @Override
    public void unbind() {
        SearchTopicTitleHolder target = this.target;
        // A second unbind call throws, because the target reference is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.view_line = null;
    }
}
