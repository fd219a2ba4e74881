/*
 * Exercises the live list screens against the stub server, which is started once for the class.
 * Each screen is reached by routing a route string from a bare host activity. Its view tree is
 * flattened to text, and the test polls until the server's rooms appear. The open, texts/collect
 * and find helpers do the routing, the text scraping and the click-target lookup. The single test
 * walks all lives, a column reached from its strip, a category and a theme, checking which rooms
 * show and which do not.
 */
package com.ixratia.app.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.ui.live.all.LiveAllActivity;
import com.ixratia.app.ui.live.classify.LiveClassifyActivity;
import com.ixratia.app.ui.live.column.LiveColumnActivity;
import com.ixratia.app.ui.live.room.LiveRouterActivity;
import com.ixratia.app.ui.live.theme.LiveThemeActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live lists (all lives, a column, a category, a theme) show the server's rooms of each and open one. */
@RunWith(RobolectricTestRunner.class)
public class LiveListsTest {

    /**
     * Runs once before any test in the class, while reset runs after each test.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        System.setProperty("ixratia.stub.privacyPopup", "false");
        // Writes a fixed ANDROID_ID into the secure settings before every test, so each run reads
        // the same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * The route is sent from a throwaway host activity. The router's request must name exactly the
     * expected screen class. The screen is then built from that same intent so its extras reach
     * it. If the router starts nothing, the intent is null and getComponent throws.
     */
    private static <T extends Activity> T open(String route, Class<T> screen) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, route);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    /**
     * Depth-first walk that appends each TextView's text followed by '|', so neighbouring texts
     * can be matched as "a|b|c". A RecyclerView is first measured and laid out at exactly 1080 by
     * 4000 pixels, because without a layout pass it binds no rows and their texts would be
     * missing.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 4000);
        }
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The view with this id whose subtree shows the text. */
    private static View find(View v, int id, String text) {
        // Pre-order search, so a matching container wins over its children. texts(v) rescans the
        // whole subtree at every view that carries the id.
        if (v.getId() == id && texts(v).contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void listsShowTheirRoomsAndOpenOne() throws Exception {
        // all lives, with the column strip; a room opens through the live route
        LiveAllActivity all = open("detail_live_all?title=直播", LiveAllActivity.class);
        androidx.recyclerview.widget.RecyclerView strip = all.findViewById(R.id.rv_column);
        // Rows arrive asynchronously from the stub server, so the test polls until all three
        // titles and exactly three strip cards are present instead of asserting at once.
        AppTestSupport.waitFor(() -> texts(all).contains("大模型应用开发者大会") && texts(all).contains("出海企业圆桌")
                && texts(all).contains("机器人量产之路直播访谈") && strip.getChildCount() == 3);
        // These three texts must come from consecutive TextViews in this order, since collect
        // separates each text with '|'.
        assertTrue(texts(all).contains("直播中|预告|回放"));
        // Matching R.id.item_theme together with the title picks that room's card, so the click
        // goes to the card and not to a bare TextView.
        View room = find(all.getWindow().getDecorView(), R.id.item_theme, "大模型应用开发者大会");
        assertNotNull(texts(all), room);
        room.performClick();
        Intent opened = shadowOf(all).getNextStartedActivity();
        assertEquals(LiveRouterActivity.class.getName(), opened.getComponent().getClassName());
        // Only the string form of the extras is checked, and it must mention 902.
        assertTrue(String.valueOf(opened.getExtras()), String.valueOf(opened.getExtras()).contains("902"));

        // a column from the strip: its header and only its rooms
        Thread.sleep(600);
        // Index 1 is the strip's second card, and its fl_column_cover_root view takes the click.
        strip.getChildAt(1).findViewById(R.id.fl_column_cover_root).performClick();
        Intent columnIntent = shadowOf(all).getNextStartedActivity();
        assertEquals(LiveColumnActivity.class.getName(), columnIntent.getComponent().getClassName());
        LiveColumnActivity column = Robolectric.buildActivity(LiveColumnActivity.class, columnIntent).setup().get();
        AppTestSupport.waitFor(() -> texts(column).contains("创业访谈") && texts(column).contains("消费品牌增长公开课")
                && texts(column).contains("机器人量产之路直播访谈"));
        // A room that the all-lives list shows must be absent here, which proves the column shows
        // only its own rooms.
        assertFalse(texts(column).contains("大模型应用开发者大会"));

        // a category and a theme
        LiveClassifyActivity category = open("detail_live_category?itemId=301", LiveClassifyActivity.class);
        AppTestSupport.waitFor(() -> texts(category).contains("人工智能") && texts(category).contains("大模型应用开发者大会"));
        assertFalse(texts(category).contains("消费品牌增长公开课"));
        LiveThemeActivity theme = open("detail_live_theme?itemId=302", LiveThemeActivity.class);
        AppTestSupport.waitFor(() -> texts(theme).contains("新消费") && texts(theme).contains("消费品牌增长公开课"));
        assertFalse(texts(theme).contains("大模型应用开发者大会"));
    }
}
