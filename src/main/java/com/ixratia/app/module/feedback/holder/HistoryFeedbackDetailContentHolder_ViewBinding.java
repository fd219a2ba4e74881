/*
 * Looks up each view of the detail content layout by id, checks its expected type, and assigns it
 * to the matching holder field; unbind releases those fields again. The constructor must run
 * before the holder touches its fields. The stored target records whether the bindings are still
 * live, which is why unbind can succeed only once.
 */
package com.ixratia.app.module.feedback.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HistoryFeedbackDetailContentHolder_ViewBinding implements Unbinder {
    private HistoryFeedbackDetailContentHolder target;

    public HistoryFeedbackDetailContentHolder_ViewBinding(HistoryFeedbackDetailContentHolder target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws an IllegalStateException naming the quoted field
        // when the id is missing from source or the view has a different type. A layout change
        // that drops an id therefore fails here, at binding time, rather than later in bind.
        target.tv_feedback_time = Utils.findRequiredViewAsType(source, R.id.tv_feedback_time, "field 'tv_feedback_time'", TextView.class);
        target.tv_feedback_classify = Utils.findRequiredViewAsType(source, R.id.tv_feedback_classify, "field 'tv_feedback_classify'", TextView.class);
        target.tv_detail_describe = Utils.findRequiredViewAsType(source, R.id.tv_detail_describe, "field 'tv_detail_describe'", TextView.class);
        target.ll_feed_back_imgs_root = Utils.findRequiredViewAsType(source, R.id.ll_feed_back_imgs_root, "field 'll_feed_back_imgs_root'", ViewGroup.class);
        target.iv_feedback_img_1 = Utils.findRequiredViewAsType(source, R.id.iv_feedback_img_1, "field 'iv_feedback_img_1'", ImageView.class);
        target.iv_feedback_img_2 = Utils.findRequiredViewAsType(source, R.id.iv_feedback_img_2, "field 'iv_feedback_img_2'", ImageView.class);
        target.iv_feedback_img_3 = Utils.findRequiredViewAsType(source, R.id.iv_feedback_img_3, "field 'iv_feedback_img_3'", ImageView.class);
        // The three slot containers are assigned as plain View because the holder only toggles
        // their visibility.
        target.rl_feedback_img_1 = Utils.findRequiredView(source, R.id.rl_feedback_img_1, "field 'rl_feedback_img_1'");
        target.rl_feedback_img_2 = Utils.findRequiredView(source, R.id.rl_feedback_img_2, "field 'rl_feedback_img_2'");
        target.rl_feedback_img_3 = Utils.findRequiredView(source, R.id.rl_feedback_img_3, "field 'rl_feedback_img_3'");
    }

    @Override
    public void unbind() {
        HistoryFeedbackDetailContentHolder target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_feedback_time = null;
        target.tv_feedback_classify = null;
        target.tv_detail_describe = null;
        target.ll_feed_back_imgs_root = null;
        target.iv_feedback_img_1 = null;
        target.iv_feedback_img_2 = null;
        target.iv_feedback_img_3 = null;
        target.rl_feedback_img_1 = null;
        target.rl_feedback_img_2 = null;
        target.rl_feedback_img_3 = null;
    }
}
