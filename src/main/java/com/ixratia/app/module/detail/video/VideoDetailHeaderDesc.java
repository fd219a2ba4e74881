/*
 * Builds the header block of a video detail page: title, expandable description, author avatar,
 * name and publish time, a follow button, disclaimers and author-type badges. The constructor
 * inflates and binds the layout, fixes the description width, and routes clicks on the author row,
 * follow button and disclaimer row to one listener supplied by the host. bindData stores the
 * route, author id and leaflet URL in those views' tags so that listener can tell what to open.
 * updateFollowStatus is called separately once follow state is known, and applyDayNight repaints
 * the background when the skin mode changes.
 */
package com.ixratia.app.module.detail.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.module.userBusiness.user.UserRoleUtils;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.ExpandTextView;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ViewCopyKt;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.lib.skinhelper.view.SkinRelativeLayout;

public class VideoDetailHeaderDesc extends SkinRelativeLayout {
    @BindView(R.id.title) TextView mTitleView;

    @BindView(R.id.tv_author_name) TextView tv_author_name;

    @BindView(R.id.tv_time) TextView tv_time;

    @BindView(R.id.iv_follow_author) ImageView iv_follow_author;

    @BindView(R.id.expandView) ExpandTextView expandTextView;

    @BindView(R.id.ic_avatar) ImageView ic_avatar;

    @BindView(R.id.rl_author) RelativeLayout rl_author;

    @BindView(R.id.tv_disclaimers) TextView tvDisclaimers;
    @BindView(R.id.tv_disclaimer) TextView tvDisclaimer;
    @BindView(R.id.rl_disclaimers) RelativeLayout rlDisclaimers;
    @BindView(R.id.flag) TextView flag;

    @BindView(R.id.iv_enterprise_tag) ImageView ivEnterpriseTag;
    @BindView(R.id.iv_user_type_flag) AuthenticationTag iv_user_type_flag;

    /**
     * Screen width less 32dp, matching the 16dp left and right padding set in initView, so the
     * description wraps inside the padded area. It is computed once at class load.
     */
    private static final int textWidth = ScreenUtils.getScreenWidth() - ResourceUtils.dp(32);


    public VideoDetailHeaderDesc(Context context, OnClickListener onClickListener) {
        super(context);
        initView(context);
        expandTextView.initWidth(textWidth);
        rl_author.setOnClickListener(onClickListener);
        iv_follow_author.setOnClickListener(onClickListener);
        rlDisclaimers.setOnClickListener(onClickListener);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot true so the layout's views become children of this view
        // before ButterKnife.bind looks them up.
        ResourceUtils.inflate(context, R.layout.item_video, this, true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setBackgroundColor(ResourceUtils.getColor(context, R.color.C_F4F6FC_3C3C3C));
        setPadding(ResourceUtils.dp(16), ResourceUtils.dp(11), ResourceUtils.dp(16), 0);
        ButterKnife.bind(this);
    }

    public void bindData(VideoInfo mVideoInfo) {
        // A null info returns early and leaves whatever was bound before.
        if (mVideoInfo == null) return;
        mTitleView.setText(mVideoInfo.widgetTitle);
        // Title and description each get long-press copy of the same text they show.
        ViewCopyKt.longPressCopy(mTitleView, mVideoInfo.widgetTitle);

        if (TextUtils.isEmpty(mVideoInfo.widgetContent)) {
            expandTextView.setVisibility(View.GONE);
        } else {
            expandTextView.setVisibility(View.VISIBLE);
            expandTextView.setTextContent(mVideoInfo.widgetContent);
            ViewCopyKt.longPressCopy(expandTextView, mVideoInfo.widgetContent);
        }
        ImageLoader.instance().disImageCircle(getContext(), mVideoInfo.authorFace, ic_avatar);
        tv_author_name.setText(mVideoInfo.authorName);
        // The shared click listener reads the author route from this tag and the author id from
        // the follow button's tag.
        rl_author.setTag(mVideoInfo.authorRoute);

        tv_time.setText(TimeFormatUtils.toYyyyMMddhhmm(mVideoInfo.publishTime));
        iv_follow_author.setTag(mVideoInfo.authorId);

        // The disclaimer row depends on disclaimers, while the single disclaimer line inside it is
        // shown or hidden on its own.
        if (StringUtils.isEmpty(mVideoInfo.disclaimers)) {
            rlDisclaimers.setVisibility(View.GONE);
        } else {
            rlDisclaimers.setVisibility(View.VISIBLE);
            tvDisclaimers.setText(mVideoInfo.disclaimers);
        }

        if (StringUtils.isEmpty(mVideoInfo.disclaimer)) {
            tvDisclaimer.setVisibility(View.GONE);
        } else {
            tvDisclaimer.setVisibility(View.VISIBLE);
            tvDisclaimer.setText(mVideoInfo.disclaimer);
        }
        // Stored under the key R.id.rl_disclaimers, so it does not replace the view's plain tag.
        // It is set even when the row is hidden.
        rlDisclaimers.setTag(R.id.rl_disclaimers, mVideoInfo.companyLeafletUrl);

        if (UserRoleUtils.isCompany(mVideoInfo.userType)) {
            flag.setVisibility(View.VISIBLE);
            flag.setText(mVideoInfo.userLabel);
            ivEnterpriseTag.setVisibility(View.VISIBLE);
        } else {
            flag.setVisibility(View.GONE);
            ivEnterpriseTag.setVisibility(View.GONE);
        }

        // The type badge is hidden whenever the enterprise tag shows. Company authors get the
        // enterprise tag and label, and other authors get setIdentity with their user type.
        if (ivEnterpriseTag.getVisibility() == View.VISIBLE) {
            iv_user_type_flag.setVisibility(View.GONE);
        } else {
            iv_user_type_flag.setIdentity(mVideoInfo.userType);
        }
    }

    public void updateFollowStatus(boolean isEntrepreneur, boolean hasFollowAuthor) {
        // Entrepreneurs get no follow button. For everyone else, the activated state shows whether
        // the author is already followed.
        if (isEntrepreneur) iv_follow_author.setVisibility(View.GONE);
        else iv_follow_author.setActivated(hasFollowAuthor);
    }

    @Override
    public void applyDayNight(boolean isDay) {
        // Re-resolves the color resource so the background follows the new day or night mode.
        setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_F4F6FC_3C3C3C));
    }

}
