/*
 * Looks up the notice holder's recycler view, sticky-nav layout, more icon and title text by id in
 * the source view and stores them into its fields; unbind nulls them and the target.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.StickyNavLayout;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class LiveNoticeHolder_ViewBinding implements Unbinder {
    private LiveNoticeHolder target;

    @UiThread
    public LiveNoticeHolder_ViewBinding(LiveNoticeHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a mismatched
        // layout fails when the holder is created.
        target.irv_live_notice = Utils.findRequiredViewAsType(source, R.id.irv_live_notice, "field 'irv_live_notice'", ItemRecyclerView.class);
        target.live_notice_list_root = Utils.findRequiredViewAsType(source, R.id.live_notice_list_root, "field 'live_notice_list_root'", StickyNavLayout.class);
        target.live_notice_more_iv = Utils.findRequiredViewAsType(source, R.id.live_notice_more_iv, "field 'live_notice_more_iv'", ImageView.class);
        target.live_notice_title_tv = Utils.findRequiredViewAsType(source, R.id.live_notice_title_tv, "field 'live_notice_title_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveNoticeHolder target = this.target;
        // The null check makes a second unbind throw rather than pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.irv_live_notice = null;
        target.live_notice_list_root = null;
        target.live_notice_more_iv = null;
        target.live_notice_title_tv = null;
    }
}
