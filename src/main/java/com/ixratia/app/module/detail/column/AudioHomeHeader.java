/*
 * Builds the collapsing header at the top of an audio column or album page, and fades its toolbar
 * in as the app bar scrolls. setHeaderData rebuilds the middle section from a ShareCardInfo,
 * choosing the album or column layout. It then hands each control the listener that
 * setOnClickListener stored, so that listener must be set before the data. In column mode the
 * cover is also loaded as a bitmap, and its dominant Palette color tints the background once
 * analysis finishes. Follow state is held in the activated flag of the follow buttons, which
 * isFollow reads and updateFollowStatus writes.
 */
package com.ixratia.app.module.detail.column;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.palette.graphics.Palette;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.module.common.view.sh.AbstractHeader;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.widget.ContentWithTagOrKeywordTextView;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class AudioHomeHeader extends AbstractHeader {
    private ImageView backButton;
    private Toolbar toolbar;

    private ImageView followButton;
    private ImageView topFollowButton;
    private ViewGroup mainContainer;
    private CollapsingToolbarLayout collapsingLayout;
    private ImageView shareButton;
    private View containerView;
    /**
     * Fraction of the scroll range after which the toolbar starts to appear and the status bar
     * mode switches.
     */
    private float headerStatusThreshold = 0.1f;
    private View.OnClickListener clickListener;
    private ImageView toolbarAvatar;
    private TextView toolbarName;
    private boolean albumMode;
    private ImageView tagIcon;
    private CollapsingToolbarLayout secondCollapsingLayout;



    public AudioHomeHeader(Context context) {
        this(context, null);
    }

    public AudioHomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before bindViews, since every lookup there
        // searches the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_header_audio_home, this);
        bindViews();
    }

    /**
     * followButton is not looked up here; it belongs to the per-mode layout and is found in
     * setHeaderData.
     */
    private void bindViews() {
        toolbarName = (TextView) findViewById(R.id.toolbar_name);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (ImageView) findViewById(R.id.c_back);
        containerView = findViewById(R.id.container);
        mainContainer = (ViewGroup) findViewById(R.id.main);
        collapsingLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing);
        toolbarAvatar = (ImageView) findViewById(R.id.toolbar_avatar);
        topFollowButton = (ImageView) findViewById(R.id.audio_top_follow_btn);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        tagIcon = (ImageView) findViewById(R.id.column_audio_tag_iv);
    }

    /**
     * 设置点击事件
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Replaces the view's own click handling. The listener is only stored here; each control
        // receives it later in setHeaderData.
        this.clickListener = onClickListener;
    }

    @Override
    public void setHeaderData(ShareCardInfo data) {
        // Clearing first lets setHeaderData run again without stacking the album and column
        // layouts.
        mainContainer.removeAllViews();

        if (data.isAudioAlbum()) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_special_header_main_audio_album, mainContainer);
            TextView intro = (TextView) mainContainer.findViewById(R.id.intro);

            toolbarAvatar.setVisibility(View.GONE);
            topFollowButton.setVisibility(View.GONE);

            intro.setText(data.getIntro());
            albumMode = true;
            setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.img_list_bg));

            // 调整圆角背景高度
            int height = (int) (ScreenUtils.getScreenWidth() * 0.565f);
            // Worked numbers for a screen 1080px wide: height is (int)(1080*0.565) = 610. The
            // rounded background then sits 610 minus 12dp minus the status bar height from the
            // top. The title block ends (int)(610*0.216) = 131px above the bottom and keeps
            // (int)(1080*0.456) = 492px clear on the right.
            View vRoundCorner = findViewById(R.id.v_round_corner);
            ViewGroup.MarginLayoutParams vRoundCornerParams = (ViewGroup.MarginLayoutParams) vRoundCorner.getLayoutParams();
            vRoundCornerParams.topMargin = height - ResourceUtils.dp(12) - ResourceUtils.getStatusHeight();
            vRoundCorner.setLayoutParams(vRoundCornerParams);

            // 调整title的底部
            View rlTitleRoot = findViewById(R.id.rl_title_root);
            ViewGroup.MarginLayoutParams rlTitleRootParams = (ViewGroup.MarginLayoutParams) rlTitleRoot.getLayoutParams();
            rlTitleRootParams.bottomMargin = (int) (height * 0.216f);
            // 右侧避开图片
            rlTitleRootParams.rightMargin = (int) (ScreenUtils.getScreenWidth() * 0.456f);
            rlTitleRoot.setLayoutParams(rlTitleRootParams);

            tagIcon.setVisibility(View.GONE);
        } else {
            tagIcon.setVisibility(View.VISIBLE);
            LayoutInflater.from(getContext()).inflate(R.layout.view_special_header_main_audio_column, mainContainer);
            ViewGroup.MarginLayoutParams mainParams = (ViewGroup.MarginLayoutParams) mainContainer.getLayoutParams();
            // Places the column content below the toolbar: 44dp plus the status bar height.
            mainParams.topMargin = ResourceUtils.dp(44) + ResourceUtils.getStatusHeight();

            String cover = data.getCover();
            ImageView coverView = (ImageView) mainContainer.findViewById(R.id.cover);
            int placeById = 0;
            // The cover is shown rounded in the header body, and unrounded in the collapsed
            // toolbar avatar with a default picture as placeholder.
            ImageLoader.instance().disImageByRound(KrApplication.getBaseApplication(), cover, coverView, placeById);

            ImageLoader.instance().disImageWithHolderNoRound(KrApplication.getBaseApplication(), cover, toolbarAvatar, R.drawable.pic_audio_default);

            ImageView bgColorIv = (ImageView) mainContainer.findViewById(R.id.audio_column_header_bg_color_iv);
            // The bitmap load and Palette.generate both finish asynchronously, so the background
            // color may change some time after the rest of the header appears.
            GlideHelper.with(this).asBitmap().load(cover).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        Palette.from(resource).generate(palette -> applyPaletteBackground(bgColorIv, palette));
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                private void applyPaletteBackground(ImageView bgColorIv, Palette palette) {
                    Palette.Swatch mostPopularSwatch = null;
                    int maxPopulation = 0;
                    // Picks the swatch that covers the most pixels. The strict comparison keeps
                    // the first of equal populations, and with no swatches the backgrounds stay
                    // unchanged.
                    for (Palette.Swatch swatch : palette.getSwatches()) {
                        if (swatch.getPopulation() > maxPopulation) {
                            maxPopulation = swatch.getPopulation();
                            mostPopularSwatch = swatch;
                        }
                    }
                    if (mostPopularSwatch != null) {
                        // Both backgrounds put the dominant color under a second color layer, one
                        // layer for the strip behind the cover and a different one for the whole
                        // header.
                        Drawable backgroundDrawable = new LayerDrawable(new Drawable[]{
                                new ColorDrawable(mostPopularSwatch.getRgb()),
                                getResources().getDrawable(R.color.C_30000000),
                        });
                        bgColorIv.setBackground(backgroundDrawable);

                        Drawable whiteOverlayDrawable = new LayerDrawable(new Drawable[]{
                                new ColorDrawable(mostPopularSwatch.getRgb()),
                                getResources().getDrawable(R.color.C_50000000),
                        });

                        setBackground(whiteOverlayDrawable);
                    }
                }
            });


            ContentWithTagOrKeywordTextView introView = (ContentWithTagOrKeywordTextView) mainContainer.findViewById(R.id.intro);
            // An empty intro hides the view. Otherwise its line count is known only after layout,
            // so the check is posted to run later.
            if (StringUtils.isEmpty(data.getIntro())) {
                introView.setVisibility(View.GONE);
            } else {
                introView.setVisibility(View.VISIBLE);
                introView.setMaxLines(2);
                introView.setText(data.getIntro());
                introView.setOnClickListener(clickListener);
                introView.post(() -> updateIntroState(introView, coverView));
            }

            followButton = (ImageView) mainContainer.findViewById(R.id.audio_follow_btn);
            boolean isFollow = data.isFollow();
            // The body follow button is checked for null because the column layout may lack it.
            // Its tag carries the whole header data.
            if (followButton != null) {
                updateFollowIcon(isFollow);
                followButton.setTag(data);
                followButton.setImageResource(isFollow ? R.drawable.ic_followed_grey_24 : R.drawable.ic_follow_black_24);
                followButton.setActivated(isFollow);
                followButton.setOnClickListener(clickListener);
            }
            if (topFollowButton != null) {
                topFollowButton.setActivated(isFollow);
                topFollowButton.setOnClickListener(clickListener);
                topFollowButton.setImageResource(isFollow ? R.drawable.ic_followed_black_18 : R.drawable.ic_follow_black_18);
            }

            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(clickListener);
            shareButton.setTag(data);
        }

        // Runs in both modes, so both main layouts must contain a name view. For tag pages the
        // name is first formatted through tag_title_fix, then shown in both the body and the
        // toolbar.
        TextView nameView = (TextView) mainContainer.findViewById(R.id.name);
        String name = data.getName();
        if (data.isTag()) {
            name = getContext().getString(R.string.tag_title_fix, name);
        }
        nameView.setText(name);
        toolbarName.setText(name);
        backButton.setOnClickListener(clickListener);
    }

    /**
     * Runs after the intro has been laid out. More than one line schedules a margin fix for after
     * the cover's layout too. The intro stays clickable only while its view reports the text as
     * not fully shown.
     */
    private void updateIntroState(ContentWithTagOrKeywordTextView introView, ImageView coverView) {
        int lineCount = introView.getLineCount();
        if (lineCount > 1) {
            coverView.post(() -> adjustTopMargin(coverView, introView));
        }

        if (introView.isShowComplete()) {
            introView.setOnClickListener(null);
        } else {
            introView.setOnClickListener(clickListener);
        }
    }

    /**
     * Only acts when the cover ends lower than the intro; the intro's top margin then becomes 8dp
     * plus the gap. For example, cover bottom 400px and intro bottom 370px give dp(8)+30. An intro
     * ending at or below the cover is left alone.
     */
    private static void adjustTopMargin(ImageView coverView, ContentWithTagOrKeywordTextView introView) {
        int coverViewBottom = coverView.getBottom();
        int introBottom = introView.getBottom();
        int diff = coverViewBottom - introBottom;
        if (diff > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) introView.getLayoutParams();
            layoutParams.topMargin = ResourceUtils.dp(8) + diff;
            introView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void updateContentView(String contentOfString) {

    }

    @Override
    public boolean isFollow() {
        // The album branch of setHeaderData never assigns followButton, so an album header reports
        // false unless an earlier column header set the button.
        return followButton != null && followButton.isActivated();
    }

    @Override
    public void updateFollowStatus(boolean follow) {
        // Nothing changes unless both buttons exist, so a header without a body follow button
        // ignores status updates.
        if (followButton != null && topFollowButton != null) {
            followButton.setActivated(follow);
            topFollowButton.setActivated(follow);
            updateFollowIcon(follow);
            followButton.setImageResource(follow ? R.drawable.ic_followed_grey_24 : R.drawable.ic_follow_black_24);
            topFollowButton.setImageResource(follow ? R.drawable.ic_followed_black_18 : R.drawable.ic_follow_black_18);
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        // Fraction of the range scrolled away. An offset of -300 over a range of 500 gives 0.6,
        // which is above 0.1, so the toolbar alpha becomes (0.6-0.1)/0.9, about 0.56, and reaches
        // 1 when fully collapsed. A range of 0 gives NaN, which fails the comparison and keeps the
        // expanded look.
        float offsetAlpha = (float) Math.abs(verticalOffset) / scrollRange;
        boolean showBlackStatus = offsetAlpha > headerStatusThreshold;
        StatusBarUtils.setHeaderStatusBarMode(getContext(), showBlackStatus);
        if (offsetAlpha > headerStatusThreshold) {
            float toolbarBgAlpha = (offsetAlpha - headerStatusThreshold) / (1 - headerStatusThreshold);
            backButton.setImageResource(R.drawable.ic_common_nav_back);
            shareButton.setImageResource(R.drawable.ic_nav_share_new);
            toolbar.setAlpha(toolbarBgAlpha);
            backButton.setAlpha(toolbarBgAlpha);
            toolbar.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
            containerView.setVisibility(View.VISIBLE);
            containerView.setAlpha(toolbarBgAlpha);

        } else {
            // Expanded look: a transparent toolbar, white icons at full opacity, and the collapsed
            // title container hidden but still taking up its space.
            toolbar.setBackgroundColor(0);
            backButton.setImageResource(R.drawable.ic_common_nav_back_white);
            backButton.setAlpha(1.f);
            toolbar.setAlpha(1.f);
            shareButton.setImageResource(R.drawable.ic_nav_share_white_new);
            shareButton.setAlpha(1.f);

            containerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateHeaderData(ShareCardInfo data) {

    }

    @Override
    public void updateActionView(boolean isLike) {

    }

    @Override
    public void updateActionView(boolean isLike, boolean isCollect) {

    }

    /**
     * Assumes followButton is not null; both callers check that first.
     */
    private void updateFollowIcon(boolean isFollow) {
        followButton.setImageResource(isFollow ? R.drawable.ic_followed_grey_24 : R.drawable.ic_follow_black_24);
    }
}
