/*
 * Handles the outcome of a Tinker patch attempt. The result is logged and the patch service
 * process is killed. A successful result then deletes the raw patch file. If checkIfNeedKill
 * reports that a restart is required, the app process is killed at once when the app is in the
 * background, or else once the screen turns off, so the patched code loads on the next start
 * without interrupting a visible session.
 */
package com.ixratia.tinker.service;

import android.os.Handler;
import android.os.Looper;

import com.ixratia.tinker.utils.BackgroundChecker;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

public class KrPatchResultService extends DefaultTinkerResultService {
    private static final String logTag = "Tinker.KrPatchResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result is only logged; nothing is cleaned up or restarted.
        if (result == null) {
            TinkerLog.e(logTag, "KrPatchResultService received null result!!!!");
            return;

        }
        TinkerLog.i(logTag, "KrPatchResultService receive result: %s", result.toString());

        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess) {
                }
            }
        });

        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));

            //not like TinkerResultService, I want to restart just when I am at background!
            if (checkIfNeedKill(result)) {
                if (BackgroundChecker.isBackground()) {
                    TinkerLog.i(logTag, "it is in background, just restart process");

                    killAppProcess();
                } else {
                    //restart when the screen off
                    TinkerLog.i(logTag, "tinker wait screen to restart process");
                    // The watcher only gets a callback; the process is killed when the screen
                    // turns off, not when the app later moves to the background.
                    new BackgroundChecker.ScreenOffWatcher(getApplicationContext(), new BackgroundChecker.ScreenOffWatcher.OnScreenOffListener() {
                        @Override
                        public void onScreenOff() {
                            killAppProcess();
                        }
                    });
                }
            } else {
                TinkerLog.i(logTag, "I have already install the newly patch version!");
            }
        }
    }

    /**
     * Kills this process by its own pid; no code after this call runs.
     */
    private void killAppProcess() {
        TinkerLog.i(logTag, "app is background now, i can kill quietly");
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
