/*
 * Wires AvailableCouponFragment's views. It looks up the "do not use" bar and sends clicks on the
 * not-use button to the fragment's onClick through a debouncing listener, which drops rapid repeat
 * taps. unbind clears the fragment's field and the button listener before the base class releases
 * its own bindings.
 */
package com.ixratia.app.module.userBusiness.coupon;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

public class AvailableCouponFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private AvailableCouponFragment target;

    private View notUseCouponView;

    public AvailableCouponFragment_ViewBinding(final AvailableCouponFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws if the layout lacks either id, so fragment_coupon_list must
        // contain both.
        target.container_do_not_use = Utils.findRequiredView(source, R.id.container_do_not_use, "field 'container_do_not_use'");
        View view;
        view = Utils.findRequiredView(source, R.id.tv_not_use_coupon, "method 'onClick'");
        notUseCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AvailableCouponFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container_do_not_use = null;

        notUseCouponView.setOnClickListener(null);
        notUseCouponView = null;

        super.unbind();
    }
}
