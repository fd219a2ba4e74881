/*
 * Binds a feed item's template material into a horizontal video card. Its author row follows one
 * of three layout styles fixed at construction. bind records the current item, sets tags and click
 * listeners, and then calls updateContent, which applies the style, fills the text, loads the
 * cover and tints the info bar from the cover's colours. changePlayUI hides the cover and blur
 * overlays while playing, and isPrePlayViewVisible reads that state back from the cover's
 * visibility. currentInfo lets palette results and read marking apply only to the item still
 * bound.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.palette.graphics.Palette;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.hotrank.VideoClickListener;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.GlideHelper;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 模板 --- 横向视频
 */
public class CommonVideoHorHolder extends CommonVideoBaseHolder<FeedFlowInfo> {


    /**
     * Style 1 shows the time and tag without avatar, name or follow button. Style 2 hides the
     * whole author row and the tag. Any other value, including style 3, shows avatar, name, time,
     * follow button and tag.
     */
    @IntDef({LayoutStyle.STYLE_1, LayoutStyle.STYLE_2, LayoutStyle.STYLE_3})
    public @interface LayoutStyle {
        int STYLE_1 = 1;
        int STYLE_2 = 2;
        int STYLE_3 = 3;
    }

    private VideoClickListener listener;
    /**
     * The item last bound with template material, or null after a skipped bind. The palette
     * callback compares it by reference.
     */
    private FeedFlowInfo currentInfo;

    private ImageView coverIv;
    private TextView titleTv;
    private TextView timeTv;
    private TextView tagTv;
    private ImageView avatarIv;
    private TextView authorNameTv;
    private TextView authorTimeTv;
    private ImageView followBtn;
    private ConstraintLayout infoLayout;
    public FrameLayout videoContainer;
    private BlurIconLayout playBlurLayout, timeBlurLayout;
    /**
     * Constant state of the info bar's original background. It lets a fresh copy be restored when
     * the palette finds no swatch, after an earlier item may have tinted the bar.
     */
    private Drawable.ConstantState infoBgState;
    private int layoutType;

    public CommonVideoHorHolder(ViewGroup parent, VideoClickListener listener,
                                @LayoutStyle int layoutType) {
        super(R.layout.item_common_video_hor, parent);
        this.listener = listener;

        this.coverIv = itemView.findViewById(R.id.item_common_video_hor_iv);
        this.titleTv = itemView.findViewById(R.id.item_common_video_hor_title_tv);
        this.timeTv = itemView.findViewById(R.id.item_common_video_hor_time_tv);
        this.tagTv = itemView.findViewById(R.id.item_common_video_hor_tag_tv);
        this.avatarIv = itemView.findViewById(R.id.item_common_video_hor_author_avatar_iv);
        this.authorNameTv = itemView.findViewById(R.id.item_common_video_hor_author_name_tv);
        this.authorTimeTv = itemView.findViewById(R.id.item_common_video_hor_author_time_tv);
        this.followBtn = itemView.findViewById(R.id.iv_follow_btn);
        this.infoLayout = itemView.findViewById(R.id.item_common_video_hor_info_cl);
        Drawable infoBg = infoLayout.getBackground();
        // A layout without a background leaves this null, and restoring then clears the
        // background.
        this.infoBgState = infoBg == null ? null : infoBg.getConstantState();
        this.videoContainer = itemView.findViewById(R.id.item_common_video_hor_container_fl);
        this.playBlurLayout = itemView.findViewById(R.id.item_common_video_hor_play_blur_layout);
        this.timeBlurLayout = itemView.findViewById(R.id.item_common_video_hor_time_blur_layout);
        this.layoutType = layoutType;

        // The follow button is sized from a 46 by 18 dp base through FontSizeUtils.
        FontSizeUtils.changeViewWithScale(followBtn, ResourceUtils.dp(46), ResourceUtils.dp(18));
    }

    @Override
    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    @Override
    public ImageView getVideoCover() {
        return coverIv;
    }

    private void updateContent(FeedFlowInfo data) {
        final ConstraintLayout.LayoutParams authorTimeLayoutParams =
            (ConstraintLayout.LayoutParams) authorTimeTv.getLayoutParams();
        switch (layoutType) {
            case LayoutStyle.STYLE_1:
                avatarIv.setVisibility(View.GONE);
                authorNameTv.setVisibility(View.GONE);
                authorTimeTv.setVisibility(View.VISIBLE);
                followBtn.setVisibility(View.GONE);
                // -1 is ConstraintLayout's unset value and 0 is the parent id, so style 1 anchors
                // the time view to the parent's left edge. The default style instead places it
                // left of the tag and drops the left anchor. Style 2 leaves the constraints as
                // they were, since the view is hidden.
                authorTimeLayoutParams.rightToLeft = -1;
                authorTimeLayoutParams.leftToLeft = 0;
                authorTimeTv.setLayoutParams(authorTimeLayoutParams);
                tagTv.setVisibility(View.VISIBLE);
                break;
            case LayoutStyle.STYLE_2:
                avatarIv.setVisibility(View.GONE);
                authorNameTv.setVisibility(View.GONE);
                authorTimeTv.setVisibility(View.GONE);
                followBtn.setVisibility(View.GONE);
                tagTv.setVisibility(View.GONE);
                break;
            default:
                avatarIv.setVisibility(View.VISIBLE);
                authorNameTv.setVisibility(View.VISIBLE);
                authorTimeTv.setVisibility(View.VISIBLE);
                followBtn.setVisibility(View.VISIBLE);
                tagTv.setVisibility(View.VISIBLE);
                authorTimeLayoutParams.rightToLeft = R.id.item_common_video_hor_tag_tv;
                authorTimeLayoutParams.leftToLeft = -1;
                authorTimeTv.setLayoutParams(authorTimeLayoutParams);
                break;
        }

        // Fixes the video container at a width-to-height ratio of 1.778, which is 16 / 9 = 1.7778
        // rounded.
        ConstraintLayout.LayoutParams ml = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
        ml.dimensionRatio = String.valueOf(1.778f);
        videoContainer.setLayoutParams(ml);

        final TemplateMaterialInfo template = data.getTemplateMaterial();
        ImageLoader.instance().disImageCircle(context, template.authorFaceUrl, avatarIv);
        titleTv.setText(template.widgetTitle);
        // A missing author name becomes empty, so the concatenations below never show the text
        // null.
        String authorName = TextUtils.isEmpty(template.authorName) ? "" : template.authorName;
        // When the name view is hidden (styles 1 and 2), the name is put in front of the time text
        // instead. Style 1 formats the time with getTimeRecommend and the other styles use
        // getTime926.
        if (authorNameTv.getVisibility() == View.VISIBLE) {
            authorNameTv.setText(authorName);
            if (layoutType == LayoutStyle.STYLE_1) {
                authorTimeTv.setText(TimeFormatUtils.getTimeRecommend(template.publishTime));
            } else {
                authorTimeTv.setText(TimeFormatUtils.getTime926(template.publishTime));
            }
        } else {
            if (layoutType == LayoutStyle.STYLE_1) {
                authorTimeTv.setText(authorName + " " + TimeFormatUtils.getTimeRecommend(template.publishTime));
            } else {
                authorTimeTv.setText(authorName + " " + TimeFormatUtils.getTime926(template.publishTime));
            }
        }
        tagTv.setText(template.statShowFormat);
        // A duration of zero or less hides the time badge, though its text is still set.
        timeTv.setVisibility(template.duration > 0 ? View.VISIBLE : View.GONE);
        timeTv.setText(CommonUtils.stringForTime(template.duration));
        timeTv.setTypeface(FontManager.INSTANCE.getEnTypeface());
        // The read and unread title colours are passed explicitly, and read state comes from the
        // persisted record for this item id.
        ResourceUtils.setTextViewRead(titleTv,
            ReadRecordUtils.readRecordStore.isRead(data.itemId),
            context.getResources().getColor(R.color.C_60111111_60FFFFFF),
            context.getResources().getColor(R.color.C_111111_FFFFFF));
        playBlurLayout.setOnClickListener(v -> onPlayClick(data, v));
        // The cover is loaded as a bitmap so the same image can feed both the blur overlays and
        // Palette.
        GlideHelper.with(coverIv).asBitmap().load(data.getTemplateMaterial().widgetImage).transform(new CenterCrop()).into(new BitmapImageViewTarget(coverIv) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                // The blur layouts are pointed at the cover only once it holds the new image, and
                // are then redrawn so the blur reflects it.
                timeBlurLayout.setBlurredView(coverIv);
                playBlurLayout.setBlurredView(coverIv);
                timeBlurLayout.invalidate();
                playBlurLayout.invalidate();
                // Palette generates asynchronously. The info bar takes the colour of the swatch
                // with the largest population, and with no swatches its layout background is
                // restored. A result for an item no longer bound is ignored.
                Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(@NonNull Palette palette) {
                        if (currentInfo != data) return;
                        int population = 0;
                        Palette.Swatch swatchR = null;
                        // The strict greater-than keeps the first swatch on ties. For example,
                        // populations 40, 90, 90 pick the second swatch.
                        for (Palette.Swatch swatch : palette.getSwatches()) {
                            if (swatch.getPopulation() > population) {
                                population = swatch.getPopulation();
                                swatchR = swatch;
                            }
                        }
                        if (swatchR != null) {
                            infoLayout.setBackgroundColor(swatchR.getRgb());
                        } else {
                            infoLayout.setBackground(infoBgState == null ? null : infoBgState.newDrawable());
                        }
                    }
                });
            }
        });

        // When the logged-in user is the author, or the author is already followed, the button is
        // activated and hidden. The author id is compared to the user id as a string. Otherwise
        // the button is deactivated and keeps the visibility the style gave it.
        if (UserManager.getInstance().isLogin() &&
            (UserManager.getInstance().getUserId().equals(String.valueOf(data.getTemplateMaterial().authorId))
                || ResourceUtils.hasBoolean(data.templateMaterial.authorHasFollow))) {
            followBtn.setActivated(true);
            followBtn.setVisibility(View.GONE);
        } else {
            followBtn.setActivated(false);
        }
    }

    private void onPlayClick(FeedFlowInfo feedFlowInfo, View view) {
        if (listener != null) {
            listener.onVideoPlayClick(feedFlowInfo, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Follows the cover's visibility, which changePlayUI turns off while playing and on otherwise.
     */
    @Override
    public boolean isPrePlayViewVisible() {
        return coverIv.getVisibility() == View.VISIBLE;
    }

    @Override
    public View getFollowView() {
        return followBtn;
    }

    /**
     * Only the in-memory flag and the title colour change here. Nothing is written to the read
     * record store.
     */
    @Override
    public void setTextViewRead() {
        if (currentInfo != null && titleTv != null) {
            currentInfo.isRead = true;
            ResourceUtils.setTextViewRead(titleTv,
                true,
                context.getResources().getColor(R.color.C_60111111_60FFFFFF),
                context.getResources().getColor(R.color.C_111111_FFFFFF));
        }
    }

    /**
     * The time badge, cover and play overlay are toggled together, so the cover's visibility alone
     * shows the play state.
     */
    @Override
    public void changePlayUI(boolean isPlayingState) {
        if (isPlayingState) {
            timeBlurLayout.setVisibility(View.GONE);
            coverIv.setVisibility(View.GONE);
            playBlurLayout.setVisibility(View.GONE);
        } else {
            timeBlurLayout.setVisibility(View.VISIBLE);
            coverIv.setVisibility(View.VISIBLE);
            playBlurLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // A skipped item clears the previous item's text, images, tag and listeners from a recycled holder.
        if (data == null || data.templateMaterial == null) {
            this.currentInfo = null;
            // The row's tag becomes the skipped item, possibly null, so it no longer points at the
            // previous item.
            itemView.setTag(data);
            itemView.setOnClickListener(null);
            followBtn.setOnClickListener(null);
            playBlurLayout.setOnClickListener(null);
            titleTv.setText(null);
            authorNameTv.setText(null);
            authorTimeTv.setText(null);
            tagTv.setText(null);
            timeTv.setText(null);
            coverIv.setImageDrawable(null);
            avatarIv.setImageDrawable(null);
            return;
        }
        this.currentInfo = data;
        // The container is tagged with this holder, the follow button with the author id as text,
        // and the row with the item, so code that holds only one of these views can reach them.
        this.videoContainer.setTag(this);
        this.followBtn.setTag(String.valueOf(data.templateMaterial.authorId));
        this.itemView.setTag(data);
        itemView.setOnClickListener(v -> onVideoClick(data, v));
        followBtn.setOnClickListener(v -> onFollowClick(data, v));
        // updateContent runs after currentInfo is set, so a palette result for this item passes
        // the reference check.
        updateContent(data);
    }

    /**
     * The listener is notified before the click is passed to the analytics tracker.
     */
    private void onVideoClick(FeedFlowInfo feedFlowInfo, View view) {
        if (listener != null) {
            listener.onVideoClick(feedFlowInfo, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Forwards the follow tap with the item. Any change to the button's activated state is left to
     * the listener or to a later bind.
     */
    private void onFollowClick(FeedFlowInfo feedFlowInfo, View view) {
        if (listener != null) {
            listener.onVideoAuthorFollow(feedFlowInfo, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
