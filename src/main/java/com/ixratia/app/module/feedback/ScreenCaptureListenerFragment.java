/*
 * Shows a small screenshot preview panel over the current top activity and removes it after a
 * timeout or when the user acts on it. showFragment places the panel in the activity's content
 * container with slide animations and passes the image path as an argument. showCapture then loads
 * a scaled preview and schedules removal. Tapping the input opens FeedbackDescribeDialog for the
 * same path, tapping share hands a new capture to ShareHelper, and both then remove the panel. The
 * pending removal runnable is shared state: it is cancelled when the input is tapped and when the
 * view is destroyed.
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.helper.ShareHelper;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.ResourceUtils;

public class ScreenCaptureListenerFragment extends BaseFragment {

    private static final String KEY_IMAGE_PATH = "image_path";
    /**
     * Preview size in pixels, computed once when the class is loaded.
     */
    public static final int PREVIEW_WIDTH = ResourceUtils.dp(92);
    public static final int PREVIEW_HEIGHT = ResourceUtils.dp(76);
    @BindView(R.id.tv_input)
    View tv_input;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    private String imagePath;
    /**
     * Kept so the delayed removal can be cancelled when the feedback dialog opens and in
     * onDestroyView.
     */
    private Runnable dismissRunnable;

    public static void showFragment(String imagePath) {
        Activity activity = ActivityManager.get().getTopActivity();
        // Only AppCompatActivity hosts are used, because the support FragmentManager is needed;
        // any other top activity gets no panel and no error.
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        // Skips hosts that are finishing or destroyed so no transaction is committed to an
        // activity that is going away.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            FragmentManager fm = ((AppCompatActivity) activity).getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out,
                    R.anim.slide_right_in, R.anim.slide_right_out);
            Bundle bundle = new Bundle();
            bundle.putString(KEY_IMAGE_PATH, imagePath);
            Fragment notificationFragment = new ScreenCaptureListenerFragment();
            notificationFragment.setArguments(bundle);
            // replace removes any fragment already in android.R.id.content, including an earlier
            // preview, before adding this one, tagged with the class's simple name.
            fragmentTransaction.replace(android.R.id.content, notificationFragment,
                    ScreenCaptureListenerFragment.class.getSimpleName());
            // Commits synchronously and tolerates state loss, so the panel is attached before this
            // call returns even if the activity has already saved its state.
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }

    private void removeFragment() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        FragmentManager fm = ((AppCompatActivity) activity).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in,
                R.anim.slide_right_out);
        fragmentTransaction.remove(this);
        // Unlike showFragment, this commits asynchronously; state loss is tolerated because it can
        // run from the delayed callback at any time.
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
    protected void showCapture() {
        if (getArguments() != null) {
            imagePath = getArguments().getString(KEY_IMAGE_PATH);
        }
        // Without a path there is nothing to preview, so the panel removes itself at once and no
        // timer is scheduled.
        if (TextUtils.isEmpty(imagePath)) {
            removeFragment();
            return;
        }
        // Decodes the screenshot at preview size and passes the status bar height along. The same
        // file is decoded again in shareScreenshot with other sizes.
        Bitmap bitmap = BitmapUtils.screenCaptureBitmap(imagePath, ResourceUtils.getStatusHeight(),
                PREVIEW_WIDTH, PREVIEW_HEIGHT);
        iv_image.setImageBitmap(bitmap);
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                removeFragment();
            }
        };
        // Hide the preview automatically after seven seconds
        ResourceUtils.postDelayed(dismissRunnable, 7 * 1000);
        SensorTracker.pageHomePopup("screenshots");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending removal so it cannot run after the view is gone; dismissRunnable is
        // still null if showCapture returned early.
        ResourceUtils.removeCallbacks(dismissRunnable);
    }

    @OnClick({R.id.tv_input, R.id.iv_image, R.id.tv_share})
    void onClick(View view) {
        // Clicks are ignored once the host is finishing, because each branch would start a dialog
        // or a fragment transaction on it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_input:
                SensorTracker.trackClick("click_screenshots_feedback");
                // Stops the automatic removal before the dialog opens; the panel is removed
                // explicitly just after.
                ResourceUtils.removeCallbacks(dismissRunnable);
                // getActivity() is non-null here because of the guard above, and the dialog gets
                // the same path the preview shows.
                FeedbackDescribeDialog.newDialog(imagePath).show(getActivity().getSupportFragmentManager(), FeedbackDescribeDialog.class.getName());
                removeFragment();
                break;
            case R.id.iv_image:
                // Tapping the image is only tracked; the panel stays until its timer fires or
                // another button is pressed.
                SensorTracker.trackClick("click_screenshots_pic");
                break;
            case R.id.tv_share:
                SensorTracker.trackClick("click_screenshots_share");
                shareScreenshot();
                removeFragment();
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
        ShareEntity.ShareBuilder builder = new ShareEntity.ShareBuilder();
        builder.from(28);
        // The article id is added to the share data only when the host is an article detail
        // screen.
        if (activity instanceof ArticleDetailActivity) {
            builder.id(((ArticleDetailActivity) activity).getArticleId());
        }
        // Decodes the screenshot again with width and height 0 instead of the preview size.
        ShareHelper.shareImg(getActivity(), BitmapUtils.screenCaptureBitmap(imagePath, ResourceUtils.getStatusHeight(),
                0, 0), builder.build(), null, false);
    }
}
