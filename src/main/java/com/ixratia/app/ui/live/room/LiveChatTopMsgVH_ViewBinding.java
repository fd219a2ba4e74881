/*
 * ButterKnife binding for LiveChatTopMsgVH: the constructor finds tv_notice in the source view and
 * assigns it to the holder, and unbind releases that reference.
 */
package com.ixratia.app.ui.live.room;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveChatTopMsgVH_ViewBinding implements Unbinder {
    private LiveChatTopMsgVH target;

    public LiveChatTopMsgVH_ViewBinding(LiveChatTopMsgVH target, View source) {
        this.target = target;

        // Throws if the layout has no tv_notice TextView.
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveChatTopMsgVH target = this.target;
        // A second unbind fails here, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNotice = null;
    }
}
