/*
 * Attaches the nine view fields of ThreeImageHolder to the views inside the row, and detaches them
 * again. The constructor looks up each id under source and stores the view in the matching field.
 * unbind nulls the same fields and forgets the target, so it works only once per binding.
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

public class ThreeImageHolder_ViewBinding<T extends ThreeImageHolder> implements Unbinder {
    protected T target;

    /**
     * Must run on the UI thread. source is the inflated row, and every id must be found under it.
     */
    @UiThread
    public ThreeImageHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong class;
        // the quoted field name is used in that error message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
        target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
        target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_tag_second = Utils.findRequiredViewAsType(source, R.id.tv_tag_second, "field 'tv_tag_second'", TextView.class);
        target.tv_tag_first = Utils.findRequiredViewAsType(source, R.id.tv_tag_first, "field 'tv_tag_first'", TextView.class);
        target.tv_favourite_num = Utils.findRequiredViewAsType(source, R.id.tv_favourite_num, "field 'tv_favourite_num'", TextView.class);
        target.tv_tag_flag = Utils.findRequiredViewAsType(source, R.id.tv_tag_flag, "field 'tv_tag_flag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws instead of passing silently, because target was cleared by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.iv_one = null;
        target.iv_two = null;
        target.iv_three = null;
        target.tv_description = null;
        target.tv_tag_second = null;
        target.tv_tag_first = null;
        target.tv_favourite_num = null;
        target.tv_tag_flag = null;

        // Clearing target is what lets the check above detect a repeated unbind.
        this.target = null;
    }
}
