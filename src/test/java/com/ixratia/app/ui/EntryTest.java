package com.ixratia.app.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.KrNotModel;
import com.ixratia.app.module.deskwidget.TransferActivity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.notification.NotificationHelper;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other ways in: a web link, a deep link and a notification tap open their screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class EntryTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    /** A user who has used the app before: the privacy terms are agreed. */
    @Before
    public void device() {
        System.setProperty("ixratia.stub.privacyPopup", "false");
        // frames come at the clock's pace (an endless animation, like the Me tab's sign-in shake, would else never let the looper idle)
        ShadowChoreographer.setPaused(true);
        // a new process: no dialog of an earlier start is showing
        BaseDialogFragment.showing = false;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppSettings.setUserPrivacyState(true);
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /** The link goes through the transfer screen (which asks the server for popups) to the main screen, which opens it. */
    private static MainActivity throughTransfer(Intent transfer) throws Exception {
        TransferActivity t = Robolectric.buildActivity(TransferActivity.class, transfer).setup().get();
        Intent main = AppTestSupport.nextStarted(t, MainActivity.class);
        assertNotNull("the transfer screen opens the main screen", main);
        com.ixratia.app.player.AudioServiceHost.start(RuntimeEnvironment.getApplication()); // the main screen starts and binds the audio service: the host runs it
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    private static boolean carries(Intent intent, String value) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }
        for (String k : extras.keySet()) {
            if (value.equals(String.valueOf(extras.get(k)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void webLinkOpensItsPage() throws Exception {
        String url = "https://example.com/events/autumn-fair";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(RuntimeEnvironment.getApplication(), ApplinkRouterActivity.class);
        ApplinkRouterActivity router = Robolectric.buildActivity(ApplinkRouterActivity.class, link).setup().get();
        Intent transfer = AppTestSupport.nextStarted(router, TransferActivity.class);
        assertNotNull(transfer);
        MainActivity main = throughTransfer(transfer);
        Intent web = AppTestSupport.nextStarted(main, WebActivity.class);
        assertNotNull("a link the app has no screen for opens in its web screen", web);
        assertTrue(carries(web, url));
    }

    @Test
    public void deepLinkOpensItsRoute() throws Exception {
        // the scheme and the route marker as the code names them
        Uri link = Uri.parse(constant("schemeName") + "://open/" + constant("routePrefix") + "detail_article?itemId=1003");
        Intent intent = new Intent(Intent.ACTION_VIEW, link).setClass(RuntimeEnvironment.getApplication(), KrH5Activity.class);
        KrH5Activity h5 = Robolectric.buildActivity(KrH5Activity.class, intent).setup().get();
        Intent transfer = AppTestSupport.nextStarted(h5, TransferActivity.class);
        assertNotNull(transfer);
        MainActivity main = throughTransfer(transfer);
        Intent article = AppTestSupport.nextStarted(main, ArticleDetailActivity.class);
        assertNotNull("the route opens the article", article);
        assertTrue(carries(article, "1003"));
    }

    private static String constant(String name) throws Exception {
        Field f = KrH5Activity.class.getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the notification decodes its large icon as the platform does
    public void notificationTapOpensItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationHelper.showNotification(context, new KrNotModel("快讯", "一条快讯", "detail_newsflash?itemId=2002", ""));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(NoticeActivity.class.getName(), tap.getComponent().getClassName());

        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, tap).setup().get();
        Intent flash = AppTestSupport.nextStarted(notice, NewsFlashDetailActivity.class);
        assertNotNull("the tap opens the newsflash", flash);
        assertTrue(carries(flash, "2002"));
    }
}
