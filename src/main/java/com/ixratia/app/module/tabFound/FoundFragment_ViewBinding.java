/*
 * Binds the toolbar title, back view, toolbar and status image of FoundFragment from the given
 * root view after the base list bindings; unbind clears the same four fields before the base
 * unbind.
 */
package com.ixratia.app.module.tabFound;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

public class FoundFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private FoundFragment fragment;

    @UiThread
    public FoundFragment_ViewBinding(FoundFragment fragment, View source) {
        super(fragment, source);
        this.fragment = fragment;
        // The required lookups throw when the id is absent from source, and the quoted field name
        // is used in that error.
        fragment.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        fragment.c_back = Utils.findRequiredView(source, R.id.c_back, "field 'c_back'");
        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        fragment.ivFoundStatus = Utils.findRequiredViewAsType(source, R.id.iv_found_status, "field 'ivFoundStatus'", ImageView.class);
    }

    @Override
    public void unbind() {
        FoundFragment fragment = this.fragment;
        // A second unbind finds the fragment already cleared and throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields is what makes a repeated unbind fail.
        this.fragment = null;
        fragment.toolbar_title = null;
        fragment.c_back = null;
        fragment.toolbar = null;
        fragment.ivFoundStatus = null;
        super.unbind();
    }
}
