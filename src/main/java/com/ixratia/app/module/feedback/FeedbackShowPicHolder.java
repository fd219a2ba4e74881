/*
 * Grid cell for one uploaded feedback image and its delete button. Both views forward clicks to
 * the activity's listener. Tags store the cell position and the full URL list, which
 * FeedbackQuestionEditActivity.onClick reads to delete or preview the image.
 */
package com.ixratia.app.module.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

import java.util.List;

public class FeedbackShowPicHolder extends BaseViewHolder<List<String>> {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.ll_delete)
    BlurIconLayout llDelete;
    private View.OnClickListener listener;

    public FeedbackShowPicHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_feedback_pic_show, parent);
        listener = onClickListener;
    }

    @Override
    public void bind(List<String> data, int position) {
        // A null list or an out-of-range position leaves the cell as it is, with no image and no
        // listeners.
        if (data == null || data.size() <= position) {
            return;
        }
        // Loads the URL at this position into ivImage; llDelete is passed along as well.
        ImageLoader.instance().disBlurIconBg(context, data.get(position), ivImage, llDelete);
        llDelete.setOnClickListener(listener);
        ivImage.setOnClickListener(listener);
        // Positions are tagged on every bind because recycled cells get new positions.
        llDelete.setTag(R.id.ll_delete, position);
        ivImage.setTag(R.id.iv_image, position);
        ivImage.setTag(R.id.feedback_question_img_urls, data);
    }
}
