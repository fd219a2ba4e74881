/*
 * A holder that only inflates a spacing layout; binding it does nothing.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class SpaceHolder extends BaseViewHolder {

    public SpaceHolder(@NonNull ViewGroup parent) {
        super(R.layout.divider_space, parent);
    }

    public void bind(Object data) {
        // Forwards with -1 in place of a position.
        bind(data, -1);
    }

    @Override
    public void bind(Object data, int type) {
    }
}
