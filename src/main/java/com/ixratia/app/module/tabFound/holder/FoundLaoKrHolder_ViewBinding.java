/*
 * Binds the container RecyclerView of FoundLaoKrHolder from the holder's layout and sets it back
 * to null on unbind; a second unbind throws.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class FoundLaoKrHolder_ViewBinding implements Unbinder {

    private FoundLaoKrHolder holder;

    @UiThread
    public FoundLaoKrHolder_ViewBinding(FoundLaoKrHolder target, View source) {
        this.holder = target;

        // Fails at bind time if the layout has no container view or it is not an ItemRecyclerView.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ItemRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundLaoKrHolder target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.container = null;
    }
}
