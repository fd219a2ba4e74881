/*
 * Attaches VideoDetailHeaderDesc's thirteen @BindView fields to their views and clears them on
 * unbind. The one-argument constructor uses the target as both owner and search root, so the
 * header's own inflated children are what get found. This class must stay in step with the
 * annotated fields: a renamed id or changed view type shows up here as a failure at bind time.
 */
package com.ixratia.app.module.detail.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.ExpandTextView;

public class VideoDetailHeaderDesc_ViewBinding implements Unbinder {
    private VideoDetailHeaderDesc target;

    public VideoDetailHeaderDesc_ViewBinding(VideoDetailHeaderDesc target) {
        this(target, target);
    }

    public VideoDetailHeaderDesc_ViewBinding(VideoDetailHeaderDesc target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view is of another type, and the quoted
        // field name appears in that error message. The id-to-field mapping is not always by name;
        // for example, id title goes to mTitleView.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.iv_follow_author = Utils.findRequiredViewAsType(source, R.id.iv_follow_author, "field 'iv_follow_author'", ImageView.class);

        // Id expandView maps to expandTextView.
        target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expandView, "field 'expandTextView'", ExpandTextView.class);
        target.ic_avatar = Utils.findRequiredViewAsType(source, R.id.ic_avatar, "field 'ic_avatar'", ImageView.class);
        target.rl_author = Utils.findRequiredViewAsType(source, R.id.rl_author, "field 'rl_author'", RelativeLayout.class);
        target.tvDisclaimers = Utils.findRequiredViewAsType(source, R.id.tv_disclaimers, "field 'tvDisclaimers'", TextView.class);
        target.tvDisclaimer = Utils.findRequiredViewAsType(source, R.id.tv_disclaimer, "field 'tvDisclaimer'", TextView.class);
        target.rlDisclaimers = Utils.findRequiredViewAsType(source, R.id.rl_disclaimers, "field 'rlDisclaimers'", RelativeLayout.class);
        target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", TextView.class);

        target.ivEnterpriseTag = Utils.findRequiredViewAsType(source, R.id.iv_enterprise_tag, "field 'ivEnterpriseTag'", ImageView.class);

        // Declared as AuthenticationTag, so the layout must use that widget for iv_user_type_flag.
        target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
    }

    @Override
    public void unbind() {
        VideoDetailHeaderDesc target = this.target;
        // target is cleared before the fields, so calling unbind twice throws instead of nulling
        // again.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mTitleView = null;
        target.tv_author_name = null;
        target.tv_time = null;
        target.iv_follow_author = null;
        target.expandTextView = null;
        target.ic_avatar = null;
        target.rl_author = null;
        target.tvDisclaimers = null;
        target.tvDisclaimer = null;
        target.rlDisclaimers = null;
        target.flag = null;
        target.ivEnterpriseTag = null;
        target.iv_user_type_flag = null;
    }
}
