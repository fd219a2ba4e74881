/*
 * Connects FocusActivity's annotated fields and click handler to views in its layout, and undoes
 * that in unbind. The constructor looks up each required view, failing with an
 * IllegalStateException if one is absent or of the wrong type. It routes both the search icon and
 * the back button to the activity's click method through listeners that debounce rapid repeat
 * clicks. The two clickable views are kept in fields so unbind can detach their listeners.
 */
package com.ixratia.app.module.userBusiness.focus;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.widget.KrPagerIndicator;

public class FocusActivity_ViewBinding extends BaseActivity_ViewBinding {

    private FocusActivity target;

    private View searchView;

    private View backView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public FocusActivity_ViewBinding(FocusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FocusActivity_ViewBinding(FocusActivity target, View source) {
        super(target, source);
        this.target = target;
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", KrPagerIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        View view;
        // The description names both the field and the method, so a lookup failure says what
        // needed the view.
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'click'");
        target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.c_back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws because target is cleared the first time; fields and listeners are
        // dropped before the base class unbinds its own views.
        FocusActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.indicator = null;
        target.viewPager = null;
        target.iv_search = null;

        searchView.setOnClickListener(null);
        searchView = null;

        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
