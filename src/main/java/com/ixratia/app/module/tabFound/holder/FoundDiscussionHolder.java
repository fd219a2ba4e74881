/*
 * Renders a discussion widget in the found feed: a title, an optional description, a vote view, a
 * comment count and up to two comment previews. bind fills everything from item.templateMaterial
 * and tags the item on the clickable views, so the listener given at construction can tell which
 * row was tapped. bindPayloads handles partial refreshes, either a vote result list or a new
 * comment count, without rebuilding the comment rows. bind also stores on itemView, under
 * R.id.item_boolean, whether the item is a still-open vote.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.found.FoundTemplateMaterialInfo;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.CommentTextView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/** 讨论区 */
public class FoundDiscussionHolder extends BaseViewHolder<FoundWidgetListInfo> {


    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_topic_title)
    TextView tv_topic_title;
    @BindView(R.id.tv_topic_content)
    CommentTextView tv_topic_content;//点击事件和普通区域一致
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.found_vote)
    VotePlugView found_vote;
    @BindView(R.id.fl_found_item)
    View fl_found_item;//点击事件

    @BindView(R.id.ll_item)
    View ll_item;
    @BindView(R.id.ll_extr_info)
    View ll_extr_info;


    VotePlugView.VoteSelectedCallback voteCallback;
    /**
     * Width given to the description text: the screen width minus 2×dp(12) and 2×dp(22). If dp(12)
     * is 36 and dp(22) is 66, a 1080-wide screen gives 1080 - 72 - 132 = 876. The value is
     * computed once, when the class loads.
     */
    private static final int CONTENT_WIDTH = ScreenUtils.getScreenWidth() - ResourceUtils.dp(12) * 2 - ResourceUtils
            .dp(22) * 2;
    private static final int MARGIN_NORMAL = ResourceUtils.dp(22);
    private static final int MARGIN_PK = ResourceUtils.dp(14);
    /**
     * Caps the comment previews: with five comments only the first two are shown, and with one
     * comment just that one is shown.
     */
    private static final int MAX_COMMENT_COUNT = 2;

    public FoundDiscussionHolder(ViewGroup parent, View.OnClickListener clickListener, VotePlugView
            .VoteSelectedCallback voteCallback) {
        super(R.layout.holder_found_discussion, parent, clickListener);
        // The frame gets the same listener as the holder, so a tap anywhere on the item behaves
        // the same; bind puts the item on it as a tag.
        fl_found_item.setOnClickListener(clickListener);
        this.voteCallback = voteCallback;
        tv_topic_content.setShowWidth(CONTENT_WIDTH);
    }

    @Override
    public void bind(FoundWidgetListInfo item, int position) {
        // Both clickable views carry the item as their tag, so the shared listener can find which
        // row was tapped.
        tv_topic_content.setTag(item);
        fl_found_item.setTag(item);
        tv_topic_title.setText(item.templateMaterial.getWidgetTitle());
        tv_topic_content.setVisibility(StringUtils.isEmpty(item.templateMaterial.getWidgetDesc()) ? View.GONE : View
                .VISIBLE);
        tv_topic_content.setText(item.templateMaterial.getWidgetDesc());
        tv_topic_content.setCommentText(item.templateMaterial.getWidgetDesc(), null, clickListener);
        List<FoundTemplateMaterialInfo.CommentList> comments = item.templateMaterial.commentList;
        v_line.setVisibility(StringUtils.notEmpty(comments) ? View.VISIBLE : View.GONE);
        found_vote.bindData(itemView.getContext(), VoteLocalInfo.toInfo(item.templateMaterial, position),
                voteCallback);
        // The side margins depend on the vote style: 14dp for the PK layout and 22dp otherwise.
        // isPkView is read after bindData has received this item's data.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) found_vote.getLayoutParams();
        layoutParams.leftMargin = found_vote.isPkView() ? MARGIN_PK : MARGIN_NORMAL;
        layoutParams.rightMargin = found_vote.isPkView() ? MARGIN_PK : MARGIN_NORMAL;
        found_vote.setLayoutParams(layoutParams);

        setCommentCount(item.templateMaterial.statComment);

        if (StringUtils.notEmpty(comments)) {
            v_line.setVisibility(View.VISIBLE);
            ll_comment.setVisibility(View.VISIBLE);
            // Old rows are removed first because the holder is recycled; otherwise the previous
            // item's comments would stay and pile up.
            ll_comment.removeAllViews();

            for (int index = 0, size = Math.min(MAX_COMMENT_COUNT, comments.size()); index < size; index++) {
                FoundTemplateMaterialInfo.CommentList comment = comments.get(index);
                StringBuilder stringBuilder = new StringBuilder();
                TextView commentView = (TextView) ResourceUtils.inflate(itemView.getContext(), R.layout
                        .view_found_textview, ll_comment, false);
                // Missing parts are replaced by empty strings, so a comment with no user name
                // shows as ": text".
                stringBuilder.append(StringUtils.isEmpty(comment.userName) ? "" : comment.userName).append(": ");
                stringBuilder.append(StringUtils.isEmpty(comment.comment) ? "" : comment.comment);
                commentView.setText(stringBuilder);
                
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                ll_comment.addView(commentView, params);
            }
        } else {
            ll_comment.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }
        // The flag is rewritten on every bind, so a recycled view never keeps the previous item's
        // value.
        itemView.setTag(R.id.item_boolean, isVoteItem(item));
    }

    @Override
    public void bindPayloads(FoundWidgetListInfo model, List<Object> payloads, int position) {
        // An empty payload list does nothing, and only the first payload is read: a List goes to
        // the vote view, and an Integer becomes the new comment count.
        if (StringUtils.isEmpty(payloads)) return;
        // Any exception from an unexpected payload is swallowed, which ends the partial update
        // silently instead of crashing.
        try {//防止payload未知
            if (payloads.get(0) instanceof List) {
                List list = (List) payloads.get(0);
                found_vote.voteResultCallback(list);
            } else if (payloads.get(0) instanceof Integer) {//为了对评论数进行处理
                setCommentCount((Integer) payloads.get(0));
            }
        } catch (Exception ignore) {
        }

    }

    private void setCommentCount(int statComment) {
        // Zero or negative counts show the zero text. Counts above 999 put the m_count_max string
        // into the comment format, so 1500 shows that cap text, while 42 shows "42" in the same
        // format.
        if (statComment <= 0) {
            tv_comment_num.setText(ResourceUtils.getString(R.string.found_flow_comment_zore));
        } else {
            tv_comment_num.setText(statComment > 999 ? ResourceUtils.getString(R.string.found_flow_comment,
                    ResourceUtils.getString(R.string.m_count_max)) : ResourceUtils.getString(R.string.found_flow_comment,
                    String.valueOf(statComment)));
        }
    }


    /** Whether the item is an open vote widget the user has not voted on yet */
    private boolean isVoteItem(FoundWidgetListInfo item) {
        // Any null along the chain yields false rather than throwing. True requires itemType 40, a
        // non-null vote list, hasVote 0, widgetStatus 1 and widgetType 0.
        return item != null && item.templateMaterial != null && item.itemType == 40 && item
                .templateMaterial.voteItemList != null && //
                item.templateMaterial.hasVote == 0 && item.templateMaterial.widgetStatus == 1 && //
                item.templateMaterial.widgetType == 0;
    }
}
