/*
 * Assigns the title TextView and picture ImageView of a LiveOperate1BigPicHolder by id from the
 * row view, and nulls both in unbind. A missing or wrongly typed view fails while the holder is
 * built.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveOperate1BigPicHolder_ViewBinding implements Unbinder {
    private LiveOperate1BigPicHolder target;

    @UiThread
    public LiveOperate1BigPicHolder_ViewBinding(LiveOperate1BigPicHolder target, View source) {
        this.target = target;
        target.tv_operate_title = Utils.findRequiredViewAsType(source, R.id.tv_operate_title, "field 'tv_operate_title'", TextView.class);
        target.iv_operate_pic = Utils.findRequiredViewAsType(source, R.id.iv_operate_pic, "field 'iv_operate_pic'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveOperate1BigPicHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_operate_title = null;
        target.iv_operate_pic = null;
    }
}
