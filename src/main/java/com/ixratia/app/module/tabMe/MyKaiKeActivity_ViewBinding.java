/*
 * Wires the balance, wallet and order zones of MyKaiKeActivity's layout so that clicks on all
 * three go to the activity's single onClick, which tells them apart by the clicked view. The views
 * are looked up once in the constructor and kept in fields so that unbind can detach their
 * listeners later. Unbind may run only once per binding.
 */
package com.ixratia.app.module.tabMe;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class MyKaiKeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyKaiKeActivity target;
    private View balanceZoneView;
    private View walletZoneView;
    private View orderZoneView;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set or
     * the required-view lookups fail.
     */
    public MyKaiKeActivity_ViewBinding(com.ixratia.app.module.tabMe.MyKaiKeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyKaiKeActivity_ViewBinding(final MyKaiKeActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.prs_balance_zone, "method 'onClick'");
        balanceZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.prs_wallet_zone, "method 'onClick'");
        walletZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.prs_order_zone, "method 'onClick'");
        orderZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws rather than passing quietly, because the view fields are already
        // null by then.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        this.balanceZoneView.setOnClickListener(null);
        this.balanceZoneView = null;
        this.walletZoneView.setOnClickListener(null);
        this.walletZoneView = null;
        this.orderZoneView.setOnClickListener(null);
        this.orderZoneView = null;
        super.unbind();
    }
}
