/*
 * Fills the view fields of a PraiseMessageHolder from its item view and clears them again, in the
 * form Butterknife bindings use. The constructor looks up each id under source and, where a type
 * is given, checks and casts the view. A missing or wrongly typed view makes the lookup throw,
 * with the quoted field name in the message. unbind nulls the same fields and may run only once
 * per binding.
 */
package com.ixratia.app.module.tabHome.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class PraiseMessageHolder_ViewBinding implements Unbinder {
    private PraiseMessageHolder target;

    /**
     * The holder's fields are written directly, so they must stay visible to this class in the
     * same package.
     */
    public PraiseMessageHolder_ViewBinding(PraiseMessageHolder target, View source) {
        this.target = target;

        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_parise_tip = Utils.findRequiredViewAsType(source, R.id.tv_parise_tip, "field 'tv_parise_tip'", TextView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        // rl_portrait_root is bound as a plain View, so no type check is made for it.
        target.rl_portrait_root = Utils.findRequiredView(source, R.id.rl_portrait_root, "field 'rl_portrait_root'");

        target.iv_avatar_1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_1, "field 'iv_avatar_1'", ImageView.class);
        target.iv_avatar_2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_2, "field 'iv_avatar_2'", ImageView.class);
        // Like rl_portrait_root, the two avatar containers are untyped Views, unlike the
        // ImageViews bound just above.
        target.v_avatar_1 = Utils.findRequiredView(source, R.id.v_avatar_1, "field 'v_avatar_1'");
        target.v_avatar_2 = Utils.findRequiredView(source, R.id.v_avatar_2, "field 'v_avatar_2'");
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
        // All three flag fields must be AuthenticationTag views in the layout, or the typed lookup
        // throws.
        target.iv_user_type_flag_1 = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag_1, "field 'iv_user_type_flag_1'", AuthenticationTag.class);
        target.iv_user_type_flag_2 = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag_2, "field 'iv_user_type_flag_2'", AuthenticationTag.class);
        target.iv_user_type_flag= Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'"
                , AuthenticationTag.class);
    }

    @Override
    public void unbind() {
        PraiseMessageHolder target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here. A field added there must also be
        // added here, or the holder keeps a reference to its old view.
        target.tv_time = null;
        target.tv_title = null;
        target.tv_content = null;
        target.tv_parise_tip = null;
        target.iv_icon = null;
        target.rl_portrait_root = null;

        target.iv_avatar_1 = null;
        target.iv_avatar_2 = null;
        target.v_avatar_1 = null;
        target.v_avatar_2 = null;
        target.ll_content = null;
        target.item = null;
        target.iv_user_type_flag_1 = null;
        target.iv_user_type_flag_2 = null;
        target.iv_user_type_flag = null;
    }
}
