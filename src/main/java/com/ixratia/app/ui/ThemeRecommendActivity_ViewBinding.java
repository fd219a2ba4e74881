/*
 * Binds the recycler view, the identity title and the top bar onto a ThemeRecommendActivity. Taps
 * on the back and confirm buttons go through debouncing listeners to target.onClick. Those two
 * views are kept in fields so that unbind() can remove their listeners and clear the target's
 * fields.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class ThemeRecommendActivity_ViewBinding<T extends ThemeRecommendActivity> extends BaseActivity_ViewBinding<T> {

    private View backView;
    private View confirmView;

    @UiThread
    public ThemeRecommendActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // Throws if the id is missing from the layout or has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.theme_content, "field 'recyclerView'", RecyclerView.class);
        target.userIdentity = Utils.findRequiredViewAsType(source, R.id.user_identity, "field 'userIdentity'", FakeBoldTextView.class);
        target.theme_bar = Utils.findRequiredViewAsType(source, R.id.theme_bar, "field 'theme_bar'", ViewGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.c_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.theme_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override public void unbind() {
        T target = this.target;
        // The target's fields are cleared after the base binding is unbound, using the local copy
        // taken just before.
        super.unbind();

        target.recyclerView = null;
        target.userIdentity = null;
        target.theme_bar = null;

        // Detaching the listener stops taps from reaching the activity. A second unbind() would
        // throw here, because the field is already null.
        backView.setOnClickListener(null);
        backView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
