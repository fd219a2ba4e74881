/*
 * Fills the holder's annotated view fields by looking each id up in the inflated row, and clears
 * them again in unbind. findRequiredViewAsType fails when an id is absent or has another view
 * type, and the quoted field name appears in that failure.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeFollowSmallPicVH_ViewBinding implements Unbinder {
    private HomeFollowSmallPicVH target;

    public HomeFollowSmallPicVH_ViewBinding(HomeFollowSmallPicVH target, View source) {
        this.target = target;

        target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", ImageView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFollowSmallPicVH target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views once the binding is
        // released.
        target.ivMain = null;
        target.tv_description = null;
        target.tv_title = null;
        target.tv_collect = null;
    }
}
