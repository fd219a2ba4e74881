/*
 * Binds the views of HomeIndexFragment: the constructor looks up each view by id in the inflated
 * layout and assigns it to the matching fragment field, and unbind sets every one of those fields
 * back to null. The fragment's null checks on these fields cover the time after unbind.
 */
package com.ixratia.app.module.tabHome;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeIndexFragment_ViewBinding implements Unbinder {
    private HomeIndexFragment target;

    public HomeIndexFragment_ViewBinding(HomeIndexFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has another type, naming the field
        // in the message, so the layout and the field types must stay in step.
        target.mTopBgIv = Utils.findRequiredViewAsType(source, R.id.home_index_top_bg_iv, "field 'mTopBgIv'", ImageView.class);
        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.home_index_header_layout, "field 'mHeaderLayout'", ConstraintLayout.class);
        target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.home_index_title_iv, "field 'mTitleIv'", ImageView.class);
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.home_index_date_tv, "field 'mDateTv'", TextView.class);
        target.mSearchBgIv = Utils.findRequiredViewAsType(source, R.id.home_index_search_bg_iv, "field 'mSearchBgIv'", ImageView.class);
        target.mSearchContentTv = Utils.findRequiredViewAsType(source, R.id.home_index_search_content_tv, "field 'mSearchContentTv'", TextView.class);
        target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.home_index_search_iv, "field 'mSearchIv'", ImageView.class);
        target.mOperateIv = Utils.findRequiredViewAsType(source, R.id.home_index_top_operate_iv, "field 'mOperateIv'", ImageView.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.home_index_content_layout, "field 'mContentLayout'", FrameLayout.class);
        target.mWidgetPopAchievement = Utils.findRequiredViewAsType(source, R.id.home_index_widget_pop_achievement, "field 'mWidgetPopAchievement'", WidgetPopAchievement.class);
    }

    @Override
    public void unbind() {
        HomeIndexFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer holds the fragment.
        this.target = null;

        target.mTopBgIv = null;
        target.mHeaderLayout = null;
        target.mTitleIv = null;
        target.mDateTv = null;
        target.mSearchBgIv = null;
        target.mSearchContentTv = null;
        target.mSearchIv = null;
        target.mOperateIv = null;
        target.mContentLayout = null;
        target.mWidgetPopAchievement = null;
    }
}
