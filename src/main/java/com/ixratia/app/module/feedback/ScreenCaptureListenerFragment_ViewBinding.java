/*
 * Connects ScreenCaptureListenerFragment to its inflated layout. It looks up the input, image and
 * share views, stores the first two in the fragment's fields, and sends clicks on all three to the
 * fragment's onClick. The three views are also kept here so unbind can detach their listeners;
 * unbind may be called only once.
 */
package com.ixratia.app.module.feedback;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ScreenCaptureListenerFragment_ViewBinding implements Unbinder {

    private ScreenCaptureListenerFragment target;

    private View inputView;
    private View imageView;
    private View shareView;

    @UiThread
    public ScreenCaptureListenerFragment_ViewBinding(ScreenCaptureListenerFragment target, View source) {
        this.target = target;
        // findRequiredView throws, naming the field and method, when the id is missing from the
        // layout, so a broken layout fails at bind time.
        View view = Utils.findRequiredView(source, R.id.tv_input, "field 'tv_input' and method 'onClick'");
        target.tv_input = view;
        inputView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so one tap cannot open the
        // dialog or share twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onClick'");
        // castView checks that the view is an ImageView and reports a mismatch with the field
        // name.
        target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
        imageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The share view has no field in the fragment; only its click is bound.
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScreenCaptureListenerFragment target = this.target;
        // A second call throws, because the target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_input = null;
        target.iv_image = null;

        // Clearing the listeners stops the views from keeping a reference to the fragment.
        inputView.setOnClickListener(null);
        inputView = null;
        imageView.setOnClickListener(null);
        imageView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
