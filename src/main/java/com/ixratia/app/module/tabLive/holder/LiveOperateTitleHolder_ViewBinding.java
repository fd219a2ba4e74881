/*
 * Butter Knife binding for LiveOperateTitleHolder. The constructor finds the title and "more"
 * views in the inflated source view and writes them into the holder's fields. unbind clears those
 * fields again and can run only once, because a second call throws IllegalStateException.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveOperateTitleHolder_ViewBinding implements Unbinder {
    private LiveOperateTitleHolder target;

    public LiveOperateTitleHolder_ViewBinding(LiveOperateTitleHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails here if the id is missing or has another view type, and the
        // error message names the field.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rl_more'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LiveOperateTitleHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_title = null;
        target.rl_more = null;
    }
}
