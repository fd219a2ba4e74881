/*
 * Shows one or more images full screen in a swipeable pager with a "current/total" title. A launch
 * intent is built by one of the static factories, and initData2 then reads it back to set up the
 * pager. Save visibility, start page and an optional analytics event all travel as intent extras.
 * Saving first asks for storage permission and then hands the current page to the adapter. The
 * adapter is cleared when the screen finishes.
 */
package com.ixratia.app.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.adapter.ImageScanAdapter;
import com.ixratia.app.ui.dialog.PermissionTopTipDialogFragment;
import com.ixratia.app.ui.widget.ViewPagerFixed;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.lib.permissionhelper.PermissionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看大图
 */
public class ImageShowActivity extends SwipeBackActivity {

    /**
     * Read from the launch intent; if it is null or empty the screen finishes before any pager
     * setup. Its size is the total shown in the title.
     */
    private List<String> imageUrls;

    /**
     * Intent extra key for whether the save area is shown. It is read with a default of true, so
     * only an explicit false hides it.
     */
    private static final String saveKey = "imageSave";

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.save_container)
    View saveContainer;

    private ViewPagerFixed viewPager;

    private ImageScanAdapter scanAdapter;

    /**
     * Index of the page on screen, kept up to date by the page listener so the adapter can reset
     * zoom on the page being left.
     */
    private int currentPosition;

    /**
     * Opens a single image with the save area hidden; a null or empty path starts nothing.
     */
    public static void start(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        images.add(path);
        Intent intent = newInstance(context, images, 0);
        intent.putExtra(saveKey, false);
        context.startActivity(intent);
    }

    /**
     * Shows the save area; curPosition is clamped on arrival, so out-of-range values are accepted
     * here.
     */
    public static Intent newInstance(Context context, ArrayList<String> imageUrls, int curPosition) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putStringArrayListExtra("images", imageUrls);
        intent.putExtra("curPosition", curPosition);
        intent.putExtra(saveKey, true);
        return intent;
    }

    /**
     * Same as the three-argument form, plus a media event that initData2 reads back to record a
     * page view.
     */
    public static Intent newInstance(Context context, ArrayList<String> imageUrls, int curPosition, MediaEventBuilder mediaSensor) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putStringArrayListExtra("images", imageUrls);
        intent.putExtra("curPosition", curPosition);
        intent.putExtra(saveKey, true);
        intent.putExtra("SENSOR_INFO", mediaSensor);
        return intent;
    }

    /**
     * Lets the caller choose whether the save area shows; no analytics extra is set.
     */
    public static Intent newInstance(Context context, ArrayList<String> imageUrls, int curPosition, boolean showSaveActivity) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putStringArrayListExtra("images", imageUrls);
        intent.putExtra("curPosition", curPosition);
        intent.putExtra(saveKey, showSaveActivity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API level 21 gets the C_EDEDED status bar colour, every other level gets C_262626.
        int statusColor = getResources().getColor(R.color.C_EDEDED);
        StatusBarUtils.setStatusBarColor(this, Build.VERSION.SDK_INT != 21
                ? ResourcesCompat.getColor(getResources(), R.color.C_262626, getTheme()) : statusColor);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_image_show;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        viewPager = (ViewPagerFixed) findViewById(R.id.vp);
        // Only intents from the media-event factory carry this extra; the others skip the page
        // view.
        MediaEventBuilder mediaSensor = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (mediaSensor != null) {
            SensorTracker.mediaPageView(mediaSensor);
        }
        configureSwipeBackLayout();
    }

    private void configureSwipeBackLayout() {
        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra("images");
        if (imageUrls == null || imageUrls.size() == 0) {
            finish();
            return;
        }
        boolean showSaveButton = intent.getBooleanExtra(saveKey, true);
        saveContainer.setVisibility(showSaveButton ? View.VISIBLE : View.GONE);
        currentPosition = intent.getIntExtra("curPosition", 0);
        // Clamps into [0, size-1]: with 3 images, -1 becomes 0 and 5 becomes 2, so the pager and
        // title never go out of range.
        currentPosition = currentPosition < 0 ? 0 : currentPosition;
        currentPosition = currentPosition > imageUrls.size() - 1 ? imageUrls.size() - 1 : currentPosition;
        scanAdapter = new ImageScanAdapter(this, imageUrls);
        viewPager.setAdapter(scanAdapter);
        viewPager.setCurrentItem(currentPosition);
        // Title is 1-based, so index 0 of 3 shows "1/3".
        tv_title.setText((currentPosition + 1) + "/" + imageUrls.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (scanAdapter != null) {
                    // currentPosition still holds the page being left, so its zoom is reset before
                    // the field moves to the new position.
                    scanAdapter.recoverScale(currentPosition);
                }
                tv_title.setText((position + 1) + "/" + imageUrls.size());
                currentPosition = position;
                SensorTracker.trackClick("click_articleimage_slide");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanAdapter != null) {
            scanAdapter.clear();
            scanAdapter = null;
        }
    }

    @Override
    public void finish() {
        // The adapter is cleared both here and in onDestroy; only onDestroy also drops the
        // reference.
        if (scanAdapter != null) {
            scanAdapter.clear();
        }
        super.finish();
    }

    @OnClick({R.id.iv_download, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_download:
                // The tip dialog shows alongside the system permission request and is dismissed in
                // the callback whatever the result. isDestroyed guards both the show and the
                // dismiss.
                PermissionTopTipDialogFragment tipDialog = PermissionTopTipDialogFragment.newInstance(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (tipDialog != null && !isDestroyed()) {
                    tipDialog.show(this);
                }
                PermissionHelper.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .deniedTipsText(ResourceUtils.userPermissionHit(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .neverAskDeniedTipsText(ResourceUtils.userPermissionDeniedHit(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .permissionCallback(new PermissionHelper.PermissionCallback() {
                            @Override
                            public void callback(boolean granted, List<String> granteds, List<String> denieds) {
                                if (tipDialog != null && !isDestroyed()) {
                                    tipDialog.dismissAllowingStateLoss();
                                }
                                // Saving runs only when the storage permission is granted; a
                                // denial just closes the tip.
                                if (granted) {
                                    updatePopActivation();
                                }
                            }
                        }).start();
                break;

            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
        // Runs for every click, including back and unknown ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void updatePopActivation() {
        // Saves the page the pager reports as current, not the tracked field.
        scanAdapter.saveImage(viewPager.getCurrentItem());
        SensorTracker.trackClick("click_articleimage_download");
    }

}
