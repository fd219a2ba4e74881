package com.ixratia.app.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.ui.presenter.MainTabPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: splash to the main screen with the server's tabs, tab switching, back twice, restore. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class StartTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    static MainActivity mainFromSplash() throws Exception {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(logo, MainActivity.class);
        assertNotNull("the splash opens the main screen", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_tab_ll);
        AppTestSupport.waitFor(() -> tabs.getChildCount() > 1);
        return main;
    }

    /** Every device has an ANDROID_ID (request headers carry it); Robolectric's settings have none. */
    @Before
    public void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void coldStartReachesTheMainScreenWithTheServersTabs() throws Exception {
        MainActivity main = mainFromSplash();
        ViewGroup tabs = main.findViewById(R.id.main_tab_ll);
        assertEquals(main.presenter().navTabs.size(), tabs.getChildCount());
        assertEquals(MainTabPresenter.defaultTabIndex, main.presenter().currentIndex);
    }

    @Test
    public void tappingATabShowsItAndBackTwiceLeaves() throws Exception {
        MainActivity main = mainFromSplash();
        ViewGroup tabs = main.findViewById(R.id.main_tab_ll);
        tabs.getChildAt(1).performClick();
        AppTestSupport.idle();
        assertEquals(1, main.presenter().currentIndex);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
