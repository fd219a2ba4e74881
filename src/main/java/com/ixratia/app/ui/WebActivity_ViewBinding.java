/*
 * Finds the web screen's header parts, title, loading container and four image buttons in a layout
 * and stores them in the activity's fields. Clicks on any of the buttons go to the activity's
 * click method through debouncing listeners. Every lookup accepts a missing id, which leaves that
 * field null and sets no listener. The clicked views are also kept in this object, so unbind can
 * remove their listeners after it has cleared the activity's fields.
 */
package com.ixratia.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.LoadFrameLayout;

public class WebActivity_ViewBinding extends BaseActivity_ViewBinding {

    private WebActivity target;

    private View moreView;

    private View backView;

    private View exitView;

    private View fullScreenBackView;

    public WebActivity_ViewBinding(WebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(final WebActivity target, View source) {
        super(target, source);
        this.target = target;
        // This variable is reused for each button lookup, so every block reads it right after
        // assigning it.
        View view;
        target.fl_header = Utils.findOptionalViewAsType(source, R.id.fl_header, "field 'fl_header'", FrameLayout.class);
        // This view is fetched with plain findViewById and no cast, so its class is not checked
        // and a missing view simply leaves null.
        target.rl_header_top = source.findViewById(R.id.rl_header_top);
        target.ll_header_buttons = Utils.findOptionalViewAsType(source, R.id.ll_header_buttons, "field 'll_header_buttons'", LinearLayout.class);
        target.loadFrameLayout = Utils.findOptionalViewAsType(source, R.id.web_rl, "field 'loadFrameLayout'", LoadFrameLayout.class);
        target.mTitleTv = Utils.findOptionalViewAsType(source, R.id.web_title, "field 'mTitleTv'", TextView.class);
        view = source.findViewById(R.id.web_more);
        // castView checks the found view against ImageView; a view of another class throws, while
        // a missing view passes through as null.
        target.mMoreImg = Utils.castView(view, R.id.web_more, "field 'mMoreImg'", ImageView.class);
        // The listener is attached only when the view exists, and the view is remembered so unbind
        // can detach it.
        if (view != null) {
            moreView = view;
            // The debouncing listener drops rapid repeat clicks, so a double tap reaches the
            // activity once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    // All four buttons share one handler, which must tell them apart by the
                    // clicked view, for example by its id.
                    target.click(clicked);
                }
            });
        }
        view = source.findViewById(R.id.c_back);
        target.mBackBtn = Utils.castView(view, R.id.c_back, "field 'mBackBtn'", ImageView.class);
        if (view != null) {
            backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.click(clicked);
                }
            });
        }
        view = source.findViewById(R.id.web_exit);
        target.mExitBtn = Utils.castView(view, R.id.web_exit, "field 'mExitBtn'", ImageView.class);
        if (view != null) {
            exitView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.click(clicked);
                }
            });
        }
        view = source.findViewById(R.id.full_screen_back);
        target.fullScreenBack = Utils.castView(view, R.id.full_screen_back, "field 'fullScreenBack'", ImageView.class);
        if (view != null) {
            fullScreenBackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.click(clicked);
                }
            });
        }
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        // Unbind works only once; a repeat call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fl_header = null;
        target.rl_header_top = null;
        target.ll_header_buttons = null;
        target.loadFrameLayout = null;
        target.mTitleTv = null;
        target.mMoreImg = null;
        target.mBackBtn = null;
        target.mExitBtn = null;
        target.fullScreenBack = null;

        // Removing each listener drops the anonymous class's reference to the activity; views that
        // were never found stay null and are skipped.
        if (moreView != null) {
            moreView.setOnClickListener(null);
            moreView = null;
        }
        if (backView != null) {
            backView.setOnClickListener(null);
            backView = null;
        }
        if (exitView != null) {
            exitView.setOnClickListener(null);
            exitView = null;
        }
        if (fullScreenBackView != null) {
            fullScreenBackView.setOnClickListener(null);
            fullScreenBackView = null;
        }

        // The base class is unbound last, after this class has cleared its own fields and
        // listeners.
        super.unbind();
    }
}
