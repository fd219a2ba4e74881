// Stand-in for the OpenInstall SDK (com.fm.openinstall, not served by any registry): gets the data of an app wake-up.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {

    public abstract void onWakeUp(AppData appData);
}
