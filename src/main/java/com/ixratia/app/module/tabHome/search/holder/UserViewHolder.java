/*
 * Shows one author from search results: avatar, name with the search keyword highlighted, optional
 * title, identity tag and a follow button. updateKeyword stores the keyword that bind passes to
 * the highlighter, so call it before bind for the highlight to match the current query. The follow
 * button and the user row both use the listener passed to the constructor. bind tags them with the
 * author object and the author id.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.graphics.drawable.Drawable;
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
import com.ixratia.app.utils.BlurImageLoader;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;

public class UserViewHolder extends BaseViewHolder<CommonItem> implements KeywordAware {

    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.name)
    UserNameTextView mNameView;
    @BindView(R.id.flag)
    TextView mFlagView;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.cons_user)
    ConstraintLayout cons_user;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;

    /**
     * Starts as an empty string, so bind always has a value to pass even if updateKeyword was
     * never called.
     */
    private String keyword = "";

    public UserViewHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.item_search_user, parent, listener);
        tv_follow.setOnClickListener(listener);
        cons_user.setOnClickListener(listener);
    }

    @Override
    public void bind(CommonItem item, int position) {
        Object subItem = item.object;
        // If the item's object is not an Author, bind does nothing and the views keep their
        // previous content.
        if (subItem instanceof SearchResultInfo.Author) {
            SearchResultInfo.Author author = (SearchResultInfo.Author) subItem;
            BlurImageLoader.instance().disImageCircle(context, author.authorFace, mAvatarView);
            ResourceUtils.textHighlight(mNameView, author.authorName, keyword, "");
            String authorTitle = author.authorTitle;
            mFlagView.setVisibility(CollectionUtils.isEmpty(authorTitle) ? View.GONE :
                    View.VISIBLE);
            mFlagView.setText(CollectionUtils.isEmpty(authorTitle) ? "" : authorTitle);
            itemView.setTag(author);
            // Hides the follow button when the author id matches the logged-in user's id.
            if (TextUtils.equals(author.authorId, UserManager.getInstance().getUserId())) {
                tv_follow.setVisibility(View.GONE);
            } else {

                tv_follow.setVisibility(View.VISIBLE);
                tv_follow.setActivated(author.getHasFollow());

                // A followed author gets no icon. An unfollowed author gets a plus icon with its
                // bounds set to its minimum size, which setCompoundDrawables needs because it does
                // not size drawables itself.
                if (author.getHasFollow()){
                    tv_follow.setCompoundDrawables(null,null,null,null);
                } else {
                    Drawable plus = ResourceUtils.getDrawable(itemView.getContext(),R.drawable.ic_follow_blue_new);
                    plus.setBounds(0, 0, plus.getMinimumWidth(), plus.getMinimumHeight());
                    tv_follow.setCompoundDrawables(plus,null,null,null);
                    tv_follow.setCompoundDrawablePadding(ResourceUtils.dp(3));
                }

                tv_follow.setText(ResourceUtils.getString(author.getHasFollow() ? R.string.follow_activated : R
                                                                  .string.follow_normal_new));
            }
            // The tags are set after the branch, so they are refreshed even when the follow button
            // is hidden.
            tv_follow.setTag(author);
            cons_user.setTag(R.id.cons_user, author.authorId);

            //作者标志
            iv_user_type_flag.setIdentity(author.userType);
        }
    }

    @Override
    public void updateKeyword(String keyword) {
        this.keyword = keyword;
    }
}
