/*
 * Binds the seven views of a reference list row into a ReferenceListViewHolder and later releases
 * them. The constructor looks up each view by id in the row's root view and assigns it to the
 * holder field of the same name. It fails if a required view is missing. unbind() clears those
 * fields and the stored target, so it can succeed only once per binding.
 */
package com.ixratia.app.module.userBusiness.collection.reference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.NameTagsLinearViewGroup;

public class ReferenceCollectionFragment$ReferenceListViewHolder_ViewBinding<T extends ReferenceCollectionFragment.ReferenceListViewHolder>
        implements Unbinder {

    /**
     * The holder whose fields are filled. unbind() sets it to null, and that is how a second
     * unbind() is detected.
     */
    protected T target;

    @UiThread
    public ReferenceCollectionFragment$ReferenceListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup names its field in the message, so a missing or wrongly typed view in the
        // layout reports which binding failed.
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", ImageView.class);
        target.container_nameTag = Utils.findRequiredViewAsType(source, R.id.container_nameTag, "field 'container_nameTag'", NameTagsLinearViewGroup.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummaryView'", TextView.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
        target.mRemainingView = Utils.findRequiredViewAsType(source, R.id.remaining, "field 'mRemainingView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call lands here because the first call set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIconView = null;
        target.container_nameTag = null;
        target.mSummaryView = null;
        target.mCoverView = null;
        target.mTitleView = null;
        target.mTimeView = null;
        target.mRemainingView = null;

        this.target = null;
    }
}
