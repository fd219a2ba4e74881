/*
 * Butter Knife binding for ProfessionOrIndustryInfoActivity: it assigns the required RecyclerView
 * from the layout to the activity's field. unbind clears that field after the base binding has
 * released its own views.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class ProfessionOrIndustryInfoActivity_ViewBinding<T extends ProfessionOrIndustryInfoActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ProfessionOrIndustryInfoActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mRecyclerViewInfo = Utils.findRequiredViewAsType(source, R.id.recyclerView_info, "field 'mRecyclerViewInfo'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.mRecyclerViewInfo = null;
    }
}
