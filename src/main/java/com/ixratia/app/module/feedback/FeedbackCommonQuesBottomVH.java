/*
 * Holder for a blank spacer row in the feedback home list; it inflates a fixed layout and binds
 * nothing.
 */
package com.ixratia.app.module.feedback;

import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class FeedbackCommonQuesBottomVH extends BaseViewHolder {
    public FeedbackCommonQuesBottomVH(ViewGroup parent) {
        super(R.layout.item_feedback_bottom_space, parent);

    }

    @Override
    public void bind(Object data, int position) {

    }
}
