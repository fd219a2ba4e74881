/*
 * Binds NickNameEditActivity's name field, clear icon, save button and back view, and sends clicks
 * on the last three to the activity's Click, which switches on view id. Each clickable view is
 * also kept in a private field. This lets unbind remove its listener after the activity's fields
 * have been nulled.
 */
package com.ixratia.app.module.tabMe;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class NickNameEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NickNameEditActivity target;
    private View clearView;
    private View saveView;
    private View backView;

    public NickNameEditActivity_ViewBinding(com.ixratia.app.module.tabMe.NickNameEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NickNameEditActivity_ViewBinding(final NickNameEditActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the nickname view is missing or is not an EditText, so a layout change that
        // drops or retypes it fails at bind time.
        target.edit_name = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'edit_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.clear, "field 'iv_clear' and method 'Click'");
        target.iv_clear = Utils.castView(view, R.id.clear, "field 'iv_clear'", ImageView.class);
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Click(v);
            }
        });
        // tv_save is kept as a plain View, so any view type with this id is accepted.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'Click'");
        target.tv_save = view;
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.c_back, "field 'c_back' and method 'Click'");
        target.c_back = view;
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Click(v);
            }
        });
    }

    @Override
    public void unbind() {
        NickNameEditActivity target = this.target;
        // Reads target into a local first so that its fields can still be cleared after the member
        // is nulled. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_name = null;
        target.iv_clear = null;
        target.tv_save = null;
        target.c_back = null;

        clearView.setOnClickListener(null);
        clearView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
