/*
 * Drives a cold start under Robolectric: the splash activity is set up, the MainActivity intent it
 * started is used to build the main screen, and the tests compare what that screen shows with the
 * seed records StartSupport.seed reads from disk. The tests then click tabs, press back twice, and
 * rebuild the activity from a saved Bundle. AppTestSupport.start runs once for the class and
 * AppTestSupport.reset after each test. Each test first writes device settings and pauses the
 * Choreographer, so frames only come when a wait moves the main looper's clock.
 */
package com.ixratia.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.module.tabFound.DynamicFragment;
import com.ixratia.app.module.tabHome.HomeIndexFragment;
import com.ixratia.app.module.tabHome.fragment.FlashFragment;
import com.ixratia.app.module.tabHome.fragment.HomeCommonFragment;
import com.ixratia.app.module.tabHome.tabLive.AuViFragment;
import com.ixratia.app.ui.fragment.PersonalFragment;
import com.ixratia.app.ui.presenter.MainTabPresenter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: splash to the main screen with the server's tabs and feed, tab switching, back twice, restore. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class StartTest {

    /**
     * Set only by mainFromSplash and kept so a test can drive this same instance through pause,
     * save and destroy; it stays null in a test that never calls it.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void server() {
        // Runs once before any test of the class, so every test shares what it starts.
        AppTestSupport.start();
    }

    /** Every device has an ANDROID_ID (request headers carry it); Robolectric's settings have none. */
    @Before
    public void device() {
        // Set before any activity is built in the test, so code reading this property during start
        // sees false.
        System.setProperty("ixratia.stub.privacyPopup", "false");
        // frames come at the clock's pace (an endless animation, like the Me tab's sign-in shake, would else never let the looper idle)
        ShadowChoreographer.setPaused(true);
        // a new process: no dialog of an earlier start is showing
        BaseDialogFragment.showing = false;
        // Written before each test, because Robolectric gives each test fresh settings.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void reset() throws Exception {
        // Runs after each test, even a failed one, so one test's state does not reach the next.
        AppTestSupport.reset();
    }

    /** Cold start from the launcher: the splash opens the main screen, which shows its Home tab. */
    private MainActivity mainFromSplash() throws Exception {
        // setup() runs create, start and resume, so the splash's own start logic runs and its
        // started intent is recorded by the shadow.
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // The intent the splash started is checked to be non-null and then used to build
        // MainActivity, so the extras the splash set carry through.
        Intent next = AppTestSupport.nextStarted(logo, MainActivity.class);
        assertNotNull("the splash opens the main screen", next);
        com.ixratia.app.player.AudioServiceHost.start(RuntimeEnvironment.getApplication()); // the main screen starts and binds the audio service: the host runs it
        // The controller, not just the activity, is kept because the restore test must step this
        // same instance through its lifecycle.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        ViewGroup tabs = main.findViewById(R.id.main_tab_ll);
        // Waits until the tab bar holds more than one child; a bar with zero or one child keeps
        // the wait going.
        AppTestSupport.waitFor(() -> tabs.getChildCount() > 1);
        return main;
    }

    /**
     * The fragment at the presenter's current index. It does not check visibility, so callers
     * assert isAdded and isHidden themselves.
     */
    private static Fragment shown(MainActivity main) {
        return main.presenter().getTab(main.presenter().currentIndex);
    }

    @Test
    public void coldStartShowsTheServersTabsAndHomeFeed() throws Exception {
        MainActivity main = mainFromSplash();
        List<String> serverPaths = new ArrayList<>();
        // The order of bottomNav in config.json matters, because assertEquals on two lists
        // compares them element by element.
        for (JsonElement n : StartSupport.seed("config.json", "bottomNav")) {
            serverPaths.add(n.getAsJsonObject().get("path").getAsString());
        }
        List<String> shownPaths = new ArrayList<>();
        for (NavTabInfo tab : main.presenter().navTabs) {
            shownPaths.add(tab.path);
        }
        assertEquals("the bottom tabs are the server's nav config", serverPaths, shownPaths);
        // One tab view per nav entry: for example, a seed with five entries needs exactly five
        // children in main_tab_ll.
        assertEquals(serverPaths.size(), ((ViewGroup) main.findViewById(R.id.main_tab_ll)).getChildCount());
        assertTrue(shown(main) instanceof HomeIndexFragment);

        List<String> titles = new ArrayList<>();
        // A null key returns the file's top-level array, since articles.json is a bare array.
        for (JsonElement a : StartSupport.seed("articles.json", null)) {
            titles.add(a.getAsJsonObject().get("title").getAsString());
        }
        View feed = main.findViewById(R.id.main_fl);
        // This passes as soon as any visible text under main_fl equals a seed title. waitClock
        // moves the clock in 100 ms steps for at most 10 s of app time, and it sleeps in real time
        // between tries while the server answers.
        StartSupport.waitClock(() -> StartSupport.texts(feed).stream().anyMatch(titles::contains));
    }

    @Test
    public void switchingTabsShowsEachFragmentAndRetappingHomeRefreshes() throws Exception {
        MainActivity main = mainFromSplash();
        ViewGroup tabs = main.findViewById(R.id.main_tab_ll);
        Class<?>[] expected = {HomeIndexFragment.class, FlashFragment.class, DynamicFragment.class, AuViFragment.class,
                PersonalFragment.class};
        // Clicks from the last tab down to index 0, so each tab is reached from another tab and
        // Home ends up selected for the refresh check below.
        for (int i = expected.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            // Lets the work posted by the click run before the shown fragment is inspected.
            AppTestSupport.idle();
            Fragment f = shown(main);
            assertTrue("tab " + i + " shows " + expected[i].getSimpleName(), expected[i].isInstance(f));
            // A shown tab must be added, not hidden, and have a view with a parent; a fragment
            // that was created but never attached fails here.
            assertTrue(f.isAdded() && !f.isHidden() && f.getView() != null && f.getView().getParent() != null);
        }
        // Home again: re-tapping it refreshes the shown channel's list from the server
        HomeCommonFragment channel = StartSupport.fragment(main, HomeCommonFragment.class);
        // On failure the message is the fragment tree, for example
        // [HomeIndexFragment[HomeCommonFragment[] ] ], with (gone) or (hidden) after any fragment
        // in that state.
        assertNotNull(StartSupport.tree(main.getSupportFragmentManager().getFragments()), channel);
        // The channel's pull-to-refresh frame. The handler added below records only begin and
        // complete, in the order they fire.
        PtrFrameLayout ptr = channel.getView().findViewById(R.id.ptr);
        List<String> refresh = new ArrayList<>();
        ptr.addPtrUIHandler(new PtrUIHandler() {
            @Override public void onUIReset(PtrFrameLayout f) { }
            @Override public void onUIRefreshPrepare(PtrFrameLayout f) { }
            @Override public void onUIRefreshBegin(PtrFrameLayout f) { refresh.add("begin"); }
            @Override public void onUIRefreshComplete(PtrFrameLayout f) { refresh.add("complete"); }
            @Override public void onUIPositionChange(PtrFrameLayout f, boolean touch, byte status, PtrIndicator indicator) { }
        });
        // Clicks the default tab while it is already the one shown, which is the re-tap this test
        // checks.
        tabs.getChildAt(MainTabPresenter.defaultTabIndex).performClick();
        // Waits for complete rather than begin, so the refresh must have got the server's answer.
        StartSupport.waitClock(() -> refresh.contains("complete"));
        // The first entry must be begin, so a completion recorded without a begin fails.
        assertEquals("the re-tap refreshed the list and the server's answer completed it", "begin", refresh.get(0));
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity main = mainFromSplash();
        // Called directly rather than through a key event, so only the activity's own back
        // handling is exercised.
        main.onBackPressed();
        assertFalse("the first back only warns", main.isFinishing());
        main.onBackPressed();
        assertTrue("the second back within 3 s leaves", main.isFinishing());
    }

    @Test
    public void restoredFromSavedStateComesBackOnTheSameTab() throws Exception {
        MainActivity main = mainFromSplash();
        ViewGroup tabs = main.findViewById(R.id.main_tab_ll);
        // A non-default tab is chosen, so a restore that fell back to the default tab would fail
        // the checks below.
        tabs.getChildAt(MainTabPresenter.auViTabIndex).performClick();
        AppTestSupport.idle();
        assertTrue(shown(main) instanceof AuViFragment);

        // the process dies in the background with the state it saved; the host brings it back from that state
        Bundle saved = new Bundle();
        // Steps the activity through the lifecycle in the order the system uses before a process
        // is killed; saved receives the state while the activity is still alive.
        controller.pause().saveInstanceState(saved).stop().destroy();
        // A new activity is built from the same intent and the saved Bundle, as a re-created
        // process would get them.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(saved).get();
        assertTrue(restored.isRestore());
        AppTestSupport.idle();
        assertEquals(MainTabPresenter.auViTabIndex, restored.presenter().currentIndex);
        Fragment f = shown(restored);
        assertTrue(f instanceof AuViFragment);
        assertTrue(f.isAdded() && !f.isHidden());
        // Counts AuViFragment among the top-level fragments: the restored one plus a freshly added
        // one would count 2.
        assertEquals("the saved fragment is reused, not doubled", 1,
                restored.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof AuViFragment).count());
        // The tab view at the restored index must be selected, so the tab bar and the presenter
        // agree.
        assertTrue(((ViewGroup) restored.findViewById(R.id.main_tab_ll)).getChildAt(MainTabPresenter.auViTabIndex).isSelected());
    }
}
