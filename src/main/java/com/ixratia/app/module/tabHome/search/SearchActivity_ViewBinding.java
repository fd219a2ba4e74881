/*
 * Binds SearchActivity's view fields to the views with matching ids under the given root, which
 * defaults to the window's decor view. It also sends cancel and clear clicks to the activity's
 * onClick. findRequiredView throws when an id is absent. unbind clears the stored activity and the
 * fields before the base unbind, and a second call throws IllegalStateException.
 */
package com.ixratia.app.module.tabHome.search;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.widget.KrPagerIndicator;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SearchActivity activity;

    public SearchActivity_ViewBinding(SearchActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(SearchActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        activity.mSearchView = Utils.findRequiredViewAsType(view, R.id.edt_search, "field 'mSearchView'", EditText.class);
        activity.mClearView = Utils.findRequiredView(view, R.id.clear, "field 'mClearView'");
        activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        activity.ll_content = Utils.findRequiredView(view, R.id.ll_content, "field 'll_content'");
        activity.indicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", KrPagerIndicator.class);
        // cancel and clear go to the activity's onClick.
        Utils.findRequiredView(view, R.id.cancel, "method 'onClick'").setOnClickListener(activity);
        // The clear view is the object just stored in mClearView, so the listener is set on it
        // directly.
        activity.mClearView.setOnClickListener(activity);
    }

    @Override
    public void unbind() {
        SearchActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        // With the fields nulled, the activity no longer holds its views after unbind, and any
        // later access sees null.
        activity.mSearchView = null;
        activity.mClearView = null;
        activity.mViewPager = null;
        activity.ll_content = null;
        activity.indicator = null;
        super.unbind();
    }
}
