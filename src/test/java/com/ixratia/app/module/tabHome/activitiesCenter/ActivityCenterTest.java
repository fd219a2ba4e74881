package com.ixratia.app.module.tabHome.activitiesCenter;

import android.content.Intent;
import android.view.View;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.PopupInfo;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.ui.LogoActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The activity centre popup the server puts up: shown on the main screen from the second launch on, its image opens the campaign's route, and the server does not serve it again once shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class ActivityCenterTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        HomeTestSupport.device();
        BaseDialogFragment.showing = false;
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void activityPopupOpensItsRouteAndIsNotServedAgain() throws Exception {
        StubServer.offerActivityPopup("1003");
        // this start is the app's second: the first counted one launch, and the popup waits for a later one
        AppSettings.addAColdLaunchCount();
        MainActivity main = HomeTestSupport.mainFromSplash();
        String tag = ActivityCenterDialog.class.getName();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((ActivityCenterDialog) main.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        ActivityCenterDialog dialog = (ActivityCenterDialog) main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(dialog.getDialog().isShowing());

        dialog.getView().findViewById(R.id.imageView).performClick();
        Intent next = AppTestSupport.nextStarted(main, ArticleDetailActivity.class);
        assertNotNull("the popup opens the campaign's article", next);
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("1003"));
        AppTestSupport.idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(tag));

        AppTestSupport.waitFor(() -> !served());
    }

    @Test
    public void aPopupClosedWithBackLetsTheNextStartPassTheSplash() throws Exception {
        StubServer.offerActivityPopup("1003");
        AppSettings.addAColdLaunchCount();
        MainActivity main = HomeTestSupport.mainFromSplash();
        String tag = ActivityCenterDialog.class.getName();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((ActivityCenterDialog) main.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        ActivityCenterDialog dialog = (ActivityCenterDialog) main.getSupportFragmentManager().findFragmentByTag(tag);

        // the back button closes the popup, then the reader leaves and opens the app again in the same process
        dialog.getDialog().onBackPressed();
        AppTestSupport.idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(tag));
        main.finish();
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertNotNull("the splash goes on to the main screen", AppTestSupport.nextStarted(logo, MainActivity.class));
    }

    /** Whether the server's home popups for this device hold the activity popup. */
    static boolean served() {
        PopupInfo.PopupInfoList list = ApiFactory.homeApi().popup(1, 1).toBlocking().first().data;
        if (list == null || list.popupList == null) return false;
        for (PopupInfo p : list.popupList) if ("operating_activity".equals(p.popupType)) return true;
        return false;
    }
}
