/*
 * Takes a new phone number from the launcher through one-tap login and the identity-complete
 * screen. It then reads the saved profile back from the server and from the profile editor. Each
 * screen is reached by taking the intent the previous activity started and building it with
 * Robolectric, so the order of the nextStarted calls follows the app's own navigation.
 * GenAuthnHelper.signIn sets the number the operator SDK hands over, and reset clears it so no
 * number carries over to the next test.
 */
package com.ixratia.app.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.module.tabMe.UserInfoEditActivity;
import com.ixratia.app.login.UserTestSupport;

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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * First login of a new user: the operator's one-tap sign-in (signed in by the test) hands over a number the server does
 * not hold; the server makes a user and answers hasNewUser, and the app asks for nickname and identity, which the server
 * stores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class FirstLoginTest {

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
        // The operator sign-in is cleared first, then the stored user, then the shared test state,
        // so the next test starts with no number and no session.
        GenAuthnHelper.signIn(null);
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    @Test
    public void aNewNumberMakesAUserWhoIsAskedForNicknameAndIdentity() throws Exception {
        GenAuthnHelper.signIn("13900000077");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginLauncher.start(host, 7001);
        Intent page = AppTestSupport.nextStarted(host, KrMiddleActivity.class);
        KrMiddleActivity oneTap = Robolectric.buildActivity(KrMiddleActivity.class, page).setup().get();
        // With a number signed in, the one-tap page goes on to a second KrMiddleActivity that
        // carries the operator's token, instead of the phone login page.
        Intent tapped = AppTestSupport.nextStarted(oneTap, KrMiddleActivity.class);
        assertNotNull("the operator's token goes on to the login", tapped);
        KrMiddleActivity login = Robolectric.buildActivity(KrMiddleActivity.class, tapped).setup().get();
        // Only a response marked hasNewUser leads here; an existing number would not start
        // UserIdentityCompleteActivity.
        Intent complete = AppTestSupport.nextStarted(login, UserIdentityCompleteActivity.class);
        assertNotNull("a new user is asked for nickname and identity", complete);
        // "201" is the seeded user that the number 13800000001 signs in as in the other tests. A
        // different id shows that the server made a new user for 13900000077.
        String uid = UserManager.getInstance().getUserId();
        assertTrue(UserManager.getInstance().isLogin());
        assertNotEquals("201", uid);

        UserIdentityCompleteActivity screen = Robolectric.buildActivity(UserIdentityCompleteActivity.class, complete).setup().get();
        // The identity rows fill in asynchronously. Waiting until some row holds a tv_identity
        // view makes sure the list has rows before the second one (index 1) is taken.
        AppTestSupport.waitFor(() -> UserTestSupport.inRows(screen, v -> v.getId() == R.id.tv_identity) != null);
        View identity = UserTestSupport.listRows(screen).get(1).findViewById(R.id.tv_identity);
        // The label is kept before the click, so the stored job can be compared with exactly what
        // was tapped.
        String job = ((TextView) identity).getText().toString();
        identity.performClick();
        ((EditText) screen.findViewById(R.id.et_nick_name)).setText("新来的读者");
        // The screen must still be open before complete is pressed; otherwise the isFinishing wait
        // that follows would prove nothing.
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.tv_complete).performClick();
        AppTestSupport.waitFor(screen::isFinishing);

        // Reads the profile from the account API with the uid captured at login, not from
        // UserManager, so the assertions check what the server stored.
        UserBaseInfo stored = ApiFactory.getAccountAPI().getUserBaseInfo(uid).map(ResponseFilters.filterData()).toBlocking().first();
        assertEquals("新来的读者", stored.getName());
        assertEquals(job, stored.getJob());
        // the profile editor (the Me tab's edit entry) shows it
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoEditActivity.start(me, MediaEventBuilder.ofBean());
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class,
                AppTestSupport.nextStarted(me, UserInfoEditActivity.class)).setup().get();
        // The editor fills the nickname only after loading, so the test polls until the text
        // matches.
        AppTestSupport.waitFor(() -> "新来的读者".equals(((TextView) edit.findViewById(R.id.tv_nick_name)).getText().toString()));
    }
}
