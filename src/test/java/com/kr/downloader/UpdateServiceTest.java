/*
 * Tests UpdateService by building it with Robolectric and calling onHandleIntent directly with a
 * download URL on the test server. After idling, the first test checks the started install intent
 * and where the file was kept. The second checks that a download that cannot be fetched leaves no
 * notification under id 1.
 */
package com.kr.downloader;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixratia.app.AppTestSupport;
import com.ixratia.stubserver.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An update download is kept in the app's own storage and handed to the installer through the app's FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void theDownloadedApkIsKeptInTheAppsOwnStorage() throws Exception {
        // A file the server does serve is enough here, since the test checks only where it is kept
        // and how it is handed on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class)
                .putExtra("url", StubServer.baseUrl() + "media/img/update.png");
        UpdateService service = Robolectric.buildIntentService(UpdateService.class, intent).create().get();
        // onHandleIntent runs on the test thread here, so the download finishes before the checks
        // below.
        service.onHandleIntent(intent);
        // Idling runs any work still queued on the looper before the started activity is read.
        AppTestSupport.idle();
        Intent install = shadowOf(service).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file must sit under getFilesDir, the app's private storage.
        assertTrue(service.apkFile.getPath().startsWith(service.getFilesDir().getPath()));
        // A content scheme means the installer gets a provider URI, not a file path.
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void aFailedDownloadTakesItsProgressNotificationAway() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class)
                .putExtra("url", StubServer.baseUrl() + "media/missing.apk");
        UpdateService service = Robolectric.buildIntentService(UpdateService.class, intent).create().get();
        service.onHandleIntent(intent);
        AppTestSupport.idle();
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // After the failure, no notification remains under id 1.
        assertNull(shadowOf(nm).getNotification(1));
    }
}
