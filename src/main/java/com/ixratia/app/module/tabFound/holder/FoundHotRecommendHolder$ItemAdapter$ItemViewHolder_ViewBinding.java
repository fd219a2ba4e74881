/*
 * Finds the five item views of a hot-recommend entry by id in the inflated item view and stores
 * them on the holder's fields, then clears those fields again on unbind. The constructor does
 * every lookup at once, so the holder's fields are usable as soon as it returns. Unbind must
 * follow a successful bind and may run only once, because it nulls the stored target at the end.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;

public class FoundHotRecommendHolder$ItemAdapter$ItemViewHolder_ViewBinding<T extends FoundHotRecommendHolder.ItemAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FoundHotRecommendHolder$ItemAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view is not of the given class,
        // and the quoted field name is put in that error message.
        target.iv_found_img = Utils.findRequiredViewAsType(source, R.id.iv_found_img, "field 'iv_found_img'", ImageView.class);
        target.tv_found_content = Utils.findRequiredViewAsType(source, R.id.tv_found_content, "field 'tv_found_content'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", RatioByWidthImageView.class);
        target.tv_join_num = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'tv_join_num'", TextView.class);
        target.rl_found_laoker = Utils.findRequiredViewAsType(source, R.id.rl_found_laoker, "field 'rl_found_laoker'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is set to null at the end of unbind, so a second call fails here instead of
        // quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_found_img = null;
        target.tv_found_content = null;
        target.imageView = null;
        target.tv_join_num = null;
        target.rl_found_laoker = null;

        // Dropping the target lets the holder be collected and arms the guard above.
        this.target = null;
    }
}
