/*
 * Renders an author profile inside a collapsing app bar. setHeaderData fills the avatars, names,
 * identity flags, authentication text, share and follow-or-edit buttons, achievement bar and
 * project view from a ShareCardInfo. updateHeaderData refreshes only the fields that matter for
 * the user's own profile. The click listener is held in a field rather than registered on the
 * header, and setHeaderData attaches it to child views along with tags that carry their data, so
 * it must be set before the data. Scroll offsets become scrollProgress, which updateOffectChange
 * uses to fade in the toolbar and switch icon and status bar styles; applyDayNightForToolbar
 * replays the stored data and restyles the toolbar after a theme change.
 */
package com.ixratia.app.module.common.view.sh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.AchieveBarInfo;
import com.ixratia.app.entity.AchieveIconInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.widget.AssociationProjectView;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public class AuthorDetailHeader extends AbstractHeader {

    private ImageView backView;
    private ImageView toolbarAvatar;
    private TextView toolbarName;
    private TextView toolbarActionView;
    private ImageView shareView;
    private View toolbar;

    private ImageView avatarView;
    private TextView actionView;
    private TextView nameView;
    private TextView introView;

    private LinearLayout achieveIconLayout;//成就条图标Layout
    private TextView achieveCountView;//成就条数目

    private TextView identityLevelView;//身份等级
    private View identityLevelContainer;//身份等级布局

    private View toolbarContainer;
    private AuthenticationTag userTypeFlag;
    private AuthenticationTag toolbarUserTypeFlag;

    private View authenticLayout;
    private TextView authenticView;
    private ImageView authenticIcon;
    private AssociationProjectView projectView;


    private View achieveLayout;

    /**
     * Fraction of the total scroll range already collapsed, from 0 when fully expanded to 1 when
     * fully collapsed; written only by onOffsetChanged.
     */
    private float scrollProgress;
    /**
     * Example: progress 0.05 keeps the transparent toolbar, while 0.2 switches to the faded-in
     * toolbar style.
     */
    private float offsetThreshold = 0.1f;//开始渐变透明度

    /**
     * Overwritten by both setHeaderData and updateHeaderData; it is also stored as a tag on the
     * achievement icons.
     */
    private boolean isMe;
    private Context context;
    /**
     * Read only when setHeaderData runs, so a listener set after the data has no effect until the
     * data is set again.
     */
    private OnClickListener clickListener;
    /**
     * Last full data passed to setHeaderData, possibly null; applyDayNightForToolbar replays it.
     */
    private ShareCardInfo headerData;
    /**
     * The user's own data from the last updateHeaderData. applyDayNightForToolbar applies it again
     * after rebuilding from headerData, which keeps the fields this smaller data leaves out.
     */
    private ShareCardInfo updatedHeaderData;

    private ImageView backgroundImage;

    private BlurIconLayout blurLayout;
    private ImageView ordinaryImage; // 替代头图背景
    private Space topSpace;

    public AuthorDetailHeader(Context context) {
        this(context, null);
        // Without this call, every view field stays null and the first setHeaderData would throw a
        // NullPointerException.
        onFinishInflate();
    }

    public AuthorDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this view as the root adds the layout's children directly to the app bar,
        // which the findViewById lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_special_header_author, this);
    }

    /**
     * This runs when the header is itself inflated from XML, and the one-argument constructor
     * calls it when the header is created in code. Every lookup below depends on the children
     * the constructor inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backView = findViewById(R.id.c_back_author_home);
        toolbarAvatar = findViewById(R.id.toolbar_avatar);
        toolbarName = findViewById(R.id.toolbar_name);
        toolbarActionView = findViewById(R.id.toolbar_action_user);//关注按钮
        shareView = findViewById(R.id.img_share);
        toolbar = findViewById(R.id.toolbar);

        avatarView = findViewById(R.id.avatar);
        actionView = findViewById(R.id.main_author_action_tv);//关注按钮
        nameView = findViewById(R.id.name);
        introView = findViewById(R.id.intro);

        achieveLayout = findViewById(R.id.main_author_achieve_rl);
        achieveIconLayout = findViewById(R.id.ll_achievement_collection_icon);
        achieveCountView = findViewById(R.id.tv_count);

        identityLevelView = findViewById(R.id.tv_identity_level);
        identityLevelContainer = findViewById(R.id.view_identity_level);

        toolbarContainer = findViewById(R.id.toolbar_container);
        userTypeFlag = findViewById(R.id.iv_user_type_flag);
        toolbarUserTypeFlag = findViewById(R.id.iv_tool_bar_user_type_flag);
        authenticLayout = findViewById(R.id.ll_authentic);
        authenticView = findViewById(R.id.tv_authentic);
        authenticIcon = findViewById(R.id.iv_authentic);
        projectView = findViewById(R.id.v_project);

        topSpace = findViewById(R.id.main_author_top_space);
        backgroundImage = findViewById(R.id.image_bg);

        blurLayout = findViewById(R.id.main_author_blur_layout);
        ordinaryImage = findViewById(R.id.main_author_ordinary_iv);

        // The top spacer covers the status bar plus the 44 dp toolbar, so the header content
        // starts below the toolbar area.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        int toolBarHeight = ResourceUtils.dp(44);
        topSpace.getLayoutParams().height = statusBarHeight + toolBarHeight;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The header itself is not made clickable; the listener is only handed to child views in
        // setHeaderData.
        this.clickListener = listener;
    }

    @Override
    public void setHeaderData(ShareCardInfo data) {
        this.headerData = data;
        // Null data clears the stored data but leaves the views showing whatever they showed
        // before.
        if (headerData == null) {
            return;
        }

        // 设定背景图片
        backgroundImage.setImageResource(R.drawable.img_user_achievement_bg);
        ImageLoader.instance().disBlurIconBgWithoutRound(getContext(), R.drawable.bg_mine_author, ordinaryImage, blurLayout);

        String avatar = headerData.getAvatar();
        ImageLoader.instance().disImageCircle(getContext(), avatar, avatarView);
        avatarView.setOnClickListener(clickListener);
        // The avatar URL is tagged under the view's own id, so the shared listener can read it
        // back from whichever avatar was clicked.
        avatarView.setTag(R.id.avatar, avatar);

        ImageLoader.instance().disImageCircle(getContext(), avatar, toolbarAvatar);
        toolbarAvatar.setOnClickListener(clickListener);
        toolbarAvatar.setTag(R.id.toolbar_avatar, avatar);

        userTypeFlag.setIdentity(headerData.getUserType());
        toolbarUserTypeFlag.setIdentity(headerData.getUserType());

        // Hidden first, so authentication text left over from earlier data does not stay visible
        // when the new data has none.
        authenticLayout.setVisibility(GONE);
        if (!TextUtils.isEmpty(headerData.authIntro)) {
            authenticLayout.setVisibility(VISIBLE);
            authenticView.setText(headerData.authIntro);
        }

        shareView.setVisibility(headerData.isHasShare() ? VISIBLE : GONE);
        isMe = headerData.isMe();
        boolean isFollow = headerData.isFollow();

        applyActionStyle(isMe, isFollow);

        String name = headerData.getName();
        // For tag profiles, the name is wrapped by a formatted string resource before it goes into
        // both the large and the toolbar name views.
        if (headerData.isTag()) {
            name = getContext().getString(R.string.tag_title_fix, name);
        }
        nameView.setText(name);
        toolbarName.setText(name);

        if (introView != null) {
            introView.setText(headerData.getIntro());
        }
        shareView.setOnClickListener(clickListener);
        // The share button and both follow buttons carry the whole data object as their plain tag.
        shareView.setTag(headerData);

        // Click wiring needs both follow buttons, matching the guard in applyActionStyle.
        if (actionView != null && toolbarActionView != null) {
            actionView.setOnClickListener(clickListener);
            actionView.setTag(headerData);
            toolbarActionView.setOnClickListener(clickListener);
            toolbarActionView.setTag(headerData);
        }

        AchieveBarInfo achieveBarInfo = headerData.getAchieveBarInfo();
        if (achieveBarInfo != null) {
            achieveLayout.setVisibility(VISIBLE);
            achieveLayout.setOnClickListener(clickListener);
            achieveIconLayout.setOnClickListener(clickListener);
            // The listener can read the isMe flag here to tell an own profile from another user's
            // when the achievement icons are clicked.
            achieveIconLayout.setTag(R.id.is_me, isMe);
            // The identity level label and its container are shown or hidden together, depending
            // only on whether the register format is empty.
            identityLevelView.setVisibility(StringUtils.isEmpty(headerData.getRegisterFormat()) ? GONE : VISIBLE);
            identityLevelContainer.setVisibility(StringUtils.isEmpty(headerData.getRegisterFormat()) ? GONE : VISIBLE);
            identityLevelView.setText(headerData.getRegisterFormat());
            identityLevelContainer.setOnClickListener(clickListener);
            renderAchieveBar(achieveBarInfo.num, achieveBarInfo.list);
        } else {
            achieveLayout.setVisibility(GONE);
        }

        projectView.initData(headerData);
        projectView.setProjectFrom(2);
    }

    @Override
    public void updateHeaderData(ShareCardInfo headerData) {
        // isMe is updated even for another user's data, but the views change only for own data,
        // which is also the only data kept for replay.
        isMe = headerData.isMe();
        if (isMe) {
            updatedHeaderData = headerData;
            String avatar = headerData.getAvatar();
            if (avatarView != null) {
                ImageLoader.instance().disImageCircle(getContext(), avatar, avatarView);
                avatarView.setTag(R.id.avatar, avatar);
            }

            if (toolbarAvatar != null) {
                ImageLoader.instance().disImageCircle(getContext(), avatar, toolbarAvatar);
                toolbarAvatar.setTag(R.id.toolbar_avatar, avatar);
            }

            // Unlike the avatar and name views, the identity flags are not null-checked, so this
            // needs onFinishInflate to have run.
            userTypeFlag.setIdentity(headerData.getUserType());
            toolbarUserTypeFlag.setIdentity(headerData.getUserType());

            String name = headerData.getName();
            if (nameView != null) {
                nameView.setText(name);
            }
            if (toolbarName != null) {
                toolbarName.setText(name);
            }

            if (introView != null) {
                introView.setText(headerData.getIntro());
            }
        }
    }

    @Override
    public boolean isFollow() {
        // The follow state comes from the button's activated flag set by applyActionStyle, not
        // from the data; it is false when the button is missing.
        return actionView != null && actionView.isActivated();
    }

    @Override
    public void updateFollowStatus(boolean isFollow) {
        // Always styles the buttons as another user's profile, with the follow or followed look.
        applyActionStyle(false, isFollow);
    }

    private void renderAchieveBar(int count, List<AchieveIconInfo> iconUrls) {
        // Clearing first keeps repeated renders from stacking icons. Each icon is 26 dp square
        // with a 6 dp right margin, so 3 icons span 96 dp. The count text comes from count, not
        // from the list size, and a null list shows no icons but still sets the count.
        achieveIconLayout.removeAllViews();
        if (iconUrls != null) {
            for (int i = 0; i < iconUrls.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams;
                layoutParams = new LinearLayout.LayoutParams(ResourceUtils.dp(26), ResourceUtils.dp(26));
                layoutParams.rightMargin = ResourceUtils.dp(6);
                imageView.setLayoutParams(layoutParams);
                ImageLoader.instance().disImageCircle(context, iconUrls.get(i).image, imageView);
                achieveIconLayout.addView(imageView);
            }
        }
        ResourceUtils.achieveBarRightText(achieveCountView, count);
    }

    @Override
    public void updateActionView(boolean isMe, boolean isFollowed) {
        applyActionStyle(isMe, isFollowed);
    }

    @Override
    public void updateActionView(boolean isMe) {
    }

    @Override
    public void updateContentView(String content) {}

    /**
     * @param isMe 是否是个人的顶部
     * @param isFollow 是否关注
     */
    private void applyActionStyle(boolean isMe, boolean isFollow) {
        // If either button is missing, nothing changes, including the activated flags that
        // isFollow reads.
        if (actionView != null && toolbarActionView != null) {
            // The size is changed on the existing params object: 56x24 dp for the edit button,
            // 70x30 dp for the follow button.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
            if (isMe) {
                toolbarActionView.setText(R.string.prs_personal_edit);
                toolbarActionView.setBackgroundResource(R.color.C_111111);

                layoutParams.width = ResourceUtils.dp(56);
                layoutParams.height = ResourceUtils.dp(24);

                actionView.setText(R.string.prs_personal_edit);
                actionView.setTextSize(12);
                actionView.setCompoundDrawables(null, null, null, null);
                actionView.setBackgroundResource(R.color.C_111111);
                actionView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFFFF));
            } else {
                // In the toolbar, the follow state is shown only by its background drawable, with
                // no text.
                toolbarActionView.setText(null);
                toolbarActionView.setBackgroundResource(isFollow ? R.drawable.ic_followed_black_24 : R.drawable.ic_follow_black_24);

                layoutParams.width = ResourceUtils.dp(70);
                layoutParams.height = ResourceUtils.dp(30);

                int intRes = isFollow ? R.string.follow_activated : R.string.follow_normal_new;
                actionView.setText(intRes);
                actionView.setTextSize(13);
                if (isFollow) {
                    actionView.setCompoundDrawables(null, null, null, null);
                    actionView.setBackgroundResource(R.color.transparent);
                    actionView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_60FFFFFF));
                } else {
                    actionView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_follow_white_10,
                            0, 0, 0);
                    actionView.setBackgroundResource(R.color.C_111111);
                    actionView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFFFF));
                }
            }

            // Both buttons mirror isFollow even on an own profile, where it comes from the data or
            // the caller.
            actionView.setActivated(isFollow);
            toolbarActionView.setActivated(isFollow);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offsets run from 0 down to the negative scroll range; for example, an offset of -150
        // with a range of 300 gives a progress of 0.5.
        final int scrollRange = appBarLayout.getTotalScrollRange();
        scrollProgress = (float) Math.abs(verticalOffset) / (float) scrollRange;

        updateOffectChange();
    }

    public void applyDayNightForToolbar() {
        if (headerData != null) {
            // The full data is replayed first so resources resolve under the current theme; the
            // own-user data is applied second, so its avatar, name and intro win over the fuller
            // data.
            setHeaderData(headerData);
        }
        if (updatedHeaderData != null) {
            updateHeaderData(updatedHeaderData);
        }

        // Only the status bar mode is recomputed here; the toolbar's alpha and colors stay as they
        // were until the next offset change.
        boolean fading = scrollProgress > offsetThreshold;
        StatusBarUtils.setHeaderStatusBarMode(getContext(), fading);

        if (projectView != null) {
            projectView.changeDarkModeOrInit();
        }
    }

    public void updateOffectChange() {
        boolean fading = scrollProgress > offsetThreshold;
        StatusBarUtils.setHeaderStatusBarMode(getContext(), fading);

        if (scrollProgress > offsetThreshold) {
            // This maps progress in (0.1, 1] onto alpha in (0, 1]; for example, progress 0.55
            // gives (0.55 - 0.1) / 0.9 = 0.5, and full collapse gives 1.
            float changeAlpha = (scrollProgress - offsetThreshold) / (1 - offsetThreshold);
            backView.setImageResource(R.drawable.ic_common_nav_back);
            shareView.setImageResource(R.drawable.ic_nav_share_new);

            toolbar.setAlpha(changeAlpha);

            // The toolbar background uses a themed color resource, so it follows day or night
            // mode.
            toolbar.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
            toolbarContainer.setVisibility(VISIBLE);
            toolbarContainer.setAlpha(changeAlpha);
        } else {
            backView.setImageResource(R.drawable.ic_common_nav_back_black);
            shareView.setImageResource(R.drawable.ic_nav_share_black_new);
            // The toolbar content is hidden while expanded, and the toolbar is reset to full alpha
            // with a transparent background so the black back and share icons stay fully visible.
            toolbarContainer.setVisibility(INVISIBLE);

            toolbar.setAlpha(1.0f);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
