/*
 * Opens a co-partner post through UriRouter with its item id and takes the intent the router
 * started from a plain host Activity. It then builds InvestDetailActivity from that intent and
 * polls the view tree until the post's text, author and count appear. InvestListTest reuses its
 * texts helper to read a detail page.
 */
package com.ixratia.app.module.tabInvest;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A co-partner (invest) post opened by its route shows the post the server holds: author, text and praise count. */
@RunWith(RobolectricTestRunner.class)
public class InvestDetailTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        // A fixed ANDROID_ID keeps the device's identity the same on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The property is set before any activity starts, so whatever reads it sees the same value
        // in each test.
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Collects the text of every TextView, subclasses included, in depth-first order.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    @Test
    public void theCopartnerDetailShowsThePostFromTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_copartner?itemId=1102");
        // Robolectric records a started activity instead of launching it; null here means the
        // route started nothing.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        InvestDetailActivity a = Robolectric.buildActivity(InvestDetailActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        // contains needs a whole-text match, so the count has to be a TextView holding exactly
        // that number.
        AppTestSupport.waitFor(() -> texts(root).contains("今天去了一家机器人工厂，感受到量产的不易。")
                && texts(root).contains("林舟") && texts(root).contains("21"));
    }
}
