/*
 * Binds SpecialWebActivity's header, status-bar spacer, loading container and button views from a
 * root view. Almost all of them are optional, so a layout missing some ids still binds. Each
 * button that is present gets a debouncing listener that calls the activity's click method and is
 * kept for unbind; only ll_more must exist. unbind clears every field, removes the listeners from
 * whichever buttons were found, and can only run once.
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

public class SpecialWebActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SpecialWebActivity target;

    private View moreView;
    private View backView;
    private View exitView;
    private View fullScreenBackView;

    /**
     * Uses the activity's decor view as the root.
     */
    public SpecialWebActivity_ViewBinding(SpecialWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SpecialWebActivity_ViewBinding(final SpecialWebActivity target, View source) {
        super(target, source);
        this.target = target;
        // An optional lookup leaves the field null when the id is absent; the plain findViewById
        // calls between them do the same, with no type check.
        target.fl_header = Utils.findOptionalViewAsType(source, R.id.fl_header, "field 'fl_header'", FrameLayout.class);
        target.v_header_space = source.findViewById(R.id.v_header_space);
        target.rl_header_top = source.findViewById(R.id.rl_header_top);
        target.ll_header_buttons = Utils.findOptionalViewAsType(source, R.id.ll_header_buttons, "field 'll_header_buttons'", LinearLayout.class);
        target.v_status_bar_space = source.findViewById(R.id.v_status_bar_space);
        // Here the web_rl container is bound as a LoadFrameLayout, while
        // SimpleWebviewActivity_ViewBinding binds the same id as a plain ViewGroup.
        target.loadFrameLayout = Utils.findOptionalViewAsType(source, R.id.web_rl, "field 'loadFrameLayout'", LoadFrameLayout.class);
        target.mTitleTv = Utils.findOptionalViewAsType(source, R.id.web_title, "field 'mTitleTv'", TextView.class);

        View view;
        view = source.findViewById(R.id.web_more);
        target.mMoreImg = Utils.castView(view, R.id.web_more, "field 'mMoreImg'", ImageView.class);
        // The listener is attached and the view kept only when the button exists, so its tracking
        // field stays null otherwise; back, exit and full-screen back follow the same pattern.
        if (view != null) {
            moreView = view;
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
            backView = view;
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
            exitView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }

        view = source.findViewById(R.id.full_screen_back);
        target.fullScreenBack = Utils.castView(view, R.id.full_screen_back, "field 'fullScreenBack'", ImageView.class);
        if (view != null) {
            fullScreenBackView = view;
            // full_screen_back sends its taps to the same click method as the header buttons.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }

        // The only required view here: binding throws if ll_more is missing.
        target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SpecialWebActivity target = this.target;
        // Unbinding a second time throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fl_header = null;
        target.v_header_space = null;
        target.rl_header_top = null;
        target.ll_header_buttons = null;
        target.v_status_bar_space = null;
        target.loadFrameLayout = null;
        target.mTitleTv = null;
        target.mMoreImg = null;
        target.mBackBtn = null;
        target.mExitBtn = null;
        target.fullScreenBack = null;
        target.ll_more = null;

        // Each removal is guarded because buttons that were missing at bind time were never
        // stored.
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

        super.unbind();
    }

}
