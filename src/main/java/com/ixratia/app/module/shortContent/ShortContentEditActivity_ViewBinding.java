/*
 * Wires the edit screen's views into the activity's fields through ButterKnife's Utils lookups,
 * and clears them again on unbind. Construction looks up every view under the given root and
 * throws if any id is absent or has the wrong type. Unbind nulls the same fields and then lets the
 * base binding release its own. The base class binds first in the constructor and unbinds last, so
 * its bindings exist for the whole lifetime of this one's.
 */
package com.ixratia.app.module.shortContent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.ShortContentEditText;

public class ShortContentEditActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Held only until unbind; a null value marks the binding as already cleared, so a second
     * unbind throws instead of running twice.
     */
    private ShortContentEditActivity target;

    public ShortContentEditActivity_ViewBinding(ShortContentEditActivity target) {
        // With no root given, the activity window's decor view is the search root, so the content
        // layout must already be set when this runs; otherwise the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public ShortContentEditActivity_ViewBinding(ShortContentEditActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each required lookup throws if the id is missing from the layout or the view is not of
        // the given class; the quoted field name appears in that error message.
        target.tvLabelSelectCircle = Utils.findRequiredViewAsType(source, R.id.tv_label_select_circle, "field 'tvLabelSelectCircle'", TextView.class);
        target.llHotCircles = Utils.findRequiredViewAsType(source, R.id.ll_hot_circles, "field 'llHotCircles'", LinearLayout.class);
        target.rvUploadImages = Utils.findRequiredViewAsType(source, R.id.rv_upload_images, "field 'rvUploadImages'", RecyclerView.class);
        target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
        target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
        target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", ShortContentEditText.class);
        target.ivLink = Utils.findRequiredViewAsType(source, R.id.iv_link, "field 'ivLink'", ImageView.class);
        target.tvLinkTitle = Utils.findRequiredViewAsType(source, R.id.tv_link_title, "field 'tvLinkTitle'", TextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.llLinkResult = Utils.findRequiredViewAsType(source, R.id.ll_link_result, "field 'llLinkResult'", LinearLayout.class);
        target.cBack = Utils.findRequiredViewAsType(source, R.id.c_back, "field 'cBack'", ImageView.class);
        target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
        target.tvErrorToast = Utils.findRequiredViewAsType(source, R.id.tv_error_toast, "field 'tvErrorToast'", TextView.class);
        target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
        target.cl_add_mark_tips = Utils.findRequiredViewAsType(source, R.id.cl_add_mark_tips, "field 'cl_add_mark_tips'", ConstraintLayout.class);
        target.iv_close_add_mark_tips = Utils.findRequiredViewAsType(source, R.id.iv_close_add_mark_tips, "field 'iv_close_add_mark_tips'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShortContentEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is copied to a local first, so the field can be nulled up front while the
        // fields below are still reached through the local copy.
        this.target = null;
        target.tvLabelSelectCircle = null;
        target.llHotCircles = null;
        target.rvUploadImages = null;
        target.tvPic = null;
        target.tvLink = null;
        target.tvMark = null;
        target.tvPublish = null;
        target.editContent = null;
        target.ivLink = null;
        target.tvLinkTitle = null;
        target.ivDelete = null;
        target.llLinkResult = null;
        target.cBack = null;
        target.tvToast = null;
        target.tvErrorToast = null;
        target.iv_tip = null;
        target.cl_add_mark_tips = null;
        target.iv_close_add_mark_tips = null;
        // Runs after this class's fields are cleared, mirroring the constructor, where the base
        // binds first.
        super.unbind();
    }
}
