/*
 * Fills one comment row from a Comment. The parent part shows the avatar, the name with author or
 * non-author styling, badges, the praise count, the source, the time, the content and an
 * achievement icon. Below it, when there are sub-comments, sit inflated child rows and a "look
 * all" link. Each tappable view gets the comment or related data as its tag and uses the shared
 * clickListener, so handlers tell taps apart by view and tag. bindPayloads refreshes only the
 * praise state. bindDetailComment turns on detail mode, which drops the child list and styles
 * deleted content, then calls bind.
 */
package com.ixratia.app.module.comment;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.CommentTextView;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class CommentHolder extends BaseViewHolder<Comment> {
    /**
     * This only decides when the "look all replies" link appears. The loop in bind renders every
     * non-null entry in subCommentList whatever its size.
     */
    private static final int MAX_PREVIEW_REPLIES = 3;    // 最大预览回复数
    @BindView(R.id.comment_child_layout)
    LinearLayout mChildLayout;
    @BindView(R.id.name)
    FakeBoldTextView name;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.comment_sift)
    View sift;
    @BindView(R.id.author)
    ImageView author;
    @BindView(R.id.praise_comment)
    TextView praise_comment;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.comment_content_text)
    CommentTextView content;
    @BindView(R.id.tv_source)
    TextView tv_source;
    @BindView(R.id.stick)
    View stick;
    @BindView(R.id.iv_three_point)
    ImageView iv_three_point;
    @BindView(R.id.tv_replay_btn)
    View tv_replay_btn;
    @BindView(R.id.iv_achieve)
    ImageView ivAchieve;
    @BindView(R.id.rl_achieve)
    View rlAchieve;
    @BindView(R.id.tv_is_author)
    View tvIsAuthor;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;
    @BindView(R.id.comment_divider_view)
    View mDividerView;

    /**
     * Set to true by bindDetailComment and never set back, so after a holder shows a detail
     * comment, bind no longer builds its child reply list.
     */
    private boolean inDetailMode;
    private final View.OnLongClickListener longClickListener;
    /**
     * Read right after the super call, which must leave content bound. bindDetailComment uses it
     * to restore the normal color after a deleted comment turned the text gray.
     */
    private final ColorStateList defaultContentColors;

    public CommentHolder(ViewGroup view, View.OnClickListener listener, View.OnLongClickListener longClickListener) {
        super(view.getContext(), R.layout.holder_comment, view, listener, false);
        this.longClickListener = longClickListener;
        this.defaultContentColors = content.getTextColors();
        // This keyed tag lets a handler reach the holder from the praise view. bind's plain
        // setTag(comment) is stored apart from it, so both survive.
        praise_comment.setTag(R.id.comment_item_holder, this);
    }

    @Override
    public void bind(Comment comment, int position) {
        // A null comment leaves the views as they were last bound.
        if (comment == null) { return; }

        ImageLoader.instance().disImageCircle(itemView.getContext(), comment.userFace, avatar);
        author.setVisibility(comment.isAuthor() ? View.VISIBLE : View.GONE);
        // The author badge and the identity tag exclude each other. Authors hide the identity tag,
        // and everyone else gets it set from authorInfoType.
        if (author.getVisibility() == View.VISIBLE) {
            iv_user_type_flag.setVisibility(View.GONE);
        } else {
            iv_user_type_flag.setIdentity(comment.authorInfoType);
        }
        String userNick = comment.userNick;
        if (comment.isAuthor()) {
            // Authors get a name limited to 6 ems instead of 8, with tvIsAuthor shown beside it,
            // and an orange color instead of the translucent default.
            name.setMaxEms(6);
            tvIsAuthor.setVisibility(View.VISIBLE);
            name.setTextColor(ResourceUtils.getColor(R.color.C_FF8C08));
        } else {
            name.setMaxEms(8);
            tvIsAuthor.setVisibility(View.GONE);
            name.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_60111111_60FFFFFF));
        }
        name.setText(userNick);
        sift.setVisibility(comment.isBest() ? View.VISIBLE : View.GONE);
        stick.setVisibility(comment.isStick() ? View.VISIBLE : View.GONE);
        praise_comment.setActivated(comment.isPraise());
        // Zero praises show no number, and counts above 999 are capped. For example, 1000 shows as
        // "999+" and 999 shows as "999".
        if (comment.statPraise == 0) {
            praise_comment.setText(null);
        } else {
            String praiseText = comment.statPraise > 999 ? "999+" : String.valueOf(comment.statPraise);
            praise_comment.setText(praiseText);
        }
        // The tag is reset on every bind so the click handler acts on this row's comment, not on
        // one a recycled view held before.
        praise_comment.setTag(comment);
        praise_comment.setOnClickListener(clickListener);
        tv_source.setVisibility(StringUtils.isEmpty(comment.source) ? View.GONE : View.VISIBLE);
        tv_source.setText(comment.source);
        time.setText(comment.getPublishTime());
        content.setTag(comment);
        content.setCommentText(comment.content, null, clickListener);
        content.setOnLongClickListener(longClickListener);
        name.setTag(comment);
        name.setOnClickListener(clickListener);

        // The avatar uses the keyed comment_model tag rather than the plain tag, so handlers must
        // read it with that key.
        avatar.setTag(R.id.comment_model, comment);
        avatar.setOnClickListener(clickListener);
        iv_three_point.setTag(comment);
        iv_three_point.setOnClickListener(clickListener);
        tv_replay_btn.setOnClickListener(clickListener);
        tv_replay_btn.setTag(comment);
        // The achievement row shows only when a small icon URL exists. Its handler gets the
        // achievement and the user id through two keyed tags.
        if (comment.userAchievementBean != null && comment.userAchievementBean.achievementSmallUrl != null) {
            rlAchieve.setVisibility(View.VISIBLE);
            ImageLoader.instance().disImage(context, comment.userAchievementBean.achievementSmallUrl, ivAchieve);
            rlAchieve.setOnClickListener(clickListener);
            rlAchieve.setTag(R.id.achieve, comment.userAchievementBean);
            rlAchieve.setTag(R.id.user_id, comment.userId);
        } else {
            rlAchieve.setVisibility(View.GONE);
        }

        // Child rows are rebuilt on each bind, and removeAllViews drops the rows left from the
        // comment this holder showed before. In detail mode, or with no replies, the container is
        // hidden instead.
        if (!inDetailMode && !StringUtils.isEmpty(comment.subCommentList)) {
            mChildLayout.removeAllViews();
            mChildLayout.setVisibility(View.VISIBLE);
            for (int index = 0; index < comment.subCommentList.size(); index++) {
                Comment childComment = comment.subCommentList.get(index);
                // Null entries are skipped, but index still advances. If entry 0 is null, the
                // first rendered row gets 12dp padding rather than 16dp.
                if (childComment == null) {continue;}
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.child_common_comment_layout, mChildLayout, false);
                view.setTag(childComment);
                view.setOnClickListener(clickListener);
                ImageView childCommentAvatarIv = view.findViewById(R.id.child_comment_avatar_iv);
                TextView childCommentAuthorNameTv = view.findViewById(R.id.child_comment_author_name_tv);
                ImageView childCommentAuthorTagIv = view.findViewById(R.id.child_comment_author_tag_iv);
                TextView childCommentAuthorTagTv = view.findViewById(R.id.child_comment_author_tag_tv);
                AuthenticationTag child_comment_author_user_type_iv = view.findViewById(R.id.child_comment_author_user_type_iv);
                ImageView childCommentAuthorAchieveIv = view.findViewById(R.id.child_comment_author_achieve_iv);
                CommentTextView childCommentContentTv = view.findViewById(R.id.child_comment_content_ctv);

                ImageLoader.instance().disImageCircle(itemView.getContext(), childComment.userFace, childCommentAvatarIv);
                childCommentAvatarIv.setTag(R.id.comment_model, childComment);
                childCommentAvatarIv.setOnClickListener(clickListener);
                // In a child row, the author tag text and the author tag icon show or hide
                // together. For non-authors the identity tag is made visible explicitly.
                if (childComment.isAuthor()) {
                    childCommentAuthorNameTv.setMaxEms(6);
                    childCommentAuthorTagTv.setVisibility(View.VISIBLE);
                    childCommentAuthorTagIv.setVisibility(View.VISIBLE);
                    child_comment_author_user_type_iv.setVisibility(View.GONE);
                    childCommentAuthorNameTv.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_FF8C08));
                } else {
                    childCommentAuthorNameTv.setMaxEms(8);
                    childCommentAuthorTagTv.setVisibility(View.GONE);
                    childCommentAuthorTagIv.setVisibility(View.GONE);
                    child_comment_author_user_type_iv.setVisibility(View.VISIBLE);
                    child_comment_author_user_type_iv.setIdentity(childComment.authorInfoType);
                    childCommentAuthorNameTv
                            .setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_60111111_60FFFFFF));
                }
                childCommentAuthorNameTv.setText(childComment.userNick);
                childCommentAuthorNameTv.setTag(childComment);
                childCommentAuthorNameTv.setOnClickListener(clickListener);

                childCommentContentTv.setTag(childComment);
                // Unlike the parent content, child content goes through bindCommentText, so the
                // replied-to nickname is passed as the source.
                bindCommentText(childComment, childCommentContentTv);
                childCommentContentTv.setOnLongClickListener(longClickListener);

                // Each child view is freshly inflated, so without an achievement URL the icon
                // keeps the layout's default state.
                if (childComment.userAchievementBean != null && childComment.userAchievementBean.achievementSmallUrl != null) {
                    childCommentAuthorAchieveIv.setVisibility(View.VISIBLE);
                    ImageLoader.instance()
                            .disImage(context, childComment.userAchievementBean.achievementSmallUrl, childCommentAuthorAchieveIv);
                    childCommentAuthorAchieveIv.setOnClickListener(clickListener);
                    childCommentAuthorAchieveIv.setTag(R.id.achieve, childComment.userAchievementBean);
                    childCommentAuthorAchieveIv.setTag(R.id.user_id, childComment.userId);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first child row gets 16dp of top padding and later rows get 12dp.
                if (index == 0) {
                    view.setPadding(0, ResourceUtils.dp(16), 0, 0);
                } else {
                    view.setPadding(0, ResourceUtils.dp(12), 0, 0);
                }
                mChildLayout.addView(view, params);
            }

            // statSubComment is a separate total that can exceed the list's size. For example,
            // with a total of 5 and 3 replies in the list, the link is added and shows 5 through
            // comment_look_all_reply.
            if (comment.statSubComment > MAX_PREVIEW_REPLIES) {
                TextView lookAll = new TextView(context);
                // The fixed id lets the shared listener recognise this link. Its tag is the parent
                // comment, not a reply.
                lookAll.setId(R.id.tv_look_all_reply);
                lookAll.setTag(comment);
                lookAll.setPadding(ResourceUtils.dp(24), ResourceUtils.dp(12), 0, 0);
                lookAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_right_gray_arrow, 0);
                lookAll.setTextSize(12);
                lookAll.setTextColor(ResourceUtils.getColor(context, R.color.C_70111111_70FFFFFF));
                lookAll.setText(ResourceUtils.getString(R.string.comment_look_all_reply, comment.statSubComment));
                lookAll.setOnClickListener(clickListener);
                mChildLayout.addView(lookAll, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            mChildLayout.setVisibility(View.GONE);
        }

        // The whole row gets a fixed id and the comment as its tag, so the listener can tell a row
        // tap from taps on inner views.
        itemView.setId(R.id.holder_content);
        itemView.setTag(comment);
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void bindPayloads(Comment comment, List<Object> payloads, int position) {
        praise_comment.setActivated(comment.isPraise());
        if (comment.statPraise == 0) {
            praise_comment.setText(null);
        } else {
            String praiseText = comment.statPraise > 999 ? "999+" : String.valueOf(comment.statPraise);
            praise_comment.setText(praiseText);
        }
        praise_comment.setTag(comment);
    }

    /**
     * 第一条评论不显示 divider
     *
     * @param comment data
     * @param position adapter position
     */
    public void bindDetailComment(Comment comment, int position) {
        // Setting the flag before bind makes bind skip the child list. The flag stays set for
        // later binds of this holder.
        inDetailMode = true;
        // Position 0 gets neither expansion nor a divider. Every other position gets both.
        content.setExpandEnable(position != 0);
        if (position == 0) {
            mDividerView.setVisibility(View.GONE);
        } else {
            mDividerView.setVisibility(View.VISIBLE);
        }

        // Both branches run on each call, so a reused holder's color and strike-through always
        // match the current comment. The strike flag is OR-ed in or masked out so that other paint
        // flags are kept.
        if (comment.isDelete()) {
            content.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_40111111_40FFFFFF));
            content.setPaintFlags(content.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            content.setTextColor(defaultContentColors);
            content.setPaintFlags(content.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }

        // bind does not change text color or paint flags, so the styling above survives it. bind's
        // setCommentText call passes null as the source, so bindCommentText must run after it to
        // add the reply label.
        bind(comment, position);

        bindCommentText(comment, content);
    }

    private void bindCommentText(Comment comment, CommentTextView commentTextView) {
        // The label is the replied-to nickname, with the comment_author string appended only when
        // that user is the author. With an empty nickname, the source is passed on unchanged.
        String source = comment.replyUserNick;
        if (StringUtils.notEmpty(source) && comment.isReplyAuthor()) {
            source = comment.replyUserNick + ResourceUtils.getString(R.string.comment_author);
        }
        commentTextView.setCommentText(comment.content, source, clickListener);
        commentTextView.setTag(comment);
    }
}
