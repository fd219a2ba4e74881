/*
 * Shows one Q&A card: the asker's avatar, name and summary, the question's title and description,
 * a comment count, and a block with each latest comment built as a new two-line TextView. Each
 * clickable view shares one listener and carries a tag keyed by its own id, holding the widget,
 * its route or its template material, so the listener can tell the views apart. The constructor
 * fixes the description width once. bindPayloads lets the adapter refresh only the comment count
 * without a full rebind.
 */
package com.ixratia.app.module.tabFound.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.found.FoundQaUserInfo;
import com.ixratia.app.entity.found.FoundTemplateMaterialInfo;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.module.tabFound.FoundAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.CommentTextView;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.SharpCornerViewGroup;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

/**
 * 问答卡片
 */

public class FoundQaCardHolder extends BaseViewHolder<FoundWidgetListInfo> {

    @BindView(R.id.iv_qa_avatar)
    ImageView iv_qa_avatar;
    @BindView(R.id.tv_qa_name)
    FakeBoldTextView tv_qa_name;
    @BindView(R.id.tv_qa_summary)
    TextView tv_qa_summary;
    @BindView(R.id.tv_qa_title)
    TextView tv_qa_title;
    @BindView(R.id.tv_topic_content)
    CommentTextView tv_topic_content;
    @BindView(R.id.iv_found_comment)
    ImageView iv_found_comment;
    @BindView(R.id.tv_qa_comment_num)
    TextView tv_qa_comment_num;
    @BindView(R.id.sharpCorner)
    SharpCornerViewGroup sharpCorner;
    @BindView(R.id.iv_topic_input_comment)
    ImageView iv_topic_input_comment;
    @BindView(R.id.rl_found_item)
    RelativeLayout rl_found_item;
    @BindView(R.id.found_content)
    RelativeLayout found_content;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    private View.OnClickListener clickListener;

    public FoundQaCardHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_found_qa_card, parent);
        this.clickListener = clickListener;
        // Fixes the description's display width once, from a value shared by FoundAdapter.
        tv_topic_content.setShowWidth(FoundAdapter.commentWidth);
    }

    @Override
    public void bind(FoundWidgetListInfo info, int position) {
        // templateMaterial and qaUser are dereferenced without checks, so both must be present.
        FoundQaUserInfo userInfo = info.templateMaterial.qaUser;
        ImageLoader.instance().disCropCircle(context, userInfo.userFace, iv_qa_avatar);
        tv_qa_name.setText(userInfo.userName);
        // An empty summary falls back to the default_intro_empty string.
        tv_qa_summary.setText(EmptyUtils.isEmpty(userInfo.userSummary) ? ResourceUtils.getString(
                R.string.default_intro_empty) : userInfo.userSummary);
        tv_qa_title.setText(info.templateMaterial.widgetTitle);
        // The text is still set when the view is hidden, so the view stays consistent if it is
        // shown again.
        tv_topic_content.setVisibility(EmptyUtils.isEmpty(info.templateMaterial.widgetDesc) ? View.GONE : View.VISIBLE);
        tv_topic_content.setCommentText(info.templateMaterial.widgetDesc, clickListener);
        tv_topic_content.setTag(R.id.found_content, info);
        //更新评论数
        updateCommentCount(info.templateMaterial.statComment);
        //最新评论
        List<FoundTemplateMaterialInfo.CommentList> commentList = info.templateMaterial.commentList;
        if (EmptyUtils.notEmpty(commentList)) {
            sharpCorner.setVisibility(View.VISIBLE);
            // The holder is recycled, so the previous card's comment views are removed first.
            // Without this, comments would pile up across binds.
            ll_comment.removeAllViews();
            for (FoundTemplateMaterialInfo.CommentList list : commentList) {
                StringBuilder builder = new StringBuilder();
                // A new TextView is built for each comment on every bind, styled for two lines
                // with an ellipsis at the end.
                TextView textView = new TextView(itemView.getContext());
                textView.setMaxLines(2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(15);
                textView.setPadding(0,0,0,4);
                textView.setLineSpacing(1.0f,1.1f);
                // An empty name or comment becomes "", so the text always contains the ": "
                // separator.
                builder.append(EmptyUtils.isEmpty(list.userName) ? "" : list.userName);
                builder.append(": ");
                builder.append(EmptyUtils.isEmpty(list.comment) ? "" : list.comment);
                SpannableString span = new SpannableString(builder.toString());
                // i is the first colon. For name "Ann" and comment "hi" the text is "Ann: hi" and
                // i = 3, so "Ann" gets the C_262626_60 color and ": hi" gets C_262626. With an
                // empty name, i = 0 and the first span is empty.
                int i = builder.indexOf(":");
                span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.C_262626_60)), 0, i,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.C_262626)), i, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(span);
                ll_comment.addView(textView);
            }
        } else {
            sharpCorner.setVisibility(View.GONE);
        }
        // The input-comment button's tag carries the template material, not the whole widget.
        iv_topic_input_comment.setOnClickListener(clickListener);
        iv_topic_input_comment.setTag(R.id.iv_topic_input_comment, info.templateMaterial);
        iv_topic_input_comment.setTag(R.id.item_type, 30);
        // Writes the row position onto the shared template material, so a handler reading that tag
        // also knows which row to update.
        info.templateMaterial.position = position;

        iv_found_comment.setOnClickListener(clickListener);
        iv_found_comment.setTag(R.id.iv_found_comment, info);

        rl_found_item.setOnClickListener(clickListener);
        // The item layout and sharpCorner carry the route, while found_content and
        // iv_found_comment carry the full widget.
        rl_found_item.setTag(R.id.rl_found_item, info.route);

        found_content.setOnClickListener(clickListener);
        found_content.setTag(R.id.found_content, info);

        sharpCorner.setOnClickListener(clickListener);
        sharpCorner.setTag(R.id.sharpCorner, info.route);

    }

    @Override
    public void bindPayloads(FoundWidgetListInfo data, @android.support.annotation.NonNull List<Object> payloads, int position) {
        // Only the first payload is read. An Integer is taken as the new comment count, and any
        // other type is ignored.
        if (EmptyUtils.isEmpty(payloads)) {
            return;
        }
        Object payload = payloads.get(0);
        if (payload instanceof Integer) {
            updateCommentCount((Integer) payload);
        }
    }

    /**
     * 更新评论个数
     *
     * @param count
     */
    private void updateCommentCount(int count) {
        // Zero or a negative count hides the number. For example, 42 shows "42", and 1500 shows
        // the m_count_max string because it is above 999.
        if (count > 0) {
            tv_qa_comment_num.setVisibility(View.VISIBLE);
            tv_qa_comment_num.setText(count > 999 ? ResourceUtils.getString(R.string.m_count_max) : String
                    .valueOf(count));
        } else {
            tv_qa_comment_num.setVisibility(View.GONE);
        }
    }

}
