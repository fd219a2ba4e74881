/*
 * Connects NickNameActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up the edit field and the clear icon, and routes clicks on the clear icon,
 * cancel and save views to the activity's Click method. It keeps references to the three clickable
 * views so that unbind can detach their listeners and clear the activity's fields.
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

public class NickNameActivity_ViewBinding<T extends NickNameActivity> extends BaseActivity_ViewBinding<T> {
    private View viewDataRightImg;
    private View viewTvCancel;
    private View viewTvSave;

    @UiThread
    public NickNameActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // A findRequired call fails with the quoted description when the id is missing from the
        // layout, so the layout ids and these calls must stay in step.
        target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_nick_name, "field 'edit_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.data_right_img, "field 'iv_clear' and method 'Click'");
        target.iv_clear = Utils.castView(view, R.id.data_right_img, "field 'iv_clear'", ImageView.class);

        this.viewDataRightImg = view;
        // ButterKnife's debouncing listener ignores further clicks until the first one has been
        // handed off, which limits repeated submissions from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'Click'");
        this.viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'Click'");
        this.viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind() so the clearing below does not depend on what
        // the base class does with its own reference.
        NickNameActivity nickNameActivity = (NickNameActivity) this.target;
        super.unbind();
        nickNameActivity.edit_name = null;
        nickNameActivity.iv_clear = null;
        this.viewDataRightImg.setOnClickListener(null);
        this.viewDataRightImg = null;
        this.viewTvCancel.setOnClickListener(null);
        this.viewTvCancel = null;
        this.viewTvSave.setOnClickListener(null);
        this.viewTvSave = null;
    }
}
