/*
 * Builds a full-width comment header row that inflates its layout into itself and exposes one
 * send-comment button. The host supplies the button's click listener and sets its visibility with
 * showSendComment.
 */
package com.ixratia.app.module.detail.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

public class KaiKeCommentHeaderTitleView extends RelativeLayout {

    @BindView(R.id.btn_send_comment) TextView btn_send_comment;

    public KaiKeCommentHeaderTitleView(Context context, OnClickListener onClickListener) {
        super(context);
        // initView must run before the listener is set, because ButterKnife.bind at its end is
        // what fills btn_send_comment.
        initView(context);
        btn_send_comment.setOnClickListener(onClickListener);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_kaike_comment_header_title, this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setBackgroundColor(ResourceUtils.getColor(context, R.color.C_FFFFFF_262626));
        ButterKnife.bind(this);
    }

    public void showSendComment(boolean isHideCommon, int mTotalCommonts) {
        // The button is hidden when comments are hidden or the count is zero. For example, (false,
        // 0) gives GONE and (false, 3) gives VISIBLE.
        if (isHideCommon || mTotalCommonts == 0) {
            btn_send_comment.setVisibility(GONE);
        } else {
            btn_send_comment.setVisibility(VISIBLE);
        }
    }
}
