package com.ixratia.app.module.detail.kkcolumn;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.utils.UriRouter;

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
import static org.robolectric.Shadows.shadowOf;

/** A paid column the reader has not bought offers buying and a free trial, not the full reading. */
@RunWith(RobolectricTestRunner.class)
public class KaiKeColumnTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void anUnpaidColumnShowsBuyAndTrialButNotRead() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_krypton_column?itemId=3001");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        KaiKeColumnActivity a = Robolectric.buildActivity(KaiKeColumnActivity.class, intent).setup().get();
        TextView buy = a.findViewById(R.id.tv_action_subscribe);
        AppTestSupport.waitFor(() -> buy.getText().toString().contains("99"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.action_un_subscribe).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.action_read).getVisibility());
    }
}
