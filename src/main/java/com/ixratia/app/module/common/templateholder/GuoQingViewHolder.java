/*
 * Shows a fixed image layout and binds no data; the one-argument bind forwards to the empty
 * two-argument bind with position -1.
 */
package com.ixratia.app.module.common.templateholder;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class GuoQingViewHolder extends BaseViewHolder {

    public GuoQingViewHolder(@NonNull ViewGroup parent) {
        super(R.layout.layout_guoqing_img, parent);
    }

    public void bind(Object t) {
        bind(t, -1);

    }

    @Override
    public void bind(Object t, int position) {
    }
}
