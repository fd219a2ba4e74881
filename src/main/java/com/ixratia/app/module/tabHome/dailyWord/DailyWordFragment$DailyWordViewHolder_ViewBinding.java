/*
 * Binds the holder's three views by id from the source view into the target's fields. On unbind it
 * nulls those fields and the stored target, so a second unbind throws.
 */
package com.ixratia.app.module.tabHome.dailyWord;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class DailyWordFragment$DailyWordViewHolder_ViewBinding<T extends DailyWordFragment.DailyWordViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DailyWordFragment$DailyWordViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing from source or the view is not of the given
        // class. The quoted text names the field in that error.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is set to null at the end of unbind, so any later call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.tv_date = null;
        target.tv_title = null;

        this.target = null;
    }
}
