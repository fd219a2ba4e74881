/*
 * Connects TagRecommendActivity's annotated fields to views in the inflated layout and sends
 * clicks on the finish and back views to its onClick through debouncing listeners. The constructor
 * fails on a missing or mistyped view. unbind nulls the fields and removes both listeners, using
 * the views kept in the two fields here.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.FluidLayout;

public class TagRecommendActivity_ViewBinding<T extends TagRecommendActivity>
        extends BaseActivity_ViewBinding<T> {

    private View tagRecommentFinishView;

    private View backView;

    /**
     * Finish and back are bound both as fields and as click targets, so each view is looked up
     * once and then cast to its type.
     */
    @UiThread
    public TagRecommendActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.tagMyFl = Utils.findRequiredViewAsType(source, R.id.tag_my_fl, "field 'tagMyFl'", FluidLayout.class);
        view = Utils.findRequiredView(source, R.id.tag_recomment_finish, "field 'tagRecommentFinish' and method 'onClick'");
        target.tagRecommentFinish = Utils.castView(view, R.id.tag_recomment_finish, "field 'tagRecommentFinish'", TextView.class);
        tagRecommentFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A local copy of target lets the fields be cleared after super.unbind(). The stored views
     * become null, so a second call would throw.
     */
    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.tagMyFl = null;
        target.tagRecommentFinish = null;
        target.back = null;

        tagRecommentFinishView.setOnClickListener(null);
        tagRecommentFinishView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
