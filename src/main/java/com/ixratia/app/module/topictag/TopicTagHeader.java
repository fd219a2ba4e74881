/*
 * A vertical LinearLayout that inflates layout_topic_tag_header into itself and keeps references
 * to its four views. setHeader can be called again for each new TopicTagNav and rewrites all three
 * texts; a null nav leaves the earlier ones. The share button gets its listener only through
 * setMClickListener.
 */
package com.ixratia.app.module.topictag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.topictag.TopicTagNav;

/**
 * 话题页头部：#话题名#、话题介绍、浏览数与分享按钮；分享按钮的点击交给页面（mClickListener）。
 */
public class TopicTagHeader extends LinearLayout {

    private final TextView tvTagName;
    private final TextView tvContent;
    private final TextView tvBrowse;
    private final View ivShare;
    private View.OnClickListener mClickListener;

    public TopicTagHeader(Context context) {
        this(context, null);
    }

    public TopicTagHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this header, and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_topic_tag_header, this, true);
        tvTagName = findViewById(R.id.tv_topic_tag_name);
        tvContent = findViewById(R.id.tv_topic_tag_content);
        tvBrowse = findViewById(R.id.tv_topic_tag_browse);
        ivShare = findViewById(R.id.iv_share);
    }

    public void setMClickListener(View.OnClickListener clickListener) {
        // The listener is also stored so that getMClickListener can return it.
        this.mClickListener = clickListener;
        ivShare.setOnClickListener(clickListener);
    }

    public View.OnClickListener getMClickListener() {
        return mClickListener;
    }

    public void setHeader(TopicTagNav nav) {
        if (nav == null) {
            return;
        }
        // A tagName of AI shows as #AI#; an empty or null name clears the text instead of showing
        // ##.
        tvTagName.setText(TextUtils.isEmpty(nav.tagName) ? "" : "#" + nav.tagName + "#");
        if (TextUtils.isEmpty(nav.content)) {
            // GONE, so an empty introduction takes no space in the header.
            tvContent.setVisibility(GONE);
        } else {
            tvContent.setVisibility(VISIBLE);
            tvContent.setText(nav.content);
        }
        tvBrowse.setText(TextUtils.isEmpty(nav.browseStat) ? "" : nav.browseStat);
    }
}
