/*
 * Opens the column home through a UriRouter route and checks that its articles are listed and that
 * a tap opens an article. It then opens an unbought column page and checks that its trial list
 * holds only free articles. Screens are read through the text of every TextView and a search for
 * one text, and rows are found by climbing from a title to the nearest clickable ancestor. The
 * column home needs a bound audio service, which the first test binds by hand.
 */
package com.ixratia.app.module.tabSubscribe;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnActivity;
import com.ixratia.app.module.tabSubscribe.home.SubscribeHomeActivity;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.module.detail.kaikeDetail.KaiKeDetailActivity;
import com.ixratia.app.player.KRAudioService;
import com.ixratia.app.base.ContainerToolbarActivity;
import org.robolectric.android.controller.ServiceController;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paid columns: the column home lists its articles; the free list holds only the column's free articles. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeHomeTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        // Each test starts with the same ANDROID_ID and with the ixratia.stub.privacyPopup system
        // property set to "false".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Gathers every TextView's text in tree order, hidden views included, so contains() checks
     * presence in the tree rather than visibility.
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
    public void theColumnHomeListsItsArticlesAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the system would run the audio service the column home binds to
        ServiceController<KRAudioService> service = Robolectric.buildService(KRAudioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KRAudioService.class),
                service.get().onBind(new Intent(app, KRAudioService.class)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_krypton_purchase?itemId=3001");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        SubscribeHomeActivity a = Robolectric.buildActivity(SubscribeHomeActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        // Both the column title and an article title must be present, because the header and the
        // list can arrive separately.
        AppTestSupport.waitFor(() -> texts(root).contains("创业必修课") && texts(root).contains("大模型进入企业：三家公司的落地账本"));

        View row = find(root, "大模型进入企业：三家公司的落地账本");
        while (row != null && !row.hasOnClickListeners()) row = (View) row.getParent();
        assertNotNull(row);
        // the row shows when the article was published (the server's time is read as the app parses it)
        assertFalse(((TextView) row.findViewById(R.id.tv_update_time)).getText().toString().isEmpty());
        row.performClick();
        Intent next = AppTestSupport.nextStarted(a, KaiKeDetailActivity.class);
        assertNotNull(next);
        // Matches the article id anywhere in the extras' string form, so the key it is stored
        // under does not matter; the message prints the extras if it fails.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("1001"));
    }

    /**
     * Returns the first TextView in tree order whose text equals the string; contentEquals
     * compares the CharSequence directly.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void theUnboughtColumnsTrialListHoldsOnlyItsFreeArticles() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_krypton_column?itemId=3001");
        Intent intent = shadowOf(host).getNextStartedActivity();
        KaiKeColumnActivity col = Robolectric.buildActivity(KaiKeColumnActivity.class, intent).setup().get();
        View tryRead = col.findViewById(R.id.action_try_read);
        // The try-read button gets its tag once the column has loaded, so this waits for the
        // server's answer.
        AppTestSupport.waitFor(() -> tryRead.getTag() != null);
        // not bought: the column offers buying, not reading
        assertEquals(View.GONE, col.findViewById(R.id.action_read).getVisibility());
        tryRead.performClick();
        // The try-read tap starts the free list in a ContainerToolbarActivity, which is then built
        // from that intent.
        Intent list = shadowOf(col).getNextStartedActivity();
        assertNotNull(list);
        Activity la = Robolectric.buildActivity(ContainerToolbarActivity.class, list).setup().get();
        View root = la.getWindow().getDecorView();
        // One free article being present shows the list has loaded before the paid article's
        // absence is checked.
        AppTestSupport.waitFor(() -> texts(root).contains("开源模型的商业化之路"));
        // the column's paid article is not in its free list
        assertFalse(texts(root).contains("大模型进入企业：三家公司的落地账本"));
    }
}
