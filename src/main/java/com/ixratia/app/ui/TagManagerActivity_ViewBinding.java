/*
 * Connects TagManagerActivity's annotated fields to views in the inflated layout and routes clicks
 * on the close, finish and recommend views to its onClick. The constructor looks up each view by
 * id and fails if one is absent or of the wrong type. It keeps the three clickable views so unbind
 * can remove their listeners. unbind clears every field and listener it set and leaves the stored
 * views null, so it can run only once.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.FluidLayout;

public class TagManagerActivity_ViewBinding<T extends TagManagerActivity>
        extends BaseActivity_ViewBinding<T> {

    /**
     * Kept only so unbind can detach the click listener; the recommend view has no matching field
     * on the activity.
     */
    private View tagManagerCloseView;

    private View tagManagerFinishView;

    private View tagRecommendView;

    /**
     * Each click listener is a DebouncingOnClickListener, which drops a click that comes right
     * after another. It forwards the clicked view to target.onClick, whose switch on the view id
     * picks the action.
     */
    @UiThread
    public TagManagerActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.topBlackBarView = Utils.findRequiredViewAsType(source, R.id.top_black_bar_view, "field 'topBlackBarView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tag_manager_close, "field 'tagManagerClose' and method 'onClick'");
        target.tagManagerClose = Utils.castView(view, R.id.tag_manager_close, "field 'tagManagerClose'", ImageView.class);
        tagManagerCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tag_manager_finish, "field 'tagManagerFinish' and method 'onClick'");
        target.tagManagerFinish = Utils.castView(view, R.id.tag_manager_finish, "field 'tagManagerFinish'", TextView.class);
        tagManagerFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.idSwitchTabLl = Utils.findRequiredViewAsType(source, R.id.id_switch_tab_ll, "field 'idSwitchTabLl'", RelativeLayout.class);
        target.tagMyFl = Utils.findRequiredViewAsType(source, R.id.tag_my_fl, "field 'tagMyFl'", FluidLayout.class);
        // empty_ll and mErrorView are bound as plain View. The error view gets its click listener
        // from the activity's initListener, not here.
        target.empty_ll = Utils.findRequiredView(source, R.id.empty_ll, "field 'empty_ll'");
        target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
        target.mErrorView = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
        view = Utils.findRequiredView(source, R.id.tag_recommend, "method 'onClick'");
        tagRecommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * The target is read into a local before super.unbind() so its fields can still be cleared
     * afterwards.
     */
    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.topBlackBarView = null;
        target.tagManagerClose = null;
        target.tagManagerFinish = null;
        target.idSwitchTabLl = null;
        target.tagMyFl = null;
        target.empty_ll = null;
        target.empty_text = null;
        target.mErrorView = null;

        tagManagerCloseView.setOnClickListener(null);
        tagManagerCloseView = null;
        tagManagerFinishView.setOnClickListener(null);
        tagManagerFinishView = null;
        tagRecommendView.setOnClickListener(null);
        tagRecommendView = null;
    }
}
