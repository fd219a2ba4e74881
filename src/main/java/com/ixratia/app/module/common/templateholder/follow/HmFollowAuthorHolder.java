/*
 * Shows one recommended-author row: a circular avatar, the name, the latest title, the publish
 * count, a role label with a badge, and a follow toggle. The constructor caches the views along
 * with the label's layout-defined background and text colours. bind fills the views for each
 * author and attaches fresh click handlers that capture that author. A row tap reports the author
 * together with an analytics event. A follow tap picks follow or unfollow from the button's
 * activated state, which bind sets from the author's hasFollow value.
 */
package com.ixratia.app.module.common.templateholder.follow;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.module.common.hotrank.AuthorClickListener;
import com.ixratia.app.module.common.hotrank.FollowAuthorListener;
import com.ixratia.app.module.userBusiness.user.UserRoleUtils;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HmFollowAuthorHolder extends BaseViewHolder<ResponseList.FlowList.RecomAuthor.Author> {
    private AuthorClickListener authorClickListener;
    private TextView nameView;
    private TextView titleView;
    private ImageView avatarView;
    private ImageView tagView;
    private TextView updateView;
    private FollowAuthorListener followListener;
    private ImageView followView;
    private TextView numView;
    /**
     * The label's original background and colours are captured before any bind changes them. This
     * lets a normal-user row restore them after the row was recycled from a company or certified
     * author.
     */
    private Drawable defaultTitleBackground;
    private ColorStateList defaultTitleColors;

    public HmFollowAuthorHolder(ViewGroup parent,AuthorClickListener authorClickListener ,FollowAuthorListener followListener) {
        super(R.layout.item_hm_follow_author, parent);
        this.authorClickListener = authorClickListener;
        this.followListener = followListener;
        avatarView = itemView.findViewById(R.id.item_follow_author_avatar_iv);
        tagView = itemView.findViewById(R.id.item_follow_author_tag_iv);
        nameView = itemView.findViewById(R.id.item_follow_author_name_tv);
        titleView = itemView.findViewById(R.id.item_follow_author_title_tv);
        defaultTitleBackground = titleView.getBackground();
        defaultTitleColors = titleView.getTextColors();
        numView = itemView.findViewById(R.id.item_follow_author_num_tv);
        updateView = itemView.findViewById(R.id.item_follow_author_update_tv);
        followView = itemView.findViewById(R.id.item_follow_author_follow_iv);
        // Sizes the follow button from a 57×24 dp base through FontSizeUtils.
        FontSizeUtils.changeViewWithScale(followView, ResourceUtils.dp(57), ResourceUtils.dp(24));
    }

    @Override
    public void bind(ResponseList.FlowList.RecomAuthor.Author author, int position) {
        // A null author returns at once and leaves the row showing whatever it held before.
        if (author == null) {
            return;
        }
        ImageLoader.instance().disImageCircle(itemView.getContext(), author.authorFace(), avatarView);
        nameView.setText(author.authorName());
        // The update line is hidden when there is no latest title, but its text is still set
        // either way.
        updateView.setVisibility(StringUtils.isEmpty(author.latestTitle()) ? View.GONE : View.VISIBLE);
        updateView.setText(author.latestTitle());
        numView.setText(author.publishNumber());
        // Stores the bound author on the row view under R.id.author_item, so code holding only the
        // view can get the author back.
        itemView.setTag(R.id.author_item, author);
        //标签
        titleView.setText(author.userLabel());
        // The label is hidden when empty, but the badge and colour branches below still run and
        // still show or hide the badge.
        titleView.setVisibility(StringUtils.isEmpty(author.userLabel()) ? View.GONE : View.VISIBLE);
        // A company is checked first, then any other non-normal user type. For a normal user the
        // badge is hidden, and the label's background and colour return to the layout's own.
        if (UserRoleUtils.isCompany(author.userType())){
            titleView.setBackgroundResource(R.drawable.bg_follow_author_title);
            tagView.setVisibility(View.VISIBLE);
            tagView.setImageResource(R.drawable.ic_enterprise_16);
            titleView.setTextColor(ResourceUtils.getColor(context, R.color.C_4063FF));
        }else if (!UserRoleUtils.isNormalUser(author.userType())){
            titleView.setBackgroundResource(R.drawable.bg_follow_author_company_title);
            tagView.setVisibility(View.VISIBLE);
            tagView.setImageResource(R.drawable.ic_authentication_currency);
            titleView.setTextColor(ResourceUtils.getColor(context, R.color.C_85206CFF));
        }else{
            titleView.setBackground(defaultTitleBackground);
            tagView.setVisibility(View.GONE);
            titleView.setTextColor(defaultTitleColors);
        }
        // Padding is set again after the background swap, because a new background drawable with
        // its own padding can change the view's padding. This keeps 7 dp sides in all three
        // branches.
        titleView.setPadding(ResourceUtils.dp(7), 0, ResourceUtils.dp(7), 0);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authorClickListener != null) {
                    // The event's content type is "enterprise" for a company and "writer"
                    // otherwise. The content id is the author id as a string, so id 42 becomes
                    // "42".
                    authorClickListener.onAuthorClick(author, MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_source("follow_bottom").setMedia_content_type(UserRoleUtils.isCompany(author.userType()) ? "enterprise" : "writer").setMedia_content_id(author.authorId() + ""));
                }
                // Click tracking runs even when no author listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The activated state mirrors the author's hasFollow flag and is the only thing the click
        // handler below uses to choose between follow and unfollow.
        followView.setActivated(ResourceUtils.hasBoolean(author.hasFollow()));
        followView.setTag(author);
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast second tap is still tracked but triggers neither follow nor unfollow.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (followListener != null) {
                    // Activated means the author is already followed, so the tap unfollows;
                    // otherwise it follows.
                    if (followView.isActivated()) {
                        followListener.onUnfollowAuthor(v, author);
                    } else {
                        followListener.onFollowAuthor(v, author);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
