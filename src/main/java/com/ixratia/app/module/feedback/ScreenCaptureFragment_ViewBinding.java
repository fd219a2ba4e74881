/*
 * Binds ScreenCaptureFragment's views. It finds iv_image, rl_share and rl_input in the given root
 * and assigns iv_image to the fragment. Clicks on all three go through DebouncingOnClickListener
 * to the fragment's onClick. unbind reverses all of this and throws if it runs a second time.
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

public class ScreenCaptureFragment_ViewBinding implements Unbinder {

    private ScreenCaptureFragment target;

    /**
     * Kept so unbind can detach the listeners it attached.
     */
    private View imageClickView;

    private View shareClickView;

    private View inputClickView;

    @UiThread
    public ScreenCaptureFragment_ViewBinding(final ScreenCaptureFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onClick'");
        target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
        imageClickView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClick'");
        shareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_input, "method 'onClick'");
        inputClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ScreenCaptureFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the field and the listeners stops the views and fragment from keeping
        // references to each other after unbinding.
        target.iv_image = null;

        imageClickView.setOnClickListener(null);
        imageClickView = null;
        shareClickView.setOnClickListener(null);
        shareClickView = null;
        inputClickView.setOnClickListener(null);
        inputClickView = null;
    }
}
