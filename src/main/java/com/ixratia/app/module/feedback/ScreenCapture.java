/*
 * Shows a screenshot preview as a Dialog at the end edge of the current top activity, with
 * feedback and share entries, and closes it after ScreenCaptureFragment.autoDismissDelay
 * milliseconds. The single shared instance holds the path, activity, dialog and pending dismiss
 * runnable between calls. show tears down any earlier dialog and its timer, builds the new dialog,
 * loads a thumbnail and posts the timer. Closing the dialog by any route cancels that timer.
 * Clicks use the stored activity and path: feedback opens FeedbackQuestionEditActivity and share
 * passes a full-size bitmap to ShareUtils.
 */
package com.ixratia.app.module.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ViewUtils;

/**
 * 截屏后以Dialog展示的反馈/分享入口
 */
public class ScreenCapture implements View.OnClickListener {

    /**
     * Thumbnail size in pixels, converted from dp once when the class loads.
     */
    private static final int previewWidth = ViewUtils.dp(92);

    private static final int previewHeight = ViewUtils.dp(76);

    private static ScreenCapture instance;

    private String imagePath;

    private Runnable dismissRunnable;

    private Dialog dialog;

    private Activity activity;

    private View inputView;

    private ImageView imageView;

    private View shareView;

    private ScreenCapture() {
    }

    /**
     * Created lazily on first use; later calls return the same object, so every caller shares the
     * fields below.
     */
    public static ScreenCapture getInstance() {
        if (instance == null) {
            synchronized (ScreenCapture.class) {
                if (instance == null) {
                    instance = new ScreenCapture();
                }
            }
        }
        return instance;
    }

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public void show(String imagePath) {
        // Stored before the empty check, so an empty path still replaces the previous path even
        // though no dialog is shown.
        this.imagePath = imagePath;
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        Activity topActivity = ActivityManager.get().getTopActivity();
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            return;
        }
        if (dismissRunnable != null) {
            ViewUtils.removeCallbacks(dismissRunnable);
        }
        // The old dialog's listener reads dismissRunnable when it fires. Dialog delivers that
        // callback through its handler, so it could run after the new timer is posted. Detaching
        // it first keeps it from cancelling the new timer.
        if (dialog != null) {
            dialog.setOnDismissListener(null);
        }
        dismiss();
        this.activity = topActivity;
        dialog = new Dialog(activity, R.style.ScreenCaptureNoDim);
        // Gravity.END pins the window to the trailing edge; it is set before show so the first
        // layout uses it.
        dialog.getWindow().getAttributes().gravity = Gravity.END;
        LayoutInflater inflate = LayoutInflater.from(activity);
        View view = inflate.inflate(R.layout.fragment_feedback, null);
        inputView = view.findViewById(R.id.rl_input);
        imageView = view.findViewById(R.id.iv_image);
        shareView = view.findViewById(R.id.rl_share);
        inputView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        dialog.setContentView(view);
        dialog.show();
        if (TextUtils.isEmpty(imagePath)) {
            dialog.dismiss();
            return;
        }
        // Any close (a button, back, or the timer itself) removes the pending auto-dismiss so it
        // cannot fire against a later dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissRunnable != null) {
                    ViewUtils.removeCallbacks(dismissRunnable);
                }
            }
        });
        // The preview is decoded at the thumbnail size with the status bar height passed in;
        // sharing decodes again with 0, 0 for the full image.
        Bitmap bitmap = BitmapUtils.screenCaptureBitmap(imagePath, ViewUtils.getStatusHeight(), previewWidth, previewHeight);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(this);
        dismissRunnable = () -> {
            autoDismiss();
        };
        ViewUtils.postDelayed(dismissRunnable, ScreenCaptureFragment.autoDismissDelay);
        SensorTracker.pageHomePopup("screenshots");
    }

    /**
     * 自动关闭使用
     */
    private void autoDismiss() {
        try {
            // The timer can fire after the activity has closed; it is skipped then, and any
            // exception from dismissing is swallowed.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("WrongConstant")
    private void shareScreenshot() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ShareEntity.Builder shareBuilder = new ShareEntity.Builder();
        shareBuilder.from(28);
        // Only an article detail screen adds its article id to the share entity.
        if (activity instanceof ArticleDetailActivity) {
            shareBuilder.id(((ArticleDetailActivity) activity).getArticleId());
        }
        ShareUtils.shareImg(activity,
                BitmapUtils.screenCaptureBitmap(imagePath, ViewUtils.getStatusHeight(), 0, 0), shareBuilder.build(), null, false);
    }

    @Override
    public void onClick(View v) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Rapid repeat taps are dropped before any tracking or navigation.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // A tap on the thumbnail is only tracked; the dialog stays open and the countdown
            // keeps running.
            case R.id.iv_image:
                SensorTracker.trackClick("click_screenshots_pic");
                break;
            case R.id.rl_input:
                SensorTracker.trackClick("click_screenshots_feedback");
                ViewUtils.removeCallbacks(dismissRunnable);
                FeedbackQuestionEditActivity.start(activity, true, imagePath);
                dialog.dismiss();
                break;
            case R.id.rl_share:
                SensorTracker.trackClick("click_screenshots_share");
                // Sharing runs while the dialog is still up; the dismiss that follows also cancels
                // the timer through the listener.
                shareScreenshot();
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
