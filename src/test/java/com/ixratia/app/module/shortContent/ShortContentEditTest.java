/*
 * Robolectric tests of publishing a moment from ShortContentEditActivity. Both log in and start
 * the edit screen through its own start() method. They type or paste text, tap publish, and
 * confirm the posting-rules dialog when it appears. Then they poll flow(), the moments flow
 * serialized to JSON, until it contains the sent text. The first test also checks that
 * whitespace-only text leaves publish disabled. The second checks that pasted text over the limit
 * is cut to a prefix, and that the cut text is what gets published.
 */
package com.ixratia.app.module.shortContent;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.shortContent.customView.PostingTipsDialog;
import com.ixratia.app.utils.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a moment: blank text cannot be sent; a written one is in the next read of the moments flow. */
@RunWith(RobolectricTestRunner.class)
public class ShortContentEditTest {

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

    private static String flow() {
        // The whole response is serialized to JSON, so a plain contains finds the text wherever it
        // sits in the flow.
        return JsonUtils.toJson(ApiFactory.getFoundApi().foundShortContentFlow(1, 1, null, 20, 0, null).toBlocking().first());
    }

    /**
     * Returns the first PostingTipsDialog among the activity's fragments, or null if none is
     * added.
     */
    private static PostingTipsDialog tips(ShortContentEditActivity a) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PostingTipsDialog) return (PostingTipsDialog) f;
        }
        return null;
    }

    @Test
    public void aWrittenMomentIsPublishedAndBlankTextCannotBeSent() throws Exception {
        com.ixratia.app.login.UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShortContentEditActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ShortContentEditActivity a = Robolectric.buildActivity(ShortContentEditActivity.class, intent).setup().get();
        AppTestSupport.idle();
        EditText edit = a.findViewById(R.id.edit_content);
        edit.setText("   ");
        // Spaces only count as blank, so publish stays disabled.
        assertFalse(a.findViewById(R.id.tv_publish).isEnabled());

        // nanoTime makes the text unique, so the later contains check cannot match a moment posted
        // by an earlier run.
        String text = "动态测试 " + System.nanoTime();
        // Cleared first, so the appended text is the field's only content.
        edit.setText("");
        edit.append(text); // typed: the cursor follows the text

        assertTrue(a.findViewById(R.id.tv_publish).isEnabled());
        a.findViewById(R.id.tv_publish).performClick();
        // a first-time poster confirms the posting rules the server sends, then the moment goes out
        AppTestSupport.waitFor(() -> tips(a) != null && tips(a).getView() != null);
        // Advances both the real clock and the main looper's clock by 600 ms.
        Thread.sleep(600); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // a second tap within 500 ms is dropped
        tips(a).getView().findViewById(R.id.tv_ok).performClick();
        // Polls the server's flow until the new moment appears in it.
        AppTestSupport.waitFor(() -> flow().contains(text));
    }

    @Test
    public void aPastedTextOverTheLimitIsCutAndTheCutTextIsPublished() throws Exception {
        com.ixratia.app.login.UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShortContentEditActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ShortContentEditActivity a = Robolectric.buildActivity(ShortContentEditActivity.class, intent).setup().get();
        AppTestSupport.idle();
        EditText edit = a.findViewById(R.id.edit_content);
        StringBuilder text = new StringBuilder("长动态 " + System.nanoTime() + " ");
        while (text.length() < 700) text.append("很长的一段动态");
        edit.append(text); // pasted: 700 characters where 1200 units (600 such characters) fit

        String cut = edit.getText().toString();
        // The field must hold a strict prefix of the pasted text, cut at the end.
        assertTrue(cut.length() < text.length() && text.toString().startsWith(cut));
        a.findViewById(R.id.tv_publish).performClick();
        // A user who has already confirmed the rules gets no dialog, so the wait also ends if the
        // moment is already in the flow.
        AppTestSupport.waitFor(() -> (tips(a) != null && tips(a).getView() != null) || flow().contains(cut));
        if (tips(a) != null) { // a first-time poster confirms the posting rules
            Thread.sleep(600); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            tips(a).getView().findViewById(R.id.tv_ok).performClick();
        }
        AppTestSupport.waitFor(() -> flow().contains(cut)); // the text shown is the text sent
    }
}
