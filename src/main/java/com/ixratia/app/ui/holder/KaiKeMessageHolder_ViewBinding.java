/*
 * Fills a KaiKeMessageHolder's title and close fields from a given root view, and clears them on
 * unbind. The fields are only valid between construction and unbind.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class KaiKeMessageHolder_ViewBinding implements Unbinder {
    private KaiKeMessageHolder target;

    public KaiKeMessageHolder_ViewBinding(KaiKeMessageHolder target, View source) {
        this.target = target;

        // Required lookups throw if the id is missing or the view has another class, so the layout
        // must contain both ids.
        target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
        target.messageClose = Utils.findRequiredViewAsType(source, R.id.message_close, "field 'messageClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        KaiKeMessageHolder target = this.target;
        // Target is nulled on the first call, so a second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTitle = null;
        target.messageClose = null;
    }
}
