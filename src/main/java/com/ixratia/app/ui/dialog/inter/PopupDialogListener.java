/*
 * Callbacks that receive popup data to show as dialogs, or a version and URL to show a
 * forced-update dialog.
 */
package com.ixratia.app.ui.dialog.inter;

import com.ixratia.app.entity.PopupInfo;

import java.util.List;

public interface PopupDialogListener {
    void onShowDialogs(List<PopupInfo> data);

    interface ForceUpdateListener {
        void onShowForceUpdateDialog(String version, String updateUrl);
    }
}
