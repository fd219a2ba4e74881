/*
 * Narrows Glide's RequestOptions so chained calls keep the GlideRequestOptions type. The plain
 * factories each build a fresh instance with one option set. The fixed transform and animation
 * factories instead return one shared instance per kind, built on first use and made autoClone, so
 * changes made through it land on a clone and leave the shared copy as it was. Each override calls
 * super and casts the result.
 */
package com.ixratia.app.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} whose builder methods all return this type.
 */
@SuppressWarnings("checkstyle:AllMethodsInOneClass")
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

  /**
   * Shared options, one per fixed transform or animation setting, each null until its factory is
   * first called.
   */
  private static GlideRequestOptions centerInsideOption;

  private static GlideRequestOptions centerCropOption;

  private static GlideRequestOptions circleCropOption;

  private static GlideRequestOptions noTransformationOption;

  private static GlideRequestOptions noAnimationOption;

  private static GlideRequestOptions fitCenterOption;

  public static GlideRequestOptions sizeMultiplierOf(float value) {
    // Glide accepts multipliers from 0 to 1 and throws IllegalArgumentException outside that
    // range. For example, 0.5 loads at half the target size.
    return new GlideRequestOptions().sizeMultiplier(value);
  }

  public static GlideRequestOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
    return new GlideRequestOptions().diskCacheStrategy(strategy);
  }

  public static GlideRequestOptions priorityOf(Priority priority) {
    return new GlideRequestOptions().priority(priority);
  }

  public static GlideRequestOptions placeholderOf(Drawable drawable) {
    return new GlideRequestOptions().placeholder(drawable);
  }

  public static GlideRequestOptions placeholderOf(int id) {
    return new GlideRequestOptions().placeholder(id);
  }

  public static GlideRequestOptions errorOf(Drawable drawable) {
    return new GlideRequestOptions().error(drawable);
  }

  public static GlideRequestOptions errorOf(int id) {
    return new GlideRequestOptions().error(id);
  }

  public static GlideRequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
    return new GlideRequestOptions().skipMemoryCache(skipMemoryCache);
  }

  public static GlideRequestOptions overrideOf(int width, int height) {
    // Fixes the target size in pixels instead of taking it from the target view.
    return new GlideRequestOptions().override(width, height);
  }

  public static GlideRequestOptions overrideOf(int size) {
    // Square override, the same as overrideOf(size, size).
    return new GlideRequestOptions().override(size);
  }

  public static GlideRequestOptions signatureOf(Key signature) {
    return new GlideRequestOptions().signature(signature);
  }

  public static GlideRequestOptions fitCenterTransform() {
    if (fitCenterOption == null) {
      // autoClone also locks the instance, so a later builder call on the shared option works on a
      // copy instead of changing what other callers receive.
      fitCenterOption = new GlideRequestOptions().fitCenter().autoClone();
    }
    return fitCenterOption;
  }

  public static GlideRequestOptions centerInsideTransform() {
    if (centerInsideOption == null) {
      centerInsideOption = new GlideRequestOptions().centerInside().autoClone();
    }
    return centerInsideOption;
  }

  public static GlideRequestOptions centerCropTransform() {
    if (centerCropOption == null) {
      centerCropOption = new GlideRequestOptions().centerCrop().autoClone();
    }
    return centerCropOption;
  }

  public static GlideRequestOptions circleCropTransform() {
    if (circleCropOption == null) {
      circleCropOption =
          new GlideRequestOptions().circleCrop().autoClone();
    }
    return circleCropOption;
  }

  public static GlideRequestOptions bitmapTransform(
      Transformation<Bitmap> transformation) {
    // Not cached, so each transformation gets its own options object.
    return new GlideRequestOptions().transform(transformation);
  }

  public static GlideRequestOptions noTransformation() {
    if (noTransformationOption == null) {
      // dontTransform removes all transformations from the options.
      noTransformationOption =
          new GlideRequestOptions().dontTransform().autoClone();
    }
    return noTransformationOption;
  }

  public static <T> GlideRequestOptions option(Option<T> option, T value) {
    // Sets any Glide Option, and the value must have the option's type parameter.
    return new GlideRequestOptions().set(option, value);
  }

  public static GlideRequestOptions decodeTypeOf(Class<?> clazz) {
    // Sets the resource class the request decodes to.
    return new GlideRequestOptions().decode(clazz);
  }

  public static GlideRequestOptions formatOf(DecodeFormat format) {
    return new GlideRequestOptions().format(format);
  }

  public static GlideRequestOptions frameOf(long value) {
    // Frame time for video decoding, given in microseconds.
    return new GlideRequestOptions().frame(value);
  }

  public static GlideRequestOptions downsampleOf(DownsampleStrategy strategy) {
    return new GlideRequestOptions().downsample(strategy);
  }

  public static GlideRequestOptions timeoutOf(int value) {
    // Timeout in milliseconds for network loads.
    return new GlideRequestOptions().timeout(value);
  }

  public static GlideRequestOptions encodeQualityOf(int value) {
    // Quality from 0 to 100 used when encoding bitmaps into the disk cache.
    return new GlideRequestOptions().encodeQuality(value);
  }

  public static GlideRequestOptions encodeFormatOf(Bitmap.CompressFormat format) {
    return new GlideRequestOptions().encodeFormat(format);
  }

  public static GlideRequestOptions noAnimation() {
    if (noAnimationOption == null) {
      // dontAnimate asks Glide to decode animated sources such as GIFs as static images.
      noAnimationOption = new GlideRequestOptions().dontAnimate().autoClone();
    }
    return noAnimationOption;
  }

  @Override
  public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
    // The cast holds because the base methods return this instance, or a clone when autoClone is
    // set, and clone keeps the runtime class.
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override public GlideRequestOptions useAnimationPool(boolean flag) {
    return (GlideRequestOptions) super.useAnimationPool(flag);
  }

  @Override public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
    // When the flag is true, the load succeeds only from memory or disk cache and fails instead of
    // fetching the source.
    return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @Override
  public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override public GlideRequestOptions priority(Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override public GlideRequestOptions placeholder(Drawable drawable) {
    return (GlideRequestOptions) super.placeholder(drawable);
  }

  @Override public GlideRequestOptions placeholder(int resourceId) {
    return (GlideRequestOptions) super.placeholder(resourceId);
  }

  @Override public GlideRequestOptions fallback(Drawable drawable) {
    return (GlideRequestOptions) super.fallback(drawable);
  }

  @Override public GlideRequestOptions fallback(int resourceId) {
    return (GlideRequestOptions) super.fallback(resourceId);
  }

  @Override public GlideRequestOptions error(Drawable drawable) {
    return (GlideRequestOptions) super.error(drawable);
  }

  @Override public GlideRequestOptions error(int resourceId) {
    return (GlideRequestOptions) super.error(resourceId);
  }

  @Override public GlideRequestOptions theme(Resources.Theme theme) {
    return (GlideRequestOptions) super.theme(theme);
  }

  @Override public GlideRequestOptions skipMemoryCache(boolean skip) {
    return (GlideRequestOptions) super.skipMemoryCache(skip);
  }

  @Override public GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  @Override public GlideRequestOptions override(int size) {
    return (GlideRequestOptions) super.override(size);
  }

  @Override public GlideRequestOptions signature(Key signature) {
    return (GlideRequestOptions) super.signature(signature);
  }

  @Override public GlideRequestOptions clone() {
    // Gives a new, unlocked copy of every option. autoClone instances use it on each modification.
    return (GlideRequestOptions) super.clone();
  }

  @Override public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
    return (GlideRequestOptions) super.set(option, value);
  }

  @Override public GlideRequestOptions decode(Class<?> clazz) {
    return (GlideRequestOptions) super.decode(clazz);
  }

  @Override public GlideRequestOptions encodeFormat(Bitmap.CompressFormat format) {
    return (GlideRequestOptions) super.encodeFormat(format);
  }

  @Override public GlideRequestOptions encodeQuality(int quality) {
    return (GlideRequestOptions) super.encodeQuality(quality);
  }

  @Override public GlideRequestOptions frame(long value) {
    return (GlideRequestOptions) super.frame(value);
  }

  @Override public GlideRequestOptions format(DecodeFormat format) {
    return (GlideRequestOptions) super.format(format);
  }

  @Override public GlideRequestOptions disallowHardwareConfig() {
    // Keeps Glide from decoding into Bitmap.Config.HARDWARE, which matters when pixels are read or
    // drawn in software.
    return (GlideRequestOptions) super.disallowHardwareConfig();
  }

  @Override public GlideRequestOptions downsample(DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @Override public GlideRequestOptions timeout(int timeout) {
    return (GlideRequestOptions) super.timeout(timeout);
  }

  @Override public GlideRequestOptions optionalCenterCrop() {
    // Optional variants apply only to resource types that have a matching transformation and skip
    // the rest, whereas centerCrop and the other required forms fail on unsupported types.
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override public GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @Override public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  @Override public GlideRequestOptions fitCenter() {
    return (GlideRequestOptions) super.fitCenter();
  }

  @Override public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  @Override public GlideRequestOptions centerInside() {
    return (GlideRequestOptions) super.centerInside();
  }

  @Override public GlideRequestOptions optionalCircleCrop() {
    return (GlideRequestOptions) super.optionalCircleCrop();
  }

  @Override public GlideRequestOptions circleCrop() {
    return (GlideRequestOptions) super.circleCrop();
  }

  @Override public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

    @Override
    @SafeVarargs
    public final GlideRequestOptions transform(Transformation<Bitmap>... transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Deprecated
    @Override
    @SafeVarargs
    public final GlideRequestOptions transforms(Transformation<Bitmap>... transformation) {
        return (GlideRequestOptions) super.transforms(transformation);
    }

    @Override
    public GlideRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public <Y> GlideRequestOptions optionalTransform(Class<Y> transformType,
            Transformation<Y> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformType, transformation);
    }

    @Override
    public <Y> GlideRequestOptions transform(Class<Y> transformType,
            Transformation<Y> transformation) {
        return (GlideRequestOptions) super.transform(transformType, transformation);
    }

  @Override public GlideRequestOptions dontTransform() {
    return (GlideRequestOptions) super.dontTransform();
  }

  @Override public GlideRequestOptions dontAnimate() {
    return (GlideRequestOptions) super.dontAnimate();
  }

  @Override public GlideRequestOptions apply(BaseRequestOptions<?> other) {
    // Copies the options explicitly set on other onto this one, with other's values replacing any
    // the two share.
    return (GlideRequestOptions) super.apply(other);
  }

  @Override public GlideRequestOptions lock() {
    // After lock, a modifying call throws IllegalStateException unless autoClone is enabled.
    return (GlideRequestOptions) super.lock();
  }

  @Override public GlideRequestOptions autoClone() {
    // Also locks, and after it each modifying call returns a changed clone while this instance
    // stays as it is.
    return (GlideRequestOptions) super.autoClone();
  }
}
