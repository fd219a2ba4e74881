/*
 * Binds the recommend tab's refresh result label, two-level refresh header, second-floor
 * containers and skin header background, and clears them on unbind. It does not extend the base
 * list binding, so only these five fields are handled.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.scwang.smart.refresh.header.TwoLevelHeader;

public class HomeRecommendFragment_ViewBinding implements Unbinder {
    private HomeRecommendFragment target;

    public HomeRecommendFragment_ViewBinding(HomeRecommendFragment target, View source) {
        this.target = target;

        // Optional lookup, so this field is null when the layout lacks the id and code using it
        // must allow for that. The other four are required and throw if missing.
        target.tv_refresh_result = Utils.findOptionalViewAsType(source, R.id.tv_refresh_result, "field 'tv_refresh_result'", TextView.class);
        target.mSecondFloorTopFl = Utils.findRequiredViewAsType(source, R.id.second_floor_top_fl, "field 'mSecondFloorTopFl'", FrameLayout.class);
        target.mTwoLevelHeader = Utils.findRequiredViewAsType(source, R.id.index_two_level_header, "field 'mTwoLevelHeader'", TwoLevelHeader.class);
        target.mSecondFloorContentCl = Utils.findRequiredViewAsType(source, R.id.index_second_floor_content_cl, "field 'mSecondFloorContentCl'", ConstraintLayout.class);
        target.mRecommendSkinHeaderBgIv = Utils.findRequiredViewAsType(source, R.id.recommend_skin_header_bg_iv, "field 'mRecommendSkinHeaderBgIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeRecommendFragment target = this.target;
        // Calling unbind a second time throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_refresh_result = null;
        target.mSecondFloorTopFl = null;
        target.mTwoLevelHeader = null;
        target.mSecondFloorContentCl = null;
        target.mRecommendSkinHeaderBgIv = null;
    }
}
