/*
 * Binds SimpleWebviewActivity's header views from a root view and sends taps on the more, back and
 * exit buttons to the activity's click method through debouncing listeners. The three clicked
 * views are kept so unbind can remove their listeners. unbind also sets every bound field to null
 * and can only run once.
 */
package com.ixratia.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class SimpleWebviewActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SimpleWebviewActivity target;

    private View moreView;
    private View backView;
    private View exitView;

    /**
     * Uses the activity's decor view, the root of the whole window, as the source.
     */
    public SimpleWebviewActivity_ViewBinding(SimpleWebviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SimpleWebviewActivity_ViewBinding(final SimpleWebviewActivity target, View source) {
        super(target, source);
        this.target = target;

        // These are required lookups: a missing id, or a view of the wrong type, makes binding
        // fail with an exception.
        target.fl_header = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'fl_header'", ViewGroup.class);
        target.ll_header_buttons = Utils.findRequiredViewAsType(source, R.id.ll_header_buttons, "field 'll_header_buttons'", LinearLayout.class);
        target.mWebContentRl = Utils.findRequiredViewAsType(source, R.id.web_rl, "field 'mWebContentRl'", ViewGroup.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'mTitleTv'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.web_more, "field 'mMoreImg'");
        target.mMoreImg = Utils.castView(view, R.id.web_more, "field 'mMoreImg'", ImageView.class);
        moreView = view;
        // DebouncingOnClickListener drops rapid repeated taps before calling click, which then
        // picks the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.c_back, "field 'mBackBtn'");
        target.mBackBtn = Utils.castView(view, R.id.c_back, "field 'mBackBtn'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.web_exit, "field 'mExitBtn'");
        target.mExitBtn = Utils.castView(view, R.id.web_exit, "field 'mExitBtn'", ImageView.class);
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        SimpleWebviewActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fl_header = null;
        target.ll_header_buttons = null;
        target.mWebContentRl = null;
        target.mTitleTv = null;
        target.mMoreImg = null;
        target.mBackBtn = null;
        target.mExitBtn = null;

        // Removing the listeners means these views no longer hold a reference to the activity.
        moreView.setOnClickListener(null);
        moreView = null;
        backView.setOnClickListener(null);
        backView = null;
        exitView.setOnClickListener(null);
        exitView = null;

        super.unbind();
    }

}
