/*
 * Connects a SubscribeSentenceViewHolder to its views. The constructor resolves each of the seven
 * ids under source into the holder's matching field, and unbind clears them all. The ids mirror
 * the holder's @BindView annotations, so the two must change together.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAll;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SubscribeSentenceViewHolder_ViewBinding implements Unbinder {
    private SubscribeSentenceViewHolder target;

    public SubscribeSentenceViewHolder_ViewBinding(SubscribeSentenceViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws IllegalStateException here, when the
        // holder is bound, not later in bind.
        target.mSignalView = Utils.findRequiredViewAsType(source, R.id.iv_signal, "field 'mSignalView'", ImageView.class);
        target.mAuthorView = Utils.findRequiredViewAsType(source, R.id.tv_sentence_author, "field 'mAuthorView'", TextView.class);
        target.mShareView = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mShareView'", ImageView.class);
        target.mSentenceView = Utils.findRequiredViewAsType(source, R.id.tv_sentence, "field 'mSentenceView'", TextView.class);
        target.mcolumnView = Utils.findRequiredViewAsType(source, R.id.tv_sentence_column, "field 'mcolumnView'", TextView.class);
        target.mMoreView = Utils.findRequiredViewAsType(source, R.id.tv_view_column, "field 'mMoreView'", TextView.class);
        target.mSentenceLayoutView = Utils.findRequiredViewAsType(source, R.id.layout_sentence, "field 'mSentenceLayoutView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SubscribeSentenceViewHolder target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null releases the views, so the holder holds no view references
        // after unbinding.
        target.mSignalView = null;
        target.mAuthorView = null;
        target.mShareView = null;
        target.mSentenceView = null;
        target.mcolumnView = null;
        target.mMoreView = null;
        target.mSentenceLayoutView = null;
    }
}
