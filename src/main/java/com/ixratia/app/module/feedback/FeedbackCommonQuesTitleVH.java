/*
 * Holder for the common-questions heading row; its layout carries all content, so bind ignores
 * data and position.
 */
package com.ixratia.app.module.feedback;

import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class FeedbackCommonQuesTitleVH extends BaseViewHolder {
    public FeedbackCommonQuesTitleVH(ViewGroup parent) {
        super(R.layout.item_feedback_common_ques_title, parent);
    }

    @Override
    public void bind(Object data, int position) {
    }
}
