/*
 * Binds the card and title views of an image holder and clears them on unbind; either lookup fails
 * if the id is missing or the view has the wrong class.
 */
package com.ixratia.app.module.tabLive.livedry;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class LiveDryImgHolder_ViewBinding implements Unbinder {
    private LiveDryImgHolder target;

    public LiveDryImgHolder_ViewBinding(LiveDryImgHolder target, View source) {
        this.target = target;

        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", RatioFrameLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FakeBoldTextView.class);
    }

    @Override
    public void unbind() {
        LiveDryImgHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind finds no target and throws.
        this.target = null;

        target.ivBg = null;
        target.tvTitle = null;
    }
}
