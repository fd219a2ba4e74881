/*
 * Shows the shared empty-list view for credit lists, with the credits icon as its empty-state
 * image.
 */
package com.ixratia.app.module.userCredits.credits;

import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.EmptyViewHolder;

public class CreditForAllEmptyViewHolder extends EmptyViewHolder {

    public CreditForAllEmptyViewHolder(ViewGroup parent) {
        super(parent);
        setIvEmptyIcon(R.drawable.ic_credits_default);
    }
}
