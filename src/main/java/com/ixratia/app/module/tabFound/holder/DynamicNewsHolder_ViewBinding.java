/*
 * Fills DynamicNewsHolder's eight view fields by id lookup in the source view. Each lookup fails
 * with the field name if the view is missing, and typed lookups also fail if the view is not a
 * TextView. rl_news_tip_root is bound here, although the holder's own code never reads it.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class DynamicNewsHolder_ViewBinding implements Unbinder {
    private DynamicNewsHolder target;

    public DynamicNewsHolder_ViewBinding(DynamicNewsHolder target, View source) {
        this.target = target;

        // Plain View fields use findRequiredView, while the title and time fields need the
        // TextView type check.
        target.rl_news_tip_root = Utils.findRequiredView(source, R.id.rl_news_tip_root,
                "field 'rl_news_tip_root'");
        target.rl_news_root_1 = Utils.findRequiredView(source, R.id.rl_news_root_1,
                "field 'rl_news_root_1'");
        target.rl_news_root_2 = Utils.findRequiredView(source, R.id.rl_news_root_2,
                "field 'rl_news_root_2'");
        target.tv_news_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_news_title_1,
                "field 'tv_news_title_1'", TextView.class);
        target.tv_news_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_news_title_2,
                "field 'tv_news_title_2'", TextView.class);
        target.tv_news_time_1 = Utils.findRequiredViewAsType(source, R.id.tv_news_time_1,
                "field 'tv_news_time_1'", TextView.class);
        target.tv_news_time_2 = Utils.findRequiredViewAsType(source, R.id.tv_news_time_2,
                "field 'tv_news_time_2'", TextView.class);
        target.fl_look_more = Utils.findRequiredView(source, R.id.fl_look_more,
                "field 'fl_look_more'");
    }

    @Override
    public void unbind() {
        DynamicNewsHolder target = this.target;
        // unbind may run only once. target is nulled first, so a repeated call throws
        // IllegalStateException instead of clearing fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
