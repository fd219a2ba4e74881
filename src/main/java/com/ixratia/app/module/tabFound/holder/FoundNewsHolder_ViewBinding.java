/*
 * Connects the news holder's eight views to their fields by id under source, failing with the
 * field's description when one is absent or has the wrong type. Unbind nulls all eight fields and
 * may run only once.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FoundNewsHolder_ViewBinding implements Unbinder {
    private FoundNewsHolder target;

    @UiThread
    public FoundNewsHolder_ViewBinding(FoundNewsHolder target, View source) {
        this.target = target;

        // The four containers are taken as plain View with no type check, while the title and time
        // views must be TextView.
        target.rl_news_tip_root = Utils.findRequiredView(source, R.id.rl_news_tip_root, "field 'rl_news_tip_root'");
        target.rl_news_root_1 = Utils.findRequiredView(source, R.id.rl_news_root_1, "field 'rl_news_root_1'");
        target.rl_news_root_2 = Utils.findRequiredView(source, R.id.rl_news_root_2, "field 'rl_news_root_2'");
        target.tv_news_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_news_title_1, "field 'tv_news_title_1'", TextView.class);
        target.tv_news_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_news_title_2, "field 'tv_news_title_2'", TextView.class);
        target.tv_news_time_1 = Utils.findRequiredViewAsType(source, R.id.tv_news_time_1, "field 'tv_news_time_1'", TextView.class);
        target.tv_news_time_2 = Utils.findRequiredViewAsType(source, R.id.tv_news_time_2, "field 'tv_news_time_2'", TextView.class);
        target.fl_look_more = Utils.findRequiredView(source, R.id.fl_look_more, "field 'fl_look_more'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundNewsHolder target = this.target;
        // A null target means unbind already ran; calling it again throws instead of clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the holder.
        this.target = null;

        target.rl_news_tip_root = null;
        target.rl_news_root_1 = null;
        target.rl_news_root_2 = null;
        target.tv_news_title_1 = null;
        target.tv_news_title_2 = null;
        target.tv_news_time_1 = null;
        target.tv_news_time_2 = null;
        target.fl_look_more = null;
    }
}
