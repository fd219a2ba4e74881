/*
 * Looks up v_line in the given root, stores it on the holder and clears it on unbind. The lookup
 * throws if the id is absent, and a second unbind throws an IllegalStateException.
 */
package com.ixratia.app.ui.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LineHolder_ViewBinding implements Unbinder {
    private LineHolder target;

    public LineHolder_ViewBinding(LineHolder target, View source) {
        this.target = target;

        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    }

    @Override
    public void unbind() {
        LineHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.v_line = null;
    }
}
