package com.ixratia.app.utils.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.util.ShareUtils;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.ResourceUtils;

/**
 * Reads the image path from its arguments, shows a preview, and removes itself after a delay or on
 * a click.
 */
public class ScreenCaptureListenerFragment extends BaseFragment {
    private static final String KEY_IMAGE_PATH = "image_path";
    private static final int PREVIEW_WIDTH = ResourceUtils.dp(92);
    private static final int PREVIEW_HEIGHT = ResourceUtils.dp(76);
    @BindView(R.id.tv_input)
    View tv_input;
    @BindView(R.id.iv_image)
    ImageView iv_image;

    private String imagePath;
    private Runnable dismissRunnable;

    public static void show(String imagePath) {
        // Returns without showing anything for an empty path, a top activity that is not an
        // AppCompatActivity, or one that is finishing or destroyed. isDestroyed is checked only on
        // API 17 and later.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        Activity topActivity = ActivityManager.get().getTopActivity();
        if (!(topActivity instanceof AppCompatActivity)) {
            return;
        }
        if (topActivity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && topActivity.isDestroyed()) {
            return;
        }
        FragmentManager fragmentManager = ((AppCompatActivity) topActivity).getSupportFragmentManager();
        // Looked up by tag so a repeated screenshot replaces the shown instance with a new one
        // carrying the new path.
        Fragment instance = fragmentManager.findFragmentByTag(ScreenCaptureListenerFragment.class.getSimpleName());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IMAGE_PATH, imagePath);
        // Both branches add a new instance under the same tag; the second also removes the old one
        // in the same transaction.
        if (instance == null) {
            instance = new ScreenCaptureListenerFragment();
            instance.setArguments(bundle);
            fragmentTransaction.add(android.R.id.content, instance, ScreenCaptureListenerFragment.class.getSimpleName());
        } else {
            fragmentTransaction.remove(instance);
            instance = new ScreenCaptureListenerFragment();
            instance.setArguments(bundle);
            fragmentTransaction.add(android.R.id.content, instance, ScreenCaptureListenerFragment.class.getSimpleName());
        }
        // commitNow runs the transaction at once, so a later show call finds this instance by its
        // tag. Allowing state loss avoids an exception after onSaveInstanceState.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    private void dismissSelf() {
        Activity activity = getActivity();
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out);
        fragmentTransaction.remove(this);
        // Unlike show, this commit is queued, and it is allowed to lose state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            imagePath = getArguments().getString(KEY_IMAGE_PATH);
        }
        // Without a path there is nothing to preview, so the overlay removes itself at once.
        if (TextUtils.isEmpty(imagePath)) {
            dismissSelf();
            return;
        }
        Bitmap bitmap = BitmapUtils.screenCaptureBitmap(imagePath, ResourceUtils.getStatusHeight(), PREVIEW_WIDTH, PREVIEW_HEIGHT);
        iv_image.setImageBitmap(bitmap);
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                dismissSelf();
            }
        };
        // The overlay removes itself after 7000 ms unless the runnable is cancelled first.
        ResourceUtils.postDelayed(dismissRunnable, 7000L);
        SensorTracker.pageHomePopup("screenshots");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timed removal once the view is destroyed.
        ResourceUtils.removeCallbacks(dismissRunnable);
    }

    @OnClick({R.id.tv_input, R.id.iv_image, R.id.tv_share})
    void onClick(View view) {
        // Clicks are ignored once the activity is gone or finishing, since every action below
        // needs it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_input:
                SensorTracker.trackClick("click_screenshots_feedback");
                // The timer is cancelled before the dialog opens and the overlay is removed.
                ResourceUtils.removeCallbacks(dismissRunnable);
                FeedbackDescribeDialog.newDialog(imagePath).show(getActivity().getSupportFragmentManager(), FeedbackDescribeDialog.class.getName());
                dismissSelf();
                break;
            // Tapping the preview is only recorded; the overlay stays.
            case R.id.iv_image:
                SensorTracker.trackClick("click_screenshots_pic");
                break;
            case R.id.tv_share:
                SensorTracker.trackClick("click_screenshots_share");
                shareScreenshot();
                dismissSelf();
                break;
            default:
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void shareScreenshot() {
        Activity activity = getActivity();
        if (!(activity instanceof AppCompatActivity) || activity.isFinishing()) {
            return;
        }
        ShareEntity.Builder builder = new ShareEntity.Builder();
        builder.from(28);
        // An article id is added to the share data only when the host is an ArticleDetailActivity.
        if (activity instanceof ArticleDetailActivity) {
            ArticleDetailActivity articleDetailActivity = (ArticleDetailActivity) activity;
            builder.id(articleDetailActivity.getArticleId());
        }
        ShareUtils.shareImg(
                getActivity(),
                BitmapUtils.screenCaptureBitmap(imagePath, ResourceUtils.getStatusHeight(), 0, 0),
                builder.build(),
                null,
                false
        );
    }
}
