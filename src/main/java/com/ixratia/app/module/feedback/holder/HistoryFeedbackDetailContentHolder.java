/*
 * Binds one feedback detail record into a card: time, category and description text, plus up to
 * three image thumbnails loaded through ImageLoader. The constructor attaches the same click
 * listener to all three image views. On each bind, setImageTags tags every image view with the
 * whole URL list and its slot index, so a click can be matched to the tapped image within that
 * list. All image slots are hidden at the start of each bind, and only the slots that have a URL
 * are shown again.
 */
package com.ixratia.app.module.feedback.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.feedback.HistoryFeedbackDetail;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;

public class HistoryFeedbackDetailContentHolder extends BaseViewHolder<HistoryFeedbackDetail> {
    @BindView(R.id.tv_feedback_time)
    TextView tv_feedback_time;
    @BindView(R.id.tv_feedback_classify)
    TextView tv_feedback_classify;
    @BindView(R.id.tv_detail_describe)
    TextView tv_detail_describe;
    @BindView(R.id.ll_feed_back_imgs_root)
    ViewGroup ll_feed_back_imgs_root;
    @BindView(R.id.iv_feedback_img_1)
    ImageView iv_feedback_img_1;
    @BindView(R.id.iv_feedback_img_2)
    ImageView iv_feedback_img_2;
    @BindView(R.id.iv_feedback_img_3)
    ImageView iv_feedback_img_3;
    @BindView(R.id.rl_feedback_img_1)
    View rl_feedback_img_1;
    @BindView(R.id.rl_feedback_img_2)
    View rl_feedback_img_2;
    @BindView(R.id.rl_feedback_img_3)
    View rl_feedback_img_3;


    private View.OnClickListener clickListener;

    /**
     * The bound image views are used right after super, so the base constructor must already have
     * bound them; otherwise these calls fail with a null reference.
     */
    public HistoryFeedbackDetailContentHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_feedback_detail_content, parent, listener, false);
        clickListener = listener;
        iv_feedback_img_1.setOnClickListener(listener);
        iv_feedback_img_2.setOnClickListener(listener);
        iv_feedback_img_3.setOnClickListener(listener);
    }

    @Override
    public void bind(HistoryFeedbackDetail data, int pos) {
        tv_feedback_time.setText(data.feedbackTime);
        tv_feedback_classify.setText(data.classify);
        tv_detail_describe.setText(data.content);
        // Every slot is reset first because a holder that is bound again keeps the visibility left
        // by its previous record. INVISIBLE, unlike GONE, keeps each empty slot's space in the
        // layout: with two URLs, the third slot stays blank but still takes its place.
        rl_feedback_img_1.setVisibility(View.INVISIBLE);
        rl_feedback_img_2.setVisibility(View.INVISIBLE);
        rl_feedback_img_3.setVisibility(View.INVISIBLE);
        // When StringUtils.isEmpty reports no images, the whole image row is collapsed with GONE
        // so it takes no space at all.
        if (StringUtils.isEmpty(data.imgUrlList)) {
            ll_feed_back_imgs_root.setVisibility(View.GONE);
        } else {
            ll_feed_back_imgs_root.setVisibility(View.VISIBLE);
            setImageTags(data.imgUrlList);
            // Index i fills slot i+1. URLs past index 2 fall to the default branch and are not
            // shown, so a list of five URLs displays only the first three.
            for (int i = 0; i < data.imgUrlList.size(); i++) {
                String url = data.imgUrlList.get(i);
                switch (i) {
                    case 0:
                        rl_feedback_img_1.setVisibility(View.VISIBLE);
                        ImageLoader.instance().disImage(itemView.getContext(), url, iv_feedback_img_1);
                        break;
                    case 1:
                        rl_feedback_img_2.setVisibility(View.VISIBLE);
                        ImageLoader.instance().disImage(itemView.getContext(), url, iv_feedback_img_2);
                        break;
                    case 2:
                        rl_feedback_img_3.setVisibility(View.VISIBLE);
                        ImageLoader.instance().disImage(itemView.getContext(), url, iv_feedback_img_3);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // Each image view carries the full url list and its own index for the click handler.
    private void setImageTags(ArrayList<String> list) {
        iv_feedback_img_1.setTag(R.id.history_feedback_img_urls, list);
        iv_feedback_img_2.setTag(R.id.history_feedback_img_urls, list);
        iv_feedback_img_3.setTag(R.id.history_feedback_img_urls, list);
        // Indices 0 to 2 match the loop positions in bind, so an index tag of n refers to
        // imgUrlList.get(n) in the list stored under the other tag.
        iv_feedback_img_1.setTag(R.id.history_feedback_img_index, 0);
        iv_feedback_img_2.setTag(R.id.history_feedback_img_index, 1);
        iv_feedback_img_3.setTag(R.id.history_feedback_img_index, 2);
    }
}
