/*
 * Attaches four views from a live-info item layout to the matching fields of a
 * MyLiveInfoViewHolder when constructed, and clears those fields again on unbind.
 */
package com.ixratia.app.module.userBusiness.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.ui.widget.NewLiveTagsViewTop;

public class MyLiveInfoViewHolder_ViewBinding implements Unbinder {
    private MyLiveInfoViewHolder target;

    public MyLiveInfoViewHolder_ViewBinding(MyLiveInfoViewHolder myLiveInfoViewHolder, View view) {
        this.target = myLiveInfoViewHolder;
        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is of
        // another type, naming the quoted field in the message. A layout lacking any of these four
        // ids therefore fails here, at construction.
        myLiveInfoViewHolder.imageView = Utils.findRequiredViewAsType(view, R.id.item_common_live_holder_iv, "field 'imageView'", ImageView.class);
        myLiveInfoViewHolder.titleView = Utils.findRequiredViewAsType(view, R.id.item_common_live_title_tv, "field 'titleView'", TextView.class);
        myLiveInfoViewHolder.tagsView = Utils.findRequiredViewAsType(view, R.id.item_common_live_top, "field 'tagsView'", NewLiveTagsViewTop.class);
        myLiveInfoViewHolder.blurLayout = Utils.findRequiredViewAsType(view, R.id.item_common_live_blur_layout, "field 'blurLayout'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        MyLiveInfoViewHolder myLiveInfoViewHolder = this.target;
        // The target is cleared on the first call, so a second unbind on the same binding throws
        // instead of silently doing nothing.
        if (myLiveInfoViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        myLiveInfoViewHolder.imageView = null;
        myLiveInfoViewHolder.titleView = null;
        myLiveInfoViewHolder.tagsView = null;
        myLiveInfoViewHolder.blurLayout = null;
    }
}
