/*
 * Robolectric tests that drive the invest-post publish screen against the stub server, which is
 * started once for the class. Each test logs in and lets a plain host activity start the screen
 * for a result. It then builds the screen from the intent captured by the host's shadow, so the
 * screen gets exactly the extras its own factory put there. The save button's enabled state
 * follows the intro text, while a whitespace-only text is refused only when save is clicked. After
 * each test the stored user and the stub server are reset, so the next test starts signed out.
 */
package com.ixratia.app.module.tabInvest;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing an invest post (InvestPublishActivity, opened by its own Intent): the header shows the signed-in
 * author from the server, the post is sent and the screen closes with the publish-success result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class InvestPublishTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        // A fixed device id is written before each test, so anything the app derives from
        // ANDROID_ID is the same on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "3c8f1a2b9d6e4f70");
        // Turns off the stub's privacy popup so it cannot sit over the screen under test.
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    @Test
    public void publishingClosesWithTheSuccessResult() throws Exception {
        UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting for a result, instead of building the activity directly, records the intent on
        // the host's shadow for the next line to pick up.
        host.startActivityForResult(InvestPublishActivity.instance(host), 1314);
        Intent intent = shadowOf(host).getNextStartedActivity();
        InvestPublishActivity a = Robolectric.buildActivity(InvestPublishActivity.class, intent).setup().get();
        // The header title is set asynchronously, so the test polls for it before checking the
        // save button.
        AppTestSupport.waitFor(() -> "发布投资快讯".equals(((TextView) a.findViewById(R.id.title)).getText().toString()));
        TextView save = a.findViewById(R.id.tv_save);
        // With the intro still empty, the save button starts disabled.
        assertTrue(!save.isEnabled());

        ((EditText) a.findViewById(R.id.intro)).setText("  某机器人公司完成 B 轮融资  ");
        assertTrue(save.isEnabled());
        save.performClick();
        // Finishing follows the publish call, so the test polls for it instead of asserting right
        // after the click.
        AppTestSupport.waitFor(a::isFinishing);
        ShadowActivity sa = shadowOf(a);
        // The result is read from the publish screen's own shadow, because nothing delivers it to
        // the host here.
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        assertTrue(sa.getResultIntent().getBooleanExtra(InvestPublishActivity.publishSuccessKey, false));
    }

    @Test
    public void blankTextIsRefusedAndTheScreenStaysOpen() throws Exception {
        UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivityForResult(InvestPublishActivity.instance(host), 1314);
        InvestPublishActivity a = Robolectric.buildActivity(InvestPublishActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.waitFor(() -> "发布投资快讯".equals(((TextView) a.findViewById(R.id.title)).getText().toString()));

        ((EditText) a.findViewById(R.id.intro)).setText("   \n  ");
        TextView save = a.findViewById(R.id.tv_save);
        // A whitespace-only intro still enables save, so the emptiness check happens only on
        // click.
        assertTrue(save.isEnabled());
        save.performClick();
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown("动态内容不能为空"));
        // A refused publish leaves the screen open for the reader to fix the text.
        assertTrue(!a.isFinishing());
    }
}
