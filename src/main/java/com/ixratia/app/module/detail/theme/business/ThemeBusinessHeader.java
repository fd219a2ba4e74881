/*
 * Collapsing app-bar header for a business theme page, with back, share, follow-text and
 * follow-icon buttons over a cover image. The follow state lives in the activated flag of the two
 * follow buttons. setHeaderData seeds that state from a ShareCardInfo, and updateFollowStatus
 * changes it. onOffsetChanged switches between two looks: expanded, with white icons and the text
 * follow button, and, once more than 80% of the range is scrolled, collapsed, with an opaque
 * toolbar and the icon follow button. Several AbstractHeader callbacks are left empty.
 */
package com.ixratia.app.module.detail.theme.business;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixratia.app.R;
import com.ixratia.app.module.common.view.sh.AbstractHeader;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.google.android.material.appbar.AppBarLayout;

public class ThemeBusinessHeader extends AbstractHeader {
    private ImageView backButton;
    private TextView titleView;
    private TextView followButton;
    private ImageView shareButton;
    private ImageView actionButton;
    private ImageView backgroundImage;
    /**
     * The listener is kept here rather than set on this view. setHeaderData attaches it to the
     * follow, action and share buttons, so setOnClickListener must be called before setHeaderData
     * to take effect.
     */
    private View.OnClickListener clickListener;
    private View container;
    private View mainLayout;
    private View toolbar;

    public ThemeBusinessHeader(Context context) {
        this(context, null);
    }

    public ThemeBusinessHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_special_header_main_business_theme, this);
        initViews();
    }

    protected void initViews() {

        backButton = findViewById(R.id.c_back);
        titleView = findViewById(R.id.toolbar_name);
        actionButton = findViewById(R.id.toolbar_action_business_theme);
        container = findViewById(R.id.container);
        mainLayout = findViewById(R.id.rl_main);
        shareButton = findViewById(R.id.img_share);
        backgroundImage = findViewById(R.id.img_theme_bg);
        followButton = findViewById(R.id.business_theme_top_follow_btn);
        toolbar = findViewById(R.id.toolbar);
        // Runs once after the first layout and then removes itself, capping the title width at the
        // container width minus ResourceUtils.dp(65).
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ThemeBusinessHeader.this.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredWidth = ThemeBusinessHeader.this.container.getWidth() - ResourceUtils.dp(65);
                ThemeBusinessHeader.this.titleView.setMaxWidth(measuredWidth);
            }
        });
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean isFollow() {
        // Either button being activated counts as followed; updateFollowStatus and setHeaderData
        // always set both together.
        return (actionButton != null && actionButton.isActivated()) || (followButton != null && followButton.isActivated());
    }

    @Override
    public void updateFollowStatus(boolean isFollow) {
        // If either view was not found, nothing changes, including the activated flags.
        if (followButton == null || actionButton == null) {
            return;
        }
        followButton.setActivated(isFollow);
        actionButton.setActivated(isFollow);
        int actionString = isFollow ? R.string.follow_activated : R.string.follow_normal_new;
        followButton.setText(actionString);
        applyFollowStyle(isFollow);
        actionButton.setImageResource(isFollow ? R.drawable.ic_followed_24 : R.drawable.ic_follow_blue_24);
    }

    @Override
    public void updateActionView(boolean showBookmark) {

    }

    @Override
    public void updateActionView(boolean showBookmark, boolean isBookmark) {

    }

    @Override
    public void updateHeaderData(ShareCardInfo data) {

    }

    @Override
    public void updateContentView(String content) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final int totalScrollRange = appBarLayout.getTotalScrollRange();
        // Fraction of the scroll range covered. For example, an offset of -360 with a range of 400
        // gives 0.9. Because this is float division, a zero range yields NaN or Infinity rather
        // than an exception.
        float f = Math.abs((float) verticalOffset) / totalScrollRange;
        StatusBarUtils.setHeaderStatusBarMode(getContext(), f > 0.8);

        // Above 0.8 the collapsed look is used, and the container fades in over the last fifth of
        // the range: f of 0.9 gives alpha 0.5, and f of 1.0 gives alpha 1.
        if (f > 0.8) {
                        boolean isAppDarkMode = DarkModeUtils.isAppDarkMode();
            backButton.setImageResource(R.drawable.ic_nav_back);
            container.setAlpha((f - 0.8F) / 0.2F);
            titleView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626_FFFFFF));
            toolbar.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
            mainLayout.setVisibility(INVISIBLE);
            shareButton.setImageResource(R.drawable.ic_nav_share);
            actionButton.setVisibility(VISIBLE);
            followButton.setVisibility(GONE);
            actionButton.setImageResource(isFollow() ? R.drawable.ic_followed_24 : R.drawable.ic_follow_blue_24);
                        // When followed, a translucent color is chosen according to dark mode;
                        // when not followed, the accent C_4285F4 is used.
                        int color = isFollow() ? isAppDarkMode ? R.color.C_40FFFFFF : R.color.C_40262626 : R.color.C_4285F4;
            followButton.setTextColor(ContextCompat.getColor(getContext(), color));

        } else {
            actionButton.setVisibility(GONE);
            container.setAlpha(1.0f);
            titleView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_white));
            backButton.setImageResource(R.drawable.ic_nav_back_white);
            // Below the threshold the toolbar is transparent, and the follow text button is
            // restyled from the current follow state on every offset change.
            toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
            mainLayout.setVisibility(VISIBLE);
            shareButton.setImageResource(R.drawable.ic_nav_share_white);
            followButton.setVisibility(VISIBLE);
            followButton.setBackgroundResource(R.drawable.bg_business_follow);
            applyFollowStyle(isFollow());
            followButton.setText(isFollow() ? R.string.follow_activated : R.string.follow_normal_new);
            followButton.setTextColor(isFollow() ? ResourceUtils.getColor(getContext(), R.color.C_60FFFFFF) : ResourceUtils.getColor(getContext(), R.color.C_white));
        }
    }



    @Override
    public void setHeaderData(ShareCardInfo shareCard) {
        // shareCard must not be null. Its follow flag seeds the activated state of both buttons,
        // which isFollow and the scroll styling read later.
        final boolean col = shareCard.isFollow();

        actionButton.setActivated(col);
        followButton.setActivated(col);

        titleView.setText(shareCard.getName());

        actionButton.setOnClickListener(clickListener);
        followButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);

        // The share button carries the ShareCardInfo as its tag so the click listener can read it.
        shareButton.setTag(shareCard);

        ImageLoader.instance().disImageNoRound(getContext(), shareCard.getCover(), backgroundImage);
    }

    /**
     * When followed, there is no icon and the text color ends as C_60FFFFFF. When not followed,
     * the follow icon sits on the left and the text is white.
     */
    private void applyFollowStyle(boolean activated) {
        if (activated) {
            followButton.setCompoundDrawables(null, null, null, null);
            followButton.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_white));
            followButton.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_60FFFFFF));
        } else {
            Drawable drawable = ResourceUtils.getDrawable(getContext(), R.drawable.ic_follow_white);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followButton.setCompoundDrawables(drawable, null, null, null);
            followButton.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_white));
        }
    }




}
