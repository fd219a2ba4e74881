/*
 * Generated binding for the more-services screen. It assigns the extra-data container to the
 * activity and gives each of the five fixed entries a debouncing click listener. Every listener
 * calls the activity's single onClick, which tells the entries apart by view id. Each entry view
 * is kept in a field so unbind can detach its listener, and after unbind the binding cannot be
 * unbound again.
 */
package com.ixratia.app.module.tabMe;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class MoreServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared first in unbind. Null marks a binding that has already been released.
     */
    private MoreServiceActivity target;
    private View soundZoneView;
    private View cityJoinZoneView;
    private View vipClubZoneView;
    private View joinZoneView;
    private View investZoneView;

    public MoreServiceActivity_ViewBinding(MoreServiceActivity target) {
        // Searches the whole window, so every bound id must exist in the activity's layout or the
        // required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public MoreServiceActivity_ViewBinding(final MoreServiceActivity target, View source) {
        super(target, source);
        this.target = target;

        // The description string names what was being bound and appears in the error when the view
        // is missing.
        target.mExtraDataLayout = Utils.findRequiredViewAsType(source, R.id.prs_extra_data_layout, "field 'mExtraDataLayout'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.prs_sound_zone, "method 'onClick'");
        soundZoneView = view;
        // The debouncing listener filters rapid repeat clicks before they reach onClick, which
        // also runs its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The local view variable is reused for each entry, so only these fields keep each view
        // for unbind.
        view = Utils.findRequiredView(source, R.id.prs_city_join_zone, "method 'onClick'");
        cityJoinZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.prs_vip_club_zone, "method 'onClick'");
        vipClubZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.join_zone, "method 'onClick'");
        joinZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.invest_zone, "method 'onClick'");
        investZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MoreServiceActivity target = this.target;
        // A second unbind fails at once instead of dereferencing views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExtraDataLayout = null;

        // Each listener is an anonymous class holding the activity, so clearing it drops that
        // reference.
        soundZoneView.setOnClickListener(null);
        soundZoneView = null;
        cityJoinZoneView.setOnClickListener(null);
        cityJoinZoneView = null;
        vipClubZoneView.setOnClickListener(null);
        vipClubZoneView = null;
        joinZoneView.setOnClickListener(null);
        joinZoneView = null;
        investZoneView.setOnClickListener(null);
        investZoneView = null;

        // The base unbind runs last, after this class has released its own views.
        super.unbind();
    }
}
