/*
 * Spacer row inflated from a fixed layout with no bound views. bind does nothing for any item.
 */
package com.ixratia.app.ui.holder;

import android.view.ViewGroup;

import com.ixratia.app.R;

public class SpaceHolder extends BaseViewHolder {
    public SpaceHolder(ViewGroup parent) {
        super(R.layout.search_space_line, parent);
    }

    @Override
    public void bind(Object object, int pos) {

    }
}
