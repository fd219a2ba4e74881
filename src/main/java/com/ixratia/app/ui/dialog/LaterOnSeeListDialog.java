/*
 * Shows a small popup dialog beside the EasyFloat window tagged LATER_ON_SEE_FLOAT. It lists up to
 * five saved later-on-see articles from the LiteOrm store, plus a bar for saved audio.
 * onCreateView fills the rows and measures the list, onActivityCreated places the window next to
 * the float using that measured height, and onShow hides the float and plays the scale and fade
 * entry animation. Row clicks open the article detail screen; the close buttons delete the entry
 * and either collapse that row or dismiss the dialog once the manager's count falls to
 * retainCount. Audio state is read from the static KrAudioPlayer, and a polling task waits for its
 * service before the audio bar is set up.
 */
package com.ixratia.app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.entity.LaterOnSeeArticle;
import com.ixratia.app.entity.LaterOnSeeAudio;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.lateronsee.manager.LaterOnSeeManager;
import com.ixratia.app.module.lateronsee.view.KRLaterOnSeeAudioBarView;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.PlayStateListener;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.ShadowBackgroundDrawable;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.widget.Logger;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.a.d_2;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

//稍后在看列表弹框
public class LaterOnSeeListDialog extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener, KRLaterOnSeeAudioBarView.OnClickAudioBarListener,
        KRLaterOnSeeAudioBarView.UpdateAudioInfoListener, PlayStateListener {

    /**
     * Shared fraction of the screen width from which the dialog and the inner title and bar widths
     * are all derived.
     */
    private static final float screenWidthRatio = 0.682F;

    /**
     * Static, so it is computed once when the class loads, from the screen width at that moment.
     * Example: a 1080 px screen gives 1080 * 0.682 = 736.56; if dp(66) returns 198, the title
     * width is (int) 538.56 = 538.
     */
    private static final int articleTitleWidth = (int) (ScreenUtils.getScreenWidth() * screenWidthRatio - ResourceUtils.dp(66));

    /**
     * Same base width as the article titles but a larger dp subtraction, so audio titles are
     * narrower; the result is passed to the audio bar view in onCreateView.
     */
    private static final int audioTitleWidth = (int) (ScreenUtils.getScreenWidth() * screenWidthRatio - ResourceUtils.dp(142));

    /**
     * Width applied to the audio bar container's layout params. It is also fixed at class load
     * time.
     */
    private static final int audioBarWidth = (int) (ScreenUtils.getScreenWidth() * screenWidthRatio - ResourceUtils.dp(32));

    /**
     * Window width set in onActivityCreated; for a 1080 px screen this is (int) 736.56 = 736.
     */
    private static final int dialogWidth = (int) (ScreenUtils.getScreenWidth() * screenWidthRatio);

    /**
     * Half of this value is added to the window's y position in onActivityCreated.
     */
    private static final int audioBarOffset = ResourceUtils.dp(66);

    /**
     * Threshold compared with the manager's count on every close click: at or below it, the dialog
     * is dismissed instead of collapsing a row. It becomes 2 when the article of the host activity
     * is itself stored as a later-on-see entry.
     */
    private int retainCount = 1;

    /**
     * Row containers for list slots one to five. Each one carries its LaterOnSeeArticle as a view
     * tag, which onClick reads back.
     */
    private View articleRoot1, articleRoot2, articleRoot3, articleRoot4, articleRoot5;

    private View audioBarContainer;

    private TextView titleText1, titleText2, titleText3, titleText4, titleText5;

    private KRLaterOnSeeAudioBarView audioBarView;

    DialogInterface.OnClickListener clickListener;

    /**
     * Per-row close buttons. They are tagged with the same article object as their row, so a click
     * knows which record to delete.
     */
    private View closeButton1, closeButton2, closeButton3, closeButton4, closeButton5;

    /**
     * Natural size of listRoot, measured in onCreateView. contentHeight later sets the window
     * height and its y offset, so it stays 0 if the try block fails before the measure step.
     */
    private int contentWidth, contentHeight;

    /**
     * Placeholder drawn behind the list during the entry scale animation. It is sized to
     * contentWidth by contentHeight and hidden once the list's fade-in ends.
     */
    private View animView;

    private View listRoot;

    /**
     * Background that is only applied to listRoot when the fade-in animation finishes.
     */
    private ShadowBackgroundDrawable listBackground;

    private DismissListener dismissListener;

    /**
     * Article of the host SwipeBackActivity, if any. It is left out of the list rows and counted
     * out of the remaining-article total.
     */
    private LaterOnSeeArticle currentArticle;

    /**
     * Polls every 200 ms until KrAudioPlayer has a service, asking for the service to start on
     * each miss, and then builds the audio bar once.
     */
    private final Runnable serviceWaitTask = new Runnable() {
        @Override
        public void run() {
            // Drops any queued copy of this task first, so repeated posts never stack into
            // parallel polling loops.
            ResourceUtils.removeCallbacks(this);
            if (KrAudioPlayer.getService() == null) {
                KrAudioPlayer.startAudioService(KrApplication.getBaseApplication());
                Logger.e("dev", "循环等待service创建");
                ResourceUtils.postDelayed(this, 200L);
            } else {
                Logger.e("dev", "service创建好了 重新刷新UI");
                initAudioBar();
            }
        }
    };

    /**
     * Returns a fresh instance with no arguments; all configuration comes from the setters and the
     * host activity.
     */
    public static LaterOnSeeListDialog instance() {
        return new LaterOnSeeListDialog();
    }

    /**
     * Adds the fragment under its class name as tag. commitAllowingStateLoss lets this run even
     * after the activity has saved its state, at the cost of the transaction possibly being lost
     * on restore.
     */
    public void showDialog(FragmentManager fm) {
        fm.beginTransaction().add(this, LaterOnSeeListDialog.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Window setup: no title bar, a tap outside cancels, this class receives onShow to start
        // the entry animation, and a transparent background leaves only the layout's own drawables
        // visible.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, wires the click targets, fixes the row and bar widths, fills the
        // article rows, starts the audio bar and measures the list. The order matters: the rows
        // and padding must be final before listRoot is measured, because that measured size drives
        // the placeholder and the window layout.
        View inflate = inflater.inflate(R.layout.dialog_later_on_see_list, container, false);
        articleRoot1 = inflate.findViewById(R.id.rl_style_type_article_root_1);
        articleRoot2 = inflate.findViewById(R.id.rl_style_type_article_root_2);
        articleRoot3 = inflate.findViewById(R.id.rl_style_type_article_root_3);
        articleRoot4 = inflate.findViewById(R.id.rl_style_type_article_root_4);
        articleRoot5 = inflate.findViewById(R.id.rl_style_type_article_root_5);
        articleRoot1.setOnClickListener(this);
        articleRoot2.setOnClickListener(this);
        articleRoot3.setOnClickListener(this);
        articleRoot4.setOnClickListener(this);
        articleRoot5.setOnClickListener(this);
        titleText1 = inflate.findViewById(R.id.tv_article_audio_title_1);
        titleText2 = inflate.findViewById(R.id.tv_article_audio_title_2);
        titleText3 = inflate.findViewById(R.id.tv_article_audio_title_3);
        titleText4 = inflate.findViewById(R.id.tv_article_audio_title_4);
        titleText5 = inflate.findViewById(R.id.tv_article_audio_title_5);
        closeButton1 = inflate.findViewById(R.id.audio_bar_close_article_1);
        closeButton2 = inflate.findViewById(R.id.audio_bar_close_article_2);
        closeButton3 = inflate.findViewById(R.id.audio_bar_close_article_3);
        closeButton4 = inflate.findViewById(R.id.audio_bar_close_article_4);
        closeButton5 = inflate.findViewById(R.id.audio_bar_close_article_5);
        closeButton1.setOnClickListener(this);
        closeButton2.setOnClickListener(this);
        closeButton3.setOnClickListener(this);
        closeButton4.setOnClickListener(this);
        closeButton5.setOnClickListener(this);
        inflate.findViewById(R.id.iv_later_audio_bar_close).setOnClickListener(this);
        inflate.findViewById(R.id.later_on_see_list_root).setOnClickListener(this);
        animView = inflate.findViewById(R.id.v_later_on_see_list_anim);
        listRoot = inflate.findViewById(R.id.ll_later_on_see_list_root);
        // Each title gets the fixed articleTitleWidth instead of its layout width, so long titles
        // are bounded by the dialog width.
        ViewGroup.LayoutParams lp1 = titleText1.getLayoutParams();
        lp1.width = articleTitleWidth;
        titleText1.setLayoutParams(lp1);
        ViewGroup.LayoutParams lp2 = titleText2.getLayoutParams();
        lp2.width = articleTitleWidth;
        titleText2.setLayoutParams(lp2);
        ViewGroup.LayoutParams lp3 = titleText3.getLayoutParams();
        lp3.width = articleTitleWidth;
        titleText3.setLayoutParams(lp3);
        ViewGroup.LayoutParams lp4 = titleText4.getLayoutParams();
        lp4.width = articleTitleWidth;
        titleText4.setLayoutParams(lp4);
        ViewGroup.LayoutParams lp5 = titleText5.getLayoutParams();
        lp5.width = articleTitleWidth;
        titleText5.setLayoutParams(lp5);
        audioBarView = inflate.findViewById(R.id.later_audio_bar);
        audioBarView.setLaterOnSeeAudioTitleWidth(audioTitleWidth);
        audioBarView.setOnClickAudioBarListener(this);
        audioBarContainer = inflate.findViewById(R.id.rl_later_audio_bar);
        ViewGroup.LayoutParams lp6 = audioBarContainer.getLayoutParams();
        lp6.width = audioBarWidth;
        audioBarContainer.setLayoutParams(lp6);
        // Two separate drawables with identical settings, because one drawable instance goes to
        // animView now and the other to listRoot after the fade.
        listBackground = new ShadowBackgroundDrawable.ShadowBackgroundBuilder()
                .setShapeRadius(0)
                .setShadowColor(ResourceUtils.getColor(getContext(), R.color.C_40000000))
                .setBgColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_3C3C3C))
                .setShadowRadius(0)
                .setOffsetX(0)
                .setOffsetY(0)
                .builder();
        ShadowBackgroundDrawable animBackground = new ShadowBackgroundDrawable.ShadowBackgroundBuilder()
                .setShapeRadius(0)
                .setShadowColor(ResourceUtils.getColor(getContext(), R.color.C_40000000))
                .setBgColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_3C3C3C))
                .setShadowRadius(0)
                .setOffsetX(0)
                .setOffsetY(0)
                .builder();
        // animView is drawn in a software layer rather than a hardware layer while it carries the
        // shadow background.
        animView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(animView, animBackground);
        FragmentActivity activity = getActivity();
        // Only a SwipeBackActivity can supply the current article; with any other host,
        // currentArticle stays null and no entry is skipped.
        if (activity instanceof SwipeBackActivity) {
            currentArticle = ((SwipeBackActivity) activity).getLaterOnSeeEntity();
        }
        // Any exception from the query, the audio setup or the measurement is logged and the
        // inflated view is still returned. In that case the rows may stay unfilled and
        // contentHeight may stay 0.
        try {
            // Entries are returned newest first by createTime.
            List<LaterOnSeeArticle> list = LiteOrmManager.INSTANCE.getQueryAllByDesc(LaterOnSeeArticle.class, "createTime");
            int size = list.size();
            for (int i = 0; i < size; i++) {
                LaterOnSeeArticle laterOnSeeArticle = list.get(i);
                // Skips the entry that matches the host's current article by articleId. A null
                // currentArticle matches nothing.
                if (currentArticle != null && TextUtils.equals(laterOnSeeArticle.articleId, currentArticle.articleId)) {
                    continue;
                }
                // The slot is chosen by the index i in the full query result. The skipped current
                // article's slot is therefore not made visible here, and entries from index 5 on
                // fill no row.
                switch (i) {
                    case 0:
                        articleRoot1.setVisibility(View.VISIBLE);
                        titleText1.setText(laterOnSeeArticle.articleTitle);
                        articleRoot1.setTag(laterOnSeeArticle);
                        closeButton1.setTag(laterOnSeeArticle);
                        break;
                    case 1:
                        articleRoot2.setVisibility(View.VISIBLE);
                        titleText2.setText(laterOnSeeArticle.articleTitle);
                        articleRoot2.setTag(laterOnSeeArticle);
                        closeButton2.setTag(laterOnSeeArticle);
                        break;
                    case 2:
                        articleRoot3.setVisibility(View.VISIBLE);
                        titleText3.setText(laterOnSeeArticle.articleTitle);
                        articleRoot3.setTag(laterOnSeeArticle);
                        closeButton3.setTag(laterOnSeeArticle);
                        break;
                    case 3:
                        articleRoot4.setVisibility(View.VISIBLE);
                        titleText4.setText(laterOnSeeArticle.articleTitle);
                        articleRoot4.setTag(laterOnSeeArticle);
                        closeButton4.setTag(laterOnSeeArticle);
                        break;
                    case 4:
                        articleRoot5.setVisibility(View.VISIBLE);
                        titleText5.setText(laterOnSeeArticle.articleTitle);
                        articleRoot5.setTag(laterOnSeeArticle);
                        closeButton5.setTag(laterOnSeeArticle);
                        break;
                    default:
                        break;
                }
            }
            // Tightens the padding when at most one article other than the current one remains.
            checkLastArticle();
            // If the current article is itself stored, one stored entry is not shown in the list,
            // so closing must stop one entry earlier. Example: with 3 stored entries including the
            // current one, the dialog dismisses once the count reaches 2 instead of 1.
            if (currentArticle != null && StringUtils.notEmpty(currentArticle.articleId) && LaterOnSeeManager.getInstance().isExistLaterOnSeeArticle(currentArticle.articleId)) {
                retainCount = 2;
            }
            Logger.e("dev", "加载音频数据");
            initAudioBar();
            // The player service may not exist yet when the dialog opens very quickly. In that
            // case initAudioBar has already run without it, and serviceWaitTask runs it again
            // after the service is up.
            if (KrAudioPlayer.getService() == null) {
                Logger.e("dev", "手速快了 service还没创建好呢");
                ResourceUtils.removeCallbacks(serviceWaitTask);
                ResourceUtils.postDelayed(serviceWaitTask, 200L);
            }
            // A measure spec of 0 is MeasureSpec.UNSPECIFIED for both axes, so the list reports
            // its natural wrap-content size, even before it is attached to a window.
            listRoot.measure(0, 0);
            contentWidth = listRoot.getMeasuredWidth();
            contentHeight = listRoot.getMeasuredHeight();
            ViewGroup.LayoutParams lp = animView.getLayoutParams();
            lp.width = contentWidth;
            lp.height = contentHeight;
            animView.setLayoutParams(lp);
        } catch (Exception e) {
            Logger.e(e);
        }
        return inflate;
    }

    /**
     * Builds the audio bar from the player's current list or, if that list is empty, from stored
     * LaterOnSeeAudio rows. It then always registers this dialog as the bar's callbacks and
     * refreshes the bar. It can run twice: once from onCreateView and once from serviceWaitTask.
     */
    private void initAudioBar() {
        // An empty player list means nothing is loaded yet, so the stored audio is opened in the
        // player.
        if (StringUtils.isEmpty(KrAudioPlayer.getAudioList())) {
            List<LaterOnSeeAudio> list = LiteOrmManager.INSTANCE.queryAll(LaterOnSeeAudio.class);
            if (StringUtils.notEmpty(list)) {
                // Only the first stored row's audioType sets the player's static audioType: 1 maps
                // to 2 and 4 maps to 3. Any other value leaves the previous value in place.
                if (list.get(0).audioType == 1) {
                    KrAudioPlayer.audioType = 2;
                } else if (list.get(0).audioType == 4) {
                    KrAudioPlayer.audioType = 3;
                }
                // With no stored audio, this branch never shows the container.
                audioBarContainer.setVisibility(View.VISIBLE);
                KrAudioPlayer.openAudioList(coverLaterOnSeeAudio2Audio(list), false);
                // Pauses 500 ms after opening the list, so the bar shows the first track without
                // it playing on.
                ResourceUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KrAudioPlayer.pause();
                    }
                }, 500L);
            }
        } else {
            // A list is already loaded, so the bar is shown. Info and progress are refreshed right
            // away only when playback is paused.
            audioBarContainer.setVisibility(View.VISIBLE);
            if (KrAudioPlayer.isPause()) {
                audioBarView.refreshAudioInfo(KrAudioPlayer.getCurrAudio());
                audioBarView.setProgress();
            }
        }
        audioBarView.setPlaybackCallBack(this);
        audioBarView.setUpdateAudioInfoListener(this);
        audioBarView.refreshAudioInfo(KrAudioPlayer.getCurrAudio());
        audioBarView.updateNavigation();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so contentHeight is already measured when it is used here for
        // the window height and y.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The float's x against half the screen width picks the side. Example: on a 1080 px
            // screen a float at x = 700 is past 540, so the window gravity is TOP | RIGHT.
            boolean isRight = EasyFloat.getFloatPositionX("LATER_ON_SEE_FLOAT").intValue() > ScreenUtils.getScreenWidth() / 2;
            if (isRight) {
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
            } else {
                lp.gravity = Gravity.TOP | Gravity.LEFT;
            }
            lp.dimAmount = 0.2F;
            lp.width = dialogWidth;
            lp.height = contentHeight;
            // Under RIGHT gravity, x is measured from the right edge, so either way the window
            // sits dp(16) in from the edge on the float's side.
            lp.x = ResourceUtils.dp(16);
            //原y值减去内容区1/2  再加上音频条部分的一半高度
            lp.y = EasyFloat.getFloatPositionY("LATER_ON_SEE_FLOAT").intValue() - ((contentHeight - ResourceUtils.dp(24)) / 2) + audioBarOffset / 2;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the caller's listener and any pending service poll so neither is held after the
        // fragment is destroyed.
        clickListener = null;
        ResourceUtils.removeCallbacks(serviceWaitTask);
        super.onDestroy();
    }

    /**
     * Stores the listener and returns this, so it can be chained after instance(); onDestroy
     * clears it.
     */
    public LaterOnSeeListDialog setOnClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Asks a SwipeBackActivity host to refresh its later-on-see count after a deletion; other
     * hosts are not notified.
     */
    private void updatePopViewCount() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SwipeBackActivity) {
            ((SwipeBackActivity) activity).updatePopViewLaterCount();
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch that returns early calls trackViewOnClick itself, because the call at the
        // end of the method is then skipped.
        switch (v.getId()) {
            // A tap on the outer root closes the dialog.
            case R.id.later_on_see_list_root:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_later_on_see_list_root:
                break;
            case R.id.rl_style_type_article_root_1:
            case R.id.rl_style_type_article_root_2:
            case R.id.rl_style_type_article_root_3:
            case R.id.rl_style_type_article_root_4:
            case R.id.rl_style_type_article_root_5:
                // The tag is set only for rows filled in onCreateView, so an untagged row just
                // dismisses without opening anything.
                Object tag = v.getTag();
                if (tag instanceof LaterOnSeeArticle) {
                    dismissAllowingStateLoss();
                    // Opens the article detail screen with the media source set to
                    // floating_window.
                    ArticleDetailActivity.start(getContext(), ((LaterOnSeeArticle) tag).articleId, MediaEventBuilder.onlySource("floating_window"));
                }
                dismissAllowingStateLoss();
                break;
            case R.id.iv_later_audio_bar_close:
                // At or below retainCount, removing the audio leaves nothing else to show, so the
                // dialog closes without animating the bar away.
                if (LaterOnSeeManager.getInstance().getLaterOnSeeCount() <= retainCount) {
                    audioBarView.closeAudioBar();
                    LaterOnSeeManager.getInstance().removeAllLaterOnSeeAudioDB();
                    updatePopViewCount();
                    dismissAllowingStateLoss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                audioBarView.closeAudioBar();
                collapseView(audioBarContainer);//先执行该方法 再删除
                // Also removes one entry from the float window.
                LaterOnSeeFloatHelper.deleteLaterFloatWindowOne();
                LaterOnSeeManager.getInstance().removeAllLaterOnSeeAudioDB();
                updatePopViewCount();
                // The count is read again after the deletion, so the padding tightens as soon as
                // this removal reaches the threshold.
                if (LaterOnSeeManager.getInstance().getLaterOnSeeCount() <= retainCount) {
                    setCompactPadding();
                }
                break;
            // The five article close cases below are identical apart from which row is collapsed.
            // If the count is already at or below retainCount, the record is deleted and the
            // dialog dismissed. Otherwise the row collapses, the record is deleted, and the
            // padding tightens once the new count reaches the threshold.
            case R.id.audio_bar_close_article_1:
                Object tag1 = v.getTag();
                if (tag1 instanceof LaterOnSeeArticle) {
                    // Example with retainCount 1: a count of 1 means this is the last entry, so it
                    // is deleted and the dialog is dismissed. A count of 3 collapses the row, and
                    // the padding tightens only if the count after deletion is 1 or less.
                    if (LaterOnSeeManager.getInstance().getLaterOnSeeCount() <= retainCount) {
                        LaterOnSeeFloatHelper.deleteLaterFloatWindowOne();
                        LiteOrmManager.INSTANCE.delete((LaterOnSeeArticle) tag1);//先删除 再执行该方法
                        updatePopViewCount();
                        dismissAllowingStateLoss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    collapseView(articleRoot1);
                    LaterOnSeeFloatHelper.deleteLaterFloatWindowOne();
                    LiteOrmManager.INSTANCE.delete((LaterOnSeeArticle) tag1);//先删除 再执行该方法
                    updatePopViewCount();
                    // The threshold for this row is retainCount, as for the other rows.
                    if (LaterOnSeeManager.getInstance().getLaterOnSeeCount() <= retainCount) {
                        setCompactPadding();
                    }
                }
                break;
            case R.id.audio_bar_close_article_2:
                Object tag2 = v.getTag();
                if (tag2 instanceof LaterOnSeeArticle) {
                    if (LaterOnSeeManager.getInstance().getLaterOnSeeCount() <= retainCount) {
                        LaterOnSeeFloatHelper.deleteLaterFloatWindowOne();
                        LiteOrmManager.INSTANCE.delete((LaterOnSeeArticle) tag2);//先删除 再执行该方法
                        updatePopViewCount();
                        dismissAllowingStateLoss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    collapseView(articleRoot2);
                    LaterOnSeeFloatHelper.deleteLaterFloatWindowOne();
                    LiteOrmManager.INSTANCE.delete((LaterOnSeeArticle) tag2);//先删除 再执行该方法
                    updatePopViewCount();
                    if (LaterOnSeeManager.getInstance().getLaterOnSeeCount() <= retainCount) {
                        setCompactPadding();
                    }
                }
                break;
            case R.id.audio_bar_close_article_3:
                Object tag3 = v.getTag();
                if (tag3 instanceof LaterOnSeeArticle) {
                    if (LaterOnSeeManager.getInstance().getLaterOnSeeCount() <= retainCount) {
                        LaterOnSeeFloatHelper.deleteLaterFloatWindowOne();
                        LiteOrmManager.INSTANCE.delete((LaterOnSeeArticle) tag3);//先删除 再执行该方法
                        updatePopViewCount();
                        dismissAllowingStateLoss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    collapseView(articleRoot3);
                    LaterOnSeeFloatHelper.deleteLaterFloatWindowOne();
                    LiteOrmManager.INSTANCE.delete((LaterOnSeeArticle) tag3);//先删除 再执行该方法
                    updatePopViewCount();
                    if (LaterOnSeeManager.getInstance().getLaterOnSeeCount() <= retainCount) {
                        setCompactPadding();
                    }
                }
                break;
            case R.id.audio_bar_close_article_4:
                Object tag4 = v.getTag();
                if (tag4 instanceof LaterOnSeeArticle) {
                    if (LaterOnSeeManager.getInstance().getLaterOnSeeCount() <= retainCount) {
                        LaterOnSeeFloatHelper.deleteLaterFloatWindowOne();
                        LiteOrmManager.INSTANCE.delete((LaterOnSeeArticle) tag4);//先删除 再执行该方法
                        updatePopViewCount();
                        dismissAllowingStateLoss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    collapseView(articleRoot4);
                    LaterOnSeeFloatHelper.deleteLaterFloatWindowOne();
                    LiteOrmManager.INSTANCE.delete((LaterOnSeeArticle) tag4);//先删除 再执行该方法
                    updatePopViewCount();
                    if (LaterOnSeeManager.getInstance().getLaterOnSeeCount() <= retainCount) {
                        setCompactPadding();
                    }
                }
                break;
            case R.id.audio_bar_close_article_5:
                Object tag5 = v.getTag();
                if (tag5 instanceof LaterOnSeeArticle) {
                    if (LaterOnSeeManager.getInstance().getLaterOnSeeCount() <= retainCount) {
                        LaterOnSeeFloatHelper.deleteLaterFloatWindowOne();
                        LiteOrmManager.INSTANCE.delete((LaterOnSeeArticle) tag5);//先删除 再执行该方法
                        updatePopViewCount();
                        dismissAllowingStateLoss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    collapseView(articleRoot5);
                    LaterOnSeeFloatHelper.deleteLaterFloatWindowOne();
                    LiteOrmManager.INSTANCE.delete((LaterOnSeeArticle) tag5);//先删除 再执行该方法
                    updatePopViewCount();
                    if (LaterOnSeeManager.getInstance().getLaterOnSeeCount() <= retainCount) {
                        setCompactPadding();
                    }
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //关闭音频条  和关闭某个稍后在看
    private void collapseView(final View view) {
        // Animates a row or the audio bar closed: height from its current pixel height to 0
        // through its layout params, and alpha from 0.8 to 0, together over 180 ms. It then marks
        // the view GONE.
        if (view == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // The duration set on the AnimatorSet applies to both child animators.
        animatorSet.setDuration(180);
        // The start height is read now, so the view must still be laid out at its full size when
        // this is called.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(), 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = h;
                view.setLayoutParams(lp);
            }
        });
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.8F, 0F);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                view.setAlpha(alpha);
            }
        });
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE keeps the collapsed view out of later layout passes; its layout height
                // stays 0 from the last update.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.playTogether(valueAnimator, alphaAnimator);
        animatorSet.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Notifies the optional DismissListener after the framework's own dismiss handling, for
        // every kind of dismissal.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.OnDialogDismissListener();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The float is hidden while the dialog is open, because the dialog is drawn over the
        // float's own position.
        boolean isLaterOnSeeFloatShow = LaterOnSeeFloatHelper.isLaterOnSeeFloatShow();
        if (isLaterOnSeeFloatShow) {
            EasyFloat.hide("LATER_ON_SEE_FLOAT");
        }
        // Uses the same side test as onActivityCreated, so the animation grows out of the edge
        // next to the float.
        boolean isRight = EasyFloat.getFloatPositionX("LATER_ON_SEE_FLOAT").intValue() > ScreenUtils.getScreenWidth() / 2;
        ScaleAnimation scaleAnimation;
        if (isRight) {//浮窗右侧
            // Scales from 0 to full size with its pivot at 90% of the width (or 10% on the left
            // side) and half the height. Example: a 736 px wide placeholder grows from x = 662
            // when the float is on the right.
            scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.9F, Animation.RELATIVE_TO_SELF, 0.5F);
        } else {//浮窗左侧
            scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.1F, Animation.RELATIVE_TO_SELF, 0.5F);
        }
        scaleAnimation.setDuration(260);
        scaleAnimation.setInterpolator(new d_2(0.2F, 0.7F, 0.18F, 0.89F));
        animView.startAnimation(scaleAnimation);
        // While the placeholder scales over 260 ms, the list fades in over 500 ms. fillAfter keeps
        // it fully opaque after the animation ends.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the fade ends, the list takes its own background and the placeholder is
                // removed, leaving only the real list visible.
                ViewCompat.setBackground(listRoot, listBackground);
                animView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        listRoot.startAnimation(alphaAnimation);
    }

    public void setOnDialogDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Bar click callback from KRLaterOnSeeAudioBarView: closes the dialog.
     */
    @Override
    public void onClick() {
        dismissAllowingStateLoss();
    }

    @Override
    public void updatePlayPauseButton() {

    }

    @Override
    public void updateAudioInfo(Audio audio) {

    }

    /**
     * Callback fired from onDismiss; it is set through setOnDialogDismissListener.
     */
    public interface DismissListener {
        void OnDialogDismissListener();
    }

    /**
     * Maps stored audio rows to player Audio objects in the same order. Long.parseLong throws
     * NumberFormatException on any non-numeric id.
     */
    public List<Audio> coverLaterOnSeeAudio2Audio(List<LaterOnSeeAudio> laterOnSeeAudioList) {
        List<Audio> audioList = new ArrayList<>();
        for (LaterOnSeeAudio laterOnSeeAudio : laterOnSeeAudioList) {
            Audio audio = new Audio();
            // The id falls back from audioId to fromArtcleId to 0. Example: audioId empty and
            // fromArtcleId "123" give id 123 and article id 123; both empty give 0 for both.
            audio.setId(StringUtils.isEmpty(laterOnSeeAudio.audioId) ?
                    (StringUtils.isEmpty(laterOnSeeAudio.fromArtcleId) ? 0 : Long.parseLong(laterOnSeeAudio.fromArtcleId)) :
                    Long.parseLong(laterOnSeeAudio.audioId));
            audio.setArticleId(StringUtils.isEmpty(laterOnSeeAudio.fromArtcleId) ?
                    0 :
                    Long.parseLong(laterOnSeeAudio.fromArtcleId));
            // audioTitle fills both the article title and the track title.
            audio.setArticleTitle(laterOnSeeAudio.audioTitle);
            audio.setCover(laterOnSeeAudio.audioCover);
            audio.setUrl(laterOnSeeAudio.audioUrl);
            audio.setTitle(laterOnSeeAudio.audioTitle);
            audio.setDuration(laterOnSeeAudio.audioDuration);
            audio.fromSource = laterOnSeeAudio.fromSource;
            audio.flashTabId = laterOnSeeAudio.flashTabId;
            audioList.add(audio);
        }
        return audioList;
    }

    /**
     * 除当前文章外的稍后在看文章不超过一篇时，收紧列表内边距
     */
    private void checkLastArticle() {
        // A null currentArticle passes a null id, which counts every stored article.
        String currentArticleId = currentArticle != null ? currentArticle.articleId : null;
        long remaining = countRemainingArticles(currentArticleId);
        if (remaining <= 1) {
            setCompactPadding();
        }
    }

    /**
     * Counts stored articles, minus one when the given id is non-empty and stored. Example: 2
     * stored articles including the current one give 1, so checkLastArticle compacts the padding.
     */
    private long countRemainingArticles(String currentArticleId) {
        if (StringUtils.notEmpty(currentArticleId) && LaterOnSeeManager.getInstance().isExistLaterOnSeeArticle(currentArticleId)) {
            return LaterOnSeeManager.getInstance().getLaterOnSeeArticleCount() - 1;
        }
        return LaterOnSeeManager.getInstance().getLaterOnSeeArticleCount();
    }

    /**
     * Only the top and bottom padding change, to dp(2); the left and right padding are kept.
     * Repeated calls set the same values.
     */
    private void setCompactPadding() {
        listRoot.setPadding(listRoot.getPaddingLeft(), ResourceUtils.dp(2), listRoot.getPaddingRight(), ResourceUtils.dp(2));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle override below passes the event to the Sensors Analytics fragment tracker
        // after the framework call.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
