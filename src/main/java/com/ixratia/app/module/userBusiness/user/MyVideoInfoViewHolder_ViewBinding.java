/*
 * Binds the image, title and description views of a short-video row into a MyVideoInfoViewHolder,
 * and clears them again. The constructor fills the holder's fields from the given root view.
 * unbind nulls them and can run only once per binding.
 */
package com.ixratia.app.module.userBusiness.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class MyVideoInfoViewHolder_ViewBinding implements Unbinder {

    private MyVideoInfoViewHolder target;

    /**
     * A lookup fails with an error naming the quoted field if an id is absent from source or has
     * another view type.
     */
    public MyVideoInfoViewHolder_ViewBinding(MyVideoInfoViewHolder target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'",
                TextView.class);
    }

    @Override
    public void unbind() {
        MyVideoInfoViewHolder target = this.target;
        // A repeated unbind throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tv_title = null;
        target.tv_description = null;
    }
}
