/*
 * Fills a collapsing page header from a HeaderData. setHeaderData picks one content layout for the
 * main area, binds names, counts, follow state and click targets, then loadBackground sizes the
 * collapsing area and loads a Glide image into layer 0 of a two-layer background. The one listener
 * stored by setOnClickListener is attached to every tappable child, each carrying a tag (URL, id,
 * share data or the HeaderData), so it must be set before setHeaderData. The update methods later
 * patch text and follow state in the views cached by the last bind. As the AppBarLayout scrolls,
 * onOffsetChanged swaps the expanded main area for a compact toolbar row that fades in over the
 * last 20% of the scroll range.
 */
package com.ixratia.app.module.common.view.sh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import jp.wasabeef.glide.transformations.BlurTransformation;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;

/**
 * 用户、标签、专栏、专辑、音频等页面共用的头部
 */
public class SpecialHeader extends AbstractHeader {
    /**
     * Toolbar row that holds the toolbar avatar and toolbar follow button; invisible while
     * expanded and faded in by onOffsetChanged once the scroll passes 80%.
     */
    private View                 container;
    /**
     * Expanded content area; emptied and refilled with a type-specific layout on every
     * setHeaderData, so child views looked up from it belong to the last bind only.
     */
    private ViewGroup            mainView;
    private ImageView            avatarView;
    private ImageView            toolbarAvatar;
    private ImageView            backView;
    private ImageView            shareView;
    private TextView             nameView;
    private TextView             toolbarName;
    private TextView             introView;
    private TextView             actionView;
    private TextView             toolbarAction;
    /**
     * Shared listener for every clickable child; read only inside setHeaderData and
     * updateHeaderData, so a listener set later reaches no child until the next bind.
     */
    private OnClickListener      clickListener;
    /**
     * Cached count labels so the update methods can change numbers without rebinding; null until a
     * layout with the matching block has been bound.
     */
    private TextView             contentCountView, followCountView, fansCountView;
    /**
     * Current header background; rebuilt when the Glide image arrives and reapplied by
     * onOffsetChanged when the header expands again.
     */
    private LayerDrawable        layerDrawable;
    /**
     * Layer 0 is the base (grey placeholder, then the loaded image) and layer 1 the overlay above
     * it; the array is reused, so each LayerDrawable is built from whatever it holds at that
     * moment.
     */
    private Drawable[]           layers             = new Drawable[2];
    private ViewGroup            collapsingView;
    private ImageView            weiboAvatarView;

    /**
     * Looked up in the parent only for album pages; shown while collapsed when the album has an
     * author block.
     */
    private View toolbarShadow;

    /**
     * hasUserContainer marks an album with an author block, which fixes the main height and adds a
     * white bottom band; toolbarTransparent, set for audio albums, stops the collapsed state
     * painting white. Both reset at the start of each setHeaderData.
     */
    private boolean hasUserContainer, toolbarTransparent;

    /**
     * A header created in code is not inflated from XML, so the framework does not call
     * onFinishInflate; calling it here runs the view lookups after the two-argument constructor
     * has inflated the children.
     */
    public SpecialHeader(Context context) {
        this(context, null);
        onFinishInflate();
    }

    /**
     * Inflating view_specail_header into this view before onFinishInflate runs is what lets its
     * findViewById calls find the shared views.
     */
    public SpecialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_specail_header,this);
    }

    /**
     * Caches the views every header type has; per-type views are looked up in setHeaderData after
     * mainView is filled.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        toolbarName = findViewById(R.id.toolbar_name);
        backView = findViewById(R.id.back);
        container = findViewById(R.id.container);
        mainView = findViewById(R.id.main);
        shareView = findViewById(R.id.share);
        collapsingView = findViewById(R.id.collapsing);
    }

    /**
     * Replaces the View behaviour so the header itself does not become clickable; the listener is
     * only stored for children and must be set before setHeaderData.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Rebinds the whole header: clears mainView, inflates the layout of the first true flag in the
     * order user, column, tag, album, audio, audio album, then binds shared fields and finally
     * sizes and loads the background. The optional blocks (action, intro, content, follow, fans,
     * Weibo avatar) are bound only when the inflated layout contains them.
     */
    @Override
    public void setHeaderData(HeaderData data) {
        mainView.removeAllViews();
        hasUserContainer = false;
        toolbarTransparent = false;
        // Fetched from the toolbar row on every bind; later branches style and fill it, and the
        // update methods do nothing unless it is non-null.
        toolbarAction = container.findViewById(R.id.toolbar_action);
        boolean isUser = data.isUser();
        boolean isTag = data.isTag();
        boolean isColumn = data.isColumn();
        boolean isAlbum = data.isAlbum();
        boolean isAudio = data.isAudio();
        boolean isAudioAlbum = data.isAudioAlbum();

        if (isUser) {
            boolean isAuthor = data.isAuthor();
            if (isAuthor) {
                LayoutInflater.from(getContext()).inflate(R.layout
                        .view_special_header_main_author, mainView);
            } else {
                LayoutInflater.from(getContext()).inflate(R.layout
                        .view_special_header_main_user, mainView);
            }
            avatarView = mainView.findViewById(R.id.avatar);
            toolbarAvatar = container.findViewById(R.id.toolbar_avatar);
            toolbarAvatar.setVisibility(VISIBLE);
            //load
            String avatar = data.getAvatar();
            ImageLoader.instance().disCropCircle(getContext(), avatar, avatarView);
            ImageLoader.instance().disCropCircle(getContext(), avatar, toolbarAvatar);
            avatarView.setOnClickListener(clickListener);
            toolbarAvatar.setOnClickListener(clickListener);
            // The avatar URL is stored under each view's own id as the tag key, for both the
            // expanded and the toolbar avatar.
            avatarView.setTag(R.id.avatar, avatar);
            toolbarAvatar.setTag(R.id.toolbar_avatar, avatar);

            // Only the author layout has a title view, and only it reveals the share button.
            if (isAuthor) {
                TextView titleView = mainView.findViewById(R.id.title);
                titleView.setText(data.getTitle());
                shareView.setVisibility(VISIBLE);
            }
            actionView = mainView.findViewById(R.id.action);

            // On the user's own page the button shows the edit label with the edit background and
            // white text instead of a follow label; activated still mirrors isFollow, and the
            // toolbar button gets the same text but keeps its own background.
            boolean isMine = data.isMe();
            boolean activated = data.isFollow();
            int stringId = activated ? R.string.follow_activated : R.string.follow_normal;
            actionView.setText(isMine ? R.string.prs_personal_edit : stringId);
            actionView.setBackgroundResource(isMine ? R.drawable.bg_special_header_action
                    : R.drawable.bg_special_header_action_follow);
            if (isMine) {
                actionView.setTextColor(Color.WHITE);
            }
            actionView.setActivated(activated);

            toolbarAction.setText(isMine ? R.string.prs_personal_edit : stringId);
            toolbarAction.setActivated(activated);
        } else {
            if (isColumn) {
                LayoutInflater.from(getContext()).inflate(R.layout
                        .view_special_header_main_column, mainView);
            } else if (isTag) {
                LayoutInflater.from(getContext()).inflate(R.layout
                        .view_special_header_main_label, mainView);
            } else if (isAlbum) {
                LayoutInflater.from(getContext()).inflate(R.layout
                        .view_special_header_main_album, mainView);
                //toolbar
                toolbarShadow = ((ViewGroup) getParent()).findViewById(R.id.toolbar_shadow);

                View uContainer = mainView.findViewById(R.id.container_user);
                View aContainer = mainView.findViewById(R.id.container_album);

                // With no avatar the author block is hidden and the album block loses its bottom
                // padding; otherwise the 80dp padding makes room for the author block, and
                // loadBackground later paints the bottom 80dp white behind it.
                if (TextUtils.isEmpty(data.getAvatar())) {
                    uContainer.setVisibility(GONE);
                    hasUserContainer = false;
                    aContainer.setPadding(0, 0, 0, 0);
                } else {
                    hasUserContainer = true;
                    aContainer.setPadding(0, 0, 0, ResourceUtils.dp(80));
                    uContainer.setVisibility(VISIBLE);
                    // Tagged with the item id rather than the HeaderData, so the listener receives
                    // a different tag type here than from the action and counter views.
                    uContainer.setTag(data.getId());
                    uContainer.setOnClickListener(clickListener);
                    ImageView imageView = mainView.findViewById(R.id.user_imageView);
                    ImageLoader.instance().disCropCircle(getContext(),data.getAvatar(),imageView);
                    TextView nameView = mainView.findViewById(R.id.user_name);
                    nameView.setText(data.getTitle());
                    TextView descView = mainView.findViewById(R.id.user_description);
                    descView.setText(data.getContentCount());
                }

            } else if (isAudio) {
                LayoutInflater.from(getContext()).inflate(R.layout.view_special_header_main_audio, mainView);
                String coverUrl = data.getCover();
                ImageView cover = findViewById(R.id.cover);
                // The cover is drawn both in the main area and in the toolbar, each with its own
                // placeholder resource.
                ImageLoader.instance().disCropRound(KrApplication.getBaseApplication(), coverUrl, cover, 4,
                        R.drawable.error_placeholder_small);

                toolbarAvatar = container.findViewById(R.id.toolbar_avatar);
                toolbarAvatar.setVisibility(VISIBLE);

                ImageLoader.instance().disCropRound(KrApplication.getBaseApplication(), coverUrl,
                        toolbarAvatar, 4, R.drawable.pic_audio_default);
                toolbarAction.setBackgroundResource(R.drawable.bg_follow_toolbar_audio);
                toolbarAction.setTextColor(getContext().getResources().getColorStateList(R.color.follow_text_light_audio));
            } else if (isAudioAlbum) {
                LayoutInflater.from(getContext()).inflate(R.layout.view_special_header_main_audio_album, mainView);
                ImageView cover = findViewById(R.id.img_audio_icon);
                ImageLoader.instance().disCropRound(KrApplication.getBaseApplication(),
                        data.getAvatar(), cover, 4, R.drawable.error_placeholder_small);
                toolbarAvatar = container.findViewById(R.id.toolbar_avatar);
                toolbarAvatar.setVisibility(VISIBLE);
                ImageLoader.instance().disCropRound(KrApplication.getBaseApplication(),
                        data.getAvatar(), toolbarAvatar, 4, R.drawable.error_placeholder_small);
                // Audio albums have no toolbar follow button, and toolbarTransparent keeps
                // onOffsetChanged from painting white behind the toolbar.
                toolbarAction.setVisibility(GONE);
                toolbarTransparent = true;
            }

            // Every non-user type sets a 17sp black toolbar title; the user branch leaves the
            // style as it is.
            toolbarName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            toolbarName.setTextColor(Color.BLACK);
            // Non-user layouts may lack a follow button; when present its label and activated
            // state follow isFollow, with no edit variant.
            actionView = mainView.findViewById(R.id.action);
            if (actionView != null) {
                boolean activated = data.isFollow();
                int stringId = activated ? R.string.follow_activated : R.string.follow_normal;
                actionView.setText(stringId);
                actionView.setActivated(activated);
                toolbarAction.setText(stringId);
                toolbarAction.setActivated(activated);
            }
        }
        nameView = mainView.findViewById(R.id.name);
        String name = data.getName();
        // Tag names are wrapped by the tag_title_fix format string, and the result is used for
        // both the main and toolbar titles.
        if (data.isTag())
            name = getContext().getString(R.string.tag_title_fix,name);
        nameView.setText(name);
        toolbarName.setText(name);
        introView = mainView.findViewById(R.id.intro);
        if (introView != null) {
            introView.setText(data.getIntro());
        }

        // Back and share always get the shared listener; share is tagged with the share data, the
        // two action buttons with the whole HeaderData.
        backView.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
        shareView.setTag(data.getShareData());
        if (actionView != null) {
            actionView.setOnClickListener(clickListener);
            actionView.setTag(data);
            toolbarAction.setOnClickListener(clickListener);
            toolbarAction.setTag(data);
        }

        // Each counter block is optional, clickable and tagged with the HeaderData, and its count
        // view is cached for later updates; the content label uses prs_article on user pages and
        // prs_content elsewhere.
        View contentView = mainView.findViewById(R.id.content);
        if (contentView != null) {
            TextView contentName = contentView.findViewById(R.id.content_name);
            contentName.setText(isUser ? R.string.prs_article : R.string.prs_content);
            contentCountView = contentView.findViewById(R.id.content_count);
            contentCountView.setText(data.getContentCount());
            contentView.setOnClickListener(clickListener);
            contentView.setTag(data);
        }
        View followView = mainView.findViewById(R.id.follow);
        if (followView != null) {
            followCountView = followView.findViewById(R.id.follow_count);
            followCountView.setText(data.getFollowCount());
            followView.setOnClickListener(clickListener);
            followView.setTag(data);
        }
        View fansView = mainView.findViewById(R.id.fans);
        if (fansView != null) {
            fansCountView = fansView.findViewById(R.id.fans_count);
            fansCountView.setText(data.getFansCount());
            fansView.setOnClickListener(clickListener);
            fansView.setTag(data);
        }

        // The Weibo badge is shown only for a non-empty Weibo UID, which becomes its tag;
        // otherwise it is hidden and gets no listener.
        weiboAvatarView = mainView.findViewById(R.id.weibo_avatar);
        if(weiboAvatarView != null) {
            boolean isWeiboAuthor = !TextUtils.isEmpty(data.getWeiboUID());

            weiboAvatarView.setVisibility(isWeiboAuthor ? VISIBLE : GONE);
            if (isWeiboAuthor) {
                weiboAvatarView.setOnClickListener(clickListener);
                weiboAvatarView.setTag(data.getWeiboUID());
            }
        }

        // Runs last because it measures the freshly inflated layout and the intro text set above.
        loadBackground(isUser, data, isAudio);
    }

    /**
     * Sizes the collapsing area to the main content plus a 45dp gap and loads the background image
     * at that size, using a width-to-ratio height when mainView is not in a FrameLayout. The
     * LayerDrawable built here is not applied directly: it becomes the background only through
     * onOffsetChanged, or is replaced once the image arrives.
     */
    private void loadBackground(boolean isUser, HeaderData data, boolean isAudio) {
        String bgUrl = data.getCover();
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int introNeedHeight = 0;
        // The intro is measured alone, bounded by the screen width minus 30dp, to get its wrapped
        // height; audio pages skip this and add no intro correction.
        if (introView != null && !isAudio) {
            introView.measure(makeMeasureSpec(screenWidth - ResourceUtils.dp(30), AT_MOST),
                    makeMeasureSpec(0, UNSPECIFIED));
            introNeedHeight = introView.getMeasuredHeight();
        }

        float ratio;
        // The fallback height is the screen width divided by a per-type ratio, e.g. 1080px / 2.02
        // gives 534px for users; it is used only while needHeight stays 0.
        if (isUser) {
            ratio = 2.02f;
        } else if (isAudio) {
            ratio = 1.603f;
        } else {
            ratio = 1.785f;
        }
        int height = (int) (screenWidth / ratio);

        // Measuring mainView unconstrained also re-measures the intro inside it, so the intro
        // height read below comes from this pass rather than the bounded one above.
        mainView.measure(makeMeasureSpec(0, UNSPECIFIED), makeMeasureSpec(0, UNSPECIFIED));
        int mainHeight = mainView.getMeasuredHeight();

        // Albums with an author block and audio albums use fixed main heights of 250dp and 127dp
        // instead of the measured one; the audio-album value wins if both apply.
        if (hasUserContainer) {
            mainHeight = ResourceUtils.dp(250);
        }
        if (data.isAudioAlbum()) {
            mainHeight = ResourceUtils.dp(127);
        }

        int gap = ResourceUtils.dp(45);
        int needHeight = 0;
        ViewGroup.LayoutParams mainLp = mainView.getLayoutParams();
        // Heights are set only when mainView sits in a FrameLayout; the intro difference swaps the
        // unbounded intro height for the wrapped one. Example: main 400px, wrapped intro 150px,
        // unbounded 50px, gap 135px gives a collapsing height of 635px and a main height of 500px,
        // aligned to the bottom.
        if (mainLp instanceof FrameLayout.LayoutParams) {
            ViewGroup.LayoutParams lp = collapsingView.getLayoutParams();
            int introMeasuredHeight = 0;
            if (introView != null && !isAudio) {
                introMeasuredHeight = introView.getMeasuredHeight();
            }
            needHeight = mainHeight + gap + introNeedHeight - introMeasuredHeight;
            lp.height = needHeight;
            collapsingView.setLayoutParams(lp);
            mainLp.height = mainHeight + introNeedHeight - introMeasuredHeight;
            ((FrameLayout.LayoutParams) mainLp).gravity = Gravity.BOTTOM;
        }
        mainView.setLayoutParams(mainLp);

        // Placeholder layers: a grey base, with a transparent overlay on user pages and the
        // c_000000_40 overlay for every other type.
        layers[0] = getResources().getDrawable(R.color.c_F0F0F0);
        layers[1] = getResources().getDrawable(isUser ? R.color.transparent : R.color
                .c_000000_40);
        layerDrawable = new LayerDrawable(layers);
        // Audio pages load the cover through BlurTransformation with arguments 25, 25, sized to
        // the screen width and the computed or ratio height, and keep the overlay layer.
        if (isAudio) {
            Glide.with(getContext()).load(bgUrl).bitmapTransform(new BlurTransformation(getContext(), 25, 25)).override
                    (screenWidth, needHeight == 0 ? height : needHeight).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                        glideAnimation) {
                    // Arrives later and reuses the shared layers array, so the overlay drawn is
                    // whatever layer 1 holds when the image lands.
                    if (layerDrawable != null) {
                        layers[0] = resource;
                        layerDrawable = new LayerDrawable(layers);
                        setBackground(layerDrawable);
                        SpecialHeader.this.invalidate();
                    }
                }
            });
        } else {
            // User pages always load the bundled bg_user_home drawable instead of the cover URL;
            // the image is center-cropped with the no_thing animation and sized like the audio
            // case.
            DrawableRequestBuilder glideBuilder = Glide.with(getContext())
                    .load(isUser ? (R.drawable.bg_user_home) : (bgUrl))
                    .centerCrop()
                    .animate(R.anim.no_thing)
                    .override(screenWidth, needHeight != 0 ? needHeight : height);
            if (data.isAudioAlbum()) {
                glideBuilder.bitmapTransform(new BlurTransformation(getContext(), 25, 25));
            }
            glideBuilder.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    if (layerDrawable != null) {
                        layers[0] = resource;
                        // Albums with an author block and audio albums swap the overlay for a
                        // white rectangle inset from the top by the header's measured height minus
                        // 80dp, so only the bottom 80dp turns white, matching the album block's
                        // 80dp bottom padding. Example: header 700px, 80dp = 240px, top inset
                        // 460px.
                        if (hasUserContainer || data.isAudioAlbum()) {
                            // 底部留出白色区域
                            RectShape rectShape = new RectShape();
                            ShapeDrawable bg = new ShapeDrawable();
                            bg.getPaint().setColor(Color.WHITE);
                            bg.getPaint().setStyle(Paint.Style.FILL);
                            bg.setPadding(0, 0, 0, 0);
                            bg.setShape(rectShape);
                            layers[1] = bg;
                            layerDrawable = new LayerDrawable(layers);
                            layerDrawable.setLayerInset(1, 0, getMeasuredHeight() - ResourceUtils.dp(80), 0, 0);
                        } else {
                            layerDrawable = new LayerDrawable(layers);
                        }
                        setBackground(layerDrawable);
                        SpecialHeader.this.invalidate();
                    }
                }
            });
        }
    }

    /**
     * Patches the views of the last setHeaderData without re-inflating. Avatar, name, intro and
     * Weibo badge refresh only on the user's own page; counters refresh on any user page, and tags
     * and columns refresh only the follow count. An empty count string leaves the old number
     * shown.
     */
    @Override
    public void updateHeaderData(HeaderData data) {
        boolean isUser = data.isUser();
        boolean isMine = data.isMe();
        if (isUser) {
            if (isMine) {
                String avatarUrl = data.getAvatar();
                if (avatarView != null) {
                    ImageLoader.instance().disCropCircle(getContext(), avatarUrl, avatarView);
                    avatarView.setTag(R.id.avatar, avatarUrl);
                }
                if (toolbarAvatar != null) {
                    ImageLoader.instance().disCropCircle(getContext(), avatarUrl, toolbarAvatar);
                    toolbarAvatar.setTag(R.id.toolbar_avatar, avatarUrl);
                }
                String name = data.getName();
                if (nameView != null) {
                    nameView.setText(name);
                }
                if (toolbarName != null) {
                    toolbarName.setText(name);
                }
                // New intro text can change its line count, so layoutIntro recomputes the heights.
                if (introView != null) {
                    introView.setText(data.getIntro());
                    layoutIntro();
                }

                if(weiboAvatarView != null) {
                    boolean isWeiboAuthor = !TextUtils.isEmpty(data.getWeiboUID());
                    weiboAvatarView.setVisibility(isWeiboAuthor ? VISIBLE : GONE);
                    if (isWeiboAuthor) {
                        weiboAvatarView.setOnClickListener(clickListener);
                        weiboAvatarView.setTag(data.getWeiboUID());
                    }
                }
            }

            if (contentCountView != null) {
                String contentCount = data.getContentCount();
                if (!TextUtils.isEmpty(contentCount))
                    contentCountView.setText(contentCount);
            }
            if (followCountView != null) {
                String followCount = data.getFollowCount();
                if (!TextUtils.isEmpty(followCount))
                    followCountView.setText(followCount);
            }
            if (fansCountView != null) {
                String fansCount = data.getFansCount();
                if (!TextUtils.isEmpty(fansCount))
                    fansCountView.setText(fansCount);
            }
        }
        boolean isAnyTag = data.isTag() || data.isColumn();
        if (isAnyTag) {
            if (followCountView != null) {
                String followCount = data.getFollowCount();
                if (!TextUtils.isEmpty(followCount))
                    followCountView.setText(followCount);
            }
        }
    }


    /**
     * Repeats the FrameLayout height calculation of loadBackground after an intro change, without
     * the fixed 250dp/127dp heights and without reloading the image. The new heights are written
     * into the existing LayoutParams objects without setLayoutParams, so they take effect on the
     * next layout pass.
     */
    private void layoutIntro() {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        introView.measure(makeMeasureSpec(screenWidth - ResourceUtils.dp(30), AT_MOST),
                makeMeasureSpec(0, UNSPECIFIED));
        int introNeedHeight = introView.getMeasuredHeight();
        mainView.measure(makeMeasureSpec(0, UNSPECIFIED), makeMeasureSpec(0, UNSPECIFIED));
        int mainHeight = mainView.getMeasuredHeight();

        int gap = ResourceUtils.dp(45);
        ViewGroup.LayoutParams mainLp = mainView.getLayoutParams();
        if (mainLp instanceof FrameLayout.LayoutParams) {
            ViewGroup.LayoutParams lp = collapsingView.getLayoutParams();
            int measuredHeight = introView.getMeasuredHeight();
            lp.height = gap + mainHeight + introNeedHeight - measuredHeight;
            mainLp.height = mainHeight + introNeedHeight - measuredHeight;
            ((FrameLayout.LayoutParams) mainLp).gravity = Gravity.BOTTOM;
        }
    }

    /**
     * Follow state is read from the action button's activated flag, which every bind and update
     * keeps in step; false when the layout has no action button.
     */
    @Override
    public boolean isFollow() {
        return actionView != null && actionView.isActivated();
    }

    /**
     * Needs both buttons, otherwise does nothing; changes only label and activated state, leaving
     * the background and text color of the own-profile edit style alone.
     */
    @Override
    public void updateFollowStatus(boolean isFollow) {
        if (actionView != null && toolbarAction != null) {
            actionView.setActivated(isFollow);
            toolbarAction.setActivated(isFollow);
            int stringId = isFollow ? R.string.follow_activated : R.string.follow_normal;
            actionView.setText(stringId);
            toolbarAction.setText(stringId);
        }
    }

    /**
     * Applies the same styling as the user branch of setHeaderData, switching between the
     * own-profile edit look and the follow look.
     */
    @Override
    public void updateActionView(boolean isMine, boolean isFollow) {
        if (actionView != null && toolbarAction != null) {
            int stringId = isFollow ? R.string.follow_activated : R.string.follow_normal;
            actionView.setText(isMine ? R.string.prs_personal_edit : stringId);
            actionView.setBackgroundResource(isMine ? R.drawable.bg_special_header_action
                    : R.drawable.bg_special_header_action_follow);
            if (isMine) {
                actionView.setTextColor(Color.WHITE);
            }
            actionView.setActivated(isFollow);

            toolbarAction.setText(isMine ? R.string.prs_personal_edit : stringId);
            toolbarAction.setActivated(isFollow);
        }
    }

    /**
     * Label-and-state-only variant that keeps the current background and text color.
     */
    @Override
    public void updateActionView(boolean isFollow) {
        if (actionView != null && toolbarAction != null) {
            int stringId = isFollow ? R.string.follow_activated : R.string.follow_normal;
            actionView.setText(stringId);

            actionView.setActivated(isFollow);

            toolbarAction.setText(stringId);
            toolbarAction.setActivated(isFollow);
        }
    }

    /**
     * Empty text leaves the current count in place.
     */
    @Override
    public void updateContentView(String newText) {
        if (contentCountView != null && !TextUtils.isEmpty(newText))
            contentCountView.setText(newText);
    }

    /**
     * percent is the collapsed fraction, from 0 when expanded to 1 when fully collapsed. Past 0.8
     * the toolbar row fades in with alpha (percent - 0.8) / 0.2, e.g. 0.9 gives 0.5 and a white
     * background alpha of 127, and the main area is hidden; at or below 0.8 the layered background
     * and dark icons return.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        float percent = Math.abs(verticalOffset) / (float) totalScrollRange;
        // The status bar mode switches at the same 0.8 threshold as the toolbar.
        StatusBarUtils.setStatusBarMode(getContext(), percent > 0.8);

        if (percent > 0.8) {
            float alphaPercent = (percent - 0.8f) / 0.2f;
            if(!toolbarTransparent){
                setBackgroundColor(Color.argb((int) (255 * alphaPercent), 255, 255, 255));
            }
            backView.setImageResource(R.drawable.ic_nav_back_light);
            shareView.setImageResource(R.drawable.ic_share_top_light);
            container.setVisibility(VISIBLE);
            container.setAlpha(alphaPercent);
            mainView.setVisibility(GONE);
            // toolbarShadow is null until an album is bound, and is shown only for albums with an
            // author block.
            if(hasUserContainer && toolbarShadow != null) toolbarShadow.setVisibility(VISIBLE);
        } else {
            if(hasUserContainer && toolbarShadow != null) toolbarShadow.setVisibility(INVISIBLE);
            // Restoring layerDrawable undoes the white color painted while collapsed; audio albums
            // never had theirs replaced.
            if(!toolbarTransparent) setBackground(layerDrawable);
            backView.setImageResource(R.drawable.ic_nav_back_dark);
            shareView.setImageResource(R.drawable.ic_share_top_dark);
            container.setVisibility(INVISIBLE);
            mainView.setVisibility(VISIBLE);
        }
    }
}
