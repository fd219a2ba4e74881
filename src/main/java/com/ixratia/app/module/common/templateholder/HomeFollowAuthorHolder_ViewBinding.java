/*
 * Connects a HomeFollowAuthorHolder to its layout: the constructor looks up the recommend-author
 * title and list views in the source view and stores them on the holder, and unbind later clears
 * them.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class HomeFollowAuthorHolder_ViewBinding implements Unbinder {
    private HomeFollowAuthorHolder target;

    @UiThread
    public HomeFollowAuthorHolder_ViewBinding(HomeFollowAuthorHolder target, View source) {
        this.target = target;
        // Each lookup fails with an exception that names the quoted field if the id is absent or
        // the view has another type.
        target.tvRecommendAuthor = Utils.findRequiredViewAsType(source, R.id
                .tv_recommend_author, "field 'tvRecommendAuthor'", FakeBoldTextView.class);
        target.irvRecommendAuthor = Utils.findRequiredViewAsType(source, R.id.irv_recommend_author, "field " +
                "'irvRecommendAuthor'", ItemRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFollowAuthorHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.tvRecommendAuthor = null;
        target.irvRecommendAuthor = null;
    }
}
