/*
 * Binds the notice row's six views onto a ReferenceNoticeViewHolder and releases them again. The
 * constructor looks up each view in the inflated row by id and stores it in the holder's matching
 * field. unbind clears those fields and the stored target, so it can run only once for each
 * binding.
 */
package com.ixratia.app.module.tabReference.referenceList;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HeadReferenceListFragment$ReferenceNoticeViewHolder_ViewBinding<T extends HeadReferenceListFragment.ReferenceNoticeViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HeadReferenceListFragment$ReferenceNoticeViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup requires a view with that id and type, and the string names the field in the
        // failure message. A layout that lacks one of these ids fails here rather than later in
        // bind.
        target.mContainerView = Utils.findRequiredViewAsType(source, R.id.item, "field 'mContainerView'", RelativeLayout.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
        target.mCloseView = Utils.findRequiredViewAsType(source, R.id.close, "field 'mCloseView'", TextView.class);
        target.mSureView = Utils.findRequiredViewAsType(source, R.id.sure, "field 'mSureView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mContainerView = null;
        target.mCoverView = null;
        target.mNameView = null;
        target.mContentView = null;
        target.mCloseView = null;
        target.mSureView = null;
        this.target = null;
    }
}
