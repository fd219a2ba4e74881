/*
 * Looks up each of MessageHolder's ten views in the row's root by id and assigns it to the
 * holder's field, then clears those same fields on unbind. The constructor must run before bind
 * reads the fields, and unbind may run only once.
 */
package com.ixratia.app.module.tabHome.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.tabHome.search.holder.UserNameTextView;

public class MessageHolder_ViewBinding implements Unbinder {
    private MessageHolder target;

    /**
     * Every lookup is required, so a missing id or a view of the wrong class throws here instead
     * of leaving a null field.
     */
    public MessageHolder_ViewBinding(MessageHolder target, View source) {
        this.target = target;

        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", UserNameTextView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.iv_red = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'iv_red'", ImageView.class);
        target.tv_right_quote = Utils.findRequiredView(source, R.id.tv_right_quote, "field 'tv_right_quote'");
        target.tv_detail_btn = Utils.findRequiredViewAsType(source, R.id.tv_detail_btn, "field 'tv_detail_btn'", TextView.class);
        target.ll_title = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title'");
        target.fl_icon_root = Utils.findRequiredView(source, R.id.fl_icon_root, "field 'fl_icon_root'");
        target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageHolder target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target and then each view field releases the holder and its views from this
        // binding object.
        this.target = null;

        target.tv_time = null;
        target.tv_title = null;
        target.tv_content = null;
        target.iv_icon = null;
        target.iv_red = null;
        target.tv_right_quote = null;
        target.tv_detail_btn = null;
        target.ll_title = null;
        target.fl_icon_root = null;
        target.tv_protocol = null;
    }
}
