/*
 * Assigns the activity's view fields by finding each required id under a root view and casting it
 * to the field's type, and sets them back to null on unbind. The single-argument constructor uses
 * the window's decor view as the root. The constructor must run before the activity's handlers
 * touch the fields. unbind can run only once, because it clears the activity reference before
 * clearing the fields, so a second call throws.
 */
package com.ixratia.app.module.shortContent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.ui.widget.ShortContentEditText;

public class TransmitEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The bound activity; null means the bindings have already been cleared.
     */
    private TransmitEditActivity activity;

    public TransmitEditActivity_ViewBinding(TransmitEditActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public TransmitEditActivity_ViewBinding(TransmitEditActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        // Each lookup throws when the id is missing or has the wrong type, and the quoted field
        // name is used in that error message.
        activity.tvMark = Utils.findRequiredViewAsType(view, R.id.tv_mark, "field 'tvMark'", TextView.class);
        activity.tvPublish = Utils.findRequiredViewAsType(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        activity.tvCommentThisTime = Utils.findRequiredViewAsType(view, R.id.tv_comment_this_time,
                "field 'tvCommentThisTime'", TextView.class);
        activity.tvErrorToast = Utils.findRequiredViewAsType(view, R.id.tv_error_toast, "field 'tvErrorToast'",
                TextView.class);
        activity.editContent = Utils.findRequiredViewAsType(view, R.id.edit_content, "field 'editContent'", ShortContentEditText.class);
        activity.cBack = Utils.findRequiredViewAsType(view, R.id.c_back, "field 'cBack'", ImageView.class);
        activity.img_link = Utils.findRequiredViewAsType(view, R.id.img_link, "field 'img_link'", ImageView.class);
        activity.tvLinkTitle = Utils.findRequiredViewAsType(view, R.id.tv_link_title, "field 'tvLinkTitle'", TextView.class);
        activity.tv_link_author_name = Utils.findRequiredViewAsType(view, R.id.tv_link_author_name, "field 'tv_link_author_name'", TextView.class);
        activity.lin_link = Utils.findRequiredViewAsType(view, R.id.lin_link, "field 'lin_link'", LinearLayout.class);
        activity.ll_content = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        activity.iv_video_play = Utils.findRequiredViewAsType(view, R.id.iv_video_play, "field 'iv_video_play'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        TransmitEditActivity activity = this.activity;
        // Guards against a second unbind, which would otherwise null fields of an activity that is
        // no longer bound.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.tvMark = null;
        activity.tvPublish = null;
        activity.tvCommentThisTime = null;
        activity.tvErrorToast = null;
        activity.editContent = null;
        activity.cBack = null;
        activity.img_link = null;
        activity.tvLinkTitle = null;
        activity.tv_link_author_name = null;
        activity.lin_link = null;
        activity.ll_content = null;
        activity.iv_video_play = null;
        // The base class's bindings are released after this class has cleared its own fields.
        super.unbind();
    }
}
