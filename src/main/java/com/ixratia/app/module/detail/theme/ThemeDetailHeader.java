/*
 * Drives the collapsing header of a theme detail screen. setHeaderData fills the title,
 * description, counts and cover from a ThemeDetailInfo, and onOffsetChanged turns the app bar's
 * scroll position into a toolbar that fades in. Follow state is kept only in the follow button's
 * activated flag: isFollow reads it, and updateFollowStatus and updateOffectChange keep the
 * toolbar icon in step with it. The listener passed to setOnClickListener is stored rather than
 * attached to the header, and only setHeaderData wires it to the follow, toolbar action and share
 * views, so the listener must be set first.
 */
package com.ixratia.app.module.detail.theme;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.ThemeDetailInfo;
import com.ixratia.app.module.common.view.sh.AbstractHeader;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

public class ThemeDetailHeader extends AbstractHeader {

    private View.OnClickListener clickListener;
    private TextView dotView;
    private TextView titleText;
    private TextView followCountView;
    private TextView titleView;
    private TextView readCountView;
    private TextView descView;

    private ImageView descBgView;
    private ImageView shareView;
    private ImageView backButton;
    private ImageView bgImage;
    private ImageView followButton;
    private ImageView toolbarActionView;

    private View toolbarView;
    private View container;

    /**
     * Fraction of the app bar's scroll range that is collapsed, 0 when fully expanded and 1 when
     * fully collapsed; onOffsetChanged writes it.
     */
    private float scrollOffset;
    /**
     * Collapse fraction above which the toolbar switches to its opaque style and starts to fade
     * in.
     */
    private float scrollThreshold = 0.1f;

    public ThemeDetailHeader(Context context) {
        this(context, null);
    }

    public ThemeDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view itself, so initViews can find every child right
        // after.
        LayoutInflater.from(context).inflate(R.layout.view_special_header_main_theme, this);
        initViews();
    }

    protected void initViews() {
        backButton = findViewById(R.id.c_back);
        titleView = findViewById(R.id.toolbar_name);
        toolbarActionView = findViewById(R.id.toolbar_action_theme);
        container = findViewById(R.id.container);
        bgImage = findViewById(R.id.img_theme_bg);
        followButton = findViewById(R.id.theme_follow_btn);
        titleText = findViewById(R.id.tv_title);
        shareView = findViewById(R.id.img_share);
        readCountView = findViewById(R.id.tv_read);
        followCountView = findViewById(R.id.tv_follow);
        descView = findViewById(R.id.tv_desc);
        dotView = findViewById(R.id.tv_dot);
        toolbarView = findViewById(R.id.toolbar);
        descBgView = findViewById(R.id.theme_header_desc_bg_iv);
        // OR-ing the underline flag onto the paint's current flags underlines the description and
        // keeps the flags already set.
        descView.getPaint().setFlags(descView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Stores the listener instead of making the header clickable; setHeaderData later gives it to
     * the follow, toolbar action and share views, so call this before setHeaderData.
     */
    @Override public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    @Override public void updateContentView(String show_way) {

    }

    @Override public void updateActionView(boolean checked) {

    }

    @Override public void updateActionView(boolean checked, boolean animChecked) {

    }

    @Override public void updateHeaderData(ShareCardInfo shareCardInfo) {
    }

    public void setHeaderData(ThemeDetailInfo themeDetailInfo) {
        boolean isFollow = themeDetailInfo.isFollow();
        followButton.setImageResource(isFollow ? R.drawable.ic_followed_black_24 : R.drawable.ic_follow_black_24);
        followButton.setActivated(isFollow);
        updateFollowIcon(isFollow);
        toolbarActionView.setImageResource(isFollow ? R.drawable.ic_followed_black_24 : R.drawable.ic_follow_black_24);
        titleText.setText(themeDetailInfo.categoryTitle + " ");
        titleView.setText(themeDetailInfo.categoryTitle);
        // An empty description removes the view from the layout instead of leaving a blank line.
        if (StringUtils.isEmpty(themeDetailInfo.categoryDesc)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(themeDetailInfo.categoryDesc);
        }
        readCountView.setText(StringUtils.isEmpty(themeDetailInfo.statReadFormat) ? "" : themeDetailInfo.statReadFormat);
        followCountView.setText(StringUtils.isEmpty(themeDetailInfo.statFollowFormat) ? "" : themeDetailInfo.statFollowFormat);
        // The dot sits between the two counts, so it shows only when both the read count and the
        // follow count are non-empty.
        boolean hasCount = !StringUtils.isEmpty(themeDetailInfo.statReadFormat) && !StringUtils.isEmpty(themeDetailInfo.statFollowFormat);
        dotView.setVisibility(hasCount ? View.VISIBLE : View.GONE);
        if (followButton != null) {
            followButton.setOnClickListener(clickListener);
            // Both follow controls carry the ThemeDetailInfo as their tag, so the shared listener
            // can get the theme from the view that was clicked.
            followButton.setTag(themeDetailInfo);
            toolbarActionView.setOnClickListener(clickListener);
            toolbarActionView.setTag(themeDetailInfo);
        }
        ImageLoader.instance().disImageByRound(getContext(), themeDetailInfo.getCover(), bgImage, 0);

        shareView.setOnClickListener(clickListener);
    }

    @Override public void setHeaderData(ShareCardInfo shareCardInfo) {
    }

    @Override
    public boolean isFollow() {
        // Follow state is the follow button's activated flag; without a follow button the result
        // is false.
        return followButton != null && followButton.isActivated();
    }

    @Override
    public void updateFollowStatus(boolean isFollow) {
        if (followButton != null && toolbarActionView != null) {
            followButton.setActivated(isFollow);
            followButton.setImageResource(isFollow ? R.drawable.ic_followed_black_24 : R.drawable.ic_follow_black_24);
            updateFollowIcon(isFollow);
            toolbarActionView.setImageResource(isFollow ? R.drawable.ic_followed_black_24 : R.drawable.ic_follow_black_24);
        }
    }

    @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        // The offset is zero or negative as the bar collapses, so its absolute value is used; for
        // example, -300 against a total range of 600 gives 0.5.
        scrollOffset = (float) Math.abs(verticalOffset) / scrollRange;
        updateOffectChange();
    }

    public void updateOffectChange() {
        // The status bar mode flips at the same threshold as the toolbar style, getting true once
        // the offset is past it.
        StatusBarUtils.setHeaderStatusBarMode(getContext(), scrollOffset > scrollThreshold);
        toolbarActionView.setImageResource(followButton.isActivated() ? R.drawable.ic_followed_black_24 : R.drawable.ic_follow_black_24);
        if (scrollOffset > scrollThreshold) {
            // Rescales the part above the threshold to 0..1, so the toolbar and title container
            // fade in between the threshold and full collapse; for example, scrollOffset 0.55
            // gives (0.55 - 0.1) / 0.9 = 0.5.
            float percent = (scrollOffset - scrollThreshold) / (1 - scrollThreshold);
            backButton.setImageResource(R.drawable.ic_common_nav_back);
            toolbarView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
            toolbarView.setAlpha(percent);
            shareView.setImageResource(R.drawable.ic_nav_share_new);
            container.setVisibility(VISIBLE);
            container.setAlpha(percent);
        } else {
            // Below the threshold the toolbar stays fully opaque but has a transparent background,
            // and the back and share buttons switch to white icons.
            toolbarView.setAlpha(1f);
            backButton.setImageResource(R.drawable.ic_common_nav_back_white);
            toolbarView.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
            shareView.setImageResource(R.drawable.ic_nav_share_white_new);
            container.setVisibility(INVISIBLE);
        }
        // The description background is picked again on every offset change, so it follows the
        // app's current dark mode setting.
        boolean isDarkMode = DarkModeUtils.isAppDarkMode();
        descBgView.setImageResource(isDarkMode ? R.color.C_3C3C3C : R.drawable.bg_article_poster_content);
    }

    private void updateFollowIcon(boolean isFollow) {
        followButton.setImageResource(isFollow ? R.drawable.ic_followed_black_24 : R.drawable.ic_follow_black_24);
    }
}
