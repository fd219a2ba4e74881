/*
 * Binds the seven views of an article row onto a ReferenceListViewHolder and releases them. The
 * constructor finds each view in the row by id, checks its type and stores it in the holder's
 * matching field. unbind clears those fields and the target, so it can run only once.
 */
package com.ixratia.app.module.tabReference.referenceList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.NameTagsLinearViewGroup;

public class ReferenceListViewHolder_ViewBinding<T extends ReferenceListViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ReferenceListViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // A missing view, or one of another type, throws at once with the field named in the
        // message. Changes to the row layout therefore show up here rather than in bind.
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", ImageView.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummaryView'", TextView.class);
        target.container_nameTag = Utils.findRequiredViewAsType(source, R.id.container_nameTag, "field 'container_nameTag'", NameTagsLinearViewGroup.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
        target.mRemainingView = Utils.findRequiredViewAsType(source, R.id.remaining, "field 'mRemainingView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind again finds the target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIconView = null;
        target.mSummaryView = null;
        target.container_nameTag = null;
        target.mCoverView = null;
        target.mTitleView = null;
        target.mTimeView = null;
        target.mRemainingView = null;
        this.target = null;
    }
}
