/*
 * Connects the activity's annotated fields to views found under a source view and routes clicks on
 * four rows to AccountManageActivity.onClick through DebouncingOnClickListener. Each clickable
 * view is also kept in its own field, so unbind can remove its listener later. Unbind nulls the
 * target's fields, clears the listeners and then calls the base unbind; a second call throws.
 */
package com.ixratia.app.module.account_manage.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.SwitchButton;

public class AccountManageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AccountManageActivity target;

    private View viewAccountEmail;

    private View viewAccountPassword;

    private View viewAccountPhone;

    private View viewAccountAnnul;

    /**
     * When binding straight from the activity, its window's decor view is the root searched for
     * every id.
     */
    public AccountManageActivity_ViewBinding(AccountManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.switch_weixin = Utils.findRequiredViewAsType(source, R.id.switch_weixin, "field 'switch_weixin'", SwitchButton.class);
        target.switch_weibo = Utils.findRequiredViewAsType(source, R.id.switch_weibo, "field 'switch_weibo'", SwitchButton.class);
        target.tv_weChat_name = Utils.findRequiredViewAsType(source, R.id.tv_weChat_name, "field 'tv_weChat_name'", TextView.class
        );
        target.tv_weibo_name = Utils.findRequiredViewAsType(source, R.id.tv_weibo_name, "field 'tv_weibo_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
        target.account_weixin = Utils.findRequiredView(source, R.id.account_weixin, "field 'account_weixin'");
        // account_email is both a field and a click target, so its description names both.
        view = Utils.findRequiredView(source, R.id.account_email, "field 'account_email' and method 'onClick'");
        target.account_email = view;
        viewAccountEmail = view;
        // ButterKnife's debouncing listener filters repeat clicks before onClick applies its own
        // ClickUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.phone_line = Utils.findRequiredView(source, R.id.phone_line, "field 'phone_line'");
        target.v_wechat_line = Utils.findRequiredView(source, R.id.v_wechat_line, "field 'v_wechat_line'");
        view = Utils.findRequiredView(source, R.id.account_password, "method 'onClick'");
        viewAccountPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_phone, "method 'onClick'");
        viewAccountPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account_annul, "method 'onClick'");
        viewAccountAnnul = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountManageActivity target = this.target;
        // A second unbind fails here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switch_weixin = null;
        target.switch_weibo = null;
        target.tv_weChat_name = null;
        target.tv_weibo_name = null;
        target.tv_phone = null;
        target.tv_email = null;
        target.account_weixin = null;
        target.account_email = null;
        target.phone_line = null;
        target.v_wechat_line = null;

        // Clearing each listener drops the anonymous classes that hold target, so the views no
        // longer reach the activity.
        viewAccountEmail.setOnClickListener(null);
        viewAccountEmail = null;
        viewAccountPassword.setOnClickListener(null);
        viewAccountPassword = null;
        viewAccountPhone.setOnClickListener(null);
        viewAccountPhone = null;
        viewAccountAnnul.setOnClickListener(null);
        viewAccountAnnul = null;

        // The base unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
