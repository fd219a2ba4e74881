/*
 * Connects an ArticleHeaderCompanyContactView's annotated fields to the views in a source tree and
 * later detaches them. The constructor looks up each id under source and assigns the match, cast
 * to the field's type, to the target. unbind nulls the same ten fields and then the target
 * reference, so it can succeed only once per binding.
 */
package com.ixratia.app.module.detail.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ArticleHeaderCompanyContactView_ViewBinding<T extends ArticleHeaderCompanyContactView>
        implements Unbinder {
    protected T target;

    @UiThread
    public ArticleHeaderCompanyContactView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView throws an IllegalStateException naming the field when the id is absent
        // under source. A layout missing any of these ids therefore fails here rather than later
        // in bindData.
        target.rl_contacts = Utils.findRequiredView(source, R.id.rl_contacts, "field 'rl_contacts'");
        // The AsType variant also checks the found view's class and throws if it is not the
        // requested type.
        target.iv_contacts_image = Utils.findRequiredViewAsType(source, R.id.iv_contacts_image, "field 'iv_contacts_image'", ImageView.class);
        target.tv_contacts_title = Utils.findRequiredViewAsType(source, R.id.tv_contacts_title, "field 'tv_contacts_title'", TextView.class);
        target.tv_contacts_desc = Utils.findRequiredViewAsType(source, R.id.tv_contacts_desc, "field 'tv_contacts_desc'", TextView.class);
        target.tv_contacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tv_contacts'", TextView.class);
        target.rl_company = Utils.findRequiredView(source, R.id.rl_company, "field 'rl_company'");
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        target.tv_company_desc = Utils.findRequiredViewAsType(source, R.id.tv_company_desc, "field 'tv_company_desc'", TextView.class);
        target.iv_company_image = Utils.findRequiredViewAsType(source, R.id.iv_company_image, "field 'iv_company_image'", ImageView.class);
        target.tv_company_title = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'tv_company_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_contacts = null;
        target.iv_contacts_image = null;
        target.tv_contacts_title = null;
        target.tv_contacts_desc = null;
        target.tv_contacts = null;
        target.rl_company = null;
        target.tv_company = null;
        target.tv_company_desc = null;
        target.iv_company_image = null;
        target.tv_company_title = null;

        // Dropping the target last lets the check above detect repeated calls.
        this.target = null;
    }
}
