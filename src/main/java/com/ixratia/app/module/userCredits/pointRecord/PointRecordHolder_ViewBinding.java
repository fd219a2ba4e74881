/*
 * Wires PointRecordHolder's three TextView fields to views found by id in the source view, and
 * clears them again on unbind. Each lookup is required, so a missing or wrongly typed view fails
 * at construction.
 */
package com.ixratia.app.module.userCredits.pointRecord;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class PointRecordHolder_ViewBinding implements Unbinder {
    private PointRecordHolder target;

    public PointRecordHolder_ViewBinding(PointRecordHolder target, View source) {
        this.target = target;

        target.point_name = Utils.findRequiredViewAsType(source, R.id.point_name, "field 'point_name'", TextView.class);
        target.point_time = Utils.findRequiredViewAsType(source, R.id.point_time, "field 'point_time'", TextView.class);
        target.point_score = Utils.findRequiredViewAsType(source, R.id.point_score, "field 'point_score'", TextView.class);
    }

    @Override
    public void unbind() {
        PointRecordHolder target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.point_name = null;
        target.point_time = null;
        target.point_score = null;
    }
}
