/*
 * Renders one followed-user row: avatar, nickname, latest title, follow button, enterprise badge,
 * label tag and identity tag, hiding optional parts when their data is empty. The row and the
 * follow button share one click listener from the constructor, and each carries the bound item as
 * a tag so the listener can find the user. After binding, a posted pass trims the name to its
 * visible characters with an explicit ellipsis once the text has been laid out.
 */
package com.ixratia.app.module.userBusiness.focus;

import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FollowUserInfo;
import com.ixratia.app.module.tabHome.search.holder.UserNameTextView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

/**
 * 关注的人
 */
public class FocusUserHolder extends BaseViewHolder<FollowUserInfo.UserList> {

    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.name)
    UserNameTextView mNameView;
    @BindView(R.id.flag)
    TextView mFlagView;

    @BindView(R.id.iv_vip)
    ImageView ivVip;

    @BindView(R.id.iv_my_user_follow)
    ImageView ivMyUserFollow;

    @BindView(R.id.tv_latest_title)
    TextView tvLatestTitle;

    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;

    public FocusUserHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_focus_user, parent, listener);
        // Sizes the follow button from a 57 by 24 dp base through the font-size scaling helper.
        FontSizeUtils.changeViewWithScale(ivMyUserFollow, ResourceUtils.dp(57), ResourceUtils.dp(24));
    }

    @Override
    public void bind(FollowUserInfo.UserList item, int position) {
        // A null item returns early, leaving whatever a previous bind put in these recycled views.
        if (item == null) {
            return;
        }
        ImageLoader.instance().disImageCircle(this.context, item.userFace, mAvatarView);
        //作者昵称设置
        mNameView.setText(item.userNick);
        if (StringUtils.isEmpty(item.latestTitle)) {
            tvLatestTitle.setVisibility(View.GONE);
        } else {
            tvLatestTitle.setVisibility(View.VISIBLE);
            tvLatestTitle.setText(item.latestTitle);
        }

        //是否关注
        ivMyUserFollow.setBackgroundResource(item.isFollow() ? R.drawable.icon_followed_57_24 : R.drawable.icon_follow_57_24);
        ivMyUserFollow.setOnClickListener(clickListener);
        // Stored under its own key so it does not clash with the row's plain tag; activated
        // mirrors the follow state, matching the background chosen above.
        ivMyUserFollow.setTag(R.id.iv_my_user_follow, item);
        ivMyUserFollow.setActivated(item.isFollow());

        //是否入驻企业
        ivVip.setVisibility(item.isCompany() ? View.VISIBLE : View.GONE);

        if (StringUtils.isEmpty(item.userLabel)) {
            mFlagView.setVisibility(View.GONE);
        } else {
            mFlagView.setVisibility(View.VISIBLE);
            mFlagView.setText(item.userLabel);
            // Company users and other users get different text colors and backgrounds; padding is
            // set after setBackground, because that call can replace it with the drawable's own
            // padding.
            if (item.isCompany()) {
                mFlagView.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_4063FF));
                mFlagView.setBackground(ResourceUtils.getDrawable(itemView.getContext(), R.drawable.tag_list_enterprise_bg));
            } else {
                mFlagView.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_85206CFF));
                mFlagView.setBackground(ResourceUtils.getDrawable(itemView.getContext(), R.drawable.bg_mine_author_blue_point9));
            }
            mFlagView.setPadding(ResourceUtils.dp(7), 0, ResourceUtils.dp(7), 0);
        }

        // Depends on ivVip having been set above: a visible company badge hides the identity tag,
        // and otherwise the tag is given the user type.
        if (ivVip.getVisibility() == View.VISIBLE) {
            iv_user_type_flag.setVisibility(View.GONE);
        } else {
            iv_user_type_flag.setIdentity(item.userType);
        }
        //tag
        itemView.setId(R.id.holder_focus_user);
        itemView.setTag(item);
        itemView.setOnClickListener(clickListener);

        // Posted because the layout and line count exist only after the new text has been
        // measured.
        mNameView.post(this::ellipsizeName);
    }

    private void ellipsizeName() {
        Layout layout = mNameView.getLayout();
        int lines = mNameView.getLineCount();
        if (lines > 0) {
            // Counts the characters cut from the last line; for a 10-character name with 3 cut,
            // this yields the first 7 characters plus an ellipsis.
            int ellipsisCount = layout.getEllipsisCount(lines - 1);
            if (ellipsisCount > 0 && mNameView.getText() != null && mNameView.getText().toString() != null) {
                String nameText = mNameView.getText().toString();
                // Skips names no longer than the cut count, which would leave only the ellipsis or
                // a negative substring end.
                if (nameText.length() > ellipsisCount) {
                    String ellipsisText = nameText.substring(0, nameText.length() - ellipsisCount) + "\u2026";
                    mNameView.setText(ellipsisText);
                }
            }
        }
    }
}
