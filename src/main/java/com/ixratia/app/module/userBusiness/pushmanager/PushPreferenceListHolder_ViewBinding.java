/*
 * Fills the five view fields of a preference row holder from the row layout and clears them on
 * unbind. Each lookup throws, naming the field, if the id is missing or the view has the wrong
 * type. No listeners are set here, since the holder sets its own.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class PushPreferenceListHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a later unbind throw.
     */
    private PushPreferenceListHolder target;

    public PushPreferenceListHolder_ViewBinding(PushPreferenceListHolder target, View source) {
        this.target = target;


        target.iv_push_preference_radio = Utils.findRequiredViewAsType(source, R.id.iv_push_preference_radio, "field 'iv_push_preference_radio'", ImageView.class);
        target.tv_push_preference_title = Utils.findRequiredViewAsType(source, R.id.tv_push_preference_title, "field 'tv_push_preference_title'", TextView.class);
        target.tv_push_preference_tip = Utils.findRequiredViewAsType(source, R.id.tv_push_preference_tip, "field 'tv_push_preference_tip'", TextView.class);
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
        target.rl_push_preference_item_root = Utils.findRequiredView(source, R.id.rl_push_preference_item_root, "field 'rl_push_preference_item_root'");
    }

    @Override
    public void unbind() {
        PushPreferenceListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Only references are dropped; the root's click listener set by the holder stays on the
        // view.
        target.iv_push_preference_radio = null;
        target.tv_push_preference_title = null;
        target.tv_push_preference_tip = null;
        target.v_line = null;
        target.rl_push_preference_item_root = null;
    }
}
