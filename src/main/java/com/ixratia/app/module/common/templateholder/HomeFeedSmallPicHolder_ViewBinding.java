/*
 * Connects HomeFeedSmallPicHolder's annotated view fields to views in its layout and disconnects
 * them again. The constructor looks up each id under the given source view and assigns the result
 * to the matching field. The Butter Knife helpers fail with an error naming the field when a view
 * is missing or of the wrong type. unbind nulls all nine fields and the target reference, so a
 * second call throws.
 */
package com.ixratia.app.module.common.templateholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.TagsView;

public class HomeFeedSmallPicHolder_ViewBinding<T extends HomeFeedSmallPicHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeFeedSmallPicHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field " +
                "'tv_description'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
        target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TagsView.class);
        target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
        target.v_has_top = Utils.findRequiredViewAsType(source, R.id.v_has_top, "field 'v_has_top'", TagsView.class);
        target.video_time = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'video_time'", TextView.class);
        target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeat call is reported as an error rather
        // than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.tv_description = null;
        target.tv_title = null;
        target.tv_collect = null;
        target.v_tags = null;
        target.iv_hot = null;
        target.v_has_top = null;
        target.video_time = null;
        target.iv_video = null;

        // Dropping the target releases the holder and marks this binding as used up.
        this.target = null;
    }
}
