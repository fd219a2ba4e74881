/*
 * Wires the title and list fields of CareChooseRecomAuthorVH to views in its inflated layout, and
 * clears them again on unbind. The constructor looks each id up under source and casts the view to
 * the field's type; a missing or mistyped view throws at that point.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class CareChooseRecomAuthorVH_ViewBinding implements Unbinder {

    private CareChooseRecomAuthorVH target;

    @UiThread
    public CareChooseRecomAuthorVH_ViewBinding(CareChooseRecomAuthorVH target, View source) {
        this.target = target;

        target.tvRecommendAuthor = Utils.findRequiredViewAsType(source, R.id.tv_recommend_author, "field 'tvRecommendAuthor'", FakeBoldTextView.class);
        target.irvRecommendAuthor = Utils.findRequiredViewAsType(source, R.id.irv_recommend_author, "field 'irvRecommendAuthor'", ItemRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CareChooseRecomAuthorVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind throw instead of running twice.
        this.target = null;

        target.tvRecommendAuthor = null;
        target.irvRecommendAuthor = null;
    }
}
