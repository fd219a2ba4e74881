/*
 * Tests two parts of the web-app job directly, without the job scheduler. onHandleWork receives
 * the intent that preLoadArticleDetail would build, and the test polls ArticleContentCache until
 * the served details appear. A second test gives ZipUtils.unzipFileWithRetry a file that is not an
 * archive.
 */
package com.ixratia.app.service;

import android.content.Intent;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.utils.ZipUtils;
import com.ixratia.data.cache.ArticleContentCache;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The web-app job's article preload fetches the articles' details from the server and keeps them in the article cache. */
@RunWith(RobolectricTestRunner.class)
public class WebAppJobServiceTest {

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
    public void articlePreloadStoresTheServedDetails() throws Exception {
        ArticleContentCache cache = ArticleContentCache.getInstance(RuntimeEnvironment.getApplication());
        // With nothing cached for 1001 beforehand, a later hit can only come from the preload.
        assertNull(cache.getArticleContentJson("1001"));
        WebAppJobService service = Robolectric.buildService(WebAppJobService.class).create().get();
        // what WebAppJobService.preLoadArticleDetail("1001,1003") hands to the job
        service.onHandleWork(new Intent(RuntimeEnvironment.getApplication(), WebAppJobService.class)
                .setAction("com.ixratia.app.service.load.article").putExtra("article_ids", "1001,1003"));
        // The test waits only on 1003, the second id in the comma list, and then reads 1001
        // without waiting. It therefore expects both to be stored by the time 1003 is.
        AppTestSupport.waitFor(() -> cache.getArticleContentJson("1003") != null);
        assertTrue(cache.getArticleContentJson("1001").contains("三家公司的落地账本"));
        assertTrue(cache.getArticleContentJson("1003").contains("新能源车出海"));
        // 1002 is not in article_ids, so it stays absent: only the requested ids are cached.
        assertNull(cache.getArticleContentJson("1002"));
    }

    /** A corrupt splash-ad archive fails every unzip attempt, and the job that unpacks it learns so. */
    @Test
    public void corruptAdArchiveReportsTheFailedUnzip() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File zip = new File(dir, "ad.zip");
        // The file holds plain text, so no unzip attempt can succeed and the method must return
        // false.
        Files.write(zip.toPath(), "not a zip archive".getBytes(StandardCharsets.UTF_8));
        assertFalse(ZipUtils.unzipFileWithRetry(zip.getPath(), new File(dir, "ad").getPath()));
    }
}
