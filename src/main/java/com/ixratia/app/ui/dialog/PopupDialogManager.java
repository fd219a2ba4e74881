/*
 * Turns server popup entries into dialog fragments and shows them one at a time on a given
 * activity. buildDialogs clears the queue, maps each entry's popupType to a builder, queues the
 * non-null results in list order and then calls showDialog. showDialog shows the head of the
 * queue, sets the shared BaseDialogFragment.showing flag and registers a dismiss callback. That
 * callback removes the dialog and shows the next one, so the queue drains in order. If the
 * activity is gone, another dialog is already showing or the queue is empty, the whole queue is
 * released instead.
 */
package com.ixratia.app.ui.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.PopupInfo;
import com.ixratia.app.module.achieve.OverAllAchieveDialog;
import com.ixratia.app.module.tabHome.activitiesCenter.ActivityCenterDialog;
import com.ixratia.app.module.userBusiness.pushmanager.HomeHobbySettingDialog;
import com.ixratia.app.module.userBusiness.pushmanager.HomePushFrequencyDialog;
import com.ixratia.app.module.userBusiness.pushmanager.OverallIdentityLevelDialog;
import com.ixratia.app.ui.fragment.ImproveUserDialog;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>描述:</b>首页弹框队列管理
 */
public class PopupDialogManager {

    /**
     * Lazily created single instance; volatile so that the double-checked getInstance publishes a
     * fully built object.
     */
    private volatile static PopupDialogManager instance;

    /**
     * Pending dialogs in display order; the dialog on screen stays at index 0 until its dismiss
     * callback removes it.
     */
    private volatile List<BaseDialogFragment> dialogQueue = new ArrayList<>();

    public static PopupDialogManager getInstance() {
        if (null == instance) {
            synchronized (PopupDialogManager.class) {
                if (null == instance) {
                    instance = new PopupDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param popupInfos  需要展示的弹框的json数据集合
     * @param activityTop 展示弹框的Activity
     */
    public void buildDialogs(List<PopupInfo> popupInfos, AppCompatActivity activityTop) {
        // A null or finishing activity, or a null or empty list, returns without touching the
        // current queue.
        if (null == activityTop || activityTop.isFinishing() || StringUtils.isEmpty(popupInfos)) {
            return;
        }
        // Replaces whatever was queued before instead of adding to it.
        dialogQueue.clear();
        for (int i = 0, len = popupInfos.size(); i < len; i++) {
            BaseDialogFragment dialog = null;
            PopupInfo popupInfo = popupInfos.get(i);
            if (popupInfo == null) {
                continue;
            }
            String popupType = popupInfo.popupType;
            // Entries with no type or no popupMaterial are skipped, even for builders such as
            // achieve that read other fields.
            if (StringUtils.isEmpty(popupType) || popupInfo.popupMaterial == null) {
                continue;
            }
            // A type with no case here leaves dialog null, so the entry is dropped.
            switch (popupType) {
                case "achieve":// 达成页
                    dialog = buildAchieveDialog(popupInfo);
                    break;
                case "identity_level":// 用户身份等级
                    dialog = buildIdentityLevelDialog(popupInfo);
                    break;
                case "push_frequncy":// 推送频率选择
                    dialog = buildPushFrequecyHobbyDialog(popupInfo);
                    break;
                case "open_push":// 开启通知栏通知，不需要构建数据
                    dialog = buildOpenPushSwitchDialog();
                    break;
                case "push_hobby":// 推送兴趣选择
                    dialog = buildPushHobbyDialog(popupInfo);
                    break;
                case "app_update_force":// 强制升级
                    dialog = buildVersionUpdateDialog(popupInfo);
                    break;
                case "app_update"://更新
                    // A plain update is skipped while AppSettings.getColdLaunchCount() is 1 or
                    // less; with a count of 2 the dialog is queued.
                    if (AppSettings.getColdLaunchCount() > 1)
                        dialog = buildVersionUpdateDialog(popupInfo);
                    break;
                case "operating_activity": // 活动弹窗
                    // Uses the same launch-count gate as app_update.
                    if (AppSettings.getColdLaunchCount() > 1)
                        dialog = buildActivityCenterDialog(popupInfo);
                    break;
            }
            if (dialog != null) {
                dialogQueue.add(dialog);
            }
        }
        // Called even when every entry was skipped; an empty queue then only releases.
        showDialog(activityTop);
    }

    /**
     * Synchronized like showDialog; isAdd true appends the dialog and false removes its first
     * occurrence, while a null dialog is ignored.
     */
    public synchronized void refreshQueue(boolean isAdd, BaseDialogFragment dialog) {
        if (dialogQueue == null || dialog == null) {
            return;
        }
        if (isAdd) {
            dialogQueue.add(dialog);
        } else {
            dialogQueue.remove(dialog);
        }
    }

    public synchronized void showDialog(AppCompatActivity activity) {
        // When another dialog is already showing, the queue is cleared instead of kept, so this
        // batch is not shown later.
        if (activity == null || BaseDialogFragment.showing || activity.isFinishing()
                || dialogQueue.isEmpty()) {
            release();
            return;
        }
        BaseDialogFragment baseDialogFragment = dialogQueue.get(0);
        // The head is shown but not removed; onDialogDismissed removes it.
        baseDialogFragment.show(activity);
        BaseDialogFragment.showing = true;
        // The callback captures both the dialog and the activity, so after dismissal the next
        // dialog shows on that same activity.
        baseDialogFragment.setDismissDialog(() -> onDialogDismissed(baseDialogFragment, activity));
    }

    private void onDialogDismissed(BaseDialogFragment baseDialogFragment, AppCompatActivity activity) {
        // The flag is reset first so that the following showDialog call is not blocked by the
        // dialog that was just dismissed.
        BaseDialogFragment.showing = false;
        // When release() or a new buildDialogs has already emptied the queue, dismissal only
        // resets the flag.
        if (!dialogQueue.isEmpty()) {
            refreshQueue(false, baseDialogFragment);
            showDialog(activity);
        }
    }

    public void release() {
        dialogQueue.clear();
    }

    private BaseDialogFragment buildVersionUpdateDialog(PopupInfo popupInfo) {
        // Forced mode is set only for the "app_update_force" type; "app_update" entries get a
        // dialog that can be closed.
        return VersionUpdateDialog.buildDialog(popupInfo.popupMaterial.content,
                popupInfo.popupMaterial.url, "app_update_force".equals(popupInfo.popupType));
    }

    public BaseDialogFragment buildAchieveDialog(PopupInfo popupInfo) {
        return OverAllAchieveDialog.buildDialog(popupInfo.achieveList);
    }

    public BaseDialogFragment buildIdentityLevelDialog(PopupInfo popupInfo) {
        return OverallIdentityLevelDialog.buildDialog(popupInfo.identityInfo);
    }

    public BaseDialogFragment buildPushFrequecyHobbyDialog(PopupInfo popupInfo) {
        return HomePushFrequencyDialog.buildDialog(popupInfo.frequencyInfo);
    }

    public BaseDialogFragment buildOpenPushSwitchDialog() {
        return PermissPushTipsDialog.buildDialog();
    }

    public BaseDialogFragment buildPushHobbyDialog(PopupInfo popupInfo) {
        return HomeHobbySettingDialog.buildDialog(popupInfo.hobbyInfo);
    }

    public BaseDialogFragment buildImproveUserDataDialog() {
        return ImproveUserDialog.buildDialog();
    }

    private BaseDialogFragment buildActivityCenterDialog(PopupInfo popupInfo) {
        return ActivityCenterDialog.addDialog(
                popupInfo.popupMaterial.image,
                popupInfo.route,
                popupInfo.popupMaterial.id,
                popupInfo.popupMaterial.positionId,
                popupInfo.popupMaterial.adJsonContent);
    }
}
