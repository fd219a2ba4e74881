package com.ixratia.app.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.misc.MiscTestSupport;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The font job fetches the font pack named in the server's system config, unpacks it and marks the fonts downloaded. */
@RunWith(RobolectricTestRunner.class)
public class FontJobServiceTest {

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

    /** The host's part: the download library's service, bound in this process for the library's bindService. */
    private static void downloadServiceBinds() {
        Application app = RuntimeEnvironment.getApplication();
        FileDownloadService.SeparateProcessService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(bind));
    }

    @Test
    public void fontJobFetchesAndUnpacksTheConfiguredFonts() throws Exception {
        downloadServiceBinds();
        // the config job stores the server's system config with its font pack
        InitJobService init = Robolectric.buildService(InitJobService.class).create().get();
        init.onHandleWork(new Intent(RuntimeEnvironment.getApplication(), InitJobService.class).setAction("com.ixratia.app.config"));
        AppTestSupport.waitFor(() -> FontJobService.getDownloadUrl() != null);
        assertTrue(FontJobService.getDownloadUrl(), FontJobService.getDownloadUrl().endsWith("fonts.zip"));
        assertFalse(FontJobService.isDownloadFont());

        // what FontJobService.downloadFont() hands to the job
        FontJobService font = Robolectric.buildService(FontJobService.class).create().get();
        font.onHandleWork(new Intent(RuntimeEnvironment.getApplication(), FontJobService.class).setAction("com.ixratia.app.service.action.font"));
        AppTestSupport.waitFor(FontJobService::isDownloadFont);
    }
}
