/*
 * Shows the screenshot preview as a fragment laid over android.R.id.content of the top
 * AppCompatActivity, sliding in from the right, and removes it after autoDismissDelay
 * milliseconds. The object returned by instance() acts as a controller. show and dismiss find the
 * displayed fragment by its class-name tag on the current top activity rather than through this
 * object. show adds a new fragment that carries the path in its arguments, and that fragment loads
 * the thumbnail in initView2. It also removes itself when paused. Clicks are tracked; feedback
 * opens the edit screen and share hands a full-size bitmap to ShareUtils.
 */
package com.ixratia.app.module.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ViewUtils;

/**
 * 截屏展示Fragment
 *
 */
public class ScreenCaptureFragment extends BaseFragment {

    // 截屏浮层自动关闭的时间
    public static final int autoDismissDelay = 5000;

    /**
     * Arguments key for the path; the path travels in the Bundle rather than a field, so a
     * recreated fragment can still read it.
     */
    private static final String imagePathKey = "image_path";

    private static final int previewWidth = ViewUtils.dp(92);

    private static final int previewHeight = ViewUtils.dp(76);

    /**
     * The controller instance from instance(); it is never the fragment shown on screen, which
     * show creates fresh each time.
     */
    private static volatile ScreenCaptureFragment instance;

    private String imagePath;

    private Fragment screenshotFragment;

    private FragmentManager fragmentManager;

    private Runnable dismissRunnable;

    public static ScreenCaptureFragment instance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ScreenCaptureFragment();
                }
            }
        }
        return instance;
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
    protected void initView2() {
        // A fragment added without arguments, or with an empty path, removes itself straight away.
        if (getArguments() != null) {
            imagePath = getArguments().getString(ScreenCaptureFragment.imagePathKey);
        }
        if (TextUtils.isEmpty(imagePath)) {
            dismiss();
            return;
        }
        Bitmap bitmap = BitmapUtils.screenCaptureBitmap(imagePath, ViewUtils.getStatusHeight(), previewWidth, previewHeight);
        iv_image.setImageBitmap(bitmap);
        SensorTracker.pageHomePopup("screenshots");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dismissRunnable is set only on the object whose show ran, usually the controller, so on
        // the displayed fragment this is normally a no-op.
        screenshotFragment = null;
        if (dismissRunnable != null) {
            ViewUtils.removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen, for example by navigating away, removes the overlay so it does not
        // reappear on return.
        dismiss();
    }

    public void show(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        Activity topActivity = ActivityManager.get().getTopActivity();
        // getSupportFragmentManager needs an AppCompatActivity, so other activity types show
        // nothing.
        if (!(topActivity instanceof AppCompatActivity)) {
            return;
        }
        if (topActivity.isFinishing() || topActivity.isDestroyed()) {
            return;
        }
        fragmentManager = ((AppCompatActivity) topActivity).getSupportFragmentManager();
        screenshotFragment = fragmentManager.findFragmentByTag(ScreenCaptureFragment.class.getSimpleName());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removing any existing overlay in the same transaction leaves at most one tagged fragment
        // once it commits.
        if (screenshotFragment != null && screenshotFragment.isAdded()) {
            transaction.remove(screenshotFragment);
        }
        transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out,
                R.anim.slide_right_in, R.anim.slide_right_out);
        Bundle bundle = new Bundle();
        bundle.putString(ScreenCaptureFragment.imagePathKey, imagePath);
        screenshotFragment = new ScreenCaptureFragment();
        screenshotFragment.setArguments(bundle);
        transaction.add(android.R.id.content, screenshotFragment, ScreenCaptureFragment.class.getSimpleName());
        // This commit runs synchronously, so the fragment is attached before the timer is posted.
        // It is still allowed after the activity has saved its state.
        transaction.commitNowAllowingStateLoss();
        // Each show cancels the previous timer, so a new screenshot restarts the 5000 ms
        // countdown.
        if (dismissRunnable != null) {
            ViewUtils.removeCallbacks(dismissRunnable);
        }
        dismissRunnable = () -> {
            autoDismiss();
        };
        ViewUtils.postDelayed(dismissRunnable, autoDismissDelay);
    }

    /**
     * 自动关闭使用
     */
    private void autoDismiss() {
        dismiss();
    }

    public void dismiss() {
        try {
            // Works on whatever activity is on top when called, not necessarily the one show used;
            // all exceptions are swallowed.
            Activity topActivity = ActivityManager.get().getTopActivity();
            if (!(topActivity instanceof AppCompatActivity)) {
                return;
            }
            if (topActivity.isFinishing() || topActivity.isDestroyed()) {
                return;
            }
            fragmentManager = ((AppCompatActivity) topActivity).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out,
                    R.anim.slide_right_in, R.anim.slide_right_out);
            screenshotFragment = fragmentManager.findFragmentByTag(ScreenCaptureFragment.class.getSimpleName());
            if (screenshotFragment != null && screenshotFragment.isAdded()) {
                transaction.remove(screenshotFragment);
            }
            // This commit is asynchronous, and it commits even when no tagged fragment was found.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    // 各种点击事件
    @OnClick({R.id.iv_image, R.id.rl_share, R.id.rl_input})
    void onClick(View view) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_image:
                SensorTracker.trackClick("click_screenshots_pic");
                break;
            case R.id.rl_input:
                SensorTracker.trackClick("click_screenshots_feedback");
                // Removal is only queued here, so the fragment is still attached and getActivity
                // below still returns its activity.
                dismiss();
                FeedbackQuestionEditActivity.start(getActivity(), true, imagePath);
                break;
            case R.id.rl_share:
                SensorTracker.trackClick("click_screenshots_share");
                shareScreenshot();
                dismiss();
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void shareScreenshot() {
        Activity activity = getActivity();
        if (!(activity instanceof AppCompatActivity) || activity.isFinishing()) {
            return;
        }
        ShareEntity.Builder shareBuilder = new ShareEntity.Builder();
        shareBuilder.from(28);
        if (activity instanceof ArticleDetailActivity) {
            shareBuilder.id(((ArticleDetailActivity) activity).getArticleId());
        }
        ShareUtils.shareImg(getActivity(),
                BitmapUtils.screenCaptureBitmap(imagePath, ViewUtils.getStatusHeight(), 0, 0), shareBuilder.build(), null, false);
    }

    /**
     * Filled by ScreenCaptureFragment_ViewBinding, so it must stay non-private; it is null after
     * unbind.
     */
    @BindView(R.id.iv_image)
    ImageView iv_image;

}
