/*
 * Wires the dynamic fragment's views after the base list binding. Each required view is looked up
 * by ID and cast, and ButterKnife's Utils throws if it is absent or of another type. unbind clears
 * the same four fields and throws IllegalStateException on a second call. It then runs the base
 * unbind last.
 */
package com.ixratia.app.module.tabFound;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;
import com.ixratia.app.ui.widget.PushSuccessBar;

/**
 * 动态
 */
public class DynamicFragment_ViewBinding extends BaseListFragment_ViewBinding {

    private DynamicFragment target;

    @UiThread
    public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
        // The base list fragment's views are bound before the four below.
        super(target, source);

        this.target = target;

        target.ivFoundStatus = Utils.findRequiredViewAsType(source, R.id.iv_found_status, "field 'ivFoundStatus'",
                                                            ImageView.class);
        target.tv_refresh_result = Utils.findRequiredViewAsType(source, R.id.tv_refresh_result, "field 'tv_refresh_result'", TextView.class);
        target.push_success_bar = Utils.findRequiredViewAsType(source, R.id.push_success_bar, "field 'push_success_bar'", PushSuccessBar.class);
        target.mPublishIv = Utils.findRequiredViewAsType(source, R.id.dynamic_publish_iv, "field 'mPublishIv'",
            ImageView.class);
    }

    @Override
    public void unbind() {
        DynamicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target here is what lets a repeated unbind hit the check above.
        this.target = null;

        target.ivFoundStatus = null;
        target.tv_refresh_result = null;
        target.push_success_bar = null;
        target.mPublishIv =null;

        super.unbind();
    }
}
