/*
 * Collapsing header for a business theme page that shows a cover image, a title, a back button and
 * a follow button. setHeaderData fills the views from a HeaderInfo and starts the cover load, and
 * the loaded image is kept as the expanded background. onOffsetChanged switches between that cover
 * look and a white toolbar look as the app bar collapses. The follow state is held both in the
 * followed field and in the button's activated flag, which setHeaderData and updateFollowStatus
 * keep in step. setOnClickListener must be called before setHeaderData, because the listener only
 * reaches the buttons there.
 */
package com.ixratia.app.module.detail.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.module.common.view.sh.AbstractHeader;
import com.ixratia.app.module.common.view.sh.HeaderInfo;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.glide.GlideResCallback;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public class ThemeBusinessHeader extends AbstractHeader {

    /**
     * Stored here rather than set on this view; setHeaderData attaches it to the back and follow
     * buttons.
     */
    private View.OnClickListener clickListener;
    /**
     * Cover drawable from the image load, restored whenever the bar is not mostly collapsed; null
     * until the load returns.
     */
    private Drawable backgroundDrawable;
    private FakeBoldTextView titleView;
    private TextView followButton;
    private ImageView backButton;
    private View shadowView;
    private View toolbarView;
    /**
     * Mirrors the follow button's activated state and picks the follow text colour in the
     * collapsed look.
     */
    private boolean followed;

    public ThemeBusinessHeader(Context context) {
        this(context, null);
    }

    public ThemeBusinessHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_special_header_business_theme, this);
        initViews();
    }

    protected void initViews() {
        titleView = (FakeBoldTextView) findViewById(R.id.toolbar_name);
        followButton = (TextView) findViewById(R.id.toolbar_action);
        backButton = (ImageView) findViewById(R.id.c_back);
        shadowView = findViewById(R.id.theme_shadow);
        toolbarView = findViewById(R.id.toolbar);
    }

    /**
     * Does not call super, so the header itself gets no click listener; the listener only reaches
     * the two buttons.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        this.clickListener = l;
    }

    private void loadCover(HeaderInfo info) {
        // Passes two thirds of the screen width as the size argument, e.g. 1080 px gives 720; the
        // callback stores the drawable and sets it as the background.
        ImageLoader.instance().disImageHeaderNoBlurTransformation(getContext(), info.getCover(), (int) (ScreenUtils.getScreenWidth(getContext()) / 1.5f), new GlideResCallback() {
            @Override
            public void onGlideRes(GlideDrawable resource) {
                ThemeBusinessHeader.this.backgroundDrawable = resource;
                setBackground(resource);
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout layout, int offset) {
        int range = layout.getTotalScrollRange();
        // Collapse fraction, 0 when expanded and 1 when fully collapsed; offset is negative while
        // collapsing, hence the abs.
        float alpha = (float) Math.abs(offset) / range;
        // The status bar mode flips at the same 0.8 threshold that the colours below use.
        StatusBarUtils.setStatusBarMode(getContext(), alpha > .8);
        if (alpha > .8) {
            // Fades white in over the last fifth of the collapse: alpha 0.9 gives (0.1 / 0.2) *
            // 255 = 127, and alpha 1 gives 255.
            setBackgroundColor(Color.argb((int) ((alpha - .8f) / 0.2f * 255), 255, 255, 255));
            backButton.setImageResource(R.drawable.ic_nav_back_light);
            titleView.setTextColor(Color.BLACK);
            //从透明变成白色 移除阴影
            followButton.setBackgroundResource(R.drawable.bg_follow_toolbar);
            shadowView.setVisibility(GONE);
            // followed is set in setHeaderData and updateFollowStatus, so this colour follows the
            // shown follow state.
            if (followed) {
                followButton.setTextColor(ResourceUtils.getResources().getColor(R.color.business_follow_text_26262640));
            } else {
                followButton.setTextColor(ResourceUtils.getResources().getColor(R.color.follow_text_light));
            }
        } else {
            // Below the threshold the cover comes back; this drawable is null until the cover load
            // finishes.
            setBackground(backgroundDrawable);
            shadowView.setVisibility(VISIBLE);
            backButton.setImageResource(R.drawable.ic_nav_back_dark);
            titleView.setTextColor(ResourceUtils.getResources().getColor(R.color.C_FFFFFF));
            followButton.setBackgroundResource(R.drawable.bg_follow_dark_audio);
            followButton.setTextColor(ResourceUtils.getResources().getColor(R.color.business_follow_text_light));
        }
    }

    @Override
    public void setHeaderData(HeaderInfo info) {
        followed = info.isFollow();
        int resId = followed ? R.string.follow_activated : R.string.follow_normal;
        followButton.setText(resId);
        followButton.setActivated(followed);
        String name = info.getName();
        // Tag headers wrap the name in a formatted title string instead of showing it as it is.
        if (info.isTag()) {
            name = getContext().getString(R.string.tag_title_fix, info.getName());
        }
        titleView.setText(name);
        // Uses the listener set before this call; a later setOnClickListener does not reach the
        // buttons until setHeaderData runs again.
        backButton.setOnClickListener(clickListener);
        followButton.setOnClickListener(clickListener);
        // Stores the HeaderInfo as the follow button's tag, so click handlers can reach it from
        // the view.
        followButton.setTag(info);
        loadCover(info);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The toolbar must sit in a CollapsingToolbarLayout, or this cast throws.
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbarView.getLayoutParams();
        // Only the top value is used: it becomes the toolbar's top margin, and the view's own
        // padding is left unchanged.
        params.topMargin = top;
        toolbarView.setLayoutParams(params);
        // Measured with unspecified specs so its height is known before layout; the shadow then
        // spans margin plus toolbar, e.g. 60 + 144 = 204 px.
        toolbarView.measure(0,0);
        ViewGroup.LayoutParams lp =  shadowView.getLayoutParams();
        lp.height = top + toolbarView.getMeasuredHeight();
        shadowView.setLayoutParams(lp);
    }

    @Override
    public boolean isFollow() {
        // Reads the activated flag rather than followed, and returns false before initViews has
        // found the button.
        return followButton != null && followButton.isActivated();
    }

    @Override
    public void updateFollowStatus(boolean follow) {
        // The null guard covers calls that arrive before the views are found.
        if (followButton == null) return;
        followed = follow;
        followButton.setActivated(follow);
        int resId = follow ? R.string.follow_activated : R.string.follow_normal;
        followButton.setText(resId);
    }

    /**
     * Left empty, as are the action and content hooks below, so the activity's calls to them have
     * no effect on this header.
     */
    @Override
    public void updateHeaderData(HeaderInfo info) {
    }

    @Override
    public void updateActionView(boolean isShowFollow) {
    }

    @Override
    public void updateActionView(boolean isShowFollow, boolean isFollow) {
    }

    @Override
    public void updateContentView(String content) {
    }
}
