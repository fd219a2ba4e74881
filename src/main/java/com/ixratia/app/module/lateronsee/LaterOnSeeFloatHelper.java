/*
 * Manages one floating "later on see" window that EasyFloat registers under the tag
 * "LATER_ON_SEE_FLOAT". The window is built once, only when overlay permission is granted. Each
 * later call looks it up with EasyFloat.getFloatView and updates its icon, count badge and
 * circular audio progress, so those calls do nothing until createFloatAndShow has run. Counts come
 * from LaterOnSeeManager and are capped before display, though some updates edit the number
 * already in the badge instead. Two KrDialog helpers prompt when the list is full or when overlay
 * permission is missing.
 */
package com.ixratia.app.module.lateronsee;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.LaterOnSeeArticle;
import com.ixratia.app.login.ui.KrLoginActivity;
import com.ixratia.app.module.circle.CircleDetailActivity;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.deskwidget.TransferActivity;
import com.ixratia.app.module.detail.article.ArticleAudioDetailActivity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.flashaudio.FlashAudioDetailActivity;
import com.ixratia.app.module.invest.EarlyProjectSelectionDetailActivity;
import com.ixratia.app.module.lateronsee.callback.LaterOnSeeFloatCallback;
import com.ixratia.app.module.lateronsee.listener.LaterOnSeeFloatWindowClickListener;
import com.ixratia.app.module.lateronsee.manager.LaterOnSeeManager;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.VerticalVideoSetActivity;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.player.view.CircleProgressView;
import com.ixratia.app.ui.LogoActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.live.room.LiveRoomActivity;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.a.e;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * All members are static and the class keeps no fields; the window's state is held by EasyFloat
 * under the shared tag.
 */
public class LaterOnSeeFloatHelper {

    /**
     * The manager is queried when the posted runnable runs, after the delay, not at call time, so
     * changes made in between are reflected.
     */
    public static void updateLaterOnSeeFloatCount(final String articleId, long delay) {
        ResourceUtils.postDelayed(() -> {
            refreshFloatView(articleId);
        }, delay);
    }

    /**
     * Rebuilds the window's whole appearance from LaterOnSeeManager and shows or hides the window
     * to match; the articleId is used only to leave that article out of the count.
     */
    private static void refreshFloatView(String articleId){
        long count = LaterOnSeeManager.getInstance().getLaterOnSeeCount();
        if (count > 6) {
            count = 6;//最大显示6个
        }
        // The cap is applied before this subtraction, so with 9 saved items including the given
        // article the count is 6 - 1 = 5; with 4 saved including it, 3.
        boolean isDuplicate = LaterOnSeeManager.getInstance().isExistLaterOnSeeArticle(articleId);
        if (isDuplicate) {
            count = count - 1;
        }

        View rootView = EasyFloat.getFloatView("LATER_ON_SEE_FLOAT");
        if (rootView != null) {
            ImageView ivWindow = (ImageView) rootView.findViewById(R.id.iv_later_float_icon);
            TextView tvCount = (TextView) rootView.findViewById(R.id.tv_later_count);
            CircleProgressView cpvAudioProgress = (CircleProgressView) rootView.findViewById(R.id.cpv_float_audio_progress);
            int color = 0;
            // The progress ring and its background get the same colour, resolved against the first
            // activity that is neither finishing nor destroyed.
            color = ResourceUtils.getColor(ActivityManager.get().findFirstNonFinishOrDestroyedActivity(), R.color.C_15111111_15FFFFFF);
            cpvAudioProgress.setProgressColor(color);
            cpvAudioProgress.setViewBackgroundColor(color);
            // The window stays up when the count is 0 if an audio item is saved; e.g. one saved
            // audio that matches articleId gives count 0 but still shows the window.
            if (LaterOnSeeManager.getInstance().hasLaterOnSee() && (count > 0 || LaterOnSeeManager.getInstance().hasLaterOnSeeAudio())) {
                showLaterOnSeeFloat();
                // The numbered badge appears only from 2 upward; a count of 1 or less shows the
                // plain icon with the badge hidden, and only the audio flag decides the ring.
                if (count >= 2) {
                    tvCount.setVisibility(View.VISIBLE);
                    if (LaterOnSeeManager.getInstance().hasLaterOnSeeAudio())
                        cpvAudioProgress.setVisibility(View.VISIBLE);
                    else
                        cpvAudioProgress.setVisibility(View.GONE);
                    ivWindow.setImageDrawable(ResourceUtils.getDrawable(ActivityManager.get().findFirstNonFinishOrDestroyedActivity(), R.drawable.ic_window_number));
                    if (tvCount != null)
                        tvCount.setText(count + "");
                } else {
                    tvCount.setVisibility(View.GONE);
                    if (LaterOnSeeManager.getInstance().hasLaterOnSeeAudio()) {
                        cpvAudioProgress.setVisibility(View.VISIBLE);
                        ivWindow.setImageDrawable(ResourceUtils.getDrawable(ActivityManager.get().findFirstNonFinishOrDestroyedActivity(), R.drawable.ic_window));
                    } else {
                        cpvAudioProgress.setVisibility(View.GONE);
                        ivWindow.setImageDrawable(ResourceUtils.getDrawable(ActivityManager.get().findFirstNonFinishOrDestroyedActivity(), R.drawable.ic_window));
                    }
                }
            } else {
                // With nothing to show, the icon and badge are reset before hiding, so a later
                // show does not flash a stale number.
                tvCount.setVisibility(View.GONE);
                ivWindow.setImageDrawable(ResourceUtils.getDrawable(ActivityManager.get().findFirstNonFinishOrDestroyedActivity(), R.drawable.ic_window));
                EasyFloat.hide("LATER_ON_SEE_FLOAT");
            }
        }
    }

    /**
     * Progress is read from KrAudioPlayer, not from the argument; -1 from either the duration or
     * position call is treated as 0. For example, 30000 of 120000 ms gives 30000 * 100 / 120000 =
     * 25.
     */
    public static void updateLaterOnSeeFloatAudioProcess(int position) {
        View rootView = EasyFloat.getFloatView("LATER_ON_SEE_FLOAT");
        if (rootView != null) {
            CircleProgressView cpvAudioProgress = (CircleProgressView) rootView.findViewById(R.id.cpv_float_audio_progress);
            if (cpvAudioProgress != null) {
                long duration = KrAudioPlayer.duration() == -1L ? 0L : KrAudioPlayer.duration();
                long position1 = KrAudioPlayer.position() == -1L ? 0L : KrAudioPlayer.position();
                // A zero duration, including the -1 case, leaves the ring untouched instead of
                // dividing by zero; the multiply happens in long before the int cast.
                if (duration > 0) {
                    cpvAudioProgress.setSecondProgress((int) (position1 * 100 / duration));
                }
            }
        }
    }

    /**
     * Shows a single-button notice; a null context or fragment manager returns without showing
     * anything.
     */
    public static void popLaterOnSeeFullTipDialog(Context context, FragmentManager fragmentManager) {
        if (context == null || fragmentManager == null)
            return;

        new KrDialog.Builder().content(ResourceUtils.getString(R.string.later_on_see_full_tip))
                .lineHeight(ResourceUtils.dp(1))
                .contentMarginBottom(ResourceUtils.dp(29))
                .bottomActionSpaceHeight(ResourceUtils.dp(52))
                .windowHorizontalMargin(ResourceUtils.dp(45))
                .singleText(ResourceUtils.getString(R.string.dialog_action_sure))
                .singleShow()
                .build()
                .setListener(LaterOnSeeFloatHelper::onFullTipDialogResult)
                .showDialog(fragmentManager);
    }

    /**
     * Only BUTTON_NEUTRAL forwards to the window; any other result is just tracked.
     */
    private static void onFullTipDialogResult(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            // The click is posted rather than run inline, so it fires after this dialog callback
            // returns, and it runs only if the window still exists.
            ResourceUtils.post(new Runnable() {
                @Override
                public void run() {
                    View rootView = EasyFloat.getFloatView("LATER_ON_SEE_FLOAT");
                    if (rootView != null) {
                        View root = rootView.findViewById(R.id.cl_later_float_window_root);
                        if (root != null) {
                            // Clicking the root container runs the same
                            // LaterOnSeeFloatWindowClickListener that bindFloatWindowClick
                            // installs, as if the user had tapped the window.
                            root.performClick();
                        }
                    }
                }
            });
        }
        // Every dialog result, whatever the button, is reported to the auto-track helper.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * The dialog is skipped entirely when any argument is null; otherwise the runnable runs only
     * when the user picks the positive "go to settings" button.
     */
    public static void popLaterOnSeePermissionDialog(Activity activity, FragmentManager fragmentManager, Runnable runnable) {
        if (activity == null || fragmentManager == null || runnable == null)
            return;

        new KrDialog.Builder().title(ResourceUtils.getString(R.string.later_on_see_permiss_title))
                .content(ResourceUtils.getString(R.string.later_on_see_permiss_content))
                .negativeTextBold(true).contentMarginBottom(ResourceUtils.dp(29))
                .bottomActionSpaceHeight(ResourceUtils.dp(52))
                .windowHorizontalMargin(ResourceUtils.dp(45))
                .lineHeight(ResourceUtils.dp(1))
                .btnDividerShow(true)
                .positiveText(ResourceUtils.getString(R.string.go_setting))
                .build()
                .setListener((dialog, which) -> onPermissionDialogResult(runnable, dialog, which))
                .showDialog(fragmentManager);
    }

    private static void onPermissionDialogResult(Runnable runnable, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (runnable != null)
                runnable.run();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Decrements the number shown in the badge without asking LaterOnSeeManager. Text that does
     * not parse, such as an empty badge, throws and is swallowed, leaving the window as it was.
     */
    public static void deleteLaterFloatWindowOne() {
        View rootView = EasyFloat.getFloatView("LATER_ON_SEE_FLOAT");
        if (rootView != null) {
            ImageView ivWindow = (ImageView) rootView.findViewById(R.id.iv_later_float_icon);
            TextView tvCount = (TextView) rootView.findViewById(R.id.tv_later_count);
            String countString = tvCount.getText().toString();
            try {
                int count = Integer.parseInt(countString) - 1;
                // A badge of "2" becomes 1 and, like 0, hides the badge with the plain icon; "3"
                // becomes 2 and keeps the numbered icon showing "2".
                if (count < 1) {
                    tvCount.setVisibility(View.GONE);
                    ivWindow.setImageDrawable(ResourceUtils.getDrawable(ActivityManager.get().findFirstNonFinishOrDestroyedActivity(), R.drawable.ic_window));
                } else if (count < 2) {
                    tvCount.setVisibility(View.GONE);
                    ivWindow.setImageDrawable(ResourceUtils.getDrawable(ActivityManager.get().findFirstNonFinishOrDestroyedActivity(), R.drawable.ic_window));
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                    ivWindow.setImageDrawable(ResourceUtils.getDrawable(ActivityManager.get().findFirstNonFinishOrDestroyedActivity(), R.drawable.ic_window_number));
                    if (tvCount != null)
                        tvCount.setText(count + "");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hides only the ring; nothing here shows it again, which is left to refreshFloatView.
     */
    public static void hideAudioProgress() {
        View rootView = EasyFloat.getFloatView("LATER_ON_SEE_FLOAT");
        if (rootView != null) {
            CircleProgressView cpvAudioProgress = (CircleProgressView) rootView.findViewById(R.id.cpv_float_audio_progress);
            if (cpvAudioProgress != null) {
                cpvAudioProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the window only if it was created, is currently hidden, and the top activity is none
     * of the six listed screens; otherwise the call is a no-op.
     */
    public static void showLaterOnSeeFloat() {
        if (EasyFloat.getFloatView("LATER_ON_SEE_FLOAT") != null) {
            if (!EasyFloat.isShow("LATER_ON_SEE_FLOAT")) {
                Activity activity = ActivityManager.get().getTopActivity();
                if (!(activity instanceof AudioDetailActivity)
                        && !(activity instanceof WebActivity)
                        && !(activity instanceof LogoActivity)
                        && !(activity instanceof TransferActivity)
                        && !(activity instanceof FlashAudioDetailActivity)
                        && !(activity instanceof ArticleAudioDetailActivity))
                    EasyFloat.show("LATER_ON_SEE_FLOAT");
            }
        }
    }

    /**
     * False both when the window was never created and when it exists but is hidden.
     */
    public static boolean isLaterOnSeeFloatShow() {
        return EasyFloat.getFloatView("LATER_ON_SEE_FLOAT") != null && EasyFloat.isShow("LATER_ON_SEE_FLOAT");
    }

    /**
     * Bumps the badge after an audio item is added. An article id is taken only when an
     * ArticleDetailActivity is on top, which also gets a show attempt; otherwise articleId stays
     * empty.
     */
    public static void addLaterOnSeeFloatCountOnAddAudio() {
        Activity activity = ActivityManager.get().getTopActivity();
        String articleId = "";
        if (activity instanceof ArticleDetailActivity) {
            showLaterOnSeeFloat();
            LaterOnSeeArticle article = ((ArticleDetailActivity) activity).getLaterOnSeeEntity();
            if (article != null)
                articleId = article.articleId;
        }
        View rootView = EasyFloat.getFloatView("LATER_ON_SEE_FLOAT");
        if (rootView != null) {
            ImageView ivWindow = (ImageView) rootView.findViewById(R.id.iv_later_float_icon);
            TextView tvCount = (TextView) rootView.findViewById(R.id.tv_later_count);
            rootView.findViewById(R.id.cpv_float_audio_progress);
            // This path counts articles with getLaterOnSeeArticleCount and caps at 5, unlike the
            // total count capped at 6 in refreshFloatView.
            long count = LaterOnSeeManager.getInstance().getLaterOnSeeArticleCount();
            if (count > 5) {
                count = 5;//最大显示5个
            }
            boolean isDuplicate = LaterOnSeeManager.getInstance().isExistLaterOnSeeArticle(articleId);
            if (isDuplicate) {
                count = count - 1;
            }
            try {
                // A count of 1 shows "2", the one article plus the new audio. Otherwise the badge
                // rises by one only while below count + 1: with count 3, "3" becomes "4", while
                // "4" stays. Empty badge text changes nothing.
                if (count == 1) {
                    tvCount.setVisibility(View.VISIBLE);
                    ivWindow.setImageDrawable(ResourceUtils.getDrawable(ActivityManager.get().findFirstNonFinishOrDestroyedActivity(), R.drawable.ic_window_number));
                    if (tvCount != null)
                        tvCount.setText((count + 1) + "");
                } else {
                    CharSequence tempString = tvCount.getText();
                    if (!TextUtils.isEmpty(tempString)) {
                        int currentCount = Integer.parseInt(tempString.toString());
                        if (currentCount >= count + 1)
                            return;

                        currentCount = currentCount + 1;
                        tvCount.setText(currentCount + "");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * True once the tagged window exists, whether or not it is visible.
     */
    public static boolean isFloatWindowCreate() {
        return EasyFloat.getFloatView("LATER_ON_SEE_FLOAT") != null;
    }

    /**
     * Defaults apply only when no drag end was saved: x is screen width minus 72.2dp, and y is 75%
     * of the height below the status bar, e.g. (2000 - 100) * 0.75 = 1425.
     */
    public static void createFloatAndShow(Context context) {
        int x = AppSettings.getLastDragEndPositionX((int) (ScreenUtils.getScreenWidth() - ResourceUtils.dp(72.2f))),
                y = AppSettings.getLastDragEndPositionY((int) ((ScreenUtils.getScreenHeight() - ScreenUtils.getStatusHeight(context)) * 0.75f));

        // Start and end positions are the same point, so the animator does not move the window.
        createFloatAndShow(context, x, y, x, y
                , ResourceUtils.getColor(context, R.color.C_4D4D4D_414141), ResourceUtils.getColor(context, R.color.C_FFFFFF_3C3C3C)
        );
    }

    /**
     * Without overlay permission this returns silently. A second call while the window exists does
     * nothing, so new positions or colours are ignored until the window is gone.
     */
    public static void createFloatAndShow(Context context, int x, int y, int endX, int endY, int startColor, int endColor) {
        if (!PermissionUtils.checkPermission(context))
            return;

        if (!isFloatWindowCreate()) {
            e animator = new e();
            // Positions and colours are set on the animator before it is handed to the builder
            // below.
            animator.setAnimStartEndPosition(x, y, endX, endY);
            animator.setAnimStartColor(startColor, endColor);
            // The tag must match the one every lookup in this class uses. The window is shown only
            // while the app is in the foreground, and EasyFloat keeps it off the filtered
            // activities. After a drag it snaps to the nearer horizontal side, and
            // LaterOnSeeFloatCallback receives its lifecycle events.
            EasyFloat.with(context)
                    .setLayout(R.layout.dialog_later_on_see_float_window, LaterOnSeeFloatHelper::bindFloatWindowClick)
                    .setShowPattern(ShowPattern.FOREGROUND)
                    .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                    .setTag("LATER_ON_SEE_FLOAT")
                    .setDragEnable(true)
                    .hasEditText(false)
                    .setLocation(endX, endY)
                    .setMatchParent(false, false)
                    .setAnimator(animator)
                    .setFilter(VerticalVideoSetActivity.class,
                            LiveRoomActivity.class,
                            VideoDetailActivity.class,
                            AudioDetailActivity.class,
                            KrLoginActivity.class,
                            LogoActivity.class,
                            TransferActivity.class,
                            EarlyProjectSelectionDetailActivity.class,
                            WebActivity.class,
                            ShareHandlerActivity.class,
                            CircleDetailActivity.class,
                            FlashAudioDetailActivity.class,
                            ArticleAudioDetailActivity.class)
                    .registerCallbacks(new LaterOnSeeFloatCallback())
                    .show();
        }
    }

    /**
     * Runs when EasyFloat inflates the layout; the container given this listener is the same view
     * onFullTipDialogResult clicks programmatically.
     */
    private static void bindFloatWindowClick(View rootView) {
        if (rootView != null)
            rootView.findViewById(R.id.cl_later_float_window_root).setOnClickListener(new LaterOnSeeFloatWindowClickListener());
    }
}
