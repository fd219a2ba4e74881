/*
 * Binds the title TextView and the TagLayout of a NewSearchHotWordHolder and later releases them.
 * unbind clears the target before the fields, so calling it twice throws IllegalStateException.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.TagLayout;

public class NewSearchHotWordHolder_ViewBinding implements Unbinder {
    private NewSearchHotWordHolder target;

    public NewSearchHotWordHolder_ViewBinding(NewSearchHotWordHolder target, View source) {
        this.target = target;

        target.tv_hot_search_title = Utils.findRequiredViewAsType(source, R.id.tv_hot_search_title, "field 'tv_hot_search_title'", TextView.class);
        // The TagLayout found under the hot id is assigned to the field named mHistoryView.
        target.mHistoryView = Utils.findRequiredViewAsType(source, R.id.hot, "field 'mHistoryView'", TagLayout.class);
    }

    @Override
    public void unbind() {
        NewSearchHotWordHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_hot_search_title = null;
        target.mHistoryView = null;
    }
}
