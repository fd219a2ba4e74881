/*
 * Splash screen that runs app start-up set-up, settles runtime permissions, then asks the
 * presenter for a launch ad and shows it before moving on to MainActivity. One shared
 * skipRunnable, posted and cancelled through ResourceUtils, drives every timed exit: getAd() posts
 * it for 2 s as a fallback, and a finished image load cancels it and posts it again for 3 s. The
 * presenter calls back onSuccess with the ad data; Glide loads a GIF or a still image into iv_logo
 * through AspectFitTransformation. Tapping the ad opens WebActivity for a result, and returning
 * from it leads to MainActivity, as does tapping skip or the timer firing.
 */
package com.ixratia.login.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.core.track.AppInitializer;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.data.cache.AudioCache;
import com.ixratia.app.entity.StartUp;
import com.ixratia.app.service.InitService;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.utils.EncryptUtils;
import com.ixratia.app.utils.DeviceUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.login.presenter.StartPresenter;
import com.ixratia.login.ui.view.LogoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class LogoActivity extends BaseActivity implements LogoView {

    /**
     * Request code for the ad page opened from the image tap; onActivityResult matches it to
     * continue to MainActivity.
     */
    private static final int REQUEST_CODE_WEB = 123;

    @BindView(R.id.bottom_logo_layout) RelativeLayout bottom_logo_layout;
    @BindView(R.id.iv_logo) ImageView iv_logo;
    @BindView(R.id.tv_skip) TextView tv_skip;
    @BindView(R.id.layout_adv) FrameLayout layout_adv;
    /**
     * Set from each onSuccess; while empty, tapping the image does nothing.
     */
    String adUrl;
    String imageUrl;
    /**
     * Set once the permission step has ended, whether or not every permission was granted;
     * onRestart reads it to leave at once.
     */
    boolean permissionGranted;
    boolean gifReady;
    /**
     * Launch extras, forwarded unchanged to MainActivity.
     */
    private Bundle intentExtras;
    private StartPresenter presenter;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_logo;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        EncryptUtils.check();
        UserManager.getInstance().initUserInfo();
        // The presenter must exist before getAd() or checkPermissionFinish() run, since both call
        // into it.
        presenter = new StartPresenter(this);
        InitService.start();
        AppInitializer.getInstance().initChannel();//初始化channel统计
        AppInitializer.getInstance().initLoginStatus();//同步登录状态
        AppInitializer.getInstance().initID();//设置ID

        SensorTracker.trackAppLaunch();

        gifReady = false;

        if (getIntent() != null) intentExtras = getIntent().getExtras();

        // When DeviceUtils.isM() is true the ad is fetched only after the permission step ends;
        // otherwise it is fetched right away.
        if (DeviceUtils.isM()) {
            checkPermission();
        } else {
            getAd();
        }
    }

    /**
     * Back is consumed (returns true) so the splash cannot be left with it; every other key gets
     * the default handling.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void toMainActivity() {
        // Saved extras go along, and finishing keeps the splash out of the back stack.
        MainActivity.startToMain(this, intentExtras);
        finish();
    }

    @Override public void checkPermissionFinish() {
        // The cached flag defaults to false when absent; when true, the stored ulogin data is
        // cleared before presenter.init() runs.
        boolean user_is_logout = AudioCache.get().get("user_is_logout", false);
        if (user_is_logout) {
            UserManager.getInstance().setUloginData(null);
        }
        presenter.init();
    }

    private List<String> permissionsToRequest = new ArrayList<>();

    @Override public void checkPermission() {
        // Cleared first so a repeated check does not request the same permission twice.
        permissionsToRequest.clear();
        // A result other than 0 (PERMISSION_GRANTED) marks the permission as missing; each of the
        // four is checked on its own.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != 0) {
            permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != 0) {
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != 0) {
            permissionsToRequest.add(Manifest.permission.RECORD_AUDIO);
        }
        if (permissionsToRequest.size() > 0) {
            String[] strings = new String[permissionsToRequest.size()];
            // 3333 is the code onRequestPermissionsResult looks for; if nothing is missing, the
            // else branch skips the dialog and fetches the ad directly.
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(strings), 3333);
        } else {
            permissionGranted = true;
            getAd();
        }
    }

    @Override public void onSuccess(StartUp data) {
        // Ignored when there is no data or the screen is already closing.
        if (data == null) return;
        if (isFinishing()) return;

        adUrl = data.adUrl;
        imageUrl = null;

        boolean isGif = false;

        // A GIF URL wins over a still image URL: with both set, the GIF is loaded; with neither,
        // nothing loads and the 2 s fallback from getAd() still exits.
        if (!TextUtils.isEmpty(data.gifUrl)) {
            imageUrl = data.gifUrl;
            isGif = true;
        } else if (!TextUtils.isEmpty(data.imgUrl)) {
            imageUrl = data.imgUrl;
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            if (isGif) {
                // The GIF goes through the application context with its source cached on disk, and
                // every frame is fitted by AspectFitTransformation.
                Glide.with(KrApplication.getBaseApplication()).load(imageUrl).asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transformFrame(new AspectFitTransformation(KrApplication.getBaseApplication()))
                        .listener(new RequestListener<String, GifDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false leaves error handling to Glide; skipRunnable
                                // stays posted, so the splash still advances.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                gifReady = true;
                                if (!isFinishing()) {
                                    // The 2 s fallback is swapped for a fresh 3 s one once the ad
                                    // is on screen: an image ready at 1.5 s means MainActivity at
                                    // about 4.5 s.
                                    ResourceUtils.removeCallbacks(skipRunnable);
                                    iv_logo.post(() -> {
                                        iv_logo.startAnimation(AnimationUtils.loadAnimation(LogoActivity.this, R.anim.alpha_to_one));
                                        tv_skip.setVisibility(View.VISIBLE);

                                        ResourceUtils.postDelayed(skipRunnable, 3 * 1000);
                                    });
                                }
                                // False lets Glide put the GIF into iv_logo itself.
                                return false;
                            }
                        })
                        .into(iv_logo);
            } else {
                Glide.with(this).load(imageUrl).transform(new AspectFitTransformation(KrApplication.getBaseApplication()))
                        .into(new GlideDrawableImageViewTarget(iv_logo) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                // super sets the drawable on iv_logo before the timer is reset and
                                // the fade-in starts.
                                super.onResourceReady(resource, animation);
                                ResourceUtils.removeCallbacks(skipRunnable);
                                iv_logo.post(() -> {
                                    iv_logo.startAnimation(AnimationUtils.loadAnimation(LogoActivity.this, R.anim.alpha_to_one));
                                    tv_skip.setVisibility(View.VISIBLE);

                                    ResourceUtils.postDelayed(skipRunnable, 3 * 1000);
                                });
                            }
                        });
            }
            // Shown as soon as a URL exists, before the load completes.
            iv_logo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // At most one toast appears however many were denied, thanks to the break; the flow
        // continues to the ad either way.
        if (3333 == requestCode) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showMessage(R.string.system_permission_tips);
                    break;
                }
            }
            permissionGranted = true;
            getAd();
        }
    }

    public void getAd() {
        // Posted before the request, so a presenter that never answers or an image that never
        // loads still leads to MainActivity after 2 s.
        ResourceUtils.postDelayed(skipRunnable, 2 * 1000);
        presenter.getAd();
    }

    @OnClick({R.id.iv_logo, R.id.tv_skip}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
                // The timer is cancelled so the splash waits behind the ad page until
                // onActivityResult brings the user back.
                if (!TextUtils.isEmpty(adUrl)) {
                    iv_logo.setAlpha(0.9f);
                    ResourceUtils.removeCallbacks(skipRunnable);
                    startActivityForResult(WebActivity.getActivityIntent(this, WebActivity.class, adUrl), REQUEST_CODE_WEB);
                }
                break;
            case R.id.tv_skip:
                // Dims the skip label, cancels the pending exit and leaves at once.
                tv_skip.setAlpha(0.3f);
                ResourceUtils.removeCallbacks(skipRunnable);
                toMainActivity();
                finish();
                break;
        }
    }

    /**
     * One shared instance, because removeCallbacks only cancels posts made with the same Runnable
     * reference.
     */
    Runnable skipRunnable = new Runnable() {
        @Override public void run() {
            toMainActivity();
            finish();
        }
    };

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_WEB:
                // Any result code from the ad page leads on to MainActivity, unless the splash is
                // already closing.
                if (!isFinishing()) toMainActivity();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onRestart() {
        super.onRestart();
        // After the activity was stopped and comes back, a finished permission step means it goes
        // straight to MainActivity instead of waiting.
        if (permissionGranted) {
            toMainActivity();
            ResourceUtils.removeCallbacks(skipRunnable);
            finish();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending exit so it cannot fire after destruction, then clears the Glide
        // request and releases the image view.
        ResourceUtils.removeCallbacks(skipRunnable);
        if (iv_logo != null) {
            Glide.clear(iv_logo);
            ResourceUtils.recycleImageView(iv_logo);
        }
    }

    /**
     * Glide transformation that scales an image to the target width and crops the excess height
     * evenly from top and bottom.
     */
    private static class AspectFitTransformation extends BitmapTransformation {

        AspectFitTransformation(Context context) {
            super(context);
        }


        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A bitmap with no reported config falls back to ARGB_8888.
            Config bitmappedResourceConfig = toTransform.getConfig() != null ? toTransform.getConfig() : Config.ARGB_8888;
            // The pool may return null; fitBitmap then creates its own bitmap.
            Bitmap outBitmap = pool.get(outWidth, outHeight, bitmappedResourceConfig);
            Bitmap fitBitmap = fitBitmap(outBitmap, toTransform, outWidth, outHeight);
            // When fitBitmap returns something else (the unchanged source, or a bitmap it made),
            // the pooled bitmap goes back to the pool or is recycled if the pool refuses it.
            if (outBitmap != null && outBitmap != fitBitmap) {
                if (!pool.put(outBitmap)) {
                    outBitmap.recycle();
                }
            }
            return fitBitmap;
        }

        @Override
        public String getId() {
            // Cache key Glide pairs with the transformed result; it is constant, so all instances
            // share cached results.
            return "com.ixratia.app.ad.image";
        }

        // Scales to the target width; a taller result is cut to the target height around its center.
        private Bitmap fitBitmap(Bitmap outBitmap, Bitmap toTransform, int width, int height) {
            Bitmap toReuse = null;
            // A null source gives a null result.
            if (toTransform != null) {
                if (toTransform.getWidth() != width || toTransform.getHeight() != height) {
                    // Example: a 500x1000 source into 1000x1500 gives scale 2, scaleHeight 2000
                    // and yTranslation (1500-2000)*0.5 = -250.
                    float scale = (float) width / toTransform.getWidth();
                    float xTranslation = 0;
                    float yTranslation = (height - toTransform.getHeight() * scale) * 0.5f;
                    float scaleHeight = toTransform.getHeight() * scale;

                    if (outBitmap == null) {
                        // A fresh bitmap is no taller than the target: a 500x500 source into
                        // 1000x1500 scales to 1000 high, so the bitmap is 1000x1000.
                        int outHeight = (int) ((scaleHeight > height) ? height : scaleHeight);
                        Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Config.ARGB_8888;
                        outBitmap = Bitmap.createBitmap(width, outHeight, config);
                    }

                    // Carries over the source's transparency so an opaque pooled bitmap does not
                    // hide it.
                    outBitmap.setHasAlpha(toTransform.hasAlpha());

                    Canvas canvas = new Canvas(outBitmap);
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    if (scaleHeight > height) {
                        // Shifts up only when the scaled image is taller than the target; with
                        // -250, (int)(-249.5) truncates to -249. A shorter image is drawn from the
                        // top.
                        matrix.postTranslate(xTranslation, (int) (yTranslation + 0.5f));
                    }
                    // Filtering and dithering smooth the scaled result.
                    canvas.drawBitmap(toTransform, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
                    toReuse = outBitmap;
                } else {
                    // Already the target size: the source is returned as-is, and transform() then
                    // returns the pooled bitmap to the pool.
                    toReuse = toTransform;
                }
            }
            return toReuse;
        }

    }

}
