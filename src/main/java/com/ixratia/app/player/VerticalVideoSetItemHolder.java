/*
 * Binds one item of a vertical video-set list to its row view. Each bind fills the cover, stat
 * counters, share button, author avatar, follow button and identity tag from the item's VideoInfo,
 * then shows the loading indicator until hideVideoLoadingView is called. Cover images load
 * asynchronously: boundCoverInfo records the info last passed to bindCover, so late image results
 * for a recycled row are dropped. VideoSetCallback hears when cover setup starts and when it
 * finishes. The share icon runs a chained scale-animation sequence, whose stage is kept in
 * shareIconAnimState and which interceptAnim can stop between stages.
 */
package com.ixratia.app.player;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.widget.favorite.FavoriteView;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.VideoSetInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.VideoIntroScrollView;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.glide.ResourceCallback;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class VerticalVideoSetItemHolder extends BaseViewHolder<VideoSetInfo.VideoSetItemList> {
    @BindView(R.id.fl_container) RelativeLayout fl_container;
    @BindView(R.id.pb_bottom_progressbar) ProgressBar pb_bottom_progressbar;
    @BindView(R.id.rl_video_loading_progress_root) View rl_video_loading_progress_root;
    @BindView(R.id.v_video_loading_progress) View v_video_loading_progress;
    @BindView(R.id.iv_cover_vertical) ImageView iv_cover_vertical;
    @BindView(R.id.iv_cover_landscape_fg) ImageView iv_cover_landscape_fg;
    @BindView(R.id.iv_like) FavoriteView iv_like;
    @BindView(R.id.iv_comment) ImageView iv_comment;
    @BindView(R.id.iv_share) ImageView iv_share;
    @BindView(R.id.iv_author) ImageView iv_author;
    @BindView(R.id.iv_collect) FavoriteView iv_collect;
    @BindView(R.id.tv_share) TextView tv_share;
    @BindView(R.id.tv_comment) TextView tv_comment;
    @BindView(R.id.tv_collect) TextView tv_collect;
    @BindView(R.id.tv_like) TextView tv_like;
    @BindView(R.id.rl_collect) ViewGroup rl_collect;
    @BindView(R.id.rl_comment) ViewGroup rl_comment;
    @BindView(R.id.rl_like) ViewGroup rl_like;
    @BindView(R.id.rl_share) ViewGroup rl_share;
    @BindView(R.id.iv_user_type_flag) AuthenticationTag iv_user_type_flag;
    @BindView(R.id.vertical_set_video_follow_iv) ImageView mFollowIv; // 关注
    /**
     * 视频信息与封面设置回调
     */
    public interface VideoSetCallback {
        void onVideoInfoSetStart();

        void onVideoCoverSetFinish();
    }

    /**
     * 分享图标动画状态
     */
    public static final int SHARE_ICON_STATE_SHARE = 1;
    /**
     * shareIconAnimState holds these same values as literals: it starts at 1, becomes 2 when
     * shareSettleAnim starts and becomes 3 when shareWaveAnim ends; resetShareAnim leaves it
     * unchanged.
     */
    public static final int SHARE_ICON_STATE_WECHAT = 2;
    public static final int SHARE_ICON_STATE_RESTORED = 3;
    /**
     * 视频宽高比
     */
    public static float ASPECT_RATIO = 1.778F;

    /**
     * 视频封面高度
     */
    public static int coverHeight =  (int) (ScreenUtils.getScreenWidth() / ASPECT_RATIO);
    /**
     * Loaded once in the constructor and reused by every bind of this holder.
     */
    private Animation loadingAnim;
    private VideoSetCallback infoHandleListener;
    /**
     * Set by interceptAnim and cleared only by startToWechatAnim; the end listeners of
     * wechatShareAnim and shareSettleAnim read it before chaining the next stage.
     */
    private boolean animInterrupted;
    private int shareIconAnimState = 0x1;
    private ScaleAnimation shareFadeInAnim;
    private ScaleAnimation wechatShareAnim;
    private ScaleAnimation shareWaveAnim;
    private ScaleAnimation shareSettleAnim;
    /**
     * Compared by identity, not equals, in every image-ready callback, so only the exact object
     * from the latest bindCover may update the cover.
     */
    private VideoInfo boundCoverInfo;
    View.OnClickListener clickListener;


    /**
     * listener becomes the click handler of the like, comment, share, collect, author and follow
     * views; listener2 receives the cover callbacks and can be replaced later through
     * setVideoInfoHandleListener.
     */
    public VerticalVideoSetItemHolder(ViewGroup view, View.OnClickListener listener, VideoSetCallback listener2) {
        super(R.layout.holder_vertical_set_video, view, listener, true);
        this.infoHandleListener = listener2;
        this.clickListener = listener;
        // Progress uses a 0–100 scale, so callers pass a percentage.
        pb_bottom_progressbar.setMax(100);
        // The bound view fields are already assigned when super returns, since these calls use
        // them straight away.
        bindClickListeners(listener);
        initAnimators();
        // The tag lets code that holds only the container view reach this holder.
        fl_container.setTag(this);
    }

    /**
     * 设置微信图标
     */
    public void setWechatShareIcon() {
        // Swaps the drawable only; no animation runs and shareIconAnimState is not changed.
        iv_share.setImageResource(R.drawable.ic_vertical_video_share_wechat);
    }

    /**
     * 判断点击是否在介绍区域
     */
    public boolean isTouchNsv(float x, float y) {
        // The scroll view is looked up on each call, so a layout without sv_description simply
        // answers false.
        VideoIntroScrollView sv = (VideoIntroScrollView) itemView.findViewById(R.id.sv_description);
        if (sv == null) {
            return false;
        }
        boolean isTouchNsv = false;
        // x and y are compared with on-screen coordinates, so callers must pass raw screen
        // positions; edges count as inside. For example, with location (0, 1200) and a size of
        // 1080×300, y = 1500 hits and y = 1501 misses.
        int[] location = new int[2];
        sv.getLocationOnScreen(location);
        int width = sv.getMeasuredWidth();
        int height = sv.getMeasuredHeight();
        if ((x >= location[0]) && (x <= location[0] + width) && (y >= location[1]) && (y <= location[1] + height)) {
            isTouchNsv = true;
        }
        return isTouchNsv;
    }

    public void setVideoInfoHandleListener(VideoSetCallback outsideOperation) {
        this.infoHandleListener = outsideOperation;
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners(View.OnClickListener listener) {
        // All six views share one listener, which has to tell them apart by the clicked view.
        rl_like.setOnClickListener(listener);
        rl_comment.setOnClickListener(listener);
        rl_share.setOnClickListener(listener);
        iv_author.setOnClickListener(listener);
        rl_collect.setOnClickListener(listener);
        mFollowIv.setOnClickListener(listener);
    }

    @Override
    public void bind(VideoSetInfo.VideoSetItemList data, int pos) {
        // context must be an AppCompatActivity, because it is cast before isDestroyed is checked;
        // if data or context is null, or the activity is destroyed, the row is left unchanged.
        if (data == null || context == null || ((AppCompatActivity) context).isDestroyed()) {
            return;
        }
        // 视频信息设置开始
        if (infoHandleListener != null) {
            // Fired before the cover loads. onVideoCoverSetFinish fires when the cover bitmap
            // arrives or its image fails to load.
            infoHandleListener.onVideoInfoSetStart();
        }
        // info must be non-null, because every bind step below dereferences it.
        final VideoInfo info = data.getTemplateMaterial();
        // 设置封面
        bindCover(info);
        // 绑定收藏按钮
        bindCollect(info);
        // 绑定点赞按钮
        bindLike(info);
        // 绑定评论数
        bindComment(info);
        // 绑定分享
        bindShare(info);
        bindPlaceholder(info);
        // 绑定作者头像
        bindAuthor(info);
        // 显示loading控件
        showVideoLoading();
        // 设置position
        setItemPosition(info, pos);
        // 设置用户标示
        iv_user_type_flag.setIdentity(info.userType);
    }

    private void showVideoLoading() {
        pb_bottom_progressbar.setVisibility(View.GONE);
        rl_video_loading_progress_root.setVisibility(View.VISIBLE);
        startVideoLoadingAnim();
    }

    private void bindCover(final VideoInfo info) {
        // Recorded before any load starts, so callbacks still pending from an earlier bind see a
        // different object and return.
        boundCoverInfo = info;
        // Cleared first so the previous item's cover never shows while the new one loads.
        iv_cover_vertical.setImageDrawable(null);
        iv_cover_landscape_fg.setImageDrawable(null);
        if (info.isVerticalVideo()) {
            iv_cover_vertical.setVisibility(View.VISIBLE);
            iv_cover_landscape_fg.setVisibility(View.GONE);
            // 没有首帧时从视频地址获取
            if (StringUtils.isEmpty(info.firstFrame)) {
                // Observable.just(0) only starts the chain; the value is ignored, and the map step
                // pulls a frame from the video URL.
                Observable.just(0).map(new Func1<Integer, Bitmap>() {
                    @Override
                    public Bitmap call(Integer integer) {
                        return ResourceUtils.getNetVideoBitmap(info.getVideoUrl());
                    }
                }).compose(RxSchedulers.switchSchedulers()).subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // The holder may have been rebound while the frame was extracted; in that
                        // case the bitmap is discarded and no finish is reported.
                        if (boundCoverInfo != info) {
                            return;
                        }
                        iv_cover_vertical.setImageBitmap(bitmap);
                        if (infoHandleListener != null) {
                            infoHandleListener.onVideoCoverSetFinish();
                        }
                    }
                });
            } else {
                ImageLoader.instance().disBitmapNoRoundCrop(context, info.firstFrame, new ResourceCallback<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap) {
                        if (boundCoverInfo != info) {
                            return;
                        }
                        iv_cover_vertical.setImageBitmap(bitmap);
                        if (infoHandleListener != null) {
                            infoHandleListener.onVideoCoverSetFinish();
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        // A failed load still reports finish so the listener is not left waiting;
                        // this path does not check boundCoverInfo.
                        if (infoHandleListener != null) {
                            infoHandleListener.onVideoCoverSetFinish();
                        }
                    }
                });
            }
        } else {
            // 横屏视频
            iv_cover_vertical.setVisibility(View.GONE);
            // The ratio is taken from the video size; for example, 1920×1080 gives 1.778. It is
            // skipped when videoHeight is 0 or less, which leaves the layout params from any
            // earlier bind in place.
            if (info.videoHeight > 0) {
                float radio = (float) info.videoWidth / info.videoHeight;
                adjustCoverHeight(radio);
            }
            iv_cover_landscape_fg.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(info.firstFrame)) {
                // With no first frame, the widget image is passed through rsBlur and then shown as
                // the landscape cover.
                ImageLoader.instance().disBitmapNoRoundCrop(context, info.widgetImage, new ResourceCallback<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        if (boundCoverInfo != info) {
                            return;
                        }
                        ResourceUtils.rsBlur(context, bitmap, 10, 0.125f);
                        iv_cover_landscape_fg.setImageBitmap(bitmap);
                        if (infoHandleListener != null) {
                            infoHandleListener.onVideoCoverSetFinish();
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        if (infoHandleListener != null) {
                            infoHandleListener.onVideoCoverSetFinish();
                        }
                    }
                });
            } else {
                // Here the widget image load only hands its bitmap to rsBlur; the view and the
                // listener are updated only by the firstFrame load below.
                ImageLoader.instance().disBitmapNoRoundCrop(context, info.widgetImage, new ResourceCallback<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        ResourceUtils.rsBlur(context, bitmap, 10, 0.125f);
                    }

                    @Override
                    public void onLoadFailed() {
                    }
                });
                ImageLoader.instance().disBitmapNoRoundCrop(context, info.firstFrame, new ResourceCallback<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        if (boundCoverInfo != info) {
                            return;
                        }
                        iv_cover_landscape_fg.setImageBitmap(bitmap);
                        if (infoHandleListener != null) {
                            infoHandleListener.onVideoCoverSetFinish();
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        if (infoHandleListener != null) {
                            infoHandleListener.onVideoCoverSetFinish();
                        }
                    }
                });
            }
        }
    }

    private void bindAuthor(final VideoInfo info) {
        // The solid avatar drawable shows while the author face loads.
        ImageLoader.instance().disImageCircleWithPlaceholder(itemView.getContext(), info.authorFace, iv_author,
                R.drawable.ic_common_avatar_solid);
        setFollowStateView(info);
    }

    /**
     * 设置关注按钮状态
     */
    public void setFollowStateView(VideoInfo info) {
        // INVISIBLE rather than GONE keeps the button's space, so the surrounding layout does not
        // shift between items.
        if (ResourceUtils.hasBoolean(info.hasCanFollow)) {
            mFollowIv.setVisibility(View.VISIBLE);
            mFollowIv.setImageResource(info.hasFollow() ?
                    R.drawable.ic_followed_blue_new_24 : R.drawable.ic_follow_blue_new_24);
        } else {
            mFollowIv.setVisibility(View.INVISIBLE);
        }
    }

    private void bindCollect(final VideoInfo pn) {
        tv_collect.setText(pn.getStatCollectInfo());
        // The activated state selects the collected look of the icon; the like button below works
        // the same way.
        iv_collect.setActivated(pn.hasCollect());
    }

    private void bindLike(final VideoInfo pn) {
        tv_like.setText(pn.getStatPraiseInfo());
        iv_like.setActivated(pn.hasPraise());
    }

    private void bindShare(final VideoInfo pn) {
        // A recycled row may still be mid-animation from its previous item, so every bind resets
        // the icon and all share animations.
        iv_share.setImageResource(R.drawable.ic_new_tab_share_white);
        // 重置分享动画
        resetShareAnim();
        tv_share.setText(ResourceUtils.getString(R.string.video_list_share));
    }

    private void bindComment(final VideoInfo info) {
        tv_comment.setText(info.getStatCommentInfo());
    }

    private void setItemPosition(final VideoInfo info, int pos) {
        // Stores pos on itemView so code holding only the view can read it back; info is not used.
        itemView.setTag(R.id.item_position, pos);
    }

    /**
     * Only the cover for the chosen orientation changes; the other keeps its visibility.
     */
    public void setCoverVisibleState(boolean isVertical, boolean isVisible) {
        if (isVertical) {
            iv_cover_vertical.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else {
            iv_cover_landscape_fg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Chain: wechatShareAnim shrinks the share icon, then shareSettleAnim swaps in the WeChat icon
     * and grows it, then shareWaveAnim pulses, and finally shareFadeInAnim brings back the share
     * icon; every stage scales about the icon's centre.
     */
    private void initShareAnimations() {
        // 分享图标缩小
        wechatShareAnim = new ScaleAnimation(1f, 0.3f, 1f, 0.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        wechatShareAnim.setDuration(680);
        // 分享图标放大恢复
        shareFadeInAnim = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        shareFadeInAnim.setDuration(600);
        // 微信图标放大并保持
        shareSettleAnim = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        shareSettleAnim.setDuration(600);
        // fillAfter keeps the icon at full scale once the settle stage ends, until the wave stage
        // replaces the animation.
        shareSettleAnim.setFillAfter(true);
        // 微信图标波动
        shareWaveAnim = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        shareWaveAnim.setDuration(600);
        shareWaveAnim.setRepeatMode(Animation.REVERSE);
        // 16 repeats in REVERSE mode give 17 alternating grow and shrink passes of 600 ms each,
        // about 10.2 s in all.
        shareWaveAnim.setRepeatCount(8 * 2);
        wechatShareAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When interceptAnim has run, the chain stops here.
                if (!animInterrupted) {
                    iv_share.startAnimation(shareSettleAnim);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        shareSettleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The WeChat icon is swapped in as this stage starts, so it appears while growing
                // from 0.3 scale.
                iv_share.setImageResource(R.drawable.ic_vertical_video_share_wechat);
                shareIconAnimState = 0x2;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!animInterrupted) {
                    iv_share.startAnimation(shareWaveAnim);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        shareWaveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This listener does not check animInterrupted, so whenever the wave ends the
                // share icon is restored and shareFadeInAnim starts.
                iv_share.setImageResource(R.drawable.ic_new_tab_share_white);
                iv_share.startAnimation(shareFadeInAnim);
                shareIconAnimState = 0x3;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initAnimators() {
        initShareAnimations();
        loadLoadingAnim();
    }

    private void loadLoadingAnim() {
        // Needs a non-null context when the holder is constructed.
        loadingAnim = AnimationUtils.loadAnimation(context, R.anim.pg_scale_reverse_anim);
    }

    public void startToWechatAnim() {
        // Clearing the flag lets the end listeners carry the chain through every stage.
        animInterrupted = false;
        iv_share.startAnimation(wechatShareAnim);
    }

    /**
     * Starts the wave stage directly, without touching animInterrupted; when it ends, the fade-in
     * back to the share icon follows.
     */
    public void startWechatWaveAnim() {
        iv_share.startAnimation(shareWaveAnim);
    }

    public void startToShareAnim() {
        iv_share.startAnimation(shareFadeInAnim);
    }

    public void resetShareAnim() {
        // All four are cancelled, and the view is then cleared, before the plain share icon is
        // set.
        wechatShareAnim.cancel();
        shareFadeInAnim.cancel();
        shareWaveAnim.cancel();
        shareSettleAnim.cancel();
        iv_share.clearAnimation();
        iv_share.setImageResource(R.drawable.ic_new_tab_share_white);
    }

    public void resetShareIcon() {
        iv_share.setImageResource(R.drawable.ic_new_tab_share_white);
    }


    public void clearShareAnim() {
        iv_share.clearAnimation();
    }

    public void startVideoLoadingAnim() {
        pb_bottom_progressbar.setVisibility(View.GONE);
        rl_video_loading_progress_root.setVisibility(View.VISIBLE);
        v_video_loading_progress.startAnimation(loadingAnim);
    }

    public void hideVideoLoadingView() {
        // Cancels the animation and detaches it from the view before the bottom progress bar takes
        // over.
        loadingAnim.cancel();
        v_video_loading_progress.clearAnimation();
        rl_video_loading_progress_root.setVisibility(View.GONE);
        pb_bottom_progressbar.setVisibility(View.VISIBLE);
    }

    public int getShareiconAnimState() {
        return shareIconAnimState;
    }

    public void interceptAnim() {
        // The flag is set before clearing, so any end callback that runs afterwards does not start
        // the next stage.
        animInterrupted = true;
        iv_share.clearAnimation();
    }

    /**
     * 按视频宽高比调整横屏封面高度
     */
    private void adjustCoverHeight(float f) {
        if (ASPECT_RATIO > 0) {
            // The height comes from the f argument; for example, a screen width of 1080 with f =
            // 1.333 gives 810. The width is -1 (MATCH_PARENT), and the new params replace the
            // view's existing ones.
            int h = (int) (ScreenUtils.getScreenWidth() / f);
            iv_cover_landscape_fg.setLayoutParams(new FrameLayout.LayoutParams(-1, h));
        }
    }

    private void bindPlaceholder(VideoInfo info) {
    }

    public void setControlPartVisibleState(boolean isVisible, VideoInfo videoInfo) {
    }
}
