/*
 * Forwards article 1001 as a moment from a blank host through TransmitEditActivity.shareDynamic,
 * then builds the editor from the intent that call started. It first checks that the editor's link
 * card shows the article title served for that id. It then sets a unique text, checks that publish
 * is enabled, taps it, and polls the moments flow until the text appears.
 */
package com.ixratia.app.module.shortContent;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.utils.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Forwarding an article as a moment: the editor shows the article's card, and the forward is listed in the moments flow. */
@RunWith(RobolectricTestRunner.class)
public class TransmitEditTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        com.ixratia.app.module.detail.TapGuard.forget();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * The whole response, not just its data, is serialized to one JSON string, so a substring
     * search finds the text wherever it sits.
     */
    private static String flow() {
        return JsonUtils.toJson(ApiFactory.getFoundApi().foundShortContentFlow(1, 1, null, 20, 0, null).toBlocking().first());
    }

    @Test
    public void aForwardedArticleIsListedAsAMoment() throws Exception {
        UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The entity carries only an id and an entity type, so the title checked below does not
        // come from it.
        ShareEntity share = new ShareEntity.ShareBuilder().id("1001").entityType(10).build();
        TransmitEditActivity.shareDynamic(host, share);
        Intent intent = AppTestSupport.nextStarted(host, TransmitEditActivity.class);
        assertNotNull(intent);
        TransmitEditActivity a = Robolectric.buildActivity(TransmitEditActivity.class, intent).setup().get();
        AppTestSupport.idle();
        // The card title is the one the server has for item 1001.
        assertEquals("大模型进入企业：三家公司的落地账本", ((TextView) a.findViewById(R.id.tv_link_title)).getText().toString());

        String text = "转发测试 " + System.nanoTime();
        ((EditText) a.findViewById(R.id.edit_content)).setText(text);
        // Publish is asserted enabled only after the text is set.
        assertTrue(a.findViewById(R.id.tv_publish).isEnabled());
        a.findViewById(R.id.tv_publish).performClick();
        // Publishing is confirmed only by this wait: the flow, fetched again on each poll, must
        // come to contain the unique text.
        AppTestSupport.waitFor(() -> flow().contains(text));
    }
}
