/*
 * Binds the fragment's optional refresh-result TextView on top of the base bindings and clears it
 * again on unbind.
 */
package com.ixratia.app.module.tabHome.recommand;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment_ViewBinding;

public class NewsRecommendFragment_ViewBinding extends BaseLazyListFragment_ViewBinding {

    private NewsRecommendFragment fragment;

    @UiThread
    public NewsRecommendFragment_ViewBinding(NewsRecommendFragment target, View source) {
        super(target, source);
        this.fragment = target;

        // Optional lookup, so a layout without this view leaves the field null.
        target.tv_refresh_result = Utils.findOptionalViewAsType(source, R.id.tv_refresh_result, "field 'tv_refresh_result'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsRecommendFragment target = this.fragment;
        // A second unbind fails, because the first one clears the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        // The field is cleared before the base bindings are released.
        target.tv_refresh_result = null;

        super.unbind();
    }
}
