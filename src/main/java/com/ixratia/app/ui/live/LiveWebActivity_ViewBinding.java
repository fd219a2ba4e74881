/*
 * Binds LiveWebActivity's header, title, loading frame and button views. Taps on the more, back,
 * exit and full-screen back buttons reach the activity's click method through debounced listeners.
 * Most views are optional, so layouts that omit them still work, but full_screen_back is required.
 * Each view that gets a listener is also kept in a field so unbind can detach it. unbind then
 * clears the activity fields and delegates to the superclass.
 */
package com.ixratia.app.ui.live;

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

public class LiveWebActivity_ViewBinding extends BaseActivity_ViewBinding{
    private LiveWebActivity target;
    /**
     * Views that carry a click listener, kept so unbind can remove it. A null field means that
     * view was absent from the layout.
     */
    private View moreClickView;
    private View backClickView;
    private View exitClickView;
    private View fullScreenBackClickView;

    public LiveWebActivity_ViewBinding(LiveWebActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public LiveWebActivity_ViewBinding(final LiveWebActivity target, View source) {
        // The base binding runs first, so its fields are set before this class's own lookups.
        super(target, source);

        this.target = target;

        target.fl_header = Utils.findOptionalViewAsType(source, R.id.fl_header, "field 'fl_header'", FrameLayout.class);
        target.ll_header_buttons = Utils.findOptionalViewAsType(source, R.id.ll_header_buttons, "field 'll_header_buttons'", LinearLayout.class);
        target.loadFrameLayout = Utils.findOptionalViewAsType(source, R.id.web_rl, "field 'loadFrameLayout'", LoadFrameLayout.class);
        target.mTitleTv = Utils.findOptionalViewAsType(source, R.id.web_title, "field 'mTitleTv'", TextView.class);
        // findViewById returns null when the id is absent. castView then leaves the field null and
        // the listener is skipped.
        View mMoreImg = source.findViewById(R.id.web_more);
        target.mMoreImg = Utils.castView(mMoreImg, R.id.web_more, "field 'mMoreImg'", ImageView.class);
        if (mMoreImg != null) {
            moreClickView = mMoreImg;
            // DebouncingOnClickListener drops taps that come too soon after an accepted one, so a
            // rapid double tap reaches click once.
            mMoreImg.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }

        View mBackBtn = source.findViewById(R.id.c_back);
        target.mBackBtn = Utils.castView(mBackBtn, R.id.c_back, "field 'mBackBtn'", ImageView.class);
        if (mBackBtn != null) {
            backClickView = mBackBtn;
            mBackBtn.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }

        View mExitBtn = source.findViewById(R.id.web_exit);
        target.mExitBtn = Utils.castView(mExitBtn, R.id.web_exit, "field 'mExitBtn'", ImageView.class);
        if (mExitBtn != null) {
            exitClickView = mExitBtn;
            mExitBtn.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }

        target.mToolbarShadow = source.findViewById(R.id.toolbar_shadow);

        // Required: a layout without full_screen_back throws here. That is why unbind can clear
        // its listener without a null check.
        View min = Utils.findRequiredView(source, R.id.full_screen_back, "field 'full_screen_back'");
        target.full_screen_back = Utils.castView(min, R.id.full_screen_back, "field 'full_screen_back'", ImageView.class);
        fullScreenBackClickView = min;
        min.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        LiveWebActivity target = this.target;
        // Target is nulled before its fields are cleared, so a second unbind throws.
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
        target.full_screen_back = null;

        // Removing the listeners stops the views from referencing the activity through the
        // anonymous listener classes.
        if (moreClickView != null) {
            moreClickView.setOnClickListener(null);
            moreClickView = null;
        }
        if (backClickView != null) {
            backClickView.setOnClickListener(null);
            backClickView = null;
        }
        if (exitClickView != null) {
            exitClickView.setOnClickListener(null);
            exitClickView = null;
        }
        fullScreenBackClickView.setOnClickListener(null);
        fullScreenBackClickView = null;

        // Superclass unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }


}
