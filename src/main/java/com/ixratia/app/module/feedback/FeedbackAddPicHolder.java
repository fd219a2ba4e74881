/*
 * Recycler row holder for the add-picture tile. It inflates the add layout and attaches the click
 * listener passed at construction, so every tile built by one adapter reports to the same
 * listener.
 */
package com.ixratia.app.module.feedback;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class FeedbackAddPicHolder extends BaseViewHolder {
    @BindView(R.id.add)
    RatioFrameLayout add;

    private View.OnClickListener clickListener;

    public FeedbackAddPicHolder(ViewGroup viewGroup, View.OnClickListener clickListener) {
        super(R.layout.holder_feedback_pic_add, viewGroup);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(Object data, int position) {
        // Data and position are ignored; binding only attaches the listener to the add view.
        add.setOnClickListener(clickListener);
    }
}
