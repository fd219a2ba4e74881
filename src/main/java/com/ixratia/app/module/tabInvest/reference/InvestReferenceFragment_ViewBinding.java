/*
 * Connects InvestReferenceFragment to its layout by looking up four views by id and storing them
 * in the fragment's fields. Clicks on three of them are forwarded to the fragment's click(View)
 * through debouncing listeners. unbind undoes this by clearing the fields and detaching those
 * listeners, so the fragment no longer holds the views.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

public class InvestReferenceFragment_ViewBinding<T extends InvestReferenceFragment> extends
        BaseListFragment_ViewBinding<T> {

    /**
     * Kept only so that unbind can remove the click listeners from the same views.
     */
    private View referenceVipView;
    private View filterView;
    private View referenceTitleView;

    @UiThread
    public InvestReferenceFragment_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        // Fails, using the given description, if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.reference_applyVIP, "field 'referenceVip' and method 'click'");
        target.referenceVip = Utils.castView(view, R.id.reference_applyVIP, "field 'referenceVip'", LinearLayout.class);
        referenceVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invest_reference_filter, "field 'filter' and method 'click'");
        target.filter = Utils.castView(view, R.id.invest_reference_filter, "field 'filter'", ImageView.class);
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reference_title, "field 'referenceTitle' and method 'click'");
        target.referenceTitle = Utils.castView(view, R.id.reference_title, "field 'referenceTitle'", TextView.class);
        referenceTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The shadow gets no listener and needs no cast, because its field is a plain View.
        target.vipApplyShadow = Utils.findRequiredView(source, R.id.vipApplyShadow, "field 'vipApplyShadow'");
    }

    @Override
    public void unbind() {
        final T target = this.target;

        super.unbind();

        target.referenceVip = null;
        target.filter = null;
        target.referenceTitle = null;
        target.vipApplyShadow = null;

        // Clearing the listener drops the listener's reference to the fragment.
        referenceVipView.setOnClickListener(null);
        referenceVipView = null;
        filterView.setOnClickListener(null);
        filterView = null;
        referenceTitleView.setOnClickListener(null);
        referenceTitleView = null;
    }
}
