/*
 * Binds AnnulAccountFragment's web view and progress bar, and routes taps on the agree view to its
 * onClick through a debouncing listener. unbind releases all of these and may run only once.
 */
package com.ixratia.app.login.ui.annul.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AnnulAccountFragment_ViewBinding implements Unbinder {
    private AnnulAccountFragment target;

    /**
     * The agree view has no field in the fragment, so this is the only reference unbind can use to
     * detach its listener.
     */
    private View annulAgreeView;

    public AnnulAccountFragment_ViewBinding(final AnnulAccountFragment target, View source) {
        this.target = target;

        View view;
        target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_annul_agree, "method 'onClick'");
        annulAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AnnulAccountFragment target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.web_view = null;
        target.progress_bar = null;

        annulAgreeView.setOnClickListener(null);
        annulAgreeView = null;
    }
}
