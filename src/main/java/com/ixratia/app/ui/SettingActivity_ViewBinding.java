/*
 * Binds an inflated settings layout onto a SettingActivity and routes its taps to the activity.
 * The constructor looks up each required view by id and stores five of them in the target's
 * fields. It gives thirteen views a debouncing click listener that forwards to the one
 * target.onClick method. Each of those thirteen views is also kept in a private field, so that
 * unbind() can detach its listener later. unbind() then clears the target's fields and drops the
 * views. It must follow construction and be called only once.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

/**
 * Binding for SettingActivity; T lets a subclass of the activity reuse the same lookups.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * These fields hold only the views that got a listener. Nothing else keeps them, so unbind()
     * needs them to call setOnClickListener(null).
     */
    private View settingExitView;
    private View accountManagerZoneView;
    private View cacheZoneView;
    private View aboutZoneView;
    private View shareZoneView;
    private View pushZoneView;
    private View prsSoundZoneView;
    private View prsCityJoinZoneView;
    private View prsVipClubZoneView;
    private View tvArticleFontSizeView;
    private View aboutProtocolView;
    private View joinZoneView;
    private View investZoneView;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        // The base binding runs first, so views declared in BaseActivity are bound before this
        // class's own.
        super(target, source);
        // findRequiredViewAsType throws if the id is absent from the layout or has another type.
        // The quoted description names the field in that error.
        target.mCacheSizeView = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'mCacheSizeView'", TextView.class);
        View view;
        // One lookup serves both the mSettingExitView field and the click listener; castView then
        // checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.setting_exit, "field 'mSettingExitView' and method 'onClick'");
        target.mSettingExitView = Utils.castView(view, R.id.setting_exit, "field 'mSettingExitView'", TextView.class);
        // Kept so unbind() can detach the listener this view is about to receive.
        settingExitView = view;
        // The debouncing listener filters rapid repeat taps before calling doClick. Every listener
        // here sends the tapped view to the same target.onClick, so the activity must tell sources
        // apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.font_size = Utils.findRequiredViewAsType(source, R.id.font_size, "field 'font_size'", TextView.class);
        target.tv_push_hit = Utils.findRequiredViewAsType(source, R.id.tv_push_hit, "field 'tv_push_hit'", TextView.class);
        target.push = Utils.findRequiredViewAsType(source, R.id.push, "field 'push'", TextView.class);

        // This view is bound only for its click; the target gets no field for it, so only this
        // binding holds the reference.
        view = Utils.findRequiredView(source, R.id.account_manager_zone, "method 'onClick'");
        accountManagerZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.cache_zone, "method 'onClick'");
        cacheZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.about_zone, "method 'onClick'");
        aboutZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.share_zone, "method 'onClick'");
        shareZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.push_zone, "method 'onClick'");
        pushZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.prs_sound_zone, "method 'onClick'");
        prsSoundZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.prs_city_join_zone, "method 'onClick'");
        prsCityJoinZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.prs_vip_club_zone, "method 'onClick'");
        prsVipClubZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_article_font_size, "method 'onClick'");
        tvArticleFontSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.about_protocol, "method 'onClick'");
        aboutProtocolView = view;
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

    /**
     * Reverses the constructor: it clears the target's view fields, then removes each listener and
     * releases each stored view.
     */
    @Override public void unbind() {
        // The target is copied to a local before super.unbind() runs, so the fields below can
        // still be cleared whatever the base class does with its own reference.
        T target = this.target;
        super.unbind();

        // After this the activity holds no views from the layout, and any later access to these
        // fields gets null.
        target.mCacheSizeView = null;
        target.mSettingExitView = null;
        target.font_size = null;
        target.tv_push_hit = null;
        target.push = null;

        // Removing the listener stops the view from calling back into the activity. Nulling the
        // field means a second unbind() would throw NullPointerException here.
        settingExitView.setOnClickListener(null);
        settingExitView = null;

        accountManagerZoneView.setOnClickListener(null);
        accountManagerZoneView = null;

        cacheZoneView.setOnClickListener(null);
        cacheZoneView = null;

        aboutZoneView.setOnClickListener(null);
        aboutZoneView = null;

        shareZoneView.setOnClickListener(null);
        shareZoneView = null;

        pushZoneView.setOnClickListener(null);
        pushZoneView = null;

        prsSoundZoneView.setOnClickListener(null);
        prsSoundZoneView = null;

        prsCityJoinZoneView.setOnClickListener(null);
        prsCityJoinZoneView = null;

        prsVipClubZoneView.setOnClickListener(null);
        prsVipClubZoneView = null;

        tvArticleFontSizeView.setOnClickListener(null);
        tvArticleFontSizeView = null;

        aboutProtocolView.setOnClickListener(null);
        aboutProtocolView = null;

        joinZoneView.setOnClickListener(null);
        joinZoneView = null;

        investZoneView.setOnClickListener(null);
        investZoneView = null;
    }
}
