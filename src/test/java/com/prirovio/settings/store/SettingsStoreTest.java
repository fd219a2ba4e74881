package com.prirovio.settings.store;

import android.content.Context;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.misc.MiscTestSupport;
import com.prirovio.a.b.a_2;
import com.prirovio.settings.fetch.SettingsFetcher;
import com.prirovio.ttlicense.Auth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The live SDK's environment set up as the live room does: the settings are fetched from the server into the settings
 * store, which notifies its listeners; the licence check stays in force and, refused, reports no valid licence.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        MiscTestSupport.prepare();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void settingsAreFetchedAndNotifiedAndTheRefusedLicenceIsNotValid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File licence = new File(app.getFilesDir(), "lic/License.txt");
        a_2.setupSDKEnv(new a_2.a_3() {
            @Override
            public Context getApplicationContext() {
                return app;
            }

            @Override
            public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
                return (t, e) -> { };
            }

            @Override
            public String getLicenseDir() {
                return licence.getParent();
            }

            @Override
            public String getLicenseFileName() {
                return licence.getName();
            }

            @Override
            public String getAppID() {
                return "1000";
            }

            @Override
            public String getAppName() {
                return "example_live";
            }

            @Override
            public String getAppRegion() {
                return "china";
            }
        });
        List<Integer> notified = new ArrayList<>();
        SettingsStore.getInstance().addListener(notified::add);
        // the app's own environment names no numeric app id, so nothing in it starts the fetch; the SDK's caller does
        SettingsFetcher.initSettings();

        // the licence library refuses every module; the check still returns and the player goes on
        assertEquals(0, Auth.checkAuth(app));
        Auth.LicenseInfo licence1 = Auth.getLicenseInfo();
        assertFalse(licence1.valid);
        assertNull(licence1.token);

        // the fetch starts 3 s after the environment is set
        AppTestSupport.waitFor(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return !notified.isEmpty();
        });
        JSONObject settings = SettingsStore.getInstance().getSettings();
        assertNotNull(settings);
        assertTrue(settings.getJSONObject("sdk_params").getJSONObject("live_push_settings").has("live_sdk_license_expired_available"));
    }
}
