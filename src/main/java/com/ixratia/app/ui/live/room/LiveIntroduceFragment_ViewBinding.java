/*
 * Binds the fragment's annotated view fields to views in its inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the matching field. A missing or
 * wrongly typed view fails the lookup, and the error names the quoted field. unbind nulls the same
 * six fields once; a second call throws IllegalStateException.
 */
package com.ixratia.app.ui.live.room;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class LiveIntroduceFragment_ViewBinding implements Unbinder {
    private LiveIntroduceFragment target;

    public LiveIntroduceFragment_ViewBinding(LiveIntroduceFragment target, View source) {
        this.target = target;

        // Each lookup checks that the view exists and is of the given class before assigning it.
        target.tvRecommendLive = Utils.findRequiredViewAsType(source, R.id.tv_recommend_live, "field 'tvRecommendLive'", FakeBoldTextView.class);
        target.rvRecommendLive = Utils.findRequiredViewAsType(source, R.id.rv_recommend_live, "field 'rvRecommendLive'", ItemRecyclerView.class);
        target.webViewIntroduce = Utils.findRequiredViewAsType(source, R.id.webView_introduce, "field 'webViewIntroduce'", LoadFrameLayout.class);
        // viewLayer is a plain View, so only its presence is checked, not its type.
        target.viewLayer = Utils.findRequiredView(source, R.id.view_layer, "field 'viewLayer'");
        target.introduceTitle = Utils.findRequiredViewAsType(source, R.id.introduce_title, "field 'introduceTitle'", TextView.class);
        target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveIntroduceFragment target = this.target;
        // target is cleared before the fields, so this guard makes unbind a one-time call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecommendLive = null;
        target.rvRecommendLive = null;
        target.webViewIntroduce = null;
        target.viewLayer = null;
        target.introduceTitle = null;
        target.tvExpand = null;
    }
}
