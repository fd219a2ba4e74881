/*
 * Fills HomeFollowCardVH's ten view fields by finding each id in the source view and checking its
 * class, and clears them again on unbind. Utils.findRequiredViewAsType throws if a view is missing
 * or of another class, naming the field in the message, so a layout lacking any of these ids fails
 * when the binding is built rather than later.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class HomeFollowCardVH_ViewBinding implements Unbinder {

    private HomeFollowCardVH target;

    /**
     * HomeFollowCardVH's constructor reads recyclerView, ivFace and tvTitle right after super(),
     * so these fields have to be filled by then; the others are first read in bind.
     */
    public HomeFollowCardVH_ViewBinding(HomeFollowCardVH target, View source) {
        this.target = target;
        target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'",
                ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                TextView.class);
        target.tvShortContentTime = Utils.findRequiredViewAsType(source, R.id.tv_short_content_time,
                "field 'tvShortContentTime'", TextView.class);
        target.tvShortContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_short_content_title,
                "field 'tvShortContentTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
        target.tvLeftNum = Utils.findRequiredViewAsType(source, R.id.tv_left_num, "field 'tvLeftNum'",
                TextView.class);
        target.rlLeftNum = Utils.findRequiredViewAsType(source, R.id.rl_left_num, "field 'rlLeftNum'",
                RelativeLayout.class);
        target.llShortContentHeader = Utils.findRequiredViewAsType(source, R.id.ll_short_content_header,
                "field 'llShortContentHeader'", LinearLayout.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'",
                TextView.class);
        target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag,
                "field 'iv_user_type_flag'", AuthenticationTag.class);
    }

    @Override
    public void unbind() {
        // Taking target into a local and nulling the field first means a second unbind finds null
        // and throws IllegalStateException instead of clearing twice.
        HomeFollowCardVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field drops the holder's references to the views; a bind after this would
        // hit null fields.
        target.ivFace = null;
        target.tvTitle = null;
        target.tvShortContentTime = null;
        target.tvShortContentTitle = null;
        target.recyclerView = null;
        target.tvLeftNum = null;
        target.rlLeftNum = null;
        target.llShortContentHeader = null;
        target.tv_company = null;
        target.iv_user_type_flag = null;
    }
}
