/*
 * Shows one user search result: avatar, name highlighted with the current keyword, an optional
 * title line, a follow button and an identity badge. The adapter is expected to call updateKeyword
 * before bind, because bind reads the stored keyword. Follow-button and row clicks both go to the
 * one listener passed to the constructor, which reads the author from tags set in bind.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

/**
 * describe: 搜索的用户
 */

public class TopicListUserHolder extends BaseViewHolder<CommonItem> implements KeywordAware {

    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.name)
    UserNameTextView mNameView;
    @BindView(R.id.flag)
    TextView mFlagView;

    @BindView(R.id.tv_follow)
    ImageView tv_follow;
    @BindView(R.id.cons_user)
    ConstraintLayout cons_user;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;

    /**
     * Starts as "", so a bind before any updateKeyword highlights nothing.
     */
    private String keyword = "";

    public TopicListUserHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.item_topic_list_user, parent, onClickListener);
        // Listeners are attached once here, since these views stay the same for the life of the
        // holder. Only their tags change per bind.
        tv_follow.setOnClickListener(onClickListener);
        cons_user.setOnClickListener(onClickListener);
    }

    @Override
    public void bind(CommonItem item, int position) {
        if (item.object instanceof SearchResultInfo.Author) {
            SearchResultInfo.Author author = (SearchResultInfo.Author) item.object;
            ImageLoader.instance().disImageCircle(context, author.authorFace, mAvatarView);
            // Unlike the other holders, this passes the keyword explicitly to
            // ResourceUtils.textHighlight.
            ResourceUtils.textHighlight(mNameView, author.authorName, keyword, "");
            String authorTitle = author.authorTitle;
            // A null or empty authorTitle hides the line and clears its text, so a recycled row
            // shows no stale title.
            mFlagView.setVisibility(StringUtils.isEmpty(authorTitle) ? View.GONE : View.VISIBLE);
            mFlagView.setText(StringUtils.isEmpty(authorTitle) ? "" : authorTitle);
            itemView.setTag(author);

            // 是否是自己
            if (TextUtils.equals(author.authorId, UserManager.getInstance().getUserId())) {
                // TextUtils.equals treats two nulls as equal, so a null authorId while no user id
                // is known also hides the button.
                tv_follow.setVisibility(View.GONE);
            } else {
                // The activated state mirrors getHasFollow(), and it is reset on every bind of a
                // non-own row.
                tv_follow.setVisibility(View.VISIBLE);
                tv_follow.setActivated(author.getHasFollow());
            }

            // The author is tagged even when the button is hidden, so the tag never points at a
            // previous row's author.
            tv_follow.setTag(author);

            // Only the author id is stored, under the key R.id.cons_user, for the row-click
            // listener.
            cons_user.setTag(R.id.cons_user, author.authorId);
            iv_user_type_flag.setIdentity(author.userType);
        }
    }

    @Override
    public void updateKeyword(String keyword) {
        this.keyword = keyword;
    }
}
