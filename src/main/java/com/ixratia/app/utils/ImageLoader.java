/*
 * Wraps Glide image loading for the app's views behind a lazily created singleton. Each public
 * method builds a request through GlideHelper, picks a dark- or light-mode placeholder, adds
 * transforms (centre crop, rounding, circle, blur, stroke) and delivers the result to an
 * ImageView, a CustomTarget callback or a blocking future. Two flags read from SharedPrefs when
 * the singleton is built gate optional tuning: the size flag lets computeLoadType turn an
 * ImageType into a packed width and height for override(), and the URL flag lets optimizeUrl add a
 * WebP format suffix to URLs on two CDN hosts. The BlurIconLayout methods record the requested URL
 * or resource as a tag on the layout to skip repeat loads. Once the image is on the view, they
 * hand that view to the layout and invalidate it. Screen-derived sizes are computed on the first
 * sized request and then cached in fields.
 */
package com.ixratia.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.palette.graphics.Palette;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.ui.widget.CircleBorderTransform;
import com.ixratia.app.ui.widget.CornerRoundTransform;
import com.ixratia.app.ui.widget.LogoAdTransform;
import com.ixratia.app.ui.widget.RoundedCornersTransformException;
import com.ixratia.app.ui.widget.StrokeRoundedTransform;
import com.ixratia.app.utils.glide.GlideListener;
import com.ixratia.app.utils.glide.GlideResListener;
import com.ixratia.app.utils.glide.ResourceCallback;
import com.ixratia.app.cache.SharedPrefs;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Holds the transforms and cached sizes that the requests share, so obtain it through instance()
 * and they are built once. Every load starts from GlideHelper.with(...), so each request's
 * lifetime follows the Context or Fragment the caller passes.
 */
public class ImageLoader {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FEED_SMALL_TYPE, FEED_VIDEO_TYPE, VERTICAL_VIDEO_TYPE, LARGE_TYPE, KAIKE_COLUMN_TYPE, HOR_VIDEO_TYPE})
    @interface ImageType {

    }

    /**
     * Observer for disGifImageOnce; every method has an empty default body, so an implementer
     * overrides only the events it cares about.
     */
    public interface GifCallback {
        /**
         * Fired from the GIF drawable's animation callback when its single playback begins; never
         * called when the URL turns out to be a still image.
         */
        default void onGifPlayStart(ImageView imageView, String gifUrl) { }

        /**
         * Fired once when the one allowed loop finishes; the animation callback is unregistered
         * right after, so it does not fire again for the same drawable.
         */
        default void onGifPlayEnd(ImageView imageView, String gifUrl) { }

        /**
         * Fired from the request listener when Glide cannot load the URL; Glide's own failure
         * handling for the view still follows because the listener returns false.
         */
        default void onLoadFailed(ImageView imageView, String gifUrl) { }
    }

    /**
     * Corner radius in dp for the shared roundTransform, and the default radius disBlurIconBg
     * passes on to disBlurIconBgWithRound; ResourceUtils.dp turns it into pixels.
     */
    public final static int ROUND_RADIUS_DP = 4;
    /**
     * Public ids of the dark and light placeholders; placeHolderDrawableId and
     * placeHolderNoRadiusDrawableId choose among the same drawables according to dark mode.
     */
    public static final int PLACEHOLDER_DARK_RADIUS_4 = R.drawable.place_holder_dark_radius_4;
    public static final int PLACEHOLDER_LIGHT_RADIUS_4 = R.drawable.place_holder_light_radius_4;
    public static final int PLACEHOLDER_DARK = R.drawable.place_holder_dark;
    public static final int PLACEHOLDER_LIGHT = R.drawable.place_holder_light;
    public static final int PLACEHOLDER_DARK_CIRCLE = R.drawable.place_holder_dark_circle;
    public static final int PLACEHOLDER_LIGHT_CIRCLE = R.drawable.place_holder_light_circle;

    /**
     * Size keys for computeLoadType, each mapped there to a width and height taken from the screen
     * width or dimension resources. All are far below 65537, the threshold computeLoadType uses to
     * recognise a value already packed by setLoadType.
     */
    public final static int FEED_SMALL_TYPE = 0x000c;//圆角图宽高100:66
    public final static int FEED_VIDEO_TYPE = 0x000e;//16:9图宽高:屏宽:屏宽/1.778
    public final static int VERTICAL_VIDEO_TYPE = 0x000f;//竖版视频宽高:屏宽:屏宽/1.135
    public final static int LARGE_TYPE = 0x0011;//大图宽高为屏幕宽度减去左右边距， 2.13:1
    public final static int KAIKE_COLUMN_TYPE = 0x0013;//开课专栏宽高
    public final static int HOR_VIDEO_TYPE = 0x0014;//横版视频宽高:屏宽:屏宽/1.778

    /**
     * Host substrings that make a URL eligible for the optimizeUrl rewrite; matched with contains,
     * so they count anywhere in the URL, not only in the host part.
     */
    private final static String CDN_HOST_36KR = "36krcnd.com";
    private final static String CDN_HOST_UPAIYUN = "upaiyun.com";

    /**
     * volatile so that the double-checked locking in instance() never hands another thread a
     * reference to a loader whose constructor has not finished.
     */
    private volatile static ImageLoader sInstance;

    /**
     * Pixel sizes filled lazily by computeLoadType on its first sized request. contentWidth still
     * being 0 is the marker that they have not been computed, and nothing recomputes them once it
     * is non-zero.
     */
    private int smallWidth;
    private int smallHeight;
    private int contentWidth;
    private int largeHeight;
    private int screenWidth;
    private int feedVideoHeight;
    private int verticalVideoHeight;
    private int horVideoHeight;

    /**
     * Built once, when the singleton is created, with the pixel radius of ROUND_RADIUS_DP, and
     * reused by every rounded request chain that does not take its own radius.
     */
    private RoundedCorners roundTransform = new RoundedCorners(ResourceUtils.dp(ROUND_RADIUS_DP));
    private CenterCrop centerCropTransform = new CenterCrop();
    /**
     * Rounding on the left corners only or the top corners only; created in the constructor
     * because they need Glide's bitmap pool.
     */
    private CornerRoundTransform leftRoundTransform;
    private CornerRoundTransform topRoundTransform;

    /**
     * The size flag lets computeLoadType return non-zero packed sizes; the URL flag lets
     * optimizeUrl rewrite CDN URLs. Both start from SharedPrefs and can be replaced at runtime
     * through setImageOptimizeEnable.
     */
    private boolean imageSizeOptimize;
    private boolean imageUrlOptimize;

    /**
     * Double-checked locking: the unsynchronized check keeps later calls cheap, and the second
     * check inside the lock stops two threads that both passed the first check from each building
     * a loader.
     */
    public static ImageLoader instance() {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    /**
     * Protected, so code outside the package and its subclasses must go through instance(). The
     * bitmap pool comes from the application context rather than a caller's Context, so the corner
     * transforms never hold an Activity. Both flags are read once here and default to false when
     * the keys are absent.
     */
    protected ImageLoader() {
        BitmapPool pool = getBitmapPool(ResourceUtils.getApplicationContext());
        leftRoundTransform = new CornerRoundTransform(pool, CornerRoundTransform.CornerType.LEFT);
        topRoundTransform = new CornerRoundTransform(pool, CornerRoundTransform.CornerType.TOP);
        imageSizeOptimize = SharedPrefs.get().get("image_size_optimize", false);
        imageUrlOptimize = SharedPrefs.get().get("image_url_optimize", false);
    }

    /**
     * Replaces both flags in memory for requests built afterwards; nothing here writes them back
     * to SharedPrefs, so the next process start reads the stored values again.
     */
    public void setImageOptimizeEnable(boolean sizeOptimizeEnable, boolean urlOptimizeEnable) {
        imageSizeOptimize = sizeOptimizeEnable;
        imageUrlOptimize = urlOptimizeEnable;
    }

    /**
     * Feed video cover: 4 dp corners and the mode's placeholder; with size optimization on,
     * decoded at screen width × screen width / 1.778, for example 1080 × 607 px.
     */
    public void disImageFeedVideo(final Context context, final String url, final ImageView imageView) {
        disImageWithType(context, url, imageView, FEED_VIDEO_TYPE);
    }

    /**
     * Same feed video size, but plain centre crop with no rounding and the caller's drawable as
     * both placeholder and error image.
     */
    public void disImageFeedVideoWithHolder(final Context context, final String url, final ImageView imageView, int resHolderId) {
        disImageWithNormalType(context, url, imageView, FEED_VIDEO_TYPE, resHolderId);
    }

    /**
     * Vertical video cover, decoded at screen width × screen width / 1.135 when size optimization
     * is on, for example 1080 × 951 px, with 4 dp corners.
     */
    public void disImageVerticalVideo(final Context context, final String url, final ImageView imageView) {
        disImageWithType(context, url, imageView, VERTICAL_VIDEO_TYPE);
    }

    /**
     * Vertical video size with plain centre crop and the caller's placeholder and error drawable.
     */
    public void disImageVerticalVideoWithHolder(final Context context, final String url, final ImageView imageView, int resHolderId) {
        disImageWithVerticalType(context, url, imageView, VERTICAL_VIDEO_TYPE, resHolderId);
    }

    /**
     * Large picture: the content width (screen width minus both side margins) by content width /
     * 2.13, with 4 dp corners.
     */
    public void disImageLarge(final Context context, final String url, final ImageView imageView) {
        disImageWithType(context, url, imageView, LARGE_TYPE);
    }

    /**
     * Column picture sized from the kaike_column_width and kaike_column_height dimensions when
     * size optimization is on, otherwise at the view's size.
     */
    public void disImageKkColumn(final Context context, final String url, final ImageView imageView) {
        disImageWithType(context, url, imageView, KAIKE_COLUMN_TYPE);
    }

    /**
     * Centre crop with the caller's placeholder and error drawable and no rounding. A packed load
     * type of 0 (size optimization off or an unknown type) leaves sizing to the view. Otherwise
     * override() asks Glide for exactly that size, for example 1080 × 951 for VERTICAL_VIDEO_TYPE
     * on a 1080 px screen.
     */
    @SuppressLint("CheckResult")
    public void disImageWithVerticalType(final Context context, final String url, final ImageView imageView, @ImageType final int type, int holderResId) {
        // A null view returns before any request is built, so no Glide work starts.
        if (isViewNull(imageView)) return;
        // Computed once and unpacked twice below; 0 means the request gets no override.
        int loadType = computeLoadType(type);
        if (extractWidth(loadType) == 0) {
            GlideHelper.with(context).load(optimizeUrl(url)).placeholder(holderResId).centerCrop()
                    .error(holderResId).into(imageView);
        } else {
            GlideHelper.with(context).load(optimizeUrl(url)).override(extractWidth(loadType),
                    extractHeight(loadType)).placeholder(holderResId).centerCrop().error(holderResId).into(imageView);
        }
    }

    /**
     * Same chain as disImageWithVerticalType: centre crop, the caller's placeholder and error
     * drawable, and override only when computeLoadType returns a packed size.
     */
    @SuppressLint("CheckResult")
    public void disImageWithNormalType(final Context context, final String url, final ImageView imageView, @ImageType final int type, int holderResId) {
        if (isViewNull(imageView)) return;
        int loadType = computeLoadType(type);
        if (extractWidth(loadType) == 0) {
            GlideHelper.with(context).load(optimizeUrl(url)).placeholder(holderResId).centerCrop()
                    .error(holderResId).into(imageView);
        } else {
            GlideHelper.with(context).load(optimizeUrl(url)).override(extractWidth(loadType),
                    extractHeight(loadType)).placeholder(holderResId).centerCrop().error(holderResId).into(imageView);
        }
    }

    /**
     * Default sized path: centre crop, then the shared 4 dp rounding. The order matters because
     * the corners are cut into the already cropped frame. The mode's placeholder serves for
     * loading and for errors, and the URL passes through optimizeUrl.
     */
    @SuppressLint("CheckResult")
    public void disImageWithType(final Context context, final String url, final ImageView imageView, @ImageType final int type) {
        if (isViewNull(imageView)) return;
        int loadType = computeLoadType(type);
        if (extractWidth(loadType) == 0) {
            GlideHelper.with(context).load(optimizeUrl(url)).placeholder(placeHolderDrawableId())
                    .transform(centerCropTransform, roundTransform)
                    .error(placeHolderDrawableId()).into(imageView);
        } else {
            GlideHelper.with(context).load(optimizeUrl(url)).override(extractWidth(loadType),
                    extractHeight(loadType)).placeholder(placeHolderDrawableId()).transform(centerCropTransform,
                    roundTransform).error(placeHolderDrawableId()).into(imageView);
        }
    }

    /**
     * Centre crop with 4 dp corners and the mode's placeholder, at the view's own size; unlike the
     * sized paths, the URL is not passed through optimizeUrl.
     */
    @SuppressLint("CheckResult")
    public void disImage(Context context, String url, ImageView imageView) {
        disImageWithHolder(context, url, imageView, placeHolderDrawableId());
    }

    /**
     * Decodes at a caller-chosen pixel size with centre crop and no rounding.
     */
    public void disImageWithSize(Context context, String url, ImageView imageView, int reqWidth, int reqHeight) {
        loadImageWithSize(context, url, imageView, placeHolderDrawableId(), reqWidth, reqHeight);
    }

    /**
     * override(reqWidth, reqHeight) replaces the view's measured size as the decode target; the
     * URL goes to Glide exactly as given.
     */
    @SuppressLint("CheckResult")
    private void loadImageWithSize(Context context, String url, ImageView imageView, int resourceId, int reqWidth, int reqHeight) {
        if (isViewNull(imageView)) return;
        GlideHelper.with(context).load(url).override(reqWidth, reqHeight).placeholder(resourceId).error(resourceId)
                .transform(centerCropTransform).into(imageView);
    }

    /**
     * No transformation at all, so the image keeps its own shape and the ImageView's scale type
     * alone decides how it fits.
     */
    public void disImageNoScaleType(Context context, String url, ImageView imageView) {
        disImageWithHolderNoScaleType(context, url, imageView, placeHolderDrawableId());
    }

    /**
     * Rounds 4 dp corners on the uncropped image, so the corners are cut at the image's own edges
     * rather than at the view's frame.
     */
    public void disImageNoCenterCrop(Context context, String url, ImageView imageView) {
        disImageWithHolderNoCenterCrop(context, url, imageView, placeHolderDrawableId());
    }

    /**
     * Shows only the first frame of a GIF, as a still bitmap.
     */
    public void disImageNoScaleGifFrame(Context context, String url, ImageView imageView) {
        loadGifWithHolder(context, url, imageView, placeHolderDrawableId());
    }

    /**
     * Plays a GIF exactly once and reports start, end and failure to an optional callback.
     * dontTransform stops Glide from applying the transformation implied by the view's scale type,
     * so the frames stay uncropped.
     */
    @SuppressLint("CheckResult")
    public void disGifImageOnce(Context context, String url, ImageView imageView, final GifCallback callback) {
        if (isViewNull(imageView)) {
            return;
        }
        // Only Activity contexts are checked; when StringUtils.isDestroy reports the Activity, the
        // call returns before Glide is touched.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (StringUtils.isDestroy(activity)) {
                return;
            }
        }
        GlideHelper.with(context).load(url)
                .dontTransform()
                .addListener(new RequestListener<Drawable>() {
                    // Returning false lets Glide continue with its normal failure handling for the
                    // view target.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onLoadFailed(imageView, url);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource instanceof GifDrawable) {
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            // The listener runs before Glide hands the drawable to the view, so
                            // the loop count is already 1 when playback starts.
                            gifDrawable.setLoopCount(1);
                            gifDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationStart(Drawable drawable) {
                                    super.onAnimationStart(drawable);
                                    if (callback != null) {
                                        callback.onGifPlayStart(imageView, url);
                                    }
                                }

                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    // Unregistering inside the end callback stops it firing again
                                    // if the same drawable is restarted, and releases its
                                    // references to the callback and the view.
                                    gifDrawable.unregisterAnimationCallback(this);
                                    if (callback != null) {
                                        callback.onGifPlayEnd(imageView, url);
                                    }
                                }
                            });
                        }
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Decodes as GIF but, instead of letting Glide set the animated drawable, puts only its first
     * frame on the view as a bitmap, so nothing animates.
     */
    @SuppressLint("CheckResult")
    private void loadGifWithHolder(Context context, String url, ImageView imageView, int resourceId) {
        if (isViewNull(imageView)) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (StringUtils.isDestroy(activity)) {
                return;
            }
        }
        GlideHelper.with(context).asGif().load(url).placeholder(resourceId).error(resourceId).dontTransform().into(new SimpleTarget<GifDrawable>() {
            @Override
            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                // The GifDrawable itself is never attached or started; only its first-frame bitmap
                // reaches the view.
                imageView.setImageBitmap(resource.getFirstFrame());
            }
        });
    }

    /**
     * Centre crop followed by StrokeRoundedTransform with the given radius and border width, with
     * the mode's placeholder.
     */
    public void disStrokeImage(Context context, String url, ImageView imageView, float radius, int widthBorder) {
        disStrokeImageHolder(context, url, imageView, placeHolderDrawableId(), radius, widthBorder);
    }

    /**
     * roundRadius is in dp; 0 or a negative value gives a plain centre crop with no rounding.
     */
    public void disImageByRound(final Context context, final String url, final ImageView imageView, final int roundRadius) {
        disImageWithHolder(context, url, imageView, placeHolderDrawableId(), roundRadius);
    }

    /**
     * The common rounded path: centre crop, then the shared 4 dp rounding, with resourceId as both
     * placeholder and error image, at the view's size.
     */
    @SuppressLint("CheckResult")
    public void disImageWithHolder(Context context, final String url, final ImageView imageView, int resourceId) {
        if (isViewNull(imageView)) return;
        GlideHelper.with(context).load(url).placeholder(resourceId).error(resourceId)
                .transform(centerCropTransform, roundTransform)
                .into(imageView);
    }

    /**
     * Rounding only, without a crop, so the corners follow the decoded image's own bounds.
     */
    @SuppressLint("CheckResult")
    public void disImageWithHolderNoCenterCrop(Context context, String url, ImageView imageView, int resourceId) {
        if (isViewNull(imageView)) return;
        GlideHelper.with(context).load(url).placeholder(resourceId).error(resourceId)
                .transform(roundTransform).into(imageView);
    }

    /**
     * dontTransform also turns off the transformation Glide would otherwise derive from the
     * ImageView's scale type.
     */
    @SuppressLint("CheckResult")
    public void disImageWithHolderNoScaleType(Context context, String url, ImageView imageView, int resourceId) {
        if (isViewNull(imageView)) return;
        GlideHelper.with(context).load(url).placeholder(resourceId).error(resourceId).dontTransform().into(imageView);
    }

    /**
     * Badge image with a badge placeholder chosen by dark mode, cropped and rounded like
     * disImageWithHolder.
     */
    @SuppressLint("CheckResult")
    public void disImageAchievement(Context context, String url, ImageView imageView) {
        disImageWithHolder(context, url, imageView,
                DarkModeUtils.isAppDarkMode() ? R.drawable.img_achievement_badge_default_dark : R.drawable.img_achievement_badge_default);
    }

    /**
     * radius and widthBorder go straight to StrokeRoundedTransform; a new instance is built per
     * call, with Glide's pool taken from the application context.
     */
    @SuppressLint("CheckResult")
    public void disStrokeImageHolder(Context context, final String url, final ImageView imageView, int resourceId, float radius,
                                     int widthBorder) {
        if (isViewNull(imageView)) return;
        BitmapPool bitmapPool = getBitmapPool(ResourceUtils.getApplicationContext());
        GlideHelper.with(context).load(url).placeholder(resourceId).error(resourceId)
                .transform(centerCropTransform,
                        new StrokeRoundedTransform(bitmapPool, radius, widthBorder))
                .into(imageView);
    }

    /**
     * Builds a fresh RoundedCorners for each call, for example roundRadius 8 becomes
     * ResourceUtils.dp(8) pixels applied after the crop; roundRadius <= 0 leaves the crop
     * unrounded.
     */
    @SuppressLint("CheckResult")
    public void disImageWithHolder(Context context, final String url, final ImageView imageView, int resourceId, int roundRadius) {
        if (isViewNull(imageView)) return;
        GlideRequest<Drawable> glideRequest = GlideHelper.with(context).load(url).placeholder(resourceId).error(resourceId);
        if (roundRadius > 0) {
            glideRequest.transform(centerCropTransform, new RoundedCorners(ResourceUtils.dp(roundRadius)));
        } else {
            glideRequest.transform(centerCropTransform);
        }
        glideRequest.into(imageView);
    }

    /**
     * No transformation is set, so Glide falls back to the transformation implied by the
     * ImageView's scale type.
     */
    @SuppressLint("CheckResult")
    public void disImageWithHolderNoRound(Context context, String url, ImageView imageView, int resourceId) {
        if (isViewNull(imageView)) return;
        GlideHelper.with(context).load(url).placeholder(resourceId).error(resourceId).into(imageView);
    }

    /**
     * Centre crop only, with the caller's drawable as placeholder and error image.
     */
    @SuppressLint("CheckResult")
    public void disImageCropWithHolderNoRound(Context context, String url, ImageView imageView, int resourceId) {
        if (isViewNull(imageView)) return;
        GlideHelper.with(context).load(url).placeholder(resourceId).transform(centerCropTransform).error(resourceId).into(imageView);
    }


    public void disImageNoRound(Context context, String url, ImageView imageView) {
        disImageCropWithHolderNoRound(context, url, imageView, placeHolderDrawableId());
    }


    /***********圆形图*********/
    public void disImageCircle(Context context, String url, ImageView imageView) {
        // Avatar load: circle crop after centre crop, with the common avatar drawable as
        // placeholder and error. A finishing Activity returns early; this checks isFinishing
        // rather than StringUtils.isDestroy as the GIF methods do.
        if (isViewNull(imageView)) return;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        GlideHelper.with(context).load(optimizeUrl(url)).placeholder(R.drawable.ic_common_avatar).error(R.drawable.ic_common_avatar)
                .transform(centerCropTransform, new CircleCrop())
                .transition(GenericTransitionOptions.with(R.anim.no_thing))
                .into(imageView);
    }

    /**
     * Same circle chain with a caller placeholder and no Activity state check.
     */
    public void disImageCircleWithPlaceholder(Context context, String url, ImageView imageView, int resourceId) {
        if (isViewNull(imageView)) return;
        GlideHelper.with(context).load(optimizeUrl(url)).placeholder(resourceId).error(resourceId)
                .transform(centerCropTransform, new CircleCrop())
                .transition(GenericTransitionOptions.with(R.anim.no_thing))
                .into(imageView);
    }

    /**
     * Replaces an avatar already on screen: the view's current drawable serves as placeholder and
     * dontAnimate avoids a fade, so the old avatar stays until the new one is ready. A view with
     * no drawable gets a null placeholder.
     */
    @SuppressLint("CheckResult")
    public void disImageUpdateCircle(Context context, String url, ImageView imageView) {
        if (isViewNull(imageView)) return;
        GlideHelper.with(context).load(optimizeUrl(url)).placeholder(imageView.getDrawable()).dontAnimate().error(R.drawable.ic_common_avatar)
                .transform(centerCropTransform, new CircleCrop())
                .transition(GenericTransitionOptions.with(R.anim.no_thing))
                .into(imageView);
    }

    /**
     * Circle and border both come from CircleBorderTransform alone, with no centre crop before it;
     * borderWidth and borderColor are passed through unchanged.
     */
    @SuppressLint("CheckResult")
    public void disImageCircleWithBorder(Context context, String url, ImageView imageView, int borderWidth, int borderColor) {
        if (isViewNull(imageView)) return;
        GlideHelper.with(context).load(optimizeUrl(url)).placeholder(R.drawable.ic_common_avatar)
                .error(R.drawable.ic_common_avatar)
                .transform(new CircleBorderTransform(borderWidth, borderColor))
                .transition(GenericTransitionOptions.with(R.anim.no_thing))
                .into(imageView);
    }

    /**
     * Left corners only, through the CornerRoundTransform built in the constructor, after a centre
     * crop; the URL goes through optimizeUrl.
     */
    public void disImageLeftRound(Context context, String url, ImageView imageView) {
        if (isViewNull(imageView)) return;
        GlideHelper.with(context).load(optimizeUrl(url)).placeholder(placeHolderDrawableId())
                .transform(centerCropTransform, leftRoundTransform)
                .error(placeHolderDrawableId()).into(imageView);
    }

    /**
     * Audio cover with 4 dp corners. size <= 0 keeps the view's size, while a positive size asks
     * for a square decode, for example 200 gives 200 × 200 px. No error drawable is set, so on
     * failure Glide shows the placeholder.
     */
    @SuppressLint("CheckResult")
    public void disCropRoundForAudioCover(Context context, String url, ImageView imageView, int size) {
        if (isViewNull(imageView)) return;
        if (size <= 0) {
            GlideHelper.with(context).load(url).placeholder(R.drawable.pic_audio_default).transform(centerCropTransform,
                    roundTransform).into(imageView);
        } else {
            GlideHelper.with(context).load(url).placeholder(R.drawable.pic_audio_default).transform(centerCropTransform,
                    roundTransform).override(size, size).into(imageView);
        }
    }

    /**
     * 监听Glide加载结果
     *
     * @param fragment  fragment
     * @param url       图片url
     * @param imageView image
     */
    @SuppressLint("CheckResult")
    public void disImageListener(Fragment fragment, final String url, final ImageView imageView,
                                 final GlideListener listener) {
        // Tied to the fragment's lifecycle. DATA caches only the downloaded bytes on disk, not the
        // cropped result. imageView and listener are not null-checked, so both must be non-null.
        GlideHelper.with(fragment).load(url).placeholder(placeHolderDrawableId())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(centerCropTransform)
                .error(placeHolderDrawableId())
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Called before Glide applies the error drawable; returning false keeps
                        // that default handling.
                        listener.onGlideException();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // Called before Glide sets the drawable on the view; returning false lets
                        // Glide still display it.
                        listener.onGlideResourceReady();
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Context variant: centre crop plus 4 dp rounding and default disk caching, with the same
     * listener contract as the Fragment variant.
     */
    public void disImageListener(Context context, final String url, final ImageView imageView,
                                 final GlideListener listener) {
        GlideHelper.with(context).load(url).placeholder(placeHolderDrawableId()).transform(centerCropTransform,
                roundTransform)
                .error(placeHolderDrawableId())
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        listener.onGlideException();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        listener.onGlideResourceReady();
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * 无缩略图&&模糊处理
     */
    public void disImageHeaderNoBlurTransformation(Context context, String url, int bmHeight, final GlideResListener listener) {
        // Centre-crops to screen width × bmHeight and hands the drawable to the listener instead
        // of a view. No placeholder or error image is set, and a failed load calls nothing because
        // only onResourceReady is overridden.
        GlideHelper.with(context).load(url).centerCrop()
                .transition(GenericTransitionOptions.with(R.anim.no_thing))
                .override(ScreenUtils.getScreenWidth(), bmHeight)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        listener.onGlideRes(resource);
                    }

                    // Left empty, so the drawable already handed to the listener is not withdrawn
                    // when Glide clears this target.
                    @Override
                    public void onLoadCleared(@NonNull Drawable placeholder) {

                    }
                });
    }

    /**
     * Applies the caller's BlurTransformation, then 2 dp rounding, and delivers the result to the
     * listener; only Activity contexts are checked for destruction first.
     */
    public void disImageBlurRound2Dp(final Context context, final String url, BlurTransformation transform, final GlideResListener listener) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (StringUtils.isDestroy(activity)) {
                return;
            }
        }
        GlideHelper.with(context).load(url).transform(transform, new RoundedCorners(ResourceUtils.dp(2)))
                .placeholder(placeHolderDrawableId())
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(final Drawable drawableZero, Transition<? super Drawable> transition) {
                        listener.onGlideRes(drawableZero);
                    }

                    @Override
                    public void onLoadCleared(@NonNull Drawable placeholder) {

                    }
                });
    }

    /**
     * Loads the drawable resource resId instead when url is empty, so the blur always has a
     * source; load() therefore receives either an Integer or a String.
     */
    public void disImageBlurRound2Dp(final Context context, final String url, @DrawableRes int resId, BlurTransformation transform, ImageView imageView) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (StringUtils.isDestroy(activity)) {
                return;
            }
        }
        GlideHelper.with(context).load(StringUtils.isEmpty(url) ? resId : url).transform(transform)
                .placeholder(placeHolderDrawableId())
                .into(imageView);
    }

    /**
     * Applies the blur transform alone, straight into the view, with the mode's placeholder while
     * loading.
     */
    public void disImageBlurRound2Dp(final Context context, final String url, BlurTransformation transform, ImageView imageView) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (StringUtils.isDestroy(activity)) {
                return;
            }
        }
        GlideHelper.with(context).load(url).transform(transform)
                .placeholder(placeHolderDrawableId())
                .into(imageView);
    }

    /**
     * Centre-cropped bitmap delivered through the callback. The no-argument CustomTarget asks for
     * the original size, so the crop works on the image's own dimensions.
     */
    public void disImageBitmap(Context context, String url, final ResourceCallback<Bitmap> callback) {
        GlideHelper.with(context).asBitmap().load(url).placeholder(placeHolderDrawableId()).error(placeHolderDrawableId()).
                dontAnimate().centerCrop().into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Blurred header decoded at screen width × bmHeight and handed to the listener. isCircle picks
     * between two chains; the true one also sets centerCrop and the no_thing transition.
     */
    public void disImageHeader(Context context, String url, int bmHeight, boolean isCircle,
                               BlurTransformation transform, final GlideResListener listener) {
        if (isCircle) {
            GlideHelper.with(context).load(url).centerCrop().transform(transform)
                    .transition(GenericTransitionOptions.with(R.anim.no_thing))
                    .override(ScreenUtils.getScreenWidth(), bmHeight)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            listener.onGlideRes(resource);
                        }

                        @Override
                        public void onLoadCleared(@NonNull Drawable placeholder) {

                        }
                    });
        } else {
            GlideHelper.with(context).load(url).transform(transform).override(ScreenUtils.getScreenWidth(), bmHeight)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            listener.onGlideRes(resource);
                        }

                        @Override
                        public void onLoadCleared(@NonNull Drawable placeholder) {

                        }
                    });
        }

    }

    /**
     * Decodes the local file as a GIF and lets the view target start its animation; a file that is
     * not a GIF fails to load.
     */
    public void disImageGifFromFirstFrame(Context context, File file, ImageView imageView) {
        GlideHelper.with(context).asGif().load(file).into(imageView);
    }

    /**
     * GIF from a resource id, decoded at x × y pixels.
     */
    public void disImageGif(Context context, int resourceId, int x, int y, ImageView imageView) {
        GlideHelper.with(context).asGif().load(resourceId).override(x, y).into(imageView);
    }

    /**
     * Logo GIF whose frames pass through LogoAdTransform; DATA disk caching keeps only the source
     * bytes. The listener receives the GifDrawable on success and hears nothing on failure.
     */
    @SuppressLint("CheckResult")
    public void disLogoAdGif(Context context, Object url, final ImageView imageView, final GlideResListener listener) {
        GlideHelper.with(context).asGif().load(url)
                .transform(new LogoAdTransform())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        listener.onGlideRes(resource);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target,
                                                boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);

    }

    /**
     * Still-image counterpart: the overridden target calls super first, so the view already shows
     * the drawable when the listener receives it, and dontAnimate skips the fade.
     */
    @SuppressLint("CheckResult")
    public void disLogoAdImage(Context context, Object url, final ImageView imageView, final GlideResListener listener) {
        GlideHelper.with(context).load(url)
                .transform(new LogoAdTransform())
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        listener.onGlideRes(resource);
                    }
                });
    }


    /**
     * Synchronous, blocking until the bitmap is ready, so it must run off the main thread (Glide
     * refuses to wait there). skipMemoryCache keeps this bitmap out of the memory cache, and
     * RESOURCE caches the cropped result on disk. Load failures surface as ExecutionException.
     */
    @SuppressLint("CheckResult")
    public Bitmap disImageToShare(Context context, String url, int width, int height) throws ExecutionException, InterruptedException {
        return GlideHelper.with(context).asBitmap().load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().submit(width, height).get();
    }

    /**
     * Blocks for at most 5 seconds and then throws TimeoutException; the bitmap is centre-cropped
     * to width × height.
     */
    @SuppressLint("CheckResult")
    public Bitmap disImagePicUtilGet(Context context, String url, int width, int height) throws TimeoutException, ExecutionException, InterruptedException {
        return GlideHelper.with(context).asBitmap().load(url).centerCrop().submit(width, height).get(5, TimeUnit.SECONDS);
    }

    /**
     * Original-size bitmap, since no size is given, with centre crop, waiting at most 5 seconds.
     */
    public Bitmap disImageTopCorner(Context context, String url) throws TimeoutException, ExecutionException, InterruptedException {
        return GlideHelper.with(context).asBitmap().load(url).centerCrop().submit().get(5, TimeUnit.SECONDS);
    }

    /**
     * Returns the future without waiting. The caller calls get() off the main thread to obtain
     * Glide's cached file at original size.
     */
    public FutureTarget<File> disImageDownloadOnly(Context context, String url) {
        return GlideHelper.with(context).asFile().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }


    /**
     * Original-size bitmap with no transformation, reported through the callback.
     */
    public void disImageShare(final String url, final Context appContext, final ResourceCallback<Bitmap> callback) {
        GlideHelper.with(appContext).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }


    /**
     * Centre crop, then imageRadius dp corners, at original size because the target supplies none.
     */
    public void disImageShare(final String url, int imageRadius, Context context, final ResourceCallback<Bitmap> callback) {
        GlideHelper.with(context).asBitmap().load(url).transform(centerCropTransform,
                new RoundedCorners(ResourceUtils.dp(imageRadius)))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callback.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onLoadFailed();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * imageRadius dp corners on the uncropped original-size bitmap.
     */
    public void disImageShareNoCenterCrop(final String url, int imageRadius, Context context, final ResourceCallback<Bitmap> callback) {
        GlideHelper.with(context).asBitmap().load(url).transform(new RoundedCorners(ResourceUtils.dp(imageRadius)))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callback.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onLoadFailed();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Centre-cropped original-size bitmap without a fade, reported through the callback.
     */
    public void disImageShare(Context context, final String url, final ResourceCallback<Bitmap> callback) {
        GlideHelper.with(context).asBitmap().load(url).
                dontAnimate().centerCrop().into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * GradientDrawable filled with the color resource; cornerRadius is in pixels, as
     * GradientDrawable expects, not in dp.
     */
    private Drawable createRoundDrawable(Context context, @ColorRes int colorRes, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ResourceUtils.getColor(context, colorRes));
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /**
     * Uses ROUND_RADIUS_DP as the radius; of the type values only the first is used.
     */
    public void disBlurIconBg(final Context context, String url, final ImageView imageView, final BlurIconLayout blurLayout, @ImageType final int... type) {
        disBlurIconBgWithRound(context, url, imageView, blurLayout, ROUND_RADIUS_DP, type);
    }
    /**
     * Loads url into imageView, then hands the view to blurLayout so the layout redraws its blur
     * from the new pixels. The url becomes the layout's tag before the load starts. A repeat call
     * with the same url therefore returns at once, even while the first load is still running or
     * after it failed. roundRadius > 0 adds that many dp of rounding after the crop.
     */
    public void disBlurIconBgWithRound(final Context context, String url, final ImageView imageView, final BlurIconLayout blurLayout,
                                       int roundRadius, @ImageType final int... type) {
        if (context == null || StringUtils.isEmpty(url) || imageView == null || blurLayout == null) {
            return;
        }
        // getTag returns the previous url or null; equals with null is simply false, so the first
        // call always loads.
        if (url.equals(blurLayout.getTag(R.id.blur_img_url))) {
            return;
        }
        blurLayout.setTag(R.id.blur_img_url, url);
        GlideRequest<Drawable> request = GlideHelper.with(context).load(url).
                placeholder(placeHolderDrawableId())
                .error(placeHolderDrawableId());
        // With no positive radius the second transform is the crop itself, leaving an unrounded
        // centre crop.
        Transformation transform = roundRadius > 0 ? new RoundedCorners(ResourceUtils.dp(roundRadius)) : centerCropTransform;
        request.transform(centerCropTransform, transform);
        // Only the first type value counts, and only when size optimization yields a non-zero
        // packed size.
        if (type != null && type.length > 0) {
            int loadType = computeLoadType(type[0]);
            if (extractWidth(loadType) != 0) {
                request = request.override(extractWidth(loadType),
                        extractHeight(loadType));
            }
        }
        // super runs first, so the drawable is on the view before blurLayout reads it; invalidate
        // then makes the layout redraw with the new blur source.
        request.into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(drawable, transition);
                if (blurLayout != null && imageView != null) {
                    blurLayout.setBlurredView(imageView);
                    blurLayout.invalidate();
                }
            }
        });
    }

    //取图片主色调与背景色混合后作为背景
    public void disBlurVerVideo(final Context context, String url, ImageView imageView, final BlurIconLayout blurLayout) {
        // Vertical video cover: a bitmap fitted inside screen width × screen width / 1.673 (1080
        // px gives 1080 × 645). Then the layout blur is refreshed and, later, Palette picks a
        // background color for the view. blurLayout may be null, and no tag is set, so every call
        // loads again.
        if (context == null || StringUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideHelper.with(context).asBitmap().load(url).placeholder(placeHolderNoRadiusDrawableId())
                .error(placeHolderDrawableId()).override(ScreenUtils.getScreenWidth(),
                (int) (ScreenUtils.getScreenWidth() / 1.673f)).fitCenter()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        super.onResourceReady(bitmap, transition);
                        if (blurLayout != null) {
                            blurLayout.setBlurredView(imageView);
                            blurLayout.invalidate();
                        }
                        // Palette.generate with a listener analyses in the background and calls
                        // back on the main thread. The view's old background therefore stays until
                        // the new color is applied.
                        Palette.from(bitmap).generate(palette -> applyPaletteBackground(imageView, context, palette));
                    }
                });
    }

    /**
     * Picks the swatch with the highest population; on a tie the first one wins because the test
     * is strictly greater. It blends that swatch 50/50 with the C_FFFFFF_000000 color: a swatch of
     * (200, 0, 0) and a resolved color of (0, 0, 100) give (100, 0, 50). With no swatches the
     * background is left as it was.
     */
    private static void applyPaletteBackground(ImageView imageView, Context context, Palette palette) {
        int population = 0;
        Palette.Swatch swatchFineColor = null;
        for (Palette.Swatch swatch : palette.getSwatches()) {
            if (swatch.getPopulation() > population) {
                population = swatch.getPopulation();
                swatchFineColor = swatch;
            }
        }
        if (swatchFineColor != null) {
            imageView.setBackgroundColor(ColorUtils.blendARGB(swatchFineColor.getRgb(),
                    ResourceUtils.getColor(context, R.color.C_FFFFFF_000000), 0.5f));
        }
    }

    //横版视频模糊背景
    public void disBlurHorVideo(final Context context, String url, ImageView imageView, final BlurIconLayout blurLayout) {
        // Horizontal video: clears any palette background a previous disBlurVerVideo call set on
        // this view, then loads centre-cropped at screen width × screen width / 1.778, for example
        // 1080 × 607. No tag check, so each call reloads.
        if (context == null || StringUtils.isEmpty(url) || imageView == null) {
            return;
        }
        imageView.setBackgroundColor(Color.TRANSPARENT);
        GlideHelper.with(context).asDrawable().load(url).placeholder(placeHolderNoRadiusDrawableId())
                .error(placeHolderDrawableId()).override(ScreenUtils.getScreenWidth(),
                (int) (ScreenUtils.getScreenWidth() / 1.778f)).centerCrop()
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(drawable, transition);
                        if (blurLayout != null) {
                            blurLayout.setBlurredView(imageView);
                            blurLayout.invalidate();
                        }
                    }
                });
    }

    /**
     * Resource variant without rounding; a negative resId is rejected, and there is no tag check,
     * so each call reloads.
     */
    public void disBlurIconBgWithoutRound(final Context context, @DrawableRes final int resId, final ImageView imageView, final BlurIconLayout blurLayout) {
        if (context == null || resId < 0 || imageView == null || blurLayout == null) {
            return;
        }
        GlideHelper.with(context).load(resId).placeholder(placeHolderDrawableId())
                .error(placeHolderDrawableId()).transform(centerCropTransform).into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(drawable, transition);
                if (blurLayout != null && imageView != null) {
                    blurLayout.setBlurredView(imageView);
                    blurLayout.invalidate();
                }
            }
        });
    }

    /**
     * URL variant without rounding: centre crop only, with the same tag de-duplication and
     * first-type sizing as disBlurIconBgWithRound.
     */
    public void disBlurIconBgWithoutRound(final Context context, String url, final ImageView imageView, final BlurIconLayout blurLayout, @ImageType final int... type) {
        if (context == null || StringUtils.isEmpty(url) || imageView == null || blurLayout == null) {
            return;
        }
        if (url.equals(blurLayout.getTag(R.id.blur_img_url))) {
            return;
        }
        blurLayout.setTag(R.id.blur_img_url, url);
        GlideRequest<Drawable> request = GlideHelper.with(context).load(url).
                placeholder(placeHolderDrawableId())
                .error(placeHolderDrawableId()).transform(centerCropTransform);
        if (type != null && type.length > 0) {
            int loadType = computeLoadType(type[0]);
            if (extractWidth(loadType) != 0) {
                request = request.override(extractWidth(loadType),
                        extractHeight(loadType));
            }
        }
        request.into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(drawable, transition);
                if (blurLayout != null && imageView != null) {
                    blurLayout.setBlurredView(imageView);
                    blurLayout.invalidate();
                }
            }
        });
    }

    /**
     * Two blur layouts share one image, and only blurLayout carries the de-duplication tag.
     * Neither layout is updated unless blurRBLayout is non-null as well.
     */
    public void disBlurIconBgWithoutRound(final Context context, String url, final ImageView imageView, final BlurIconLayout blurLayout, final BlurIconLayout blurRBLayout) {
        if (context == null || StringUtils.isEmpty(url) || imageView == null || blurLayout == null) {
            return;
        }
        if (url.equals(blurLayout.getTag(R.id.blur_img_url))) {
            return;
        }
        blurLayout.setTag(R.id.blur_img_url, url);
        GlideHelper.with(context).load(url).
                placeholder(placeHolderDrawableId())
                .error(placeHolderDrawableId()).transform(centerCropTransform).into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(drawable, transition);
                if (blurLayout != null && imageView != null && blurRBLayout != null) {
                    blurLayout.setBlurredView(imageView);
                    blurLayout.invalidate();
                    blurRBLayout.setBlurredView(imageView);
                    blurRBLayout.invalidate();
                }
            }
        });
    }

    /**
     * The caller's RoundedCorners is applied after the crop; otherwise behaves like
     * disBlurIconBgWithRound.
     */
    public void disBlurIconBg(final Context context, String url, final ImageView imageView, final BlurIconLayout blurLayout,
                              RoundedCorners roundedCorners, @ImageType final int... type) {
        if (context == null || StringUtils.isEmpty(url) || imageView == null || blurLayout == null) {
            return;
        }
        if (url.equals(blurLayout.getTag(R.id.blur_img_url))) {
            return;
        }
        blurLayout.setTag(R.id.blur_img_url, url);
        GlideRequest<Drawable> request = GlideHelper.with(context).load(url)
                .placeholder(placeHolderDrawableId())
                .error(placeHolderDrawableId())
                .transform(centerCropTransform, roundedCorners);
        if (type != null && type.length > 0) {
            int loadType = computeLoadType(type[0]);
            if (extractWidth(loadType) != 0) {
                request = request.override(extractWidth(loadType),
                        extractHeight(loadType));
            }
        }
        request.into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(drawable, transition);
                if (blurLayout != null && imageView != null) {
                    blurLayout.setBlurredView(imageView);
                    blurLayout.invalidate();
                }
            }
        });
    }

    /**
     * Shared 4 dp rounding; blurRBLayout is optional and is refreshed after blurLayout when
     * present.
     */
    public void disBlurIconBg(final Context context, String url, final ImageView imageView, final BlurIconLayout blurLayout, final BlurIconLayout blurRBLayout) {
        if (context == null || StringUtils.isEmpty(url) || imageView == null || blurLayout == null) {
            return;
        }
        if (url.equals(blurLayout.getTag(R.id.blur_img_url))) {
            return;
        }
        blurLayout.setTag(R.id.blur_img_url, url);
        GlideHelper.with(context).load(url).
                placeholder(placeHolderDrawableId())
                .error(placeHolderDrawableId()).transform(centerCropTransform, roundTransform).into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(drawable, transition);
                if (blurLayout != null && imageView != null) {
                    blurLayout.setBlurredView(imageView);
                    blurLayout.invalidate();
                    if (blurRBLayout != null) {
                        blurRBLayout.setBlurredView(imageView);
                        blurRBLayout.invalidate();
                    }
                }
            }
        });
    }

    /**
     * Like the overload above but with a caller radius in dp, where roundRadius <= 0 means crop
     * only; this overload does no type sizing.
     */
    public void disBlurIconBgWithRound(final Context context, String url, final ImageView imageView, final BlurIconLayout blurLayout, final BlurIconLayout blurRBLayout, final int roundRadius) {
        if (context == null || StringUtils.isEmpty(url) || imageView == null || blurLayout == null) {
            return;
        }
        if (url.equals(blurLayout.getTag(R.id.blur_img_url))) {
            return;
        }
        blurLayout.setTag(R.id.blur_img_url, url);
        GlideRequest<Drawable> request = GlideHelper.with(context).load(url).
                placeholder(placeHolderDrawableId())
                .error(placeHolderDrawableId());
        if (roundRadius > 0) {
            request.transform(centerCropTransform, new RoundedCorners(ResourceUtils.dp(roundRadius)));
        } else {
            request.transform(centerCropTransform);
        }
        request.into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(drawable, transition);
                if (blurLayout != null && imageView != null) {
                    blurLayout.setBlurredView(imageView);
                    blurLayout.invalidate();
                    if (blurRBLayout != null) {
                        blurRBLayout.setBlurredView(imageView);
                        blurRBLayout.invalidate();
                    }
                }
            }
        });
    }

    /**
     * Resource id variant. The tag stores the id as an Integer under the same key the URL variants
     * use for Strings, so a URL tag never matches an id and the other way round. A resId equal to
     * the current tag returns without loading.
     */
    public void disBlurIconBg(final Context context, @DrawableRes final int resId, final ImageView imageView, final BlurIconLayout blurLayout, @ImageType final int... type) {
        if (context == null || imageView == null || blurLayout == null) {
            return;
        }

        Object tag = blurLayout.getTag(R.id.blur_img_url);
        if (tag instanceof Integer && ((Integer) tag).intValue() == resId) {
            return;
        }

        blurLayout.setTag(R.id.blur_img_url, resId);
        GlideRequest<Drawable> request = GlideHelper.with(context).load(resId).
                placeholder(placeHolderDrawableId())
                .error(placeHolderDrawableId()).transform(centerCropTransform, roundTransform);
        if (type != null && type.length > 0) {
            int loadType = computeLoadType(type[0]);
            if (extractWidth(loadType) != 0) {
                request = request.override(extractWidth(loadType),
                        extractHeight(loadType));
            }
        }

        request.into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(drawable, transition);
                if (blurLayout != null && imageView != null) {
                    blurLayout.setBlurredView(imageView);
                    blurLayout.invalidate();
                }
            }
        });
    }

    /**
     * Uses the layout's unkeyed tag (getTag and setTag without an id), separate from the keyed tag
     * of the other overloads. A non-empty url is the de-duplication key. With an empty url,
     * placeHolderRes as a decimal String becomes the key, for example 42 becomes "42". With an
     * empty url and placeHolderRes -1 nothing is recorded and every call loads.
     */
    public void disBlurIconBg(final Context context, final String url, final ImageView imageView, final boolean isCircle, final BlurIconLayout blurLayout,
                              @DrawableRes final int placeHolderRes, @ImageType final int... type) {
        if (context == null || imageView == null || blurLayout == null) {
            return;
        }

        if (!StringUtils.isEmpty(url)) {
            if (url.equals(blurLayout.getTag())) {
                return;
            }
            blurLayout.setTag(url);
        } else if (placeHolderRes != -1) {
            Object tag = blurLayout.getTag();
            if (String.valueOf(placeHolderRes).equals(tag)) {
                return;
            }
            blurLayout.setTag(String.valueOf(placeHolderRes));
        }

        GlideRequest<Drawable> request = null;
        // Circle branch: the main request circle-crops with placeholder and error. A thumbnail
        // request loads the placeholder resource itself, circle-cropped, so that round image shows
        // until the URL's image arrives. placeHolderRes -1 selects placeHolderDrawableId(true),
        // the mode's circle placeholder.
        if (isCircle) {
            RequestOptions placeholder = RequestOptions.circleCropTransform();
            placeholder = placeholder.placeholder(placeHolderRes == -1 ? placeHolderDrawableId(isCircle) : placeHolderRes)
                    .error(placeHolderRes == -1 ? placeHolderDrawableId(isCircle) : placeHolderRes);
            GlideRequest<Drawable> builder = GlideHelper.with(context).load(
                    placeHolderRes == -1 ? placeHolderDrawableId(isCircle) : placeHolderRes)
                    .apply(new RequestOptions().circleCrop());
            request = GlideHelper.with(context).load(url).apply(placeholder).thumbnail(builder);
            if (type != null && type.length > 0) {
                int loadType = computeLoadType(type[0]);
                if (extractWidth(loadType) != 0) {
                    request = request.override(extractWidth(loadType),
                            extractHeight(loadType));
                }
            }
        } else {
            // Non-circle branch: only the shared 4 dp rounding with no centre crop; -1 picks the
            // rounded 4 dp placeholder through placeHolderDrawableId(false).
            RequestOptions options = new RequestOptions();
            options.transform(roundTransform).placeholder(placeHolderRes
                    == -1 ? placeHolderDrawableId(isCircle) : placeHolderRes)
                    .error(placeHolderRes == -1 ? placeHolderDrawableId(isCircle) : placeHolderRes);
            request = GlideHelper.with(context).load(url).apply(options);
            if (type != null && type.length > 0) {
                int loadType = computeLoadType(type[0]);
                if (extractWidth(loadType) != 0) {
                    request = request.override(extractWidth(loadType),
                            extractHeight(loadType));
                }
            }
        }

        // The layouts read the view only after super has put the new drawable on it.
        request.into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(drawable, transition);
                if (blurLayout != null && imageView != null) {
                    blurLayout.setBlurredView(imageView);
                    blurLayout.invalidate();
                }
            }
        });
    }

    /**
     * Rectangular: centre crop only, no rounding, with tag de-duplication and first-type sizing.
     */
    public void disBlurIconBgRect(final Context context, String url, final ImageView imageView, final BlurIconLayout blurLayout, @ImageType final int... type) {
        if (context == null || StringUtils.isEmpty(url) || imageView == null || blurLayout == null) {
            return;
        }

        if (url.equals(blurLayout.getTag(R.id.blur_img_url))) {
            return;
        }
        blurLayout.setTag(R.id.blur_img_url, url);
        GlideRequest<Drawable> request = GlideHelper.with(context).load(url).
                placeholder(placeHolderDrawableId())
                .error(placeHolderDrawableId()).transform(centerCropTransform);
        if (type != null && type.length > 0) {
            int loadType = computeLoadType(type[0]);
            if (extractWidth(loadType) != 0) {
                request = request.override(extractWidth(loadType),
                        extractHeight(loadType));
            }
        }
        request.into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(drawable, transition);
                if (blurLayout != null && imageView != null) {
                    blurLayout.setBlurredView(imageView);
                    blurLayout.invalidate();
                }
            }
        });
    }

    /**
     * The caller's RoundedCornersTransformException is the only transformation; no centre crop is
     * added before it.
     */
    public void disBlurIconBgRect(final Context context, String url, final ImageView imageView, final BlurIconLayout blurLayout, final RoundedCornersTransformException transformException, @ImageType final int... type) {
        if (context == null || StringUtils.isEmpty(url) || imageView == null || blurLayout == null) {
            return;
        }

        if (url.equals(blurLayout.getTag(R.id.blur_img_url))) {
            return;
        }
        blurLayout.setTag(R.id.blur_img_url, url);
        GlideRequest<Drawable> request = GlideHelper.with(context).load(url).
                placeholder(placeHolderDrawableId())
                .error(placeHolderDrawableId()).transform(transformException);
        if (type != null && type.length > 0) {
            int loadType = computeLoadType(type[0]);
            if (extractWidth(loadType) != 0) {
                request = request.override(extractWidth(loadType),
                        extractHeight(loadType));
            }
        }
        request.into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(drawable, transition);
                if (blurLayout != null && imageView != null) {
                    blurLayout.setBlurredView(imageView);
                    blurLayout.invalidate();
                }
            }
        });
    }

    /**
     * Blocks for at most 3 seconds at reqWidth × reqHeight, so it must be called off the main
     * thread; isCircle adds a CircleCrop.
     */
    public Drawable disImageSharePic(Context context, String url, int reqWidth, int reqHeight, boolean isCircle) throws InterruptedException, ExecutionException, TimeoutException {
        GlideRequest<Drawable> request;
        if (isCircle) {
            request = GlideHelper.with(context).load(url).transform(new CircleCrop());
            return request.submit(reqWidth, reqHeight).get(3, TimeUnit.SECONDS);
        }
        request = GlideHelper.with(context).load(url);
        return request.submit(reqWidth, reqHeight).get(3, TimeUnit.SECONDS);

    }

    /**
     * Glide's clearMemory must run on the main thread; a null context is ignored.
     */
    public void clearMemoryCache(Context context) {
        if (context == null) return;
        GlideHelper.get(context).clearMemory();
    }

    /**
     * The pool of the Glide instance for that context; the constructor and the stroke transforms
     * pass the application context.
     */
    public BitmapPool getBitmapPool(Context context) {
        return GlideHelper.get(context).getBitmapPool();
    }

    /**
     * Square decode at the base_view_size_64 dimension in pixels; blocks with no timeout, so it
     * must be called from a background thread.
     */
    public Bitmap getAudioNotificationLargeIcon(Context context, String url) throws ExecutionException, InterruptedException {
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.base_view_size_64);
        return GlideHelper.with(context).asBitmap().load(url).placeholder(R.drawable.pic_audio_default).centerCrop().submit(iconSize, iconSize).get();
    }

    /**
     * Original-size bitmap with centre crop and 4 dp corners; blocks with no timeout, and a failed
     * load comes back as the thrown exception.
     */
    public Bitmap getNotificationLargeIcon(Context context, String url) throws Exception {
        Bitmap largeIconBitmap = GlideHelper.with(context).asBitmap().load(url).placeholder(R.drawable.bg_transparent).transform(
                centerCropTransform, roundTransform).submit().get();
        return largeIconBitmap;
    }

    /**
     * Downloads through Glide and gives the callback the File from Glide's cache; only success and
     * failure are reported.
     */
    @SuppressLint("CheckResult")
    public void loadImageFile(Context context, String url, final ResourceCallback<File> callback) {
        GlideHelper.with(context).asFile().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Loads an image or GIF keyed by md5Key. The ObjectKey signature becomes part of the cache
     * key, so a new md5Key forces a fresh fetch while the same key reuses the disk copy. The
     * memory cache is skipped. A CustomTarget does not start animations, so a GIF gets its loop
     * count and start() here; loopCount follows GifDrawable's rules (a positive count, or
     * LOOP_FOREVER or LOOP_INTRINSIC).
     */
    @SuppressLint("CheckResult")
    public void disImageOrGifWithResourceId(Context context, String url, String md5Key, final ImageView imageView, final int loopCount) {
        GlideHelper.with(context).asDrawable().signature(new ObjectKey(md5Key)).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (resource != null) {
                            imageView.setImageDrawable(resource);
                            if (resource instanceof GifDrawable) {
                                GifDrawable drawable = (GifDrawable) resource;
                                drawable.setLoopCount(loopCount);
                                drawable.start();
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Same display logic for a drawable resource, keyed by the app version name. The signature is
     * set after load, so it replaces the one load(Integer) applies for resources, and the cached
     * copy changes only when the version name does.
     */
    @SuppressLint("CheckResult")
    public void disImageOrGifWithVersionName(Context context, @DrawableRes int resourceId, final ImageView imageView, final int loopCount) {
        GlideHelper.with(context).asDrawable().load(resourceId)
                .signature(new ObjectKey(AppInfoUtils.getAppVersionName()))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (resource != null) {
                            imageView.setImageDrawable(resource);
                            if (resource instanceof GifDrawable) {
                                GifDrawable drawable = (GifDrawable) resource;
                                drawable.setLoopCount(loopCount);
                                drawable.start();
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * True only for a null reference; a detached view or a destroyed context is not checked here.
     */
    private static boolean isViewNull(ImageView imageView) {
        if (imageView == null) {
            return true;
        }
        return false;
    }

    //宽高按高16位、低16位打包成一个int
    private int computeLoadType(@ImageType int type) {
        // Returns 0 whenever size optimization is off, which makes every caller skip override().
        if (!imageSizeOptimize) return 0;
        // Values above 65537 are taken as already packed by setLoadType and returned unchanged;
        // the ImageType constants all lie far below this.
        if (type > 65537) {
            return type;
        }
        // The first sized call fills the size fields. For example, with a 1080 px screen and a 16
        // px side margin: contentWidth 1048, largeHeight (int)(1048 / 2.13) = 492, feedVideoHeight
        // 607, verticalVideoHeight 951.
        if (contentWidth == 0) {
            smallWidth = (int) ResourceUtils.getDimension(R.dimen.feed_small_width_100);
            smallHeight = (int) ResourceUtils.getDimension(R.dimen.feed_small_height_66);
            screenWidth = ScreenUtils.getScreenWidth();
            contentWidth = screenWidth - (int) ResourceUtils.getDimension(R.dimen.home_margin_left_right) * 2;
            largeHeight = (int) (contentWidth / 2.13f);
            feedVideoHeight = (int) (screenWidth / 1.778f);
            verticalVideoHeight = (int) (screenWidth / 1.135f);
            horVideoHeight = (int) (screenWidth / 1.778f);
        }
        int reWidth = 0;
        int reHeight = 0;
        // An unknown type leaves both sizes at 0, so setLoadType returns 0, meaning no override.
        switch (type) {
            case FEED_SMALL_TYPE:
                reWidth = smallWidth;
                reHeight = smallHeight;
                break;
            case FEED_VIDEO_TYPE:
                reWidth = screenWidth;
                reHeight = feedVideoHeight;
                break;
            case VERTICAL_VIDEO_TYPE:
                reWidth = screenWidth;
                reHeight = verticalVideoHeight;
                break;
            case LARGE_TYPE:
                reWidth = contentWidth;
                reHeight = largeHeight;
                break;
            case KAIKE_COLUMN_TYPE:
                reWidth = (int) ResourceUtils.getDimension(R.dimen.kaike_column_width);
                reHeight = (int) ResourceUtils.getDimension(R.dimen.kaike_column_height);
                break;
            case HOR_VIDEO_TYPE:
                reWidth = screenWidth;
                // Uses the same formula as horVideoHeight, computed again on each call.
                reHeight = (int) (screenWidth / 1.778f);
                break;
        }
        // Packs the chosen width and height into one int for the override() callers.
        return setLoadType(reWidth, reHeight);
    }

    /**
     * The URL the loader fetches for an image URL (the CDN rewrite of optimizeUrl). Its callers all
     * pass false; the flag is kept for their call form.
     */
    public static String changeUrl(Context context, String url, boolean flag) {
        // context and flag are not read; the result depends only on the singleton's current URL
        // flag.
        return instance().optimizeUrl(url);
    }

    /**
     * Rewrites only when URL optimization is on and the URL contains one of the two CDN host
     * strings. A '!' is appended unless one already appears in the second half of the URL, and
     * then '/format/webp' is added. So .../a.jpg becomes .../a.jpg!/format/webp, and
     * .../a.jpg!thumb becomes .../a.jpg!thumb/format/webp. Null, empty and other URLs come back
     * unchanged.
     */
    private String optimizeUrl(String url) {
        if (imageUrlOptimize && !TextUtils.isEmpty(url) &&
                (url.contains(CDN_HOST_36KR) || url.contains(CDN_HOST_UPAIYUN))) {
            // The search starts at half the length, so a '!' in the first half does not count; in
            // a 40-character URL the search begins at index 20.
            if (url.indexOf("!", url.length() / 2) == -1) {
                url += "!";
            }
            url += "/format/webp";
        }
        return url;
    }


    //圆角为4的占位图，传入true时为圆形占位图
    public static int placeHolderDrawableId(Boolean... objects) {
        // Only the first argument counts: no argument or false gives the 4 dp rounded placeholder,
        // true the circle one, each in its dark or light form according to
        // DarkModeUtils.isAppDarkMode(). A null first element throws NullPointerException when
        // unboxed.
        if (objects == null || objects.length <= 0) {
            return DarkModeUtils.isAppDarkMode() ? R.drawable.place_holder_dark_radius_4 : R.drawable.place_holder_light_radius_4;
        }
        if (objects[0]) {
            return DarkModeUtils.isAppDarkMode() ? R.drawable.place_holder_dark_circle : R.drawable.place_holder_light_circle;
        } else {
            return DarkModeUtils.isAppDarkMode() ? R.drawable.place_holder_dark_radius_4 : R.drawable.place_holder_light_radius_4;
        }
    }

    //无圆角的占位图，传入true时为圆形占位图
    public static int placeHolderNoRadiusDrawableId(Boolean... objects) {
        // Same choice, but no argument or false gives the unrounded placeholder.
        if (objects == null || objects.length <= 0) {
            return DarkModeUtils.isAppDarkMode() ? R.drawable.place_holder_dark : R.drawable.place_holder_light;
        }
        if (objects[0]) {
            return DarkModeUtils.isAppDarkMode() ? R.drawable.place_holder_dark_circle : R.drawable.place_holder_light_circle;
        } else {
            return DarkModeUtils.isAppDarkMode() ? R.drawable.place_holder_dark : R.drawable.place_holder_light;
        }
    }

    /**
     * Decodes only the header (inJustDecodeBounds), so no pixels are allocated. Returns a MIME
     * type such as "image/png", or null when the file cannot be decoded. A null file also gives
     * null, because the NullPointerException is caught.
     */
    public String getMimeType(File imageFile) {
        try {
            String imagePath = imageFile.getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            return options.outMimeType;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with corners of radius pixels (px, not dp)
     * cut away; the input bitmap is left untouched and not recycled. Null in gives null out.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        if (bitmap == null) {
            return null;
        }
        // get bitmap attr
        Bitmap mResultBitmap = Bitmap.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        //get canvas ready!
        Canvas canvas = new Canvas(mResultBitmap);
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundDegrees = (float) pixels;
        // prepare paint
        paint.setAntiAlias(true);
        // Starts from fully transparent pixels so the cut corners stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // The mask's color is irrelevant, only its alpha matters: SRC_IN below keeps the bitmap's
        // own colors wherever the rounded rectangle is opaque.
        paint.setColor(Color.RED);
        // draw round shape
        canvas.drawRoundRect(rectF, roundDegrees, roundDegrees, paint);
        //set paint mode, draw bitmap on canvas
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect for source and destination, so the bitmap is copied 1:1 and masked by the
        // rounded shape.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return mResultBitmap;
    }

    //返回非圆角裁剪的bitmap
    public void disBitmapNoRoundCrop(Context context, String url, final ResourceCallback<Bitmap> callback) {
        // Original-size bitmap with no transformation and no fade.
        GlideHelper.with(context).asBitmap().load(url).dontAnimate().into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Stroke-and-corner variant: centre crop, then StrokeRoundedTransform(radius, border), built
     * as RequestOptions and applied, plus tag de-duplication and first-type sizing like the other
     * blur overloads.
     */
    public void disBlurIconStrokeBgRect(final Context context, String url, final ImageView imageView, final BlurIconLayout blurLayout, float radius, int border, @ImageType final int... type) {
        if (context == null || StringUtils.isEmpty(url) || imageView == null || blurLayout == null) {
            return;
        }

        if (url.equals(blurLayout.getTag(R.id.blur_img_url))) {
            return;
        }
        blurLayout.setTag(R.id.blur_img_url, url);
        BitmapPool bitmapPool = getBitmapPool(ResourceUtils.getApplicationContext());
        RequestOptions requestOptions = new RequestOptions().placeholder(placeHolderDrawableId())
                .error(placeHolderDrawableId()).transform(centerCropTransform,
                        new StrokeRoundedTransform(bitmapPool, radius, border));
        GlideRequest<Drawable> request = GlideHelper.with(context).load(url)
                .apply(requestOptions);
        if (type != null && type.length > 0) {
            int loadType = computeLoadType(type[0]);
            if (extractWidth(loadType) != 0) {
                request = request.override(extractWidth(loadType),
                        extractHeight(loadType));
            }
        }
        request.into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(drawable, transition);
                if (blurLayout != null && imageView != null) {
                    blurLayout.setBlurredView(imageView);
                    blurLayout.invalidate();
                }
            }
        });
    }

    /**
     * Original-size bitmap through the callback, the same as disImageShare(url, context,
     * callback).
     */
    public void loadImageBitmap(Context context, String url, final ResourceCallback<Bitmap> callback) {
        GlideHelper.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Picker thumbnails load the item's Uri when present, otherwise item.k. With rbg565 true the
     * decode prefers RGB_565 at size × size pixels, half the bytes per pixel of ARGB_8888. With
     * false it prefers ARGB_8888 at original size. imageView must be an ImageView, or the cast
     * throws ClassCastException.
     */
    public void loadImagePickerImage(View imageView, ImageItem item, int size, boolean rbg565) {
        Object source = (item.getUri() != null) ? item.getUri() : item.k;
        GlideRequest<Drawable> builder = GlideHelper.with(imageView.getContext()).
                load(source).apply(new RequestOptions().format(rbg565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888)).override(!rbg565 ? Target.SIZE_ORIGINAL : size);
        if (item.m) {
            builder.transform(centerCropTransform).into((ImageView) imageView);
        } else {
            builder.transform(centerCropTransform).into((ImageView) imageView);
        }
    }

    /**
     * Upper 16 bits of a packed load type; the shift keeps the sign, so widths up to 32767
     * round-trip.
     */
    private static int extractWidth(int loadType) {
        return loadType >> 16;
    }

    /**
     * Lower 16 bits, so heights up to 65535 round-trip.
     */
    private static int extractHeight(int loadType) {
        return loadType & 0xffff;
    }

    /**
     * Packs width into the upper and height into the lower 16 bits: 1080 × 607 gives 1080 × 65536
     * + 607 = 70779487. If either side is 0 or negative the result is 0, which callers read as no
     * override.
     */
    public static int setLoadType(int width, int height) {
        return (width > 0 && height > 0) ? (width << 16 | height) : 0;
    }

    /*********** 旧版调用名 (names the older screens call) *********/

    /** Centre crop with the default placeholder, no rounding. */
    public void disCenterCrop(Context context, String url, ImageView imageView) {
        disImageCropWithHolderNoRound(context, url, imageView, placeHolderDrawableId());
    }

    /** Centre crop with the given picture as placeholder and error image. */
    public void disCenterCropDEFResId(Context context, String url, int resId, ImageView imageView) {
        disImageCropWithHolderNoRound(context, url, imageView, resId);
    }

    /**
     * Same avatar chain as disImageCircle, including its finishing-Activity check.
     */
    public void disCropCircle(Context context, String url, ImageView imageView) {
        disImageCircle(context, url, imageView);
    }

    /** Centre crop with rounded corners, the given picture as placeholder and error image. */
    public void disCropRound(Context context, String url, ImageView imageView, int resId) {
        disImageWithHolder(context, url, imageView, resId);
    }

    /** A round avatar handed back as a Drawable (e.g. for a menu icon); nothing is handed back when it fails. */
    public void disImageInvest(Context context, String url, final GlideResListener listener) {
        // The URL goes through optimizeUrl; CircleCrop is the only transform and works at original
        // size because the target gives none.
        GlideHelper.with(context).load(optimizeUrl(url)).transform(new CircleCrop()).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                listener.onGlideRes(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Round, with the placeholder of the current mode instead of the default avatar. */
    public void disCropCircleDefault(Context context, String url, ImageView imageView) {
        // placeHolderDrawableId(true) is the current mode's circle placeholder, used while loading
        // and on error.
        disImageCircleWithPlaceholder(context, url, imageView, placeHolderDrawableId(true));
    }

    /** A large picture, centre crop, keeping whatever the view showed when it fails. */
    @SuppressLint("CheckResult")
    public void disCropLargeNoError(Context context, String url, ImageView imageView) {
        if (isViewNull(imageView)) return;
        // No error drawable is set, so on failure Glide shows the placeholder.
        GlideHelper.with(context).load(optimizeUrl(url)).placeholder(placeHolderDrawableId())
                .transform(centerCropTransform).into(imageView);
    }

    /** Centre crop with the list's rounded corners. */
    public void disCropRound(Context context, String url, ImageView imageView) {
        disImageWithHolder(context, url, imageView, placeHolderDrawableId());
    }

    /** Centre crop with rounded corners, sized as a small feed picture when small is true. */
    public void disCropRound(Context context, String url, ImageView imageView, boolean small) {
        if (small) {
            // With size optimization on, this requests the small feed size; otherwise the view's
            // size.
            disImageWithType(context, url, imageView, FEED_SMALL_TYPE);
        } else {
            disCropRound(context, url, imageView);
        }
    }

    /** Rounded corners without an error picture (the placeholder stays). */
    @SuppressLint("CheckResult")
    public void disCropRound_noError(Context context, String url, ImageView imageView) {
        if (isViewNull(imageView)) return;
        GlideHelper.with(context).load(optimizeUrl(url)).placeholder(placeHolderDrawableId())
                .transform(centerCropTransform, roundTransform).into(imageView);
    }

    /** An author's avatar (round, default avatar while loading). */
    public void disImageAuthor(Context context, String url, ImageView imageView) {
        // Same chain as disImageCircle.
        disImageCircle(context, url, imageView);
    }

    /**
     * Small feed picture: centre crop and 4 dp corners; with size optimization on, decoded at the
     * feed_small_width_100 × feed_small_height_66 dimensions.
     */
    public void disImageFeedSmall(Context context, String url, ImageView imageView) {
        disImageWithType(context, url, imageView, FEED_SMALL_TYPE);
    }

    /** One of the three small pictures of a three-picture feed item. */
    public void disImageFeedThree(Context context, String url, ImageView imageView) {
        // Uses the same small feed sizing and rounding as disImageFeedSmall.
        disImageWithType(context, url, imageView, FEED_SMALL_TYPE);
    }

    public void disImageNoRadio(Context context, String url, ImageView imageView) {
        // Centre crop with the mode's placeholder and no rounding, through disImageNoRound.
        disImageNoRound(context, url, imageView);
    }

    public void disImageSmall(Context context, String url, ImageView imageView) {
        // Same as disImageFeedSmall.
        disImageWithType(context, url, imageView, FEED_SMALL_TYPE);
    }

    /** A small picture with the given corner radius in dp. */
    public void disImageSmall(Context context, String url, ImageView imageView, int roundRadius) {
        // roundRadius is in dp; <= 0 gives a plain centre crop.
        disImageWithHolder(context, url, imageView, placeHolderDrawableId(), roundRadius);
    }

    /** A small logo, shown whole (no crop) with rounded corners. */
    public void disImageSmallLogo(Context context, String url, ImageView imageView) {
        disImageWithHolderNoCenterCrop(context, url, imageView, placeHolderDrawableId());
    }

    /** Centre crop with only the top corners rounded. */
    @SuppressLint("CheckResult")
    public void disImageTopRadio(Context context, String url, ImageView imageView) {
        if (isViewNull(imageView)) return;
        // topRoundTransform rounds only the top corners, after the crop; the URL goes through
        // optimizeUrl.
        GlideHelper.with(context).load(optimizeUrl(url)).placeholder(placeHolderDrawableId())
                .transform(centerCropTransform, topRoundTransform)
                .error(placeHolderDrawableId()).into(imageView);
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        // Same as disImage: centre crop, 4 dp corners, the mode's placeholder.
        disImage(context, url, imageView);
    }

    /** The blurred header picture of a project page (not round). */
    public void disMrsImageHeader(Context context, String url, int bmHeight, BlurTransformation transform,
                                  GlideResListener listener) {
        // isCircle false selects the chain without centerCrop and the no_thing transition.
        disImageHeader(context, url, bmHeight, false, transform, listener);
    }

    /** The icon of a custom bottom tab. */
    public void disNavCustomTab(Context context, String url, final ResourceCallback<Bitmap> callback) {
        // Original-size bitmap from disImageShare, passed on unchanged.
        disImageShare(url, context, callback);
    }

    /**
     * A bottom tab icon from two addresses (files or urls): normal and selected, as one drawable
     * that follows the tab's selected state. Nothing is reported when either fails.
     */
    public void disNavTabDrawable(final Context context, String normalUrl, final String selectedUrl,
                                  final ResourceCallback<Drawable> callback) {
        // The two loads run one after the other: the selected icon is requested only after the
        // normal one arrives, and the callback runs only when both succeed.
        disImageShare(normalUrl, context, new ResourceCallback<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap normal) {
                disImageShare(selectedUrl, context, new ResourceCallback<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap selected) {
                        android.graphics.drawable.StateListDrawable drawable = new android.graphics.drawable.StateListDrawable();
                        // The selected state goes in first because StateListDrawable uses the
                        // first matching entry and the empty state set matches every state; added
                        // the other way round, the normal icon would always show.
                        drawable.addState(new int[]{android.R.attr.state_selected},
                                new android.graphics.drawable.BitmapDrawable(context.getResources(), selected));
                        drawable.addState(new int[]{},
                                new android.graphics.drawable.BitmapDrawable(context.getResources(), normal));
                        callback.onResourceReady(drawable);
                    }
                });
            }
        });
    }

    /** A bottom tab icon of the downloaded skin (two local files). */
    public void disNavTabSkin(Context context, String normalPath, String selectedPath,
                              ResourceCallback<Drawable> callback) {
        // The paths go in as the URL argument, so Glide reads the local files.
        disNavTabDrawable(context, normalPath, selectedPath, callback);
    }
}
