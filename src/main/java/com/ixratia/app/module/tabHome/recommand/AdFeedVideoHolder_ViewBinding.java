/*
 * Fills the holder's three view fields by id when constructed and sets them to null on unbind. A
 * missing view, or a view of another type, fails at once with the field's name in the message.
 */
package com.ixratia.app.module.tabHome.recommand;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.player.view.ADVideoView;
import com.ixratia.app.ui.widget.TagsView;

public class AdFeedVideoHolder_ViewBinding implements Unbinder {
    private AdFeedVideoHolder target;

    @UiThread
    public AdFeedVideoHolder_ViewBinding(AdFeedVideoHolder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TagsView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.adVideoView, "field 'videoView'", ADVideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdFeedVideoHolder target = this.target;
        // unbind works only once; a second call throws because the target has already been
        // cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_title = null;
        target.v_tags = null;
        target.videoView = null;
    }
}
