/*
 * Connects a KaiKeWebActivity's header views to its fields and sends clicks on the more, back and
 * exit buttons to its click method, after the base class has done its own binding. Every lookup
 * here is optional, so when a layout lacks one of these ids, that field stays null and no listener
 * is attached. unbind undoes this work: it clears the fields, detaches the listeners it attached,
 * then lets the base class clear its own bindings, and a second call throws.
 */
package com.ixratia.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.LoadFrameLayout;

public class KaiKeWebActivity_ViewBinding extends BaseActivity_ViewBinding {
    private KaiKeWebActivity target;

    /**
     * Views that received a click listener, kept so unbind can detach them; each stays null when
     * its id is missing from the layout.
     */
    private View viewBack;

    private View viewWebExit;

    private View viewWebMore;

    @UiThread
    public KaiKeWebActivity_ViewBinding(KaiKeWebActivity target) {
        // Binds against the window's decor view, so these views are found only once the activity's
        // content has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KaiKeWebActivity_ViewBinding(final KaiKeWebActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.fl_header = Utils.findOptionalViewAsType(source, R.id.fl_header, "field 'fl_header'", FrameLayout.class);
        target.ll_header_buttons = Utils.findOptionalViewAsType(source, R.id.ll_header_buttons, "field 'll_header_buttons'", LinearLayout.class);
        target.loadFrameLayout = Utils.findOptionalViewAsType(source, R.id.web_rl, "field 'loadFrameLayout'", LoadFrameLayout.class);
        target.mTitleTv = Utils.findOptionalViewAsType(source, R.id.web_title, "field 'mTitleTv'", TextView.class);
        // The raw view is kept, not just the cast field, so a listener can be attached when the
        // view exists.
        view = source.findViewById(R.id.web_more);
        target.mMoreImg = Utils.castView(view, R.id.web_more, "field 'mMoreImg'", ImageView.class);
        if (view != null) {
            viewWebMore = view;
            // DebouncingOnClickListener ignores a click that arrives too soon after a previous
            // one, so a fast double tap reaches click only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }
        view = source.findViewById(R.id.c_back);
        target.mBackBtn = Utils.castView(view, R.id.c_back, "field 'mBackBtn'", ImageView.class);
        if (view != null) {
            viewBack = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }
        view = source.findViewById(R.id.web_exit);
        target.mExitBtn = Utils.castView(view, R.id.web_exit, "field 'mExitBtn'", ImageView.class);
        if (view != null) {
            viewWebExit = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }
        // A plain findViewById with no type check, which leaves the field null when the layout has
        // no shadow view.
        target.mToolbarShadow = source.findViewById(R.id.toolbar_shadow);
    }

    @Override
    public void unbind() {
        KaiKeWebActivity target = this.target;
        // A second unbind, or any unbind after the target was cleared, fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_header = null;
        target.ll_header_buttons = null;
        target.loadFrameLayout = null;
        target.mTitleTv = null;
        target.mMoreImg = null;
        target.mBackBtn = null;
        target.mExitBtn = null;
        target.mToolbarShadow = null;

        // Detaching the listeners stops the views from holding the anonymous classes, which
        // reference the activity.
        if (viewWebMore != null) {
            viewWebMore.setOnClickListener(null);
            viewWebMore = null;
        }
        if (viewBack != null) {
            viewBack.setOnClickListener(null);
            viewBack = null;
        }
        if (viewWebExit != null) {
            viewWebExit.setOnClickListener(null);
            viewWebExit = null;
        }

        // The base class clears its own bindings last, after this subclass has released its
        // fields.
        super.unbind();
    }
}
