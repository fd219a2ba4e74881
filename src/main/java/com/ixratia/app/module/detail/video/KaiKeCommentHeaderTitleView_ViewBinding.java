/*
 * Wires KaiKeCommentHeaderTitleView's btn_send_comment field to the view with id btn_send_comment
 * and clears it again on unbind. The one-argument constructor searches the target view itself.
 */
package com.ixratia.app.module.detail.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class KaiKeCommentHeaderTitleView_ViewBinding implements Unbinder {
    private KaiKeCommentHeaderTitleView target;

    public KaiKeCommentHeaderTitleView_ViewBinding(KaiKeCommentHeaderTitleView target) {
        this(target, target);
    }

    public KaiKeCommentHeaderTitleView_ViewBinding(KaiKeCommentHeaderTitleView target, View source) {
        this.target = target;

        // Throws if the id is absent from the inflated layout or the view found is not a TextView.
        target.btn_send_comment = Utils.findRequiredViewAsType(source, R.id.btn_send_comment, "field 'btn_send_comment'", TextView.class);
    }

    @Override
    public void unbind() {
        KaiKeCommentHeaderTitleView target = this.target;
        // Nulling target first makes a second unbind fail here instead of running twice.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.btn_send_comment = null;
    }
}
