/*
 * Generated view binding for the intro editor. It looks up the text field, counter, save button
 * and back icon in the given view and assigns them to the activity. Save-button clicks go through
 * a debouncing listener to the activity's onClick. unbind clears those fields and the save
 * listener, and it can run only once.
 */
package com.ixratia.app.module.tabMe;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

/**
 * 个人信息-修改介绍
 */

public class IntroEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    private IntroEditActivity target;
    /**
     * Kept so unbind can still reach the save view and detach its listener after the activity's
     * fields are nulled.
     */
    private View saveView;

    public IntroEditActivity_ViewBinding(IntroEditActivity target) {
        // Binds against the window's decor view, so every id is searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public IntroEditActivity_ViewBinding(final IntroEditActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mIntroView = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntroView'", EditText.class);
        target.mCountView = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = view;
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.c_back = Utils.findRequiredViewAsType(source, R.id.c_back, "field 'c_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        IntroEditActivity target = this.target;
        // A second unbind fails at once instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIntroView = null;
        target.mCountView = null;
        target.tv_save = null;
        target.c_back = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        saveView.setOnClickListener(null);
        saveView = null;

        super.unbind();
    }
}
