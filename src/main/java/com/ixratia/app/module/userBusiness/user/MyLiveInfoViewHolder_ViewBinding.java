package com.ixratia.app.module.userBusiness.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.ui.widget.LiveTagsViewTop;

public class MyLiveInfoViewHolder_ViewBinding implements Unbinder {
    private MyLiveInfoViewHolder target;

    /**
     * Every view is required: a missing id or a view of another type makes this constructor throw,
     * so the layout must supply all four.
     */
    public MyLiveInfoViewHolder_ViewBinding(MyLiveInfoViewHolder myLiveInfoViewHolder, View view) {
        this.target = myLiveInfoViewHolder;
        myLiveInfoViewHolder.iv_living = Utils.findRequiredViewAsType(view, R.id.iv_living, "field 'iv_living'", ImageView.class);
        myLiveInfoViewHolder.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        myLiveInfoViewHolder.live_top = Utils.findRequiredViewAsType(view, R.id.live_top, "field 'live_top'", LiveTagsViewTop.class);
        myLiveInfoViewHolder.blur_layout = Utils.findRequiredViewAsType(view, R.id.blur_layout, "field 'blur_layout'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        MyLiveInfoViewHolder myLiveInfoViewHolder = this.target;
        // A second unbind() fails here, because target is cleared on the first call.
        if (myLiveInfoViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        myLiveInfoViewHolder.iv_living = null;
        myLiveInfoViewHolder.tv_title = null;
        myLiveInfoViewHolder.live_top = null;
        myLiveInfoViewHolder.blur_layout = null;
    }
}
