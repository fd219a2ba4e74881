/*
 * Binds NewsDynamicFragment's header image and clears it again. It builds on the parent fragment's
 * bindings by calling DynamicFragment_ViewBinding first.
 */
package com.ixratia.app.module.tabHome.tabNews;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.tabFound.DynamicFragment_ViewBinding;

public class NewsDynamicFragment_ViewBinding extends DynamicFragment_ViewBinding {

    private NewsDynamicFragment target;

    public NewsDynamicFragment_ViewBinding(NewsDynamicFragment target, View view) {
        super(target, view);
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if dynamic_header_bg_iv is absent or is not
        // an ImageView, so the layout must contain it.
        target.dynamicHeaderBgIv = Utils.findRequiredViewAsType(view, R.id.dynamic_header_bg_iv, "field 'dynamicHeaderBgIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewsDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of nulling fields twice.
        this.target = null;

        target.dynamicHeaderBgIv = null;

        // The parent's bindings are released only after this class's own field is cleared.
        super.unbind();
    }
}
