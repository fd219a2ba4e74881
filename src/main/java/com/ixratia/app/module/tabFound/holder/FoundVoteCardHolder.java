/*
 * Shows a vote card in the feed, made of a title, an optional description, a comment count, a
 * preview of recent comments and a vote widget. bind rebuilds everything from a
 * FoundWidgetListInfo and creates one styled TextView per preview comment. It also tags every
 * clickable view, so one shared listener can tell which part was tapped and what data it concerns.
 * bindPayloads handles partial updates, either new vote results or a new comment count, without
 * redrawing the rest.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.found.FoundTemplateMaterialInfo;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.module.tabFound.FoundAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.CommentTextView;
import com.ixratia.app.ui.widget.SharpCornerViewGroup;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class FoundVoteCardHolder extends BaseViewHolder<FoundWidgetListInfo> {

    @BindView(R.id.tv_topic_title)
    TextView tv_topic_title;

    @BindView(R.id.tv_topic_content)
    CommentTextView tv_topic_content;

    @BindView(R.id.iv_found_comment)
    ImageView iv_found_comment;

    @BindView(R.id.tv_topic_comment_num)
    TextView tv_topic_comment_num;

    @BindView(R.id.sharpCorner)
    SharpCornerViewGroup sharpCorner;

    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;

    @BindView(R.id.iv_topic_input_comment)
    ImageView iv_topic_input_comment;

    @BindView(R.id.found_vote)
    VotePlugView found_vote;

    @BindView(R.id.rl_found_item)
    RelativeLayout rl_found_item;

    @BindView(R.id.found_content)
    LinearLayout found_content;

    private View.OnClickListener clickListener;
    private VotePlugView.VoteCallback voteCallback;

    public FoundVoteCardHolder(ViewGroup parent, View.OnClickListener clickListener, VotePlugView.VoteCallback voteCallback) {
        super(R.layout.holder_found_vote_card, parent);
        this.clickListener = clickListener;
        this.voteCallback = voteCallback;
        // This is applied once at construction rather than in bind, so every item this holder
        // shows uses the same width.
        tv_topic_content.setShowWidth(FoundAdapter.showWidth);
    }

    /**
     * Counts above 999 show the m_count_max string instead of digits, so 1000 shows that string
     * and 42 shows "42". Zero or negative counts hide the label.
     */
    private void setCommentNum(int count) {
        if (count > 0) {
            tv_topic_comment_num.setVisibility(View.VISIBLE);
            tv_topic_comment_num.setText((count > 999) ?
                    ResourceUtils.getString(R.string.m_count_max) : String.valueOf(count));
        } else {
            tv_topic_comment_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(FoundWidgetListInfo data, int position) {
        tv_topic_title.setText(data.templateMaterial.getWidgetTitle());
        tv_topic_content.setVisibility(EmptyUtils.isEmpty(data.templateMaterial.getWidgetDesc()) ?
                View.GONE : View.VISIBLE);
        tv_topic_content.setCommentText(data.templateMaterial.getWidgetDesc(), clickListener);
        // The description is tagged with the whole item under the same key as found_content, so a
        // tap on either view gives the listener the same data.
        tv_topic_content.setTag(R.id.found_content, data);

        setCommentNum(data.templateMaterial.statComment);
        List<FoundTemplateMaterialInfo.CommentList> commentList = data.templateMaterial.commentList;
        if (EmptyUtils.notEmpty(commentList)) {
            sharpCorner.setVisibility(View.VISIBLE);

            // Clearing first keeps preview lines from an earlier bind of this holder from piling
            // up under the new ones.
            ll_comment.removeAllViews();
            for (FoundTemplateMaterialInfo.CommentList commentInfo : commentList) {
                StringBuilder text = new StringBuilder();
                TextView view = new TextView(itemView.getContext());
                view.setMaxLines(2);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setTextSize(15);
                view.setPadding(0, 0, 0, 4);
                view.setLineSpacing(1f, 1.1f);

                // Builds "name: comment", using an empty string for a missing name or comment. For
                // name "Ann" and comment "hi" this gives "Ann: hi".
                text.append(EmptyUtils.isEmpty(commentInfo.userName) ? "" : commentInfo.userName).append(": ");
                text.append((EmptyUtils.isEmpty(commentInfo.comment) ? "" : commentInfo.comment));
                Spannable spanText = new SpannableString(text.toString());
                // spit is the index of the first colon, 3 in "Ann: hi", so characters 0 to 3 get
                // the muted color and 3 to 7 the full color. With no name, spit is 0 and the muted
                // span is empty.
                int spit = text.indexOf(":");
                spanText.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.C_262626_60)), 0, spit, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.C_262626)), spit, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(spanText);
                ll_comment.addView(view);
            }

        } else {
            sharpCorner.setVisibility(View.GONE);
        }

        iv_topic_input_comment.setOnClickListener(clickListener);
        // Each clickable view gets a tag under its own id, so the listener can tell views apart by
        // which key holds data. This view also carries item_type 40.
        iv_topic_input_comment.setTag(R.id.iv_topic_input_comment, data.templateMaterial);
        iv_topic_input_comment.setTag(R.id.item_type, 40);
        iv_found_comment.setOnClickListener(clickListener);
        iv_found_comment.setTag(R.id.iv_found_comment, data);
        rl_found_item.setOnClickListener(clickListener);
        rl_found_item.setTag(R.id.rl_found_item, data.route);
        found_content.setOnClickListener(clickListener);
        found_content.setTag(R.id.found_content, data);
        sharpCorner.setOnClickListener(clickListener);
        sharpCorner.setTag(R.id.sharpCorner, data.route);
        // Writes the position into the shared material object before that object is converted for
        // the vote view.
        data.templateMaterial.position = position;
        found_vote.bindData(itemView.getContext(), VoteLocalInfo.toInfo(data.templateMaterial, position), voteCallback);
    }

    @Override
    public void bindPayloads(FoundWidgetListInfo data, @NonNull List<Object> payloads, int position) {
        // Without this check, payloads.get(0) below would throw on an empty list.
        if (EmptyUtils.isEmpty(payloads)) {
            return;
        }
        // Payloads of any other type are ignored, and any exception raised while applying them is
        // swallowed.
        try {
            // A list payload carries vote results, an integer payload the new comment count
            if (payloads.get(0) instanceof List) {
                List votes = (List) payloads.get(0);
                found_vote.voteResultCallback(votes);
            } else if (payloads.get(0) instanceof Integer) {
                setCommentNum((Integer) payloads.get(0));
            }
        } catch (Exception e) {

        }
    }
}
