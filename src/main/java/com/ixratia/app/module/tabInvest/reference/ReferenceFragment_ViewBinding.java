/*
 * Binds the fragment's four views from the inflated source into its fields and routes clicks on
 * three of them to click through ButterKnife's DebouncingOnClickListener. The three clickable
 * views are also kept in private fields, so unbind can detach their listeners after clearing the
 * fragment's references.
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

public class ReferenceFragment_ViewBinding<T extends ReferenceFragment> extends BaseListFragment_ViewBinding {

    private T target;

    @UiThread
    public ReferenceFragment_ViewBinding(final T target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // findRequiredView fails when the id is missing from the source, and castView checks the
        // view's type; the found view is also kept for unbind.
        target.referenceVip = Utils.castView(view = Utils.findRequiredView(source, R.id.reference_applyVIP, "field 'referenceVip' and method 'click'"), R.id.reference_applyVIP, "field 'referenceVip'", LinearLayout.class);
        referenceVipView = view;
        // The debouncing listener filters out rapid repeated taps before forwarding to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        target.filter = Utils.castView(view = Utils.findRequiredView(source, R.id.invest_reference_filter, "field 'filter' and method 'click'"), R.id.invest_reference_filter, "field 'filter'", ImageView.class);
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        target.referenceTitle = Utils.castView(view = Utils.findRequiredView(source, R.id.reference_title, "field 'referenceTitle' and method 'click'"), R.id.reference_title, "field 'referenceTitle'", TextView.class);
        referenceTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });

        // The shadow is bound as a plain View, with no listener and no cast.
        target.vipApplyShadow = Utils.findRequiredView(source, R.id.vipApplyShadow, "field 'vipApplyShadow'");

    }

    @Override
    public void unbind() {
        ReferenceFragment target = (ReferenceFragment) this.target;
        super.unbind();
        target.referenceVip = null;
        target.filter = null;
        target.referenceTitle = null;
        target.vipApplyShadow = null;
        referenceVipView.setOnClickListener(null);
        referenceVipView=null;
        filterView.setOnClickListener(null);
        filterView=null;
        referenceTitleView.setOnClickListener(null);
        referenceTitleView=null;
    }

    private View referenceVipView;
    private View filterView;
    private View referenceTitleView;
}
