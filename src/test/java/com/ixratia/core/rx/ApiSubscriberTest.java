/*
 * Runs real requests from ApiFactory against the test server through ResponseFilters.filterData,
 * io-thread subscription and main-thread observation. It checks that a success reaches
 * onHandleSuccess on the main looper and that a server error code reaches onHandleError as an
 * ApiErrorException carrying a message. A last test clears SharedPrefs' cached instances to check
 * that AppSettings reads a stored value back from storage.
 */
package com.ixratia.core.rx;

import android.os.Looper;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.core.rx.exception.ApiErrorException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The data layer: a request through ApiFactory to the replacement server, its answer or error back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ApiSubscriberTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void answerOfTheServerReachesTheSubscriberOnTheMainThread() throws Exception {
        // AtomicReferences carry values out of the callbacks, since the lambdas and anonymous
        // class can only capture final locals.
        AtomicReference<ResponseList.NavInfoList> result = new AtomicReference<>();
        AtomicReference<Looper> looper = new AtomicReference<>();
        ApiFactory.homeApi().navList(1, 3)
                .map(ResponseFilters.filterData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResponseList.NavInfoList>() {
                    @Override
                    protected void onHandleSuccess(ResponseList.NavInfoList list) {
                        // The looper of the calling thread is recorded, to prove that observeOn
                        // delivered the success on the main thread.
                        looper.set(Looper.myLooper());
                        result.set(list);
                    }
                });
        AppTestSupport.waitFor(() -> result.get() != null);
        assertSame(Looper.getMainLooper(), looper.get());
        // More than one entry shows the list was parsed from the server's answer, not left empty.
        assertTrue(result.get().navList.size() > 1);
    }

    @Test
    public void errorCodeOfTheServerReachesOnHandleErrorWithItsMessage() throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        // an unknown item: the server answers with its error code and message
        ApiFactory.userAPI().commentList(1, 3, "no-such-item", 10, 20, 0, "")
                .map(ResponseFilters.filterData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResponseList.CommentList>() {
                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                        error.set(t);
                    }

                    // Returning false keeps the subscriber from showing a toast for this error.
                    @Override
                    protected boolean isShowToast(Throwable t) {
                        return false;
                    }
                });
        AppTestSupport.waitFor(() -> error.get() != null);
        assertTrue(error.get() instanceof ApiErrorException);
        assertFalse(error.get().getMessage().isEmpty());
        // The message must differ from the fixed network-failure text, which shows the server's
        // own message came through, not a network error.
        assertFalse("网络请求失败，点击屏幕重新加载".equals(error.get().getMessage()));
    }

    @Test
    public void settingsAreReadBackAfterTheWrappersAreRebuilt() throws Exception {
        // a restart of the app object drops the cached wrappers; the stored values stay
        Field f = SharedPrefs.class.getDeclaredField("instances");
        // instances is read by reflection, so it needs setAccessible before it can be read.
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
        // The cache is emptied before the write as well as after it, so the value is written
        // through a freshly built wrapper.
        AppSettings.setBaseUrlJava("http://127.0.0.1:1/saved/");
        ((Map<?, ?>) f.get(null)).clear();
        // With the cache empty again, the getter must read the value from storage, not from an
        // object kept in memory.
        assertEquals("http://127.0.0.1:1/saved/", AppSettings.getBaseUrlJava());
    }
}
