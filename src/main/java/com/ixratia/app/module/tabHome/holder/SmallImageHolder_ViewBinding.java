/*
 * Connects the holder's eight view fields to the small-image row layout and releases them again.
 * container_imageView is fetched as a plain View, and the rest are checked against their classes;
 * a missing id or wrong class throws from the constructor. unbind nulls every field and the
 * target, and a second unbind throws IllegalStateException.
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

public class SmallImageHolder_ViewBinding<T extends SmallImageHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SmallImageHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The holder only changes this view's visibility, so no specific view class is required
        // for it.
        target.container_imageView = Utils.findRequiredView(source, R.id.container_imageView, "field 'container_imageView'");
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_tag_first = Utils.findRequiredViewAsType(source, R.id.tv_tag_first, "field 'tv_tag_first'", TextView.class);
        target.tv_tag_second = Utils.findRequiredViewAsType(source, R.id.tv_tag_second, "field 'tv_tag_second'", TextView.class);
        target.iv_audio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'iv_audio'", ImageView.class);
        target.tv_favourite_num = Utils.findRequiredViewAsType(source, R.id.tv_favourite_num, "field 'tv_favourite_num'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so a repeated call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.container_imageView = null;
        target.imageView = null;
        target.tv_description = null;
        target.tv_title = null;
        target.tv_tag_first = null;
        target.tv_tag_second = null;
        target.iv_audio = null;
        target.tv_favourite_num = null;

        this.target = null;
    }
}
