/*
 * Assigns the holder's eight view fields from the row layout by id when constructed, and releases
 * them on unbind. Each lookup throws if the id is absent or the view is not the expected class, so
 * the layout must keep every id used below. After unbind, all fields and the target reference are
 * null, and a repeat call throws IllegalStateException.
 */
package com.ixratia.app.module.tabHome.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class BigImageHolder_ViewBinding<T extends BigImageHolder> implements Unbinder {
    protected T target;

    @UiThread
    public BigImageHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The string argument names the field in the exception message when a lookup fails.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'", ImageView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_tag_first = Utils.findRequiredViewAsType(source, R.id.tv_tag_first, "field 'tv_tag_first'", TextView.class);
        target.tv_tag_second = Utils.findRequiredViewAsType(source, R.id.tv_tag_second, "field 'tv_tag_second'", TextView.class);
        target.iv_chat_topic_vote = Utils.findRequiredViewAsType(source, R.id.iv_chat_topic_vote, "field 'iv_chat_topic_vote'", ImageView.class);
        target.tv_favourite_num = Utils.findRequiredViewAsType(source, R.id.tv_favourite_num, "field 'tv_favourite_num'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.imageView = null;
        target.iv_video_play = null;
        target.tv_description = null;
        target.tv_tag_first = null;
        target.tv_tag_second = null;
        target.iv_chat_topic_vote = null;
        target.tv_favourite_num = null;

        // Nulling target last is what lets the check above reject a second unbind.
        this.target = null;
    }
}
