/*
 * Drives the settings screens with Robolectric against the test server: the
 * personalised-recommendation switch, the About page with its privacy settings, and a user's
 * identity level page. Each test logs in first, because the About page's download row and the
 * identity page's share button are checked in their signed-in state. Screens are opened by a click
 * or a start call on a real activity, and the next activity is built from the intent that activity
 * recorded. Between clicks on the same screens the test sleeps past the double-click window.
 */
package com.ixratia.app.module.userBusiness.setting;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.identity.IdentityDetailsFullScreenActivity;
import com.ixratia.app.module.tabMe.PrivacySettingActivity;
import com.ixratia.app.module.tabMe.SettingActivity;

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

/** Settings: personalised recommendation switch, about with privacy settings; the identity level page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    private static String text(android.app.Activity a, int id) {
        // Reads a view's text by id; it throws ClassCastException if the view is not a TextView
        // and NullPointerException if the id is absent from the layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void personalisedRecommendationSwitchAboutAndPrivacySettings() throws Exception {
        UserTestSupport.login();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // personalised recommendations: on by default, switched off and kept when reopened
        settings.findViewById(R.id.v_personalized_recommendations).performClick();
        Intent p = AppTestSupport.nextStarted(settings, PersonalizedRecommendActivity.class);
        assertNotNull(p);
        PersonalizedRecommendActivity rec = Robolectric.buildActivity(PersonalizedRecommendActivity.class, p).setup().get();
        CompoundButton sw = rec.findViewById(R.id.switch_personalized_btn);
        assertTrue(sw.isChecked());
        // performClick toggles the switch through its listener, which is what changes the stored
        // setting checked next.
        sw.performClick();
        // AppSettings holds the value that a reopened page reads.
        assertFalse(AppSettings.isPersonalizedRecommendations());
        // A new activity is built from the same intent p, so its switch shows the stored value,
        // not the first page's view state.
        PersonalizedRecommendActivity again = Robolectric.buildActivity(PersonalizedRecommendActivity.class, p).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_personalized_btn)).isChecked());

        // about: version and, logged in, the personal data download row; its privacy settings row
        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        settings.findViewById(R.id.tv_about).performClick();
        Intent a = AppTestSupport.nextStarted(settings, ContainerToolbarActivity.class);
        assertNotNull(a);
        ContainerToolbarActivity about = Robolectric.buildActivity(ContainerToolbarActivity.class, a).setup().get();
        AppTestSupport.idle();
        // The version row must contain the app's version name, however the row words it.
        assertTrue(text(about, R.id.version).contains(com.ixratia.app.utils.AppInfoUtils.getAppVersionName()));
        assertEquals(android.view.View.VISIBLE, about.findViewById(R.id.rl_personal_info_download_root).getVisibility());
        Thread.sleep(550); // About shares the settings screen's double-click window
        about.findViewById(R.id.rl_privacy_setting_root).performClick();
        Intent ps = AppTestSupport.nextStarted(about, PrivacySettingActivity.class);
        assertNotNull(ps);
        // Camera permission is granted before the page is built, so its row reads as allowed;
        // phone-state permission is not granted, so its row offers the way to settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class, ps).setup().get();
        assertEquals(privacy.getString(R.string.permission_allowed), text(privacy, R.id.tv_camera_go_setting));
        assertEquals(privacy.getString(R.string.permission_go_setting), text(privacy, R.id.tv_phone_status_go_setting));
    }

    @Test
    public void identityLevelPageShowsTheLevelAndTheUsersCounts() throws Exception {
        UserTestSupport.login();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        IdentityDetailsFullScreenActivity.start(host, "201");
        Intent i = AppTestSupport.nextStarted(host, IdentityDetailsFullScreenActivity.class);
        assertNotNull(i);
        IdentityDetailsFullScreenActivity page = Robolectric.buildActivity(IdentityDetailsFullScreenActivity.class, i).setup().get();
        // user 201 wrote three comments in the seed
        android.widget.LinearLayout summary = page.findViewById(R.id.ll_identity_summary);
        // Waits for both the level title and exactly two summary children, so the counts are bound
        // before the first child is read.
        AppTestSupport.waitFor(() -> "新锐读者".equals(text(page, R.id.tv_title)) && summary.getChildCount() == 2);
        assertEquals("3 条评论", ((TextView) summary.getChildAt(0)).getText().toString());
        assertEquals("你已发表 3 条评论，收藏 0 次", text(page, R.id.tv_content)); // the <em> marks become highlights
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.ll_btn).getVisibility()); // own level: share offered
    }
}
