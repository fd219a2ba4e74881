/*
 * Empty placeholder row from a fixed layout. bind ignores its arguments, so the layout is shown
 * unchanged.
 */
package com.ixratia.app.ui.holder;

import android.view.ViewGroup;

import com.ixratia.app.R;

public class PlaceHolder extends BaseViewHolder<Object> {
    public PlaceHolder(ViewGroup parent) {
        super(R.layout.holder_place, parent);
    }

    @Override
    public void bind(Object object, int pos) {

    }
}
