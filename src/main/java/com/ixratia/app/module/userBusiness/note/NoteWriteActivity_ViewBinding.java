/*
 * Assigns NoteWriteActivity's three view fields from its layout and nulls them on unbind, after
 * BaseActivity_ViewBinding has done its own clearing. No click listeners are wired here, because
 * saving goes through the options menu.
 */
package com.ixratia.app.module.userBusiness.note;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class NoteWriteActivity_ViewBinding<T extends NoteWriteActivity> extends BaseActivity_ViewBinding {
    private T target;

    @UiThread
    public NoteWriteActivity_ViewBinding(T target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws when the id is missing or the view has the wrong type.
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        // target is kept and never nulled, so unlike NoteViewHolder_ViewBinding there is no guard
        // against a second call.
        T target = this.target;
        super.unbind();

        target.tv_description = null;
        target.tv_from = null;
        target.mEditText = null;
    }
}
