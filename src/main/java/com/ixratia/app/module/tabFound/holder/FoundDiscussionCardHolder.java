/*
 * Renders one discussion card in the found list: a title, an optional description, a comment count
 * and one preview line per comment. bind fills everything and gives one shared click listener to
 * five views, each tagged under a view-specific key with the data the listener needs. bindPayloads
 * refreshes only the count when an Integer payload arrives, and both paths go through
 * updateCommentNum. bind dereferences entity.templateMaterial throughout, so it must not be null.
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
import com.ixratia.app.entity.found.FoundTemplateMaterialInfo;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.module.tabFound.FoundAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.CommentTextView;
import com.ixratia.app.ui.widget.SharpCornerViewGroup;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class FoundDiscussionCardHolder extends BaseViewHolder<FoundWidgetListInfo> {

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
    @BindView(R.id.iv_topic_input_comment)
    ImageView iv_topic_input_comment;
    @BindView(R.id.rl_found_item)
    RelativeLayout rl_found_item;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;

    private View.OnClickListener clickListener;

    public FoundDiscussionCardHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_found_discussion_card, parent);
        clickListener = listener;
        // FoundAdapter.showWidth is read once here, so a later change to it does not reach holders
        // already built.
        tv_topic_content.setShowWidth(FoundAdapter.showWidth);
    }

    @Override
    public void bind(FoundWidgetListInfo entity, int position) {
        tv_topic_title.setText(entity.templateMaterial.getWidgetTitle());
        // An empty description hides the view, but its text is still set below.
        tv_topic_content.setVisibility(EmptyUtils.isEmpty(entity.templateMaterial.getWidgetDesc())
                ? View.GONE : View.VISIBLE);
        tv_topic_content.setText(entity.templateMaterial.getWidgetDesc());
        tv_topic_content.setCommentText(entity.templateMaterial.getWidgetDesc(), clickListener);
        updateCommentNum(entity.templateMaterial.statComment);
        List<FoundTemplateMaterialInfo.CommentList> comment_list = entity.templateMaterial.commentList;
        if (EmptyUtils.notEmpty(comment_list)) {
            sharpCorner.setVisibility(View.VISIBLE);
            // Holders are reused, so the previous entity's comment rows must be removed first, or
            // rows would pile up across binds.
            ll_comment.removeAllViews();
            for (FoundTemplateMaterialInfo.CommentList commentList : comment_list) {
                StringBuilder sb = new StringBuilder();
                TextView tv = new TextView(itemView.getContext());
                tv.setMaxLines(2);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextSize(15);
                tv.setPadding(0, 0, 0, 4);
                tv.setLineSpacing(1, 1.1f);
                // A null or empty name or comment becomes "", so the text always contains ": ".
                // For example, name "ab" and comment "hi" give "ab: hi".
                sb.append(EmptyUtils.isEmpty(commentList.userName) ? "" : commentList.userName).append(": ")
                        .append(EmptyUtils.isEmpty(commentList.comment) ? "" : commentList.comment);
                SpannableString spannableString = new SpannableString(sb.toString());
                // indexOf finds the first colon, so a name that itself contains ':' splits there.
                // For "ab: hi", col is 2 and col2 is 6.
                int col = sb.indexOf(":");
                int col2 = sb.length();

                int colorStart = ResourceUtils.getColor(R.color.C_262626_60);
                int colorEnd = ResourceUtils.getColor(R.color.C_262626);

                // The range [0, col) takes color C_262626_60 and [col, end) takes C_262626, so
                // "ab" and ": hi" differ in color. An empty name makes the first span empty.
                spannableString.setSpan(new ForegroundColorSpan(colorStart), 0, col,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(colorEnd), col, col2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
                ll_comment.addView(tv);
            }
        } else {
            sharpCorner.setVisibility(View.GONE);
        }
        iv_topic_input_comment.setOnClickListener(clickListener);
        // The input icon carries the material and also the fixed item type 30 under a second key,
        // so the listener can read both from one view.
        iv_topic_input_comment.setTag(R.id.iv_topic_input_comment, entity.templateMaterial);
        iv_topic_input_comment.setTag(R.id.item_type, 30);
        // The row position is written into the shared material object, so a handler that gets the
        // material from the tag knows its row.
        entity.templateMaterial.position = position;
        iv_found_comment.setOnClickListener(clickListener);
        iv_found_comment.setTag(R.id.iv_found_comment, entity);
        rl_found_item.setOnClickListener(clickListener);
        rl_found_item.setTag(R.id.rl_found_item, entity.route);
        tv_topic_title.setOnClickListener(clickListener);
        // Title and content share the found_content key, and both carry the whole entity.
        tv_topic_title.setTag(R.id.found_content, entity);
        tv_topic_content.setTag(R.id.found_content, entity);
        sharpCorner.setOnClickListener(clickListener);
        sharpCorner.setTag(R.id.sharpCorner, entity.route);
    }

    /**
     * Only the first payload is examined, and anything other than an Integer is ignored; this path
     * never rebinds the rest of the card.
     */
    @Override
    public void bindPayloads(FoundWidgetListInfo entity, @NonNull List<Object> payloads, int position) {
        if (EmptyUtils.isEmpty(payloads)) {
            return;
        }
        if (payloads.get(0) instanceof Integer) {
            updateCommentNum((Integer) payloads.get(0));
        }

    }

    /**
     * A count of zero or less hides the label.
     */
    private void updateCommentNum(int statComment) {
        if (statComment > 0) {
            tv_topic_comment_num.setVisibility(View.VISIBLE);
            // Counts above 999 show the m_count_max string instead of the number: 999 prints
            // "999", while 1000 prints the string.
            tv_topic_comment_num.setText(statComment > 999 ? ResourceUtils.getString(R.string
                    .m_count_max) : String.valueOf(statComment));
        } else {
            tv_topic_comment_num.setVisibility(View.GONE);
        }
    }

}
