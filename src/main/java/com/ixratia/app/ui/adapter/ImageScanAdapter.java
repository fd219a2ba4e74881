/*
 * Pages through full-screen previews of images given as URLs or local paths. initItem inflates
 * each page once and caches it by position in itemViews; recoverScale reads that cache. bindImage
 * loads the image once with Glide only to choose a scale type, while the file that is shown comes
 * from the local path or from ImageLoader. showImageFile then reveals either a scrollable GIF view
 * or a subsampling zoom view. After clear(), the cache is dropped and pages are no longer cached.
 */
package com.ixratia.app.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.ixratia.app.R;
import com.ixratia.app.base.BasePagerAdapter;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.glide.ResourceCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.List;

public class ImageScanAdapter extends BasePagerAdapter<String> {

    /**
     * screenWidth and screenHeight are refreshed in each initItem and read later by the Glide
     * callback to compare aspect ratios.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * The keys are page positions, and the initial capacity comes from the inherited count.
     */
    private SparseArray<View> itemViews = new SparseArray<>(count);

    public ImageScanAdapter(Activity context, List<String> images) {
        super(context, images);
    }

    /**
     * 恢复缩放的图片
     */
    public void recoverScale(int position) {
        // itemViews is null after clear(), so this becomes a no-op.
        if (itemViews == null) {
            return;
        }
        View itemView = itemViews.get(position);
        if (itemView == null) {
            return;
        }
        final SubsamplingScaleImageView scaleImageView = itemView.findViewById(R.id.iv_imageView);
        // Only pages shown in the zoom view are reset; GIF pages keep the zoom view hidden.
        if (scaleImageView.getVisibility() == View.VISIBLE) {
            scaleImageView.resetScaleAndCenter();
        }
    }

    public void saveImage(final int position) {
        // position must be a valid index into list; the file is resolved through ImageLoader and
        // saved to the gallery when ready.
        ImageLoader.instance().loadImageFile(context,list.get(position),new ResourceCallback<File>() {
            @Override
            public void onResourceReady(File file) {
                ImageUtils.saveImageToGallery(context,file);
            }
        });
    }

    public void clear() {
        if (itemViews != null) {
            itemViews.clear();
            // Once this is null, initItem inflates a fresh page every time and stores nothing.
            itemViews = null;
        }
    }

    @Override
    public View initItem(ViewGroup container, int position) {
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        // The cache is checked only when size() is greater than position, and size() counts
        // entries, not the highest key. With entries at positions 0 and 3, size is 2, so position
        // 3 is re-inflated and its cached view replaced.
        View itemView = itemViews != null&&itemViews.size() > position? itemViews.get(position) : null;
        if (itemView == null) {
            itemView = ResourceUtils.inflate(container.getContext(), R.layout.item_image_scale, container, false);
            bindImage(itemView, list.get(position));
            if (itemViews != null) itemViews.put(position, itemView);
        }
        return itemView;
    }

    private void bindImage(View item, String url) {
        // With a blank url the page is inflated but left unbound.
        if (item == null || StringUtils.isEmpty(url)) {
            return;
        }
        final ImageView gifView = item.findViewById(R.id.iv_gif);
        final ScrollView scrollView = item.findViewById(R.id.scroll_layout);
        final SubsamplingScaleImageView imageView = item.findViewById(R.id.iv_imageView);
        final View progressView = item.findViewById(R.id.progress);
        // All three views stay hidden and the progress view is shown until a file is ready to
        // display.
        gifView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The image's width/height ratio is compared with the screen's. On a 1080x1920
                // screen (0.5625), a 1000x3000 image (0.333) is treated as a long image and
                // anchored to the start, while a 1200x800 image (1.5) is fitted centered.
                if (resource.getWidth()/(float) resource.getHeight() < screenWidth/(float) screenHeight) {//长图
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
                    gifView.setScaleType(ImageView.ScaleType.FIT_START);
                } else {
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
                    gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }
        });
        progressView.setVisibility(View.VISIBLE);
        // The url is tried as a local path first; an existing file is shown directly without going
        // through ImageLoader.
        File imageFile = new File(url);
        if (imageFile.exists()) {
            showImageFile(imageFile, progressView, scrollView, gifView, imageView);

        } else {
            ImageLoader.instance().loadImageFile(context,url, new ResourceCallback<File>() {
                @Override
                public void onResourceReady(File resource) {
                    // A null file leaves the progress view visible and the content views hidden.
                    if (resource == null) {
                        return;
                    }
                    showImageFile(resource, progressView, scrollView, gifView, imageView);
                }
            });

        }
    }

    private void showImageFile(File imageFile, View progressView, ScrollView scrollView, ImageView gifView, SubsamplingScaleImageView imageView) {
        // A GIF goes into an ImageView inside the ScrollView, so a tall GIF can be scrolled. Other
        // images go into the zoom view through a content uri built by StringUtils.getUriFromFile.
        boolean isGif = "image/gif".equals(ImageLoader.instance().getMimeType(imageFile));
        if (isGif) {
            progressView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.VISIBLE);
            ImageLoader.instance().disImageGifFromFirstFrame(context,imageFile,gifView);
        } else {
            progressView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            imageView.setImage(ImageSource.uri(StringUtils.getUriFromFile(context, imageFile)));
        }
    }
}
