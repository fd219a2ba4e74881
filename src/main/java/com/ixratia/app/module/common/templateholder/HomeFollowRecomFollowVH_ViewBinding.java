/*
 * Connects the heading and the author list of the recommend-follow block to the holder's fields by
 * id, and clears them on unbind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class HomeFollowRecomFollowVH_ViewBinding implements Unbinder {
    private HomeFollowRecomFollowVH target;

    @UiThread
    public HomeFollowRecomFollowVH_ViewBinding(HomeFollowRecomFollowVH target, View source) {
        this.target = target;

        // A missing id or a mismatched view type fails here with an exception naming the field.
        target.tvRecommendAuthor = Utils.findRequiredViewAsType(source, R.id.tv_recommend_author, "field 'tvRecommendAuthor'", FakeBoldTextView.class);
        target.irvRecommendAuthor = Utils.findRequiredViewAsType(source, R.id.irv_recommend_author, "field 'irvRecommendAuthor'", ItemRecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeFollowRecomFollowVH target = this.target;
        // A repeat unbind throws because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecommendAuthor = null;
        target.irvRecommendAuthor = null;
    }
}
