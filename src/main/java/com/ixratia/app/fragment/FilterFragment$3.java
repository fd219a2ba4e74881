/*
 * Keeps a reference to a FilterFragment and handles clicks with an empty onClick, so a click has
 * no effect.
 */
package com.ixratia.app.fragment;

import android.view.View;

class FilterFragment$3 implements View.OnClickListener {
    final FilterFragment fragment;

    FilterFragment$3(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
