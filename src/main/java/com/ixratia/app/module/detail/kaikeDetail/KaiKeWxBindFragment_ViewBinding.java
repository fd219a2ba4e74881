/*
 * Wires the tv_kk_bind view in KaiKeWxBindFragment's layout to the fragment's onClick through a
 * debounced listener, and removes that listener on unbind. No view field of the fragment is
 * assigned; only the click is bound.
 */
package com.ixratia.app.module.detail.kaikeDetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class KaiKeWxBindFragment_ViewBinding implements Unbinder {
    private KaiKeWxBindFragment target;

    private View viewKkBind;

    public KaiKeWxBindFragment_ViewBinding(final KaiKeWxBindFragment target, View source) {
        this.target = target;

        View view;
        // The lookup throws if tv_kk_bind is missing, so the layout must contain it.
        view = Utils.findRequiredView(source, R.id.tv_kk_bind, "method 'onClick'");
        viewKkBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        KaiKeWxBindFragment target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        viewKkBind.setOnClickListener(null);
        viewKkBind = null;

    }
}
