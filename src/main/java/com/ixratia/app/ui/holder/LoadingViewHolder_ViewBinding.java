/*
 * Assigns the holder's progress bar from the given root and clears it on unbind. The lookup throws
 * if the id is missing or is not a ProgressBar, and unbinding twice throws an
 * IllegalStateException.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LoadingViewHolder_ViewBinding implements Unbinder{
    private LoadingViewHolder target;

    public LoadingViewHolder_ViewBinding(LoadingViewHolder target, View source) {
        this.target = target;

        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LoadingViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
    }
}
