/*
 * Fills the fragment's refresh frame and content container by looking them up by id under the
 * given root view, and clears them again on unbind. A missing view or a view of the wrong type
 * makes the lookup fail, naming the field in the message. unbind works once; a second call throws.
 */
package com.ixratia.app.module.xiaoetong;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class KaiKeFragment_ViewBinding implements Unbinder {
    private KaiKeFragment fragment;

    @UiThread
    public KaiKeFragment_ViewBinding(KaiKeFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        fragment.rlKaikeHomeContent = Utils.findRequiredViewAsType(source, R.id.rl_kaike_home_content, "field 'rlKaikeHomeContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing the stored fragment before nulling its fields marks this binding as used, so a
        // repeated unbind hits the exception above.
        KaiKeFragment target = fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        fragment = null;

        target.mPtr = null;
        target.rlKaikeHomeContent = null;
    }
}
