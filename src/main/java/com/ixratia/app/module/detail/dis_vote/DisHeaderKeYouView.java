/*
 * Builds a full-width vertical header with 15 dp side padding that shows one discussion user's
 * picture, name, introduction and summary. Every constructor funnels into the three-argument one,
 * which inflates the layout and then binds the child views, so bindData relies on construction
 * having filled the fields.
 */
package com.ixratia.app.module.detail.dis_vote;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.DiscussionInfo;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class DisHeaderKeYouView extends LinearLayout {

    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    /**
     * Chains with a null attribute set and, through the next constructor, a zero default style.
     */
    public DisHeaderKeYouView(Context context) {
        this(context, null);
    }

    public DisHeaderKeYouView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisHeaderKeYouView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.view_topic_vote_header_keyou, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setPadding(ResourceUtils.dp(15), 0, ResourceUtils.dp(15), 0);
        // Binding comes last because ButterKnife can only find the child views after the layout
        // has been inflated into this view.
        ButterKnife.bind(this);
    }

    public void bindData(DiscussionInfo.KeYouUser data) {
        // A null user returns early, so the view keeps whatever it showed before.
        if (data == null) return;
        ImageLoader.instance().disImageAuthor(getContext(), data.face, iv_image);
        tv_name.setText(data.name);
        // An empty introduction hides its text view rather than leaving a blank line.
        tv_content.setVisibility(CollectionUtils.isEmpty(data.introduction) ? GONE : VISIBLE);
        tv_content.setText(data.introduction);
        tv_desc.setText(data.summary);
    }
}
