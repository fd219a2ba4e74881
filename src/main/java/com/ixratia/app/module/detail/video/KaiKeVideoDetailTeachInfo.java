/*
 * Shows the author block of a subscribed video's detail page: the title, author name and circular
 * avatar, author description, an expandable video description and a collect icon. The constructor
 * inflates and binds the layout, fixes the expandable text's width and attaches the host's click
 * listener to the collect icon. bindData then fills everything from one SubscribeVideoDetail, and
 * the listener reads the form URL back from the icon's tag.
 */
package com.ixratia.app.module.detail.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.SubscribeVideoDetail;
import com.ixratia.app.ui.widget.ExpandTextView;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;

public class KaiKeVideoDetailTeachInfo extends RelativeLayout {

    @BindView(R.id.iv_teach_avatar) ImageView iv_teach_avatar;

    @BindView(R.id.tv_teach_name) TextView tv_teach_name;

    @BindView(R.id.iv_teach_collect) ImageView iv_teach_collect;

    @BindView(R.id.tv_subscribe_teach_desc) TextView tv_subscribe_teach_desc;

    @BindView(R.id.detail_title) TextView detailTitle;

    @BindView(R.id.expandView_desc) ExpandTextView expandTextView;



    /**
     * Text width is the screen width less 30dp, so a 360dp-wide screen leaves 330dp. It is
     * computed once when the class loads, so it does not follow later screen-size changes.
     */
    static final int expandWidth = ScreenUtils.getScreenWidth() - ResourceUtils.dp(30);

    public KaiKeVideoDetailTeachInfo(Context context, OnClickListener clickListener) {
        super(context);
        initView(context);
        // Needs the bound field, so it runs after initView.
        expandTextView.initWidth(expandWidth);
        iv_teach_collect.setOnClickListener(clickListener);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_subscribe_video_teach_info, this);
        ButterKnife.bind(this);
    }

    public void bindData(SubscribeVideoDetail detail) {

        // An empty description hides the expandable text rather than showing a blank block.
        if (TextUtils.isEmpty(detail.description)) {
            expandTextView.setVisibility(View.GONE);
        } else {
            expandTextView.setVisibility(View.VISIBLE);
            expandTextView.setTextContent(detail.description);
        }

        tv_subscribe_teach_desc.setVisibility(View.GONE);

        tv_subscribe_teach_desc.setVisibility(View.VISIBLE);
        // Visibility ends up depending only on whether author_description is empty.
        tv_subscribe_teach_desc.setVisibility(TextUtils.isEmpty(detail.author_description) ? View.GONE : View.VISIBLE);
        tv_subscribe_teach_desc.setText(detail.author_description);


        detailTitle.setText(detail.title);

        // detail.author must be non-null here and on the avatar line.
        tv_teach_name.setText(detail.author.nickname);

        ImageLoader.instance().disImageCircle(getContext(), detail.author.avatar, iv_teach_avatar);

        // The collect icon appears only when there is a form URL. The URL is stored as the icon's
        // tag for the click listener to read.
        iv_teach_collect.setVisibility(TextUtils.isEmpty(detail.form_url) ? View.GONE : View.VISIBLE);
        iv_teach_collect.setTag(detail.form_url);
    }
}
