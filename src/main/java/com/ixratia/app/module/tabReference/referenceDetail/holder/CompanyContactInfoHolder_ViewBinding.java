/*
 * Connects CompanyContactInfoHolder's four view fields to views found under an inflated layout,
 * and nulls them again in unbind.
 */
package com.ixratia.app.module.tabReference.referenceDetail.holder;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CompanyContactInfoHolder_ViewBinding<T extends CompanyContactInfoHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CompanyContactInfoHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the field if the id is absent under source. The
        // typed lookups also throw if the view is not a TextView.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.iv_detail_phone = Utils.findRequiredView(source, R.id.iv_detail_phone, "field 'iv_detail_phone'");
        target.iv_detail_wechat = Utils.findRequiredView(source, R.id.iv_detail_wechat, "field 'iv_detail_wechat'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After a first unbind, target is null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_name = null;
        target.tv_description = null;
        target.iv_detail_phone = null;
        target.iv_detail_wechat = null;

        this.target = null;
    }
}
