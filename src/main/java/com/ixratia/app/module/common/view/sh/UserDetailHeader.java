/*
 * Builds a user profile header and keeps it in step with data and scrolling. setHeaderData binds a
 * full ShareCardInfo to every view. updateHeaderData later refreshes only the user's own editable
 * fields. onOffsetChanged turns the app bar scroll into a 0..1 fraction, and updateOffectChange
 * uses it to fade the toolbar in and to swap icon sets. Child views are looked up in
 * onFinishInflate, and the click listener is only handed to child views inside setHeaderData. So
 * both must happen before data is bound, and applyDayNightForToolbar replays the stored data
 * objects to restyle everything.
 */
package com.ixratia.app.module.common.view.sh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.AchieveBarInfo;
import com.ixratia.app.entity.AchieveIconInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.widget.AssociationProjectView;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情的头部
 */
public class UserDetailHeader extends AbstractHeader {

    /**
     * Last full data given to setHeaderData, kept so applyDayNightForToolbar can bind it again;
     * stays null until real data arrives, and a null call also resets it to null.
     */
    private ShareCardInfo headerData;
    /**
     * The user's own data from the last updateHeaderData. applyDayNightForToolbar applies it again
     * after rebuilding from headerData, which keeps the fields this smaller data leaves out.
     */
    private ShareCardInfo updatedHeaderData;
    /**
     * Stored rather than attached to this header; setHeaderData hands it to the avatars, share
     * icon, follow buttons, achievement row and identity level, so a listener set after binding
     * reaches none of them until the next setHeaderData.
     */
    private View.OnClickListener clickListener;

    /**
     * A view built in code does not get onFinishInflate from the framework, so it is called here
     * to look up the child views and size the top space.
     */
    public UserDetailHeader(Context context) {
        this(context, null);
        onFinishInflate();
    }

    /**
     * 滚动偏移比例
     */
    private float offset;

    private AssociationProjectView projectView;
    /**
     * Scroll fraction above which the toolbar starts to show; at 0.1 the first tenth of the
     * collapse keeps the transparent look.
     */
    private float threshold = 0.1f;
    private final Context context;

    /**
     * Inflates the layout with this view as parent; when the header comes from XML, the framework
     * calls onFinishInflate afterwards.
     */
    public UserDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_special_header_user, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        backIcon = findViewById(R.id.c_back);
        toolbarAvatar = findViewById(R.id.toolbar_avatar);
        toolbarName = findViewById(R.id.toolbar_name);
        toolbarAction = findViewById(R.id.toolbar_action_user);
        shareIcon = findViewById(R.id.img_share);
        toolbar = findViewById(R.id.toolbar);
        avatar = findViewById(R.id.avatar);
        followAction = findViewById(R.id.main_user_action_tv);
        nameView = findViewById(R.id.name);
        introView = findViewById(R.id.intro);
        toolbarContainer = findViewById(R.id.toolbar_container);
        achieveLayout = findViewById(R.id.main_user_achieve_rl);
        achieveIconContainer = findViewById(R.id.ll_achievement_collection_icon);
        achieveCount = findViewById(R.id.tv_count);
        identityLevel = findViewById(R.id.tv_identity_level);
        identityLevelView = findViewById(R.id.view_identity_level);
        incompleteInfo = findViewById(R.id.tv_personal_info_incomplete);
        companyView = findViewById(R.id.tv_company);
        genderIcon = findViewById(R.id.iv_gender);
        tagContainer = findViewById(R.id.ll_tag_container);
        userTypeFlag = findViewById(R.id.iv_user_type_flag);
        toolbarUserTypeFlag = findViewById(R.id.iv_tool_bar_user_type_flag);
        projectView = findViewById(R.id.v_project);
        topSpace = findViewById(R.id.main_user_top_space);
        bgImage = findViewById(R.id.image_bg);
        blurLayout = findViewById(R.id.main_user_blur_layout);
        ordinaryImage = findViewById(R.id.main_user_ordinary_iv);
        // The top space matches the status bar plus a 44dp toolbar, so content starts below the
        // toolbar that overlays it; for example, 24dp of status bar gives 68dp.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        int toolbarViewHeight = ResourceUtils.dp(44);
        ViewGroup.LayoutParams lp = topSpace.getLayoutParams();
        lp.height = statusBarHeight + toolbarViewHeight;
    }

    /**
     * Overridden so the header itself never gets the listener; it is only kept for the child views
     * bound in setHeaderData.
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private BlurIconLayout blurLayout;
    private ImageView ordinaryImage;
    private ImageView backIcon;
    private ImageView toolbarAvatar;
    private TextView toolbarName, toolbarAction;
    private ImageView shareIcon;
    private View toolbar;
    private ImageView avatar;
    private TextView followAction, nameView, introView;
    private View toolbarContainer;
    private View achieveLayout;
    private LinearLayout achieveIconContainer;
    private TextView achieveCount;
    private TextView identityLevel;
    private View identityLevelView;
    private AuthenticationTag userTypeFlag, toolbarUserTypeFlag;
    private TextView incompleteInfo;
    private TextView companyView;
    private Space topSpace;
    private ImageView bgImage;
    private boolean isMe;

    private ImageView genderIcon;

    private LinearLayout tagContainer;

    /**
     * 标签剩余可用宽度，放不下的标签不显示
     */
    private int tagRemainWidth;

    /**
     * A null argument clears headerData and returns, so the views keep whatever was bound before.
     */
    @Override
    public void setHeaderData(ShareCardInfo info) {
        headerData = info;
        if (headerData == null) {
            return;
        }
        bgImage.setImageResource(R.drawable.img_user_achievement_bg);
        ImageLoader.instance()
                .disBlurIconBgWithoutRound(getContext(), R.drawable.bg_mine_ordinary, ordinaryImage, blurLayout);

        String imgUrl = headerData.getAvatar();
        ImageLoader.instance().disImageCircle(getContext(), imgUrl, avatar);
        avatar.setOnClickListener(clickListener);
        // The image URL is stored under the view's own id key, so the shared click handler can
        // read which image to open.
        avatar.setTag(R.id.avatar, imgUrl);
        ImageLoader.instance().disImageCircle(getContext(), imgUrl, toolbarAvatar);
        toolbarAvatar.setOnClickListener(clickListener);
        toolbarAvatar.setTag(R.id.toolbar_avatar, imgUrl);
        userTypeFlag.setIdentity(headerData.getUserType());
        toolbarUserTypeFlag.setIdentity(headerData.getUserType());
        shareIcon.setVisibility(headerData.isHasShare() ? VISIBLE : GONE);
        isMe = headerData.isMe();
        boolean isFollow = headerData.isFollow();
        // Sets the follow or edit button for this user and marks its activated state, which
        // isFollow() later reads.
        updateFollowView(isMe, isFollow);

        String name = headerData.getName();
        // Tag-type profiles get their name wrapped in a formatted title string before it goes to
        // both name views.
        if (headerData.isTag()) {
            name = getContext().getString(R.string.tag_title_fix, name);
        }
        nameView.setText(name);
        toolbarName.setText(name);
        if (introView != null) {
            introView.setText(headerData.getIntro());
        }
        setSexData(headerData.getSex());
        setInformation(headerData);

        shareIcon.setOnClickListener(clickListener);
        // Share and follow views carry the whole data object as their tag, so the one shared
        // listener can read what it needs from the clicked view.
        shareIcon.setTag(headerData);
        if (followAction != null && toolbarAction != null) {
            followAction.setOnClickListener(clickListener);
            followAction.setTag(headerData);

            toolbarAction.setOnClickListener(clickListener);
            toolbarAction.setTag(headerData);
        }
        AchieveBarInfo achieveBar = headerData.getAchieveBarInfo();
        if (achieveBar != null) {
            achieveLayout.setVisibility(VISIBLE);
            achieveLayout.setOnClickListener(clickListener);
            achieveIconContainer.setOnClickListener(clickListener);
            // The achievement icons carry the own-profile flag, so their click can behave
            // differently for the viewer's own page.
            achieveIconContainer.setTag(R.id.is_me, isMe);
            //邀请注册可用，识户等级
            boolean shouldShowRegister = !StringUtils.isEmpty(headerData.getRegisterFormat());
            identityLevel.setVisibility(shouldShowRegister ? VISIBLE : GONE);
            identityLevelView.setVisibility(shouldShowRegister ? VISIBLE : GONE);
            identityLevel.setText(headerData.getRegisterFormat());
            identityLevelView.setOnClickListener(clickListener);
            setAchieveBar(achieveBar.num, achieveBar.list);
        } else {
            achieveLayout.setVisibility(GONE);
        }
        setUserTag(headerData);
        //项目
        projectView.initData(headerData);
        projectView.setProjectFrom(1);
    }

    /**
     * All four tag sources empty hides the container. Otherwise it is cleared and rebuilt, with a
     * budget of the screen width minus 16dp on each side. Tags are added in this order: industry,
     * profile tag, constellation, extra tag. Only the first tag has no leading margin.
     */
    private void setUserTag(ShareCardInfo headerData) {
        if (TextUtils.isEmpty(headerData.getIndustry2()) && TextUtils.isEmpty(headerData.profileTag) && TextUtils.isEmpty(headerData.getConstellation()) && TextUtils
                .isEmpty(headerData.extraTag)) {
            tagContainer.setVisibility(GONE);
            return;
        }

        tagContainer.removeAllViews();
        tagContainer.setVisibility(VISIBLE);
        tagRemainWidth = ScreenUtils.getScreenWidth() - ResourceUtils.dp(16) * 2;
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(headerData.getIndustry2())) {
            tags.add(headerData.getIndustry2());
        }
        if (!TextUtils.isEmpty(headerData.profileTag)) {
            // Profile tags longer than 8 characters are cut; a 10-character tag becomes its first
            // 8 characters plus "...".
            tags.add(headerData.profileTag.length() > 8 ? headerData.profileTag.substring(0, 8) + "..." : headerData.profileTag);
        }
        if (!TextUtils.isEmpty(headerData.getConstellation())) {
            tags.add(headerData.getConstellation());
        }
        if (!TextUtils.isEmpty(headerData.extraTag)) {
            tags.add(headerData.extraTag);
        }
        for (int i = 0; i < tags.size(); i++) {
            addTagView(tags.get(i), i == 0);
        }
    }

    /**
     * The icon row is rebuilt on every call as 26dp circular images with 6dp right margins. A null
     * list leaves the row empty, but the count text is still updated.
     */
    private void setAchieveBar(int num, List<AchieveIconInfo> achieves) {
        achieveIconContainer.removeAllViews();
        if (achieves != null) {
            for (int i = 0; i < achieves.size(); i++) {
                ImageView img = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtils.dp(26),
                        ResourceUtils.dp(26));
                params.rightMargin = ResourceUtils.dp(6);
                img.setLayoutParams(params);
                ImageLoader.instance().disImageCircle(context, achieves.get(i).image, img);
                achieveIconContainer.addView(img);
            }
        }
        ResourceUtils.achieveBarRightText(achieveCount, num);
    }

    /**
     * Adds one tag only if its measured width fits the remaining budget. A tag that does not fit
     * is skipped, but a later, shorter one may still be added, so tags can be dropped from the
     * middle of the list.
     */
    private void addTagView(String text, boolean isFirstTag) {
        if (tagRemainWidth <= 0) {
            return;
        }
        final int marginStart = ResourceUtils.dp(8);
        final int paddingH = ResourceUtils.dp(6);

        TextView tagTv = new TextView(context);
        tagTv.setMaxLines(1);
        tagTv.setText(text);
        tagTv.setGravity(Gravity.CENTER);
        tagTv.setTextSize(12f);
        tagTv.setTextColor(ResourceUtils.getColor(KrApplication.getBaseApplication(), R.color.C_60111111));
        tagTv.setBackground(ResourceUtils.getDrawable(KrApplication.getBaseApplication(), R.color.C_F4C800));
        tagTv.setPadding(paddingH, 0, paddingH, ResourceUtils.dp(1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!isFirstTag) {
            params.setMarginStart(marginStart);
        }
        tagTv.setLayoutParams(params);
        // Measuring with 0 for both specs (UNSPECIFIED) gives the tag's natural one-line width
        // before it is attached.
        tagTv.measure(0, 0);
        //宽度计入左侧间隙
        int measureWidth = tagTv.getMeasuredWidth();
        // The 8dp gap counts toward the budget: with 100px left, a 90px tag plus an 8px margin
        // uses 98px and leaves 2px, so any further tag is skipped.
        if (!isFirstTag) {
            measureWidth += marginStart;
        }
        if (measureWidth > tagRemainWidth) {
            return;
        }
        tagContainer.addView(tagTv);
        tagRemainWidth -= measureWidth;
    }

    /**
     * On the viewer's own profile, a completeInfo value of 1 shows the clickable incomplete-info
     * prompt and leaves the company view as it was. Otherwise, and always for other users, the
     * company view shows only a non-empty company and is cleared when the company is empty.
     */
    private void setInformation(ShareCardInfo info) {
        if (isMe) {
            if (info.getCompleteInfo() == 1) {
                incompleteInfo.setVisibility(VISIBLE);
                incompleteInfo.setOnClickListener(clickListener);
            } else {
                incompleteInfo.setVisibility(GONE);
                if (StringUtils.notEmpty(info.getCompany())) {
                    companyView.setVisibility(VISIBLE);
                    companyView.setText(info.getCompany());
                } else {
                    companyView.setVisibility(GONE);
                    companyView.setText("");
                }
            }
            boolean canShowTagContainer = info.getCompleteInfo() == 1
                    || !StringUtils.isEmpty(info.getCompany())
                    || !StringUtils.isEmpty(info.getIndustry2())
                    || !StringUtils.isEmpty(info.profileTag)
                    || !StringUtils.isEmpty(info.getConstellation())
                    || !StringUtils.isEmpty(info.extraTag);
            if (!canShowTagContainer) {
                StringUtils.isEmpty(info.getRegisterFormat());
            }
        } else {
            boolean canShowTagContainer = !StringUtils.isEmpty(info.getCompany())
                    || !StringUtils.isEmpty(info.getIndustry2())
                    || !StringUtils.isEmpty(info.profileTag)
                    || !StringUtils.isEmpty(info.getConstellation())
                    || !StringUtils.isEmpty(info.extraTag);
            if (!canShowTagContainer) {
                StringUtils.isEmpty(info.getRegisterFormat());
            }
            if (StringUtils.notEmpty(info.getCompany())) {
                companyView.setVisibility(VISIBLE);
                companyView.setText(info.getCompany());
            } else {
                companyView.setVisibility(GONE);
                companyView.setText("");
            }
        }
    }

    /**
     * A sex of "male" shows the man icon, any other non-empty value shows the woman icon, and an
     * empty value hides the icon.
     */
    private void setSexData(String sex) {
        if (StringUtils.notEmpty(sex)) {
            genderIcon.setVisibility(View.VISIBLE);
            genderIcon.setBackgroundResource("male".equals(sex) ? R.drawable.ic_man : R.drawable.ic_woman);
        } else {
            genderIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateActionView(boolean flag) {

    }

    @Override
    public void updateContentView(String contentName) {

    }

    /**
     * A null info throws here. isMe is overwritten even when the new data is not the viewer's own,
     * but then no view changes. Only avatar, identity, name, intro, sex, company and tags are
     * refreshed; listeners, share, follow state, achievements and projects keep their values from
     * setHeaderData.
     */
    @Override
    public void updateHeaderData(ShareCardInfo info) {
        //只有自己编辑
        isMe = info.isMe();
        if (isMe) {
            updatedHeaderData = info;
            String imgUrl = info.getAvatar();
            if (avatar != null) {
                ImageLoader.instance().disImageCircle(getContext(), imgUrl, avatar);
                avatar.setTag(R.id.avatar, imgUrl);
            }
            if (toolbarAvatar != null) {
                ImageLoader.instance().disImageCircle(getContext(), imgUrl, toolbarAvatar);
                toolbarAvatar.setTag(R.id.toolbar_avatar, imgUrl);
            }
            userTypeFlag.setIdentity(info.getUserType());
            toolbarUserTypeFlag.setIdentity(info.getUserType());

            String name = info.getName();
            if (nameView != null) {
                nameView.setText(name);
            }
            if (toolbarName != null) {
                toolbarName.setText(name);
            }
            if (introView != null) {
                introView.setText(info.getIntro());
            }
            setSexData(info.getSex());
            setInformation(info);
            setUserTag(info);
        }
    }

    @Override
    public boolean isFollow() {
        // Reads back the activated state that updateFollowView sets; it is false when the follow
        // view is absent.
        return followAction != null && followAction.isActivated();
    }

    @Override
    public void updateFollowStatus(boolean flag) {
        // Always uses the non-owner style, so this only makes sense on another user's profile.
        updateFollowView(false, flag);
    }

    @Override
    public void updateActionView(boolean isMe, boolean flag) {
        updateFollowView(isMe, flag);
    }

    /**
     * Both action views must exist, or nothing changes. The own profile gets an edit label at
     * 56x24dp. Others get a 70x30dp follow button: when followed it has a transparent background
     * and dimmed text, when not followed it has a dark background with a follow icon. Activated
     * mirrors isFollow in both cases.
     */
    private void updateFollowView(boolean isMine, boolean isFollow) {
        if (followAction != null && toolbarAction != null) {
            RelativeLayout.LayoutParams params;
            params = (RelativeLayout.LayoutParams) followAction.getLayoutParams();
            if (isMine) {
                toolbarAction.setText(R.string.prs_personal_edit);
                toolbarAction.setBackgroundResource(R.color.C_111111);
                params.width = ResourceUtils.dp(56);
                params.height = ResourceUtils.dp(24);

                followAction.setText(R.string.prs_personal_edit);
                followAction.setTextSize(12f);
                followAction.setCompoundDrawables(null, null, null, null);
                followAction.setBackgroundResource(R.color.C_111111);
                followAction.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFFFF));
            } else {
                toolbarAction.setText(null);
                toolbarAction.setBackgroundResource(isFollow ? R.drawable.ic_followed_black_24 : R.drawable.ic_follow_black_24);
                params.width = ResourceUtils.dp(70);
                params.height = ResourceUtils.dp(30);

                int resId = isFollow ? R.string.follow_activated : R.string.follow_normal_new;
                followAction.setText(resId);
                followAction.setTextSize(13f);
                if (isFollow) {
                    followAction.setCompoundDrawables(null, null, null, null);
                    followAction.setBackgroundResource(R.color.transparent);
                    followAction.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_60FFFFFF));
                } else {
                    followAction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_follow_white_10, 0, 0, 0);
                    followAction.setBackgroundResource(R.color.C_111111);
                    followAction.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFFFF));
                }
            }
            followAction.setActivated(isFollow);
            toolbarAction.setActivated(isFollow);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalRange = appBarLayout.getTotalScrollRange();
        // Fraction of the collapse, for example a vertical offset of -50 with a range of 250 gives
        // 0.2. A zero range with zero offset gives NaN, which fails the threshold test and keeps
        // the expanded look.
        offset = Math.abs(verticalOffset) / (float) totalRange;
        updateOffectChange();
    }

    /**
     * The full data is replayed first, then the user's own update, so edited fields win over the
     * original values. The project view is refreshed last for the current theme.
     */
    public void applyDayNightForToolbar() {
        if (headerData != null) {
            setHeaderData(headerData);
        }
        if (updatedHeaderData != null) {
            updateHeaderData(updatedHeaderData);
        }
        if (projectView != null) {
            projectView.changeDarkModeOrInit();
        }
    }

    /**
     * Above the threshold, the toolbar and its content fade in with alpha (offset - 0.1) / 0.9, so
     * offset 0.55 gives 0.5 and offset 1 gives 1. Below it, the toolbar is fully opaque but has a
     * transparent background, its content is hidden, and the dark icon set is used. The status bar
     * mode follows the same test.
     */
    public void updateOffectChange() {
        StatusBarUtils.setHeaderStatusBarMode(getContext(), offset > threshold);
        if (offset > threshold) {
            backIcon.setImageResource(R.drawable.ic_common_nav_back);
            shareIcon.setImageResource(R.drawable.ic_nav_share_new);
            float alpha = (offset - threshold) / (1 - threshold);
            toolbar.setAlpha(alpha);
            toolbar.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
            toolbarContainer.setVisibility(VISIBLE);
            toolbarContainer.setAlpha(alpha);
        } else {
            backIcon.setImageResource(R.drawable.ic_common_nav_back_black);
            shareIcon.setImageResource(R.drawable.ic_nav_share_black_new);
            toolbarContainer.setVisibility(INVISIBLE);
            toolbar.setAlpha(1f);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
