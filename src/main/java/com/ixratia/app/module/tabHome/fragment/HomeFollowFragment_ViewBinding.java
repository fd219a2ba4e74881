/*
 * Binds the follow tab's empty state, login prompt, list, refresh result label and header
 * background on top of the base list bindings. Unbinding clears them and then runs the base
 * unbind.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment_ViewBinding;

public class HomeFollowFragment_ViewBinding extends BaseLazyListFragment_ViewBinding {
    private HomeFollowFragment target;

    public HomeFollowFragment_ViewBinding(HomeFollowFragment target, View source) {
        // The base binding assigns its inherited fields before the follow-specific ones below.
        super(target, source);
        this.target = target;

        // Every lookup here is required, so the follow layout must contain all nine ids or binding
        // throws.
        target.tv_empty_btn = Utils.findRequiredViewAsType(source, R.id.tv_empty_btn, "field 'tv_empty_btn'", TextView.class);
        target.ll_all_empty = Utils.findRequiredViewAsType(source, R.id.ll_all_empty, "field 'll_all_empty'", LinearLayout.class);
        target.tvLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tvLoginTip'", TextView.class);
        target.tvFastLogin = Utils.findRequiredViewAsType(source, R.id.tv_fast_login, "field 'tvFastLogin'", TextView.class);
        target.ctLoginTip = Utils.findRequiredViewAsType(source, R.id.ct_login_tip, "field 'ctLoginTip'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // Required here, whereas the common fragment's binding treats the same id as optional.
        target.tv_refresh_result = Utils.findRequiredViewAsType(source, R.id.tv_refresh_result, "field 'tv_refresh_result'", TextView.class);
        target.mContentFl = Utils.findRequiredViewAsType(source, R.id.hm_follow_content_fl, "field 'mContentFl'", FrameLayout.class);
        target.mHeaderBgIv = Utils.findRequiredViewAsType(source, R.id.hm_follow_header_bg_iv, "field 'mHeaderBgIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeFollowFragment target = this.target;
        // A repeated unbind throws, because target was already cleared. The base unbind runs only
        // after the follow fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_empty_btn = null;
        target.ll_all_empty = null;
        target.tvLoginTip = null;
        target.tvFastLogin = null;
        target.ctLoginTip = null;
        target.mRecyclerView = null;
        target.tv_refresh_result = null;
        target.mContentFl = null;
        target.mHeaderBgIv = null;

        super.unbind();
    }
}
