/*
 * Opens the share screen for one short-content item from whichever activity is on top. The two
 * shorter overloads pass no report id, report type 0, and an empty or given media event value.
 * Before the screen starts, the item is converted and stored in a static field of the poster
 * dialog.
 */
package com.ixratia.app.module.shortContent;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.ui.dialog.ShortContentPosterShareDialog;

public class ShortContentShareHelper {

    /**
     * 短内容分享  特殊的
     */
    public static void share(ShortContentItemList shortContentItemList, int from) {
        share(shortContentItemList, from, null, 0, "");
    }

    public static void share(ShortContentItemList shortContentItemList, int from, String mediaEventValue) {
        share(shortContentItemList, from, null, 0, mediaEventValue);
    }

    /**
     * 在顶层页面打开短内容分享，页面正在关闭时移除后重试
     */
    public static void share(ShortContentItemList shortContentItemList, int from, String reportId, int reportType,
                             String mediaEventValue) {
        // A null item, or a top activity that is not an AppCompatActivity, does nothing. A
        // finishing top activity is removed from the manager, and the share is retried on the next
        // one through the two-argument overload, which passes no report id, report type 0 and an
        // empty media event value.
        if (shortContentItemList == null) {
            return;
        }
        Activity act = ActivityManager.get().getTopActivity();
        if (act instanceof AppCompatActivity) {
            if (act.isFinishing()) {
                ActivityManager.get().remove((AppCompatActivity) act);
                share(shortContentItemList, from);
                return;
            }
            // Set before the share screen starts, so the poster dialog can read this item from the
            // static field.
            ShortContentPosterShareDialog.cachedDetailBean = ShortContentDetailBean.fromShortContentList(shortContentItemList);
            ShareHandlerActivity.start(act, new ShareEntity.ShareBuilder()
                    .id(shortContentItemList.widgetId + "")
                    .from(from)
                    .reportId(reportId)
                    .reportType(reportType)
                    .mediaEventValue(mediaEventValue)
                    .entityType(120)
                    .build()
            );
        }
    }


}
