/*
 * Checks that the newsflash detail screen shows the flash's text and its comments. Each test sets
 * a system property and a fixed ANDROID_ID, then runs the audio service through AudioServiceHost,
 * because the screen binds to it. The screen is started from a bare host and rebuilt from the
 * recorded Intent. The private shown helpers collect texts only from views that are visible and
 * laid out. After the flash text is found, the test scrolls the found RecyclerView to its end
 * until a comment appears.
 */
package com.ixratia.app.module.tabHome.newsLatest.detail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.player.AudioServiceHost;
import com.ixratia.app.player.KRAudioService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The newsflash detail lays out the flash's text above its comment list, with the server's comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class NewsFlashDetailShowsTest {

    /**
     * The application whose content resolver and service host are used in setUp and tearDown.
     */
    private Application app;
    /**
     * Kept from setUp so that tearDown can stop the same service instance.
     */
    private ServiceController<KRAudioService> audio;

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        // Set before any screen is built so that the screen reads it at creation.
        System.setProperty("ixratia.stub.privacyPopup", "false");
        app = RuntimeEnvironment.getApplication();
        // Gives the device a fixed Settings.Secure.ANDROID_ID before any screen reads it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        audio = AudioServiceHost.start(app); // the screen binds the audio service
    }

    @After
    public void tearDown() throws Exception {
        // The service is stopped before the general reset.
        AudioServiceHost.stop(app, audio);
        AppTestSupport.reset();
    }

    /** Texts of the views that are shown and laid out with a size. */
    private static void shown(View v, List<String> out) {
        // Skips a view that is null, not VISIBLE, or has zero width or height, together with all
        // its children, so hidden or unlaid parts add no text.
        if (v == null || v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            // Depth-first, in child order, so texts come out in layout tree order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Advances the main looper by 20 ms so pending layout runs first. The result is the list's
     * toString, so contains() in the callers matches substrings within the joined text; for
     * example, "[a title, body]".contains("title") is true.
     */
    private static String shown(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<String> out = new ArrayList<>();
        shown(v, out);
        return out.toString();
    }

    /**
     * Returns the first RecyclerView found depth-first at or below v, or null if there is none.
     */
    private static androidx.recyclerview.widget.RecyclerView find(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView r = find(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void showsTheFlashAndItsComments() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only records the Intent for flash 2001 on the host; the screen is built from it below.
        NewsFlashDetailActivity.start(host, "2001", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        NewsFlashDetailActivity detail = Robolectric.buildActivity(NewsFlashDetailActivity.class, intent).setup().get();
        View content = detail.findViewById(R.id.fl_content);

        // the flash's title and text head the list
        AppTestSupport.waitFor(() -> shown(content).contains("星河科技宣布完成数亿元融资"));
        assertTrue(shown(content).contains("星河科技完成新一轮融资"));
        // its comments follow, below the header
        androidx.recyclerview.widget.RecyclerView list = find(content);
        AppTestSupport.waitFor(() -> {
            // Each poll scrolls to the last item, because shown() ignores rows not laid out and
            // the comments sit below the header.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shown(content).contains("恭喜！");
        });
        // The bottom bar must still have height after scrolling to the end of the list.
        assertTrue("the bottom bar stays", detail.findViewById(R.id.content_bottom_view).getHeight() > 0);
    }
}
