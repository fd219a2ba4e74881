/*
 * Butter Knife binding for NickNameEditActivity: it assigns the name field, clear icon and Save
 * view from the inflated layout and sends clicks on the last two to the activity's Click method.
 * unbind undoes all of this in reverse.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class NickNameEditActivity_ViewBinding<T extends NickNameEditActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * The clear and save views are kept here so unbind can detach their listeners.
     */
    private View clearView;
    private View saveView;

    @UiThread
    public NickNameEditActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.edit_name = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'edit_name'", EditText.class);
        View view;
        // The required-view lookup throws with the quoted description if the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.clear, "field 'iv_clear' and method 'Click'");
        target.iv_clear = Utils.castView(view, R.id.clear, "field 'iv_clear'", ImageView.class);
        clearView = view;
        // The debouncing listener suppresses rapid repeated clicks before they reach Click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'Click'");
        target.tv_save = view;
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read before super.unbind, which may clear the binding's own reference.
        T target = this.target;
        super.unbind();
        target.edit_name = null;
        target.iv_clear = null;
        target.tv_save = null;

        // Removing the listeners drops the views' references to the activity.
        clearView.setOnClickListener(null);
        clearView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
