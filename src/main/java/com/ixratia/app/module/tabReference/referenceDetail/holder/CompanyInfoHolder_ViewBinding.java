/*
 * Connects CompanyInfoHolder's five view fields to an inflated layout: avatar image, plan text,
 * name-tag group, description and card container. unbind nulls them again.
 */
package com.ixratia.app.module.tabReference.referenceDetail.holder;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.NameTagsLinearViewGroup;

public class CompanyInfoHolder_ViewBinding<T extends CompanyInfoHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CompanyInfoHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Typed lookups throw, naming the field, when the id is missing or the view has another
        // class. container_company_info is looked up untyped as a plain View.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_bp = Utils.findRequiredViewAsType(source, R.id.tv_bp, "field 'tv_bp'", TextView.class);
        target.container_nameTag = Utils.findRequiredViewAsType(source, R.id.container_nameTag, "field 'container_nameTag'", NameTagsLinearViewGroup.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.container_company_info = Utils.findRequiredView(source, R.id.container_company_info, "field 'container_company_info'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works only once. It clears target at the end, so a second call throws here
        // instead of writing into a released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iv_avatar = null;
        target.tv_bp = null;
        target.container_nameTag = null;
        target.tv_description = null;
        target.container_company_info = null;
        this.target = null;
    }
}
