/*
 * Fills one message-center row for a reply to the user's comment: avatar, name, time, reply text,
 * a line quoting the user's comment or a title, an unread dot, author and identity tags, and an
 * optional achievement badge. The clickable areas carry the data as view tags so the shared click
 * listener can tell what was tapped and for which item. The holder also stores itself on the reply
 * area as a TextViewReadListener, which lets the click handler clear the unread dot through
 * setTextViewRead.
 */
package com.ixratia.app.module.userBusiness.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.MyCommentReplyInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.search.holder.UserNameTextView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class MyCommentViewHolder extends BaseViewHolder<MyCommentReplyInfo> implements TextViewReadListener {
    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.time)
    TextView mTimeView;
    @BindView(R.id.content)
    TextView mContentView;
    @BindView(R.id.tv_comment_me)
    UserNameTextView mCommentMe;
    @BindView(R.id.tv_symbol)
    TextView tvSymbol;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.rl_reply_content)
    RelativeLayout rl_reply_content;
    @BindView(R.id.iv_achieve)
    ImageView ivAchieve;
    @BindView(R.id.rl_achieve)
    View rlAchieve;
    @BindView(R.id.tv_is_author)
    View tvIsAuthor;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;
    /**
     * The item bound last; setTextViewRead clears its unread flag.
     */
    MyCommentReplyInfo replyInfo;

    public MyCommentViewHolder(Context context, ViewGroup parent, View.OnClickListener onClickListener) {
        super(context, R.layout.item_message_center_my_comment, parent, onClickListener, false);
    }

    @Override
    public void bind(MyCommentReplyInfo data, int position) {
        if (data == null) return;
        replyInfo = data;
        // The first row gets 26dp top padding and the others 16dp. Both branches set it because
        // holders are recycled.
        if (position == 0) {
            itemView.setPadding(itemView.getPaddingLeft(), ResourceUtils.dp(26), itemView.getPaddingRight(), itemView.getPaddingBottom());
        } else {
            itemView.setPadding(itemView.getPaddingLeft(), ResourceUtils.dp(16), itemView.getPaddingRight(), itemView.getPaddingBottom());
        }
        mContentView.setText(data.content);
        boolean isAuthor = data.replyUserHasAuthor;
        String replyUserNick = data.replyUserNick;
        // The default colour is reset on every bind so a recycled row does not keep the author
        // colour.
        mNameView.setTextColor(ResourceUtils.getColor(context, R.color.C_262626_FFFFFF));
        // An author's name is limited to 6 ems, leaving room for the author tag, and is shown bold
        // in the highlight colour. Other names get 8 ems.
        if (isAuthor) {
            mNameView.setMaxEms(6);
            tvIsAuthor.setVisibility(View.VISIBLE);
            mNameView.setTextColor(ResourceUtils.getColor(context, R.color.C_FFB02F));
            mNameView.getPaint().setFakeBoldText(true);
        } else {
            mNameView.setMaxEms(8);
            mNameView.getPaint().setFakeBoldText(false);
            tvIsAuthor.setVisibility(View.GONE);
        }
        iv_user_type_flag.setIdentity(data.replyUserType);
        // hasRed equal to 1 shows the dot, and any other value hides it.
        ivRed.setVisibility(data.hasRed == 1 ? View.VISIBLE : View.GONE);
        String timeStr = data.getCreateTime();
        mTimeView.setText(timeStr);
        mNameView.setText(replyUserNick);
        ImageLoader.instance().disImageCircle(context, data.replyUserFace, mAvatarView);
        // For type 0 the symbol is shown and the line holds the comment_me text with the user's
        // own comment. Other types hide the symbol and show data.title.
        tvSymbol.setVisibility(data.type == 0 ? View.VISIBLE : View.GONE);
        String comment_me = ResourceUtils.getString(R.string.comment_me, data.myComment);
        mCommentMe.setText(data.type == 0 ? comment_me : data.title);
        rl_title.setTag(data);
        rl_title.setOnClickListener(clickListener);
        rl_reply_content.setTag(data);
        // The reply area carries the data as its plain tag, this holder under holder_title_read,
        // and data.type under the item_position key.
        rl_reply_content.setTag(R.id.holder_title_read, this);
        rl_reply_content.setTag(R.id.item_position, data.type);
        rl_reply_content.setOnClickListener(clickListener);

        // The badge appears only when both the achievement and its small image URL are present.
        // Its tags give the listener the achievement and the replying user's id.
        if (data.achievement != null && data.achievement.achievementSmallUrl != null) {
            rlAchieve.setVisibility(View.VISIBLE);
            ImageLoader.instance().disImage(context, data.achievement.achievementSmallUrl, ivAchieve);
            rlAchieve.setOnClickListener(clickListener);
            rlAchieve.setTag(R.id.achieve, data.achievement);
            rlAchieve.setTag(R.id.user_id, data.replyUserId);
        } else {
            // When hidden, the badge keeps any tags and listener set by an earlier bind.
            rlAchieve.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTextViewRead() {
        // Does nothing before the first bind.
        if (replyInfo == null) return;
        ivRed.setVisibility(View.GONE);
        // The flag is also cleared on the data object so a later rebind of the same item keeps the
        // dot hidden.
        replyInfo.hasRed = 0;
    }
}
