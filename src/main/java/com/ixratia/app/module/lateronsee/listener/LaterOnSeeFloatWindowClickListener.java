/*
 * Handles clicks on the later-on-see float. A click hides the float and opens LaterOnSeeListDialog
 * on the top BaseActivity, with this object registered as the dismiss listener. When the dialog
 * closes, it uses the LaterOnSeeManager counts and the article open in the top
 * ArticleDetailActivity to decide whether to show the float again, leave it hidden, or dismiss it.
 */
package com.ixratia.app.module.lateronsee.listener;

import android.app.Activity;
import android.view.View;

import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.entity.LaterOnSeeArticle;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.lateronsee.manager.LaterOnSeeManager;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.ui.dialog.LaterOnSeeListDialog;
import com.ixratia.app.utils.StringUtils;
import com.lzf.easyfloat.EasyFloat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LaterOnSeeFloatWindowClickListener implements View.OnClickListener, LaterOnSeeListDialog.DismissListener {

    /**
     * The last dialog shown, kept so that repeat clicks don't open a second dialog while one is
     * still visible.
     */
    private LaterOnSeeListDialog dialog;

    @Override
    public void onClick(View view) {
        Activity topActivity = ActivityManager.get().getTopActivity();
        // Only a BaseActivity supplies the fragment manager the dialog needs; on other activities
        // the click is only tracked.
        if (topActivity instanceof BaseActivity) {
            if (!isDialogShowing()) {
                EasyFloat.hide("LATER_ON_SEE_FLOAT");
                dialog = LaterOnSeeListDialog.instance();
                dialog.setOnDialogDismissListener(this);
                dialog.showDialog(((BaseActivity) topActivity).getSupportFragmentManager());
            }
        }
        // Click tracking runs whether or not a dialog was opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean isDialogShowing() {
        // The checks cover both the case where no dialog was ever shown and the case where the
        // fragment has no Dialog object.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Override
    public void OnDialogDismissListener() {
        //取当前文章详情页对应的稍后再看文章id
        Activity topActivity = ActivityManager.get().getTopActivity();
        String articleId = null;
        if (topActivity instanceof ArticleDetailActivity){
            LaterOnSeeArticle laterOnSeeEntity = ((ArticleDetailActivity) topActivity).getLaterOnSeeEntity();
            if (laterOnSeeEntity != null){
                articleId = laterOnSeeEntity.articleId;
            }
        }
        // Since && binds tighter than ||, this reads: entries exist, and either no article is open
        // or the entries are not just the open article. For example, on a detail page whose
        // article is the only stored item and no audio is stored, the float is not shown again.
        if (StringUtils.isEmpty(articleId) && LaterOnSeeManager.getInstance().hasLaterOnSee() || StringUtils.notEmpty(articleId) && LaterOnSeeManager.getInstance().hasLaterOnSee() && !LaterOnSeeManager.getInstance().onlyHasCurrLaterOnSeeArticle(articleId)){
            EasyFloat.show("LATER_ON_SEE_FLOAT");
            //已经关闭播放源，则对音频进度条置灰处理
            if (StringUtils.isEmpty(KrAudioPlayer.getAudioList())){
                LaterOnSeeFloatHelper.hideAudioProgress();
            }
        } else {
            // On an article detail page, the float hidden by onClick stays hidden instead of being
            // dismissed.
            if (ActivityManager.get().getTopActivity() instanceof ArticleDetailActivity){
                return;
            }
            EasyFloat.dismiss("LATER_ON_SEE_FLOAT");
        }
    }
}
