/*
 * Builds the collapsible header of a company page by inflating one layout, binding its views and
 * filling them from a ShareCardInfo: avatar, name, intro, city and industry labels, share button
 * and a follow or edit action. setHeaderData does the full fill, updateHeaderData refreshes only
 * the user's own avatar, name and intro, and applyDayNightForToolbar replays both in that order.
 * Follow state lives in the activated flag of the action views, which applyActionState sets and
 * isFollow reads back. AppBarLayout offsets become a 0 to 1 scroll ratio that, past the collapse
 * threshold, switches the status bar mode and icons and fades in the toolbar.
 */
package com.ixratia.app.module.common.view.sh;

import android.content.Context;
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
import com.ixratia.app.module.companyaccount.CompanyLabelAdapter;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.widget.AssociationProjectView;
import com.ixratia.app.ui.widget.EllipsisFakeBoldTextView;
import com.ixratia.app.ui.widget.TagLayout;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

/**
 * As an ellipsis listener it shortens nameText itself when told the text is ellipsized.
 */
public class CompanyDetailHeader extends AbstractHeader implements EllipsisFakeBoldTextView.OnEllipsisListener {
    /**
     * 折叠阀值
     */
    private float scrollThreshold = 0.1F;
    private Context context;
    private ImageView backButton;
    private ImageView toolbarAvatar;
    private TextView toolbarName;

    private ImageView shareButton;
    private TextView followButton;

    private BlurIconLayout blurLayout;
    private ImageView ordinaryImage;
    private ImageView avatarImage;
    private TextView followTextView;
    private TextView toolbarActionUser;
    private TextView nameText;
    private TextView introText;
    private Space topSpace;
    private View toolbarContainer;

    private TextView companyName;
    private TextView companyDesc;
    private TextView cityText;
    private TagLayout labelLayout;
    private LinearLayout cityLabelLayout;
    private LinearLayout labelContainer;

    private boolean isMe;

    private AssociationProjectView projectView;

    private View toolbar;

    private View.OnClickListener clickListener;

    /**
     * Full data from the last setHeaderData; it is also set as the tag on the share, follow and
     * toolbar action views, and applyDayNightForToolbar replays it.
     */
    private ShareCardInfo headerData;
    /**
     * The user's own data from the last updateHeaderData. applyDayNightForToolbar applies it again
     * after rebuilding from headerData, which keeps the fields this smaller data leaves out.
     */
    private ShareCardInfo updatedHeaderData;

    /**
     * Collapse progress from onOffsetChanged, 0 fully expanded and 1 fully collapsed; kept so
     * updateOffectChange can run again without a new offset.
     */
    private float scrollRatio;

    public CompanyDetailHeader(Context context) {
        this(context, null);
        // The framework calls onFinishInflate only after XML inflation, so a header built in code
        // calls it here to bind the views the two-argument constructor inflated.
        onFinishInflate();
    }

    public CompanyDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates with this header as root and attaches the children, which is what lets
        // findViewById in onFinishInflate find them.
        LayoutInflater.from(context).inflate(R.layout.view_special_header_company, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backButton = findViewById(R.id.c_back_company_home);
        toolbarAvatar = findViewById(R.id.toolbar_avatar);
        toolbarName = findViewById(R.id.toolbar_name);
        toolbarActionUser = findViewById(R.id.toolbar_action_user);
        followButton = findViewById(R.id.main_company_action_tv);
        shareButton = findViewById(R.id.img_share);
        toolbar = findViewById(R.id.toolbar);
        companyName = findViewById(R.id.tv_company_name);
        companyDesc = findViewById(R.id.tv_company_desc);
        cityText = findViewById(R.id.tv_city);
        labelLayout = findViewById(R.id.label);
        cityLabelLayout = findViewById(R.id.ll_city_label);
        labelContainer = findViewById(R.id.lin_label_view);
        blurLayout = findViewById(R.id.main_company_blur_layout);
        ordinaryImage = findViewById(R.id.main_company_ordinary_iv);
        avatarImage = findViewById(R.id.avatar);
        // Same id as followButton, so both fields refer to one view and the null checks on either
        // guard the same view.
        followTextView = findViewById(R.id.main_company_action_tv);
        nameText = findViewById(R.id.name);
        introText = findViewById(R.id.intro);
        toolbarContainer = findViewById(R.id.toolbar_container);
        projectView = findViewById(R.id.v_project);
        topSpace = findViewById(R.id.main_company_top_space);
        // Reserves room for the status bar plus a 44dp toolbar; e.g. a 72px status bar and 44dp =
        // 132px at 3x density give 204px. The existing params are changed before the first layout.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        int toolBarHeight = ResourceUtils.dp(44);
        topSpace.getLayoutParams().height = statusBarHeight + toolBarHeight;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Stores the listener instead of attaching it to the header; setHeaderData passes it to
        // the avatars, share and follow views, so it must be set before setHeaderData or those
        // views get null.
        clickListener = listener;
    }

    @Override
    public void updateFollowStatus(boolean isFollow) {
        applyFollowState(isFollow);
    }


    @Override
    public void setHeaderData(ShareCardInfo data) {
        headerData = data;
        // data must not be null, since it is dereferenced right away.
        String cover = this.headerData.getAvatar();
        ImageLoader.instance().disImageCircle(getContext(), cover, avatarImage);
        ImageLoader.instance().disBlurIconBgWithoutRound(getContext(), R.drawable.bg_mine_enterprise, ordinaryImage, blurLayout);
        avatarImage.setOnClickListener(clickListener);
        // The cover URL is tagged under the view's own id, so the shared click listener can read
        // it back from whichever avatar was tapped.
        avatarImage.setTag(R.id.avatar, cover);
        ImageLoader.instance().disImageCircle(getContext(), cover, toolbarAvatar);
        toolbarAvatar.setOnClickListener(clickListener);
        toolbarAvatar.setTag(R.id.toolbar_avatar, cover);
        companyName.setText(headerData.companyCertifyNick);
        companyDesc.setText(headerData.getIntro());
        //控制分享按钮是否可显示
        shareButton.setVisibility(headerData.isHasShare()?VISIBLE:GONE);
        //控制城市行业标签布局是否可见
        if (headerData.getCityLabel() == null || StringUtils.isEmpty(headerData.getCityLabel())) {
            // A null or empty city hides the whole city and label row; otherwise the city is cut
            // to 11 characters plus "...", e.g. a 14-character city keeps its first 11.
            cityLabelLayout.setVisibility(GONE);
        } else {
            cityLabelLayout.setVisibility(VISIBLE);
            //设置城市
            setTruncatedText(headerData.getCityLabel(), cityText, 11);
        }
        //多标签布局
        CompanyLabelAdapter<?> labelAdapter = new CompanyLabelAdapter<>(getContext(), headerData.getIndustryLabels(), 2);
        labelLayout.setAdapter(labelAdapter);
        //设置行业标签
        List<String> industryLabels = headerData.getIndustryLabels();
        // With two or more industry labels the city may be shortened again once the container
        // width is known; with fewer, the 11-character cut stands.
        if (headerData.getIndustryLabels() != null && industryLabels.size() >= 2) {
            // Passes the city text as now shown, including any "..." from the first cut.
            layoutIndustryLabels(cityText,cityText.getText().toString(),industryLabels.get(0),industryLabels.get(1));
        }
        isMe = headerData.isMe();
        // isMe is stored here as well, so later follow updates keep the edit form on the user's
        // own page.
        applyActionState(isMe, headerData.isFollow());

        String name = headerData.getName();
        if (headerData.isTag()) {
            // Tagged names are run through the tag_title_fix format, and the result goes to both
            // the body and the toolbar name.
            name = getContext().getString(R.string.tag_title_fix, name);
        }
        nameText.setText(name);
        toolbarName.setText(name);
        if (introText != null) {
            introText.setText(headerData.getIntro());
        }
        shareButton.setOnClickListener(clickListener);
        shareButton.setTag(headerData);
        // Listeners and tags are wired only when both action views exist; each tag carries the
        // whole headerData for the shared listener.
        if (followTextView != null && toolbarActionUser != null) {
            followButton.setOnClickListener(clickListener);
            followButton.setTag(headerData);
            toolbarActionUser.setOnClickListener(clickListener);
            toolbarActionUser.setTag(headerData);
        }
        projectView.initData(headerData);
        projectView.setProjectFrom(3);
    }


    private void applyFollowState(boolean isFollow) {
        // Reuses the stored isMe, so a follow change never replaces the edit button on the user's
        // own page.
        applyActionState(isMe, isFollow);
    }

    @Override
    public void updateHeaderData(ShareCardInfo data) {
        // isMe is stored even for another user's data, but only the user's own data is kept and
        // shown; the tag_title_fix format from setHeaderData is not applied to the name here.
        isMe = data.isMe();
        if (isMe) {
            updatedHeaderData = data;
            String cover = data.getAvatar();
            if (avatarImage != null) {
                ImageLoader.instance().disImageCircle(getContext(), cover, avatarImage);
                avatarImage.setTag(R.id.avatar, cover);
            }
            if (toolbarAvatar != null) {
                ImageLoader.instance().disImageCircle(getContext(), cover, toolbarAvatar);
                toolbarAvatar.setTag(R.id.toolbar_avatar, cover);
            }
            String name = data.getName();
            if (nameText != null) {
                nameText.setText(name);
            }
            if (toolbarName != null) {
                toolbarName.setText(name);
            }
            if (introText != null) {
                introText.setText(data.getIntro());
            }
        }
    }

    @Override
    public void updateActionView(boolean flag) {

    }

    @Override
    public boolean isFollow() {
        // Reads the activated flag that applyActionState sets from isFollow; false when the view
        // is absent.
        return followTextView != null && followButton.isActivated();
    }

    @Override
    public void updateContentView(String introStr) {

    }

    @Override
    public void updateActionView(boolean isMe, boolean isFollow) {
        applyActionState(isMe, isFollow);
    }

    private void applyActionState(boolean isShowEdit, boolean isFollow) {
        // Does nothing unless both action views exist; the follow button's existing RelativeLayout
        // params are changed in place.
        if (followButton != null && toolbarActionUser != null) {
            RelativeLayout.LayoutParams favParams = (RelativeLayout.LayoutParams) followButton.getLayoutParams();
            // Own page: both views show the edit text, and the button shrinks to 52x24dp with 12sp
            // text and no icon.
            if (isShowEdit) {
                toolbarActionUser.setText(R.string.prs_personal_edit);
                toolbarActionUser.setBackgroundResource(R.color.C_111111);
                favParams.width = ResourceUtils.dp(52);
                favParams.height = ResourceUtils.dp(24);

                followButton.setText(R.string.prs_personal_edit);
                followButton.setTextSize(12);
                followButton.setCompoundDrawables(null, null, null, null);
                followButton.setBackgroundResource(R.color.C_111111);
                followButton.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFFFF));
            } else {
                // Another user's page: the toolbar action shows only a followed or follow icon as
                // background, and the button grows to 70x30dp with 13sp text.
                toolbarActionUser.setText(null);
                toolbarActionUser.setBackgroundResource(isFollow ? R.drawable.ic_followed_black_24 : R.drawable.ic_follow_black_24);
                favParams.width = ResourceUtils.dp(70);
                favParams.height = ResourceUtils.dp(30);

                int resId = isFollow ? R.string.follow_activated : R.string.follow_normal_new;
                followButton.setText(resId);
                followButton.setTextSize(13);
                // Followed means plain text on a transparent background; not followed adds a
                // leading white icon on the dark background.
                if (isFollow) {
                    followButton.setCompoundDrawables(null, null, null, null);
                    followButton.setBackgroundResource(R.color.transparent);
                    followButton.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_60FFFFFF));
                } else {
                    followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_follow_white_10, 0, 0, 0);
                    followButton.setBackgroundResource(R.color.C_111111);
                    followButton.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFFFF));
                }
            }
            // Activated mirrors isFollow in both branches, edit mode included, which is what
            // isFollow() reports.
            followButton.setActivated(isFollow);
            toolbarActionUser.setActivated(isFollow);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        // verticalOffset is 0 when expanded and negative when scrolled, so the ratio runs from 0
        // to 1; e.g. an offset of -300 over a 600 range gives 0.5.
        scrollRatio = (float) Math.abs(verticalOffset) / scrollRange;
        updateOffectChange();
    }

    public void applyDayNightForToolbar() {
        // Rebuilds from the full data first so resources are fetched again for the current theme,
        // then puts the user's own data back on top.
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

    public void updateOffectChange() {
        // The status bar mode switches at the same threshold that swaps the icons and toolbar.
        StatusBarUtils.setHeaderStatusBarMode(getContext(), scrollRatio > scrollThreshold);
        if (scrollRatio > scrollThreshold) {
            // Maps the part past the threshold onto 0 to 1: with 0.1, a ratio of 0.55 gives (0.55
            // - 0.1) / 0.9 = 0.5 alpha, and full collapse gives 1.
            float ratio = (scrollRatio - scrollThreshold) / (1 - scrollThreshold);
            backButton.setImageResource(R.drawable.ic_common_nav_back);
            shareButton.setImageResource(R.drawable.ic_nav_share_new);
            toolbar.setAlpha(ratio);
            toolbar.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
            toolbarContainer.setVisibility(View.VISIBLE);
            toolbarContainer.setAlpha(ratio);
        } else {
            backButton.setImageResource(R.drawable.ic_common_nav_back_black);
            shareButton.setImageResource(R.drawable.ic_nav_share_black_new);
            // Expanded: the toolbar container is hidden but keeps its space, and the toolbar gets
            // a transparent background at alpha 1, so only its background disappears.
            toolbarContainer.setVisibility(View.INVISIBLE);
            toolbar.setAlpha(1);
            toolbar.setBackgroundColor(0);
        }
    }

    @Override
    public void onEllipsis(boolean isEllipsis, int resWidth) {
        // resWidth is used as a character count: when ellipsized and longer than it, the last
        // resWidth characters are dropped and "…" added, e.g. 20 characters with resWidth 6 keep
        // 14.
        if (isEllipsis && nameText.getText() != null && nameText.getText().toString() != null) {
            String text = nameText.getText().toString();
            int maxNum = resWidth;
            if (text.length() > maxNum) {
                nameText.setText(text.substring(0, text.length() - maxNum) + "…");
            }
        }
    }

    /**
     * 设置截断文本
     */
    private void setTruncatedText(String text, TextView textView, int maxLength) {
        // text must not be null. Longer text keeps exactly maxLength characters and then "...", so
        // the result is maxLength + 3 long; shorter or equal text is shown unchanged.
        if (text.length() > maxLength) {
            textView.setText(text.substring(0, maxLength) + "...");
        } else {
            textView.setText(text);
        }
    }

    /**
     * 设置行业标签
     */
    private void layoutIndustryLabels(TextView cityLabelText,String cityText,String firstIndustryLabel,
                                      String secondIndustryLabel){
        // Deferred with post so the measuring runs later on the UI thread; called before the first
        // layout, labelContainer's width would still be 0.
        labelContainer.post(()->{
            trimIndustryLabel(cityLabelText,firstIndustryLabel,secondIndustryLabel,cityText);
        });
    }

    /**
     * 计算并修剪城市行业文本
     */
    private void trimIndustryLabel(TextView cityLabelText,String firstIndustryLabel,String secondIndustryLabel,String cityText){
        int offset = 65;//额外预留宽度(dp)
        // All three widths are measured with the city view's paint, so they follow its text size.
        float invesTagTextWidth  = cityLabelText.getPaint().measureText(firstIndustryLabel);
        float diliverTvTextWidth = cityLabelText.getPaint().measureText(secondIndustryLabel);
        float cityLabelTextWidth = cityLabelText.getPaint().measureText(cityText);
        // If the two labels, the city and 65dp don't fit, the city is cut to 9 characters; e.g.
        // widths 300 + 250 + 260 plus 195px (65dp at 3x) = 1005 > 900px container.
        if(invesTagTextWidth+diliverTvTextWidth+cityLabelTextWidth+ResourceUtils.dp(offset)  > labelContainer.getWidth()) {
            // Works on the already cut text, so an 11-character city with "..." becomes 9
            // characters plus "...".
            setTruncatedText(cityText,cityLabelText,9);
        }
    }
}
