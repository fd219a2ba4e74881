/*
 * Connects an AlmanacViewHolder to its item view: the constructor finds each view by id in the
 * source view and assigns it to the matching holder field, and unbind sets those fields back to
 * null. Utils.findRequiredViewAsType checks both the id and the class, so the layout must contain
 * all seventeen ids with compatible view types or construction fails. unbind clears only view
 * fields; the holder's almanac entry is left in place. Each binding can be unbound once, because
 * the cleared target makes a second call throw.
 */
package com.ixratia.app.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AlmanacViewHolder_ViewBinding<T extends AlmanacViewHolder> implements Unbinder {
    /**
     * Holder being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public AlmanacViewHolder_ViewBinding(T target, View source) {
        // The quoted field names in the lookups below appear only in the exception message when a
        // view is missing or of the wrong type.
        this.target = target;

        target.tv_suit = Utils.findRequiredViewAsType(source, R.id.tv_suit, "field 'tv_suit'", TextView.class);
        target.tv_forbiden = Utils.findRequiredViewAsType(source, R.id.tv_forbiden, "field 'tv_forbiden'", TextView.class);
        target.tv_almanac_week = Utils.findRequiredViewAsType(source, R.id.tv_almanac_week, "field 'tv_almanac_week'", TextView.class);
        target.tv_almanac_date = Utils.findRequiredViewAsType(source, R.id.tv_almanac_date, "field 'tv_almanac_date'", TextView.class);
        target.tv_almanac_calendar = Utils.findRequiredViewAsType(source, R.id.tv_almanac_calendar, "field 'tv_almanac_calendar'", TextView.class);
        target.tv_almanac_content = Utils.findRequiredViewAsType(source, R.id.tv_almanac_content, "field 'tv_almanac_content'", TextView.class);
        target.iv_date1 = Utils.findRequiredViewAsType(source, R.id.iv_almanac_date_1, "field 'iv_date1'", ImageView.class);
        target.iv_date2 = Utils.findRequiredViewAsType(source, R.id.iv_almanac_date_2, "field 'iv_date2'", ImageView.class);
        target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_almanac_like, "field 'iv_like'", ImageView.class);
        target.iv_moment = Utils.findRequiredViewAsType(source, R.id.share_moments_almanac, "field 'iv_moment'", ImageView.class);
        target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.share_wechat_almanac, "field 'iv_wechat'", ImageView.class);
        target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
        target.layout_like = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'layout_like'", LinearLayout.class);
        target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
        target.layout_almanac_history = Utils.findRequiredViewAsType(source, R.id.layout_almanac_history, "field 'layout_almanac_history'", LinearLayout.class);
        target.layout_almanac_content = Utils.findRequiredViewAsType(source, R.id.layout_almanac_content, "field 'layout_almanac_content'", LinearLayout.class);
        // Lookups are independent of one another, so their order does not matter.
        target.layout_almanac_container = Utils.findRequiredViewAsType(source, R.id.layout_almanac_container, "field 'layout_almanac_container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fails fast instead of writing nulls into a holder that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields drops the holder's references to the view tree.
        target.tv_suit = null;
        target.tv_forbiden = null;
        target.tv_almanac_week = null;
        target.tv_almanac_date = null;
        target.tv_almanac_calendar = null;
        target.tv_almanac_content = null;
        target.iv_date1 = null;
        target.iv_date2 = null;
        target.iv_like = null;
        target.iv_moment = null;
        target.iv_wechat = null;
        target.tv_like_count = null;
        target.layout_like = null;
        target.tv_history = null;
        target.layout_almanac_history = null;
        target.layout_almanac_content = null;
        target.layout_almanac_container = null;

        // Clearing the target here arms the check above for any later call.
        this.target = null;
    }
}
