package com.ixratia.app.service;

import android.content.Intent;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start-up job service fetches the system config from the server and stores it. */
@RunWith(RobolectricTestRunner.class)
public class InitJobServiceTest {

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
    public void configJobStoresTheServersSystemConfig() throws Exception {
        assertNull(AppSettings.getSysConfig());
        InitJobService service = Robolectric.buildService(InitJobService.class).create().get();
        // what InitJobService.start("com.ixratia.app.config") hands to the job
        service.onHandleWork(new Intent(RuntimeEnvironment.getApplication(), InitJobService.class).setAction("com.ixratia.app.config"));
        AppTestSupport.waitFor(() -> AppSettings.getSysConfig() != null);
        // the stored config carries the server's own links (its user agreement page)
        assertTrue(AppSettings.getSysConfig().contains(StubServer.baseUrl() + "web/protocols/user-agreement"));
    }
}
