/*
 * Binds ClockPatchActivity's progress bar and toolbar title by id after the base binding has bound
 * its own views, and clears both fields on unbind. Both lookups are required, so a layout missing
 * either id fails during binding; calling unbind a second time throws IllegalStateException.
 */
package com.ixratia.app.module.detail.scoretask;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.detail.news.WebDetailActivity_ViewBinding;

public class ClockPatchActivity_ViewBinding extends WebDetailActivity_ViewBinding {
    private ClockPatchActivity activity;

    public ClockPatchActivity_ViewBinding(ClockPatchActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ClockPatchActivity_ViewBinding(ClockPatchActivity target, View source) {
        super(target, source);
        this.activity = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", TextView.class);
    }

    @Override
    public void unbind() {
        ClockPatchActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mProgressBar = null;
        target.title_toolbar = null;

        super.unbind();
    }
}
