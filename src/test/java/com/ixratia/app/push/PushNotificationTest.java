/*
 * Tests the push path from arrival to the opened screen. A JSON payload given to
 * KrPushIntentService.onReceiveMessageData becomes a posted notification whose content intent
 * targets NoticeActivity, and NoticeActivity built from that intent starts the routed screen.
 * receiveAndTap handles the receive, checks the notification against PAYLOAD and returns the saved
 * tap intent. The tests vary the privacy consent set before the receive, and one builds the tap
 * intent by hand. NATIVE graphics mode lets the notification's icon bitmap be decoded.
 */
package com.ixratia.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.push.gt.KrPushIntentService;
import com.ixratia.app.ui.LogoActivity;
import com.ixratia.app.ui.NoticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push that arrives is shown as a notification; tapping it opens its content through NoticeActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushNotificationTest {

    /**
     * A "router" push whose route is an article with itemId 1004. Its title and content are the
     * exact strings asserted on the notification, and its parameter is empty.
     */
    private static final String PAYLOAD = "{\"type\":\"router\",\"route\":\"detail_article?itemId=1004\","
            + "\"title\":\"推送标题\",\"content\":\"推送正文\",\"parameter\":\"\"}";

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

    /**
     * Only the last posted notification, index size()-1, is checked, so notifications left over
     * from earlier do not affect the result.
     */
    private Intent receiveAndTap() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        KrPushIntentService service = Robolectric.buildService(KrPushIntentService.class).create().get();
        service.onReceiveMessageData(app, new GTTransmitMessage("task", "message", PAYLOAD.getBytes(StandardCharsets.UTF_8)));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification may be posted after onReceiveMessageData returns, so the test polls the
        // shadow manager's count instead of reading it at once.
        AppTestSupport.waitFor(() -> notifications.size() > 0);
        Notification shown = notifications.getAllNotifications().get(notifications.size() - 1);
        assertEquals("推送标题", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("推送正文", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // a push without a picture carries the app's icon as its large icon
        assertNotNull(shown.getLargeIcon());
        // getSavedIntent reads the Intent wrapped in the PendingIntent without sending it. The
        // test then builds NoticeActivity from that Intent itself.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NoticeActivity.class.getName(), tap.getComponent().getClassName());
        return tap;
    }

    @Test
    public void aPushIsShownAndItsTapOpensTheArticle() throws Exception {
        // Consent is stored before the push is received, so both the notification and
        // NoticeActivity see the user as having agreed.
        AppSettings.setUserPrivacyState(true);
        Intent tap = receiveAndTap();
        // Only create() runs, yet NoticeActivity has already started the article screen and is
        // finishing. Its forwarding therefore happens within onCreate.
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, tap).create().get();
        Intent opened = shadowOf(notice).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(notice.isFinishing());
    }

    @Test
    public void aPushWithAnEmptyTopicIdStillOpensItsRoute() {
        AppSettings.setUserPrivacyState(true);
        // A tap intent built by hand with an empty "topic_id" and a route. Routing must still
        // reach the article screen.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra("topic_id", "").putExtra("route", "detail_article?itemId=1004");
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, tap).create().get();
        Intent opened = shadowOf(notice).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void withoutPrivacyConsentTheTapGoesToTheLogoScreenFirst() throws Exception {
        // Without consent, the same tap goes to LogoActivity instead of the article.
        AppSettings.setUserPrivacyState(false);
        Intent tap = receiveAndTap();
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, tap).create().get();
        Intent opened = shadowOf(notice).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), opened.getComponent().getClassName());
    }
}
