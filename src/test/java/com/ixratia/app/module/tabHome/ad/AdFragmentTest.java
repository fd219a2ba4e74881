package com.ixratia.app.module.tabHome.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.stubserver.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older ad page (AdFragment, a pager page no current adapter builds, so it is opened in the program's fragment
 * host) loads its "key_api" page once it is shown: outside a pager, at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class AdFragmentTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    private static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = web(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void adPageLoadsItsAddressWhenShown() throws Exception {
        String url = StubServer.baseUrl() + "web/pages/early-project";
        Bundle args = new Bundle();
        args.putString("key_api", url);
        Intent intent = ContainerToolbarActivity.newInstance(RuntimeEnvironment.getApplication(), "广告",
                AdFragment.class.getName(), args);
        ContainerToolbarActivity a = Robolectric.buildActivity(ContainerToolbarActivity.class, intent).setup().get();
        AppTestSupport.idle();
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(f), f instanceof AdFragment);
        WebView page = web(f.getView());
        assertNotNull(page);
        // shown outside a pager, which never sets its visible hint: the page loads at once
        assertTrue(shadowOf(page).getLastLoadedUrl(), String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(url));
    }
}
