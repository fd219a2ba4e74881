/*
 * Empty-state holder for the full points record list; it reuses EmptyViewHolder and replaces only
 * its icon with the credits drawable.
 */
package com.ixratia.app.module.userCredits.pointRecord;

import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.EmptyViewHolder;

public class PointRecordAllEmptyViewHolder extends EmptyViewHolder {

    public PointRecordAllEmptyViewHolder(ViewGroup vg) {
        super(vg);
        setIvEmptyIcon(R.drawable.ic_credits_default);
    }
}
