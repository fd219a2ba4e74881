/*
 * Click listener that stores a KrBaseFragment reference but does nothing when clicked.
 */
package com.ixratia.app.fragment;

import android.view.View;

class KrBaseFragment$1 implements View.OnClickListener {

    final KrBaseFragment fragment;

    KrBaseFragment$1(KrBaseFragment baseFragment) {
        fragment = baseFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
