/*
 * Binds the six views of a CompanyViewHolder by id and later releases them. The constructor
 * assigns each view it finds to the matching holder field. unbind drops the target reference
 * before nulling each field, so a second call finds the target null and throws
 * IllegalStateException.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CompanyViewHolder_ViewBinding implements Unbinder {
    private CompanyViewHolder target;

    public CompanyViewHolder_ViewBinding(CompanyViewHolder target, View source) {
        this.target = target;

        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        // The name view is cast to UserNameTextView, so the element with that id in the layout
        // must be of that class.
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", UserNameTextView.class);
        // findRequiredViewAsType throws, naming the field, when an id is missing or the view has a
        // different type.
        target.tv_company_follow = Utils.findRequiredViewAsType(source, R.id.tv_company_follow, "field 'tv_company_follow'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", TextView.class);
    }

    @Override
    public void unbind() {
        CompanyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarView = null;
        target.mNameView = null;
        target.tv_company_follow = null;
        target.tvCompanyName = null;
        target.ivVip = null;
        target.flag = null;
    }
}
