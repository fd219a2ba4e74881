/*
 * Header view showing an optional image and a title, inflated and bound in its constructor and
 * filled through bindData. An empty image url collapses the image container while still showing
 * the title.
 */
package com.ixratia.app.module.detail.dis_vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class DisHeaderImageView extends LinearLayout {


    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.fl_container)
    View fl_container;

    public DisHeaderImageView(Context context) {
        this(context, null);
    }

    public DisHeaderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisHeaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Same order as the content header: inflate into this view first and bind afterwards, so the
     * ids resolve.
     */
    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.view_discuss_vote_header_image, this, true);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        ButterKnife.bind(this);

    }

    /**
     * An empty url hides the whole image container, yet the loader is still called with it. The
     * title is set in every case, so a header without an image still shows its text.
     */
    public void bindData(String url, String title) {
        if (StringUtils.isEmpty(url)) {
            fl_container.setVisibility(GONE);
        } else {
            fl_container.setVisibility(VISIBLE);
        }
        ImageLoader.instance().disImageCropWithHolderNoRound(getContext(), url, iv_image, ImageLoader.placeHolderDrawableId());
        tv_title.setText(title);
    }
}
