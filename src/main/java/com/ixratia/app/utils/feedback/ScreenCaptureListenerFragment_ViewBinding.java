/*
 * ButterKnife binding for ScreenCaptureListenerFragment. It finds the two bound fields and the
 * share view in source and gives each of the three views a debouncing listener that forwards to
 * the fragment's onClick. The three views are also kept in their own fields, so unbind can detach
 * the listeners after clearing the target's fields. A second unbind throws.
 */
package com.ixratia.app.utils.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ScreenCaptureListenerFragment_ViewBinding<T extends ScreenCaptureListenerFragment> implements Unbinder {
    protected T target;

    private View inputClickListener;
    private View imageClickListener;
    private View shareClickListener;

    @UiThread
    public ScreenCaptureListenerFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // The description string goes into the exception that is thrown when the view is missing
        // from the layout.
        View inputView = Utils.findRequiredView(source, R.id.tv_input, "field 'tv_input' and method 'onClick'");
        target.tv_input = inputView;
        inputClickListener = inputView;
        // DebouncingOnClickListener shares one debounce across its instances, so a click on any of
        // these views straight after another is dropped.
        inputView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View imageView = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onClick'");
        // The field gets the view cast to ImageView, while the listener is attached to the same
        // view through the uncast reference.
        target.iv_image = Utils.castView(imageView, R.id.iv_image, "field 'iv_image'", ImageView.class);
        imageClickListener = imageView;
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_share has no field in the fragment; only its click listener is bound.
        View shareView = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        shareClickListener = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tv_input = null;
        target.iv_image = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // classes above.
        inputClickListener.setOnClickListener(null);
        inputClickListener = null;
        imageClickListener.setOnClickListener(null);
        imageClickListener = null;
        shareClickListener.setOnClickListener(null);
        shareClickListener = null;

        this.target = null;
    }
}
