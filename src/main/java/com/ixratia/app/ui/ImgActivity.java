/*
 * Shows one image from a URL or path full screen, with pinch zoom. A caller builds the intent
 * through newInstance or startActivity, which put the address under the "URL" extra; initData2
 * reads it back and hands it to loadImage. loadImage attaches a PhotoViewAttacher to the image
 * view and asks Glide for the image. The target callback takes a bitmap from the result, scales it
 * so neither side exceeds 2048 pixels, keeps it in the bitmap field and shows it. onDestroy and a
 * late callback both free that field through recycleBitmap, and a tap or the back key finishes the
 * screen.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.utils.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.ViewTarget;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImgActivity extends BaseActivity {

    /**
     * Builds the launch intent without starting it; the "URL" key must match the one initData2
     * reads.
     */
    public static Intent newInstance(Context context, String imgUrl) {
        return new Intent(context, ImgActivity.class).putExtra("URL", imgUrl);
    }

    /**
     * Starts the screen at once from any Context and then calls enterAct on that same context.
     */
    public static void startActivity(Context context, String imgUrl) {
        context.startActivity(new Intent(context, ImgActivity.class).putExtra("URL", imgUrl));
        enterAct(context);
    }

    /**
     * Created in loadImage, so it stays null when no address was passed.
     */
    PhotoViewAttacher photoViewAttacher;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_img;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Null when the extra is absent; loadImage then does nothing and the layout stays as
        // inflated.
        String imgPath = intent.getStringExtra("URL");
        loadImage(imgPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleBitmap();
    }

    Bitmap bitmap; // 存储当前加载的图片，Activity销毁时释放图片占用内存

    /**
     * 加载指定地址的图片显示到Activity界面
     *
     * @param imgPath 图片地址
     */
    private void loadImage(String imgPath) {
        if (imgPath != null) {
            final ImageView imageView = (ImageView) findViewById(R.id.image);
            final View progress = findViewById(R.id.progress);
            photoViewAttacher = new PhotoViewAttacher(imageView);
            // Caps pinch zoom at four times the fitted size.
            photoViewAttacher.setMaximumScale(4f);
            photoViewAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoViewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                    exitAct(ImgActivity.this);
                }
            });
            Glide.with(this).load(imgPath)
                 .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .skipMemoryCache(true)
                 .into(new ViewTarget<ImageView, Drawable>(imageView) {

                     @Override
                     public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                         // The load can finish after the user has left; nothing is shown or
                         // allocated then.
                         if (isFinishing()) return;
                         progress.setVisibility(View.GONE);
                         // This local variable shadows the field; it holds the unscaled source
                         // until the scaled copy is stored in ImgActivity.this.bitmap.
                         Bitmap bitmap = null;
                         if (resource.getCurrent() instanceof BitmapDrawable) {
                             bitmap = ((BitmapDrawable) resource.getCurrent()).getBitmap();
                         }
                         // For a GIF only the first frame is taken, so the image shown is static.
                         if (resource.getCurrent() instanceof GifDrawable) {
                             bitmap = ((GifDrawable) resource.getCurrent()).getFirstFrame();
                         }
                         // Any other drawable type leaves the progress hidden and the view empty.
                         if (bitmap == null) return;
                         final float MAX_SIZE = 2048F;
                         float width = bitmap.getWidth();
                         float height = bitmap.getHeight();
                         float scale = 1F;

                         // Keeps the aspect ratio while fitting both sides within MAX_SIZE. For
                         // 4096 by 1024, 2048/4096 = 0.5 gives 2048 x 512. For 3000 by 6000 the
                         // first scale is about 0.683, but 6000 times that is 4096, so the height
                         // rule wins with about 0.341, giving 1024 x 2048.
                         if (width > MAX_SIZE) {
                             scale = MAX_SIZE / width;
                             if (height * scale > MAX_SIZE) {
                                 scale = MAX_SIZE / height;
                             }
                         } else if (height > MAX_SIZE) {
                             scale = MAX_SIZE / height;
                         }

                         // The int cast truncates, so a side can come out one pixel under the
                         // exact product.
                         int newWidth = (int) (width * scale);
                         int newHeight = (int) (height * scale);

                         ImgActivity.this.bitmap = ImageUtils.scaleBitmap(bitmap, newWidth, newHeight, false);
                         // Checked again because the activity may have begun finishing during
                         // scaling; the new bitmap is then freed at once instead of being shown.
                         if (isFinishing()) {
                             recycleBitmap();
                         } else {
                             imageView.setImageBitmap(ImgActivity.this.bitmap);
                             photoViewAttacher.update(); //强制刷新图片
                         }

                     }
                 });
        }
    }

    /**
     * 释放当前加载图片占用的内存
     */
    private void recycleBitmap() {
        // The null and isRecycled checks let this run from both the late callback and onDestroy.
        // System.gc only requests a collection.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    /**
     * 监听按键事件，截获返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes through exitAct, and the event still goes on to super.onKeyDown
            // because nothing returns early.
            case KeyEvent.KEYCODE_BACK: {
                finish();
                exitAct(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
