/*
 * Butter Knife binding for BindActivity. The constructor looks up the activity's five fields in
 * the inflated view and routes tv_phone and iv_back clicks to BindActivity.click. unbind reverses
 * both after the base binding's own unbind.
 */
package com.ixratia.app.user.bind;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class BindActivity_ViewBinding<T extends BindActivity> extends BaseActivity_ViewBinding<T> {
    private View backView;
    private View tvPhoneView;

    @UiThread
    public BindActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // the view has a different type.
        target.switch_weixin = Utils.findRequiredViewAsType(source, R.id.switch_weixin, "field 'switch_weixin'", SwitchCompat.class);
        target.switch_weibo = Utils.findRequiredViewAsType(source, R.id.switch_weibo, "field 'switch_weibo'", SwitchCompat.class);
        View view;
        // tv_phone is looked up once and used both as a field and as a click source. The view is
        // kept in tvPhoneView so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'click'");
        target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        tvPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tv_weChat_name = Utils.findRequiredViewAsType(source, R.id.tv_weChat_name, "field 'tv_weChat_name'", TextView.class);
        target.tv_weibo_name = Utils.findRequiredViewAsType(source, R.id.tv_weibo_name, "field 'tv_weibo_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the field clears below still
        // have a reference to use.
        T target = this.target;
        super.unbind();

        target.switch_weixin = null;
        target.switch_weibo = null;
        target.tv_phone = null;
        target.tv_weChat_name = null;
        target.tv_weibo_name = null;

        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
