/*
 * Exercises Weibo login for Weibo accounts the server does not know. WBAPIFactory.signIn and
 * GenAuthnHelper.signIn set what the Weibo and operator SDKs return. weiboLogin starts the Weibo
 * KrMiddleActivity from a fresh host and checks that nobody is signed in yet. Each test then
 * follows the started intents to the bind page, the operator bind, or the move-number dialog.
 * setUp clears two static fields by reflection, and reset clears both SDK sign-ins and the stored
 * user, so each test starts alone.
 */
package com.ixratia.app.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.UserBindInfo;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.account_manage.ui.ChangePhoneBindDialog;
import com.ixratia.app.module.account_manage.ui.ChangePhoneBindDialogActivity;
import com.ixratia.stubserver.StubServer;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Weibo login (signed in by the test's own call): a Weibo account the server does not know must bind a phone first; a
 * number already bound to another account is offered to move, and the server moves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class ThirdPartyLoginTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
        // the one-tap manager keeps the application it was first made with; the host makes a new one for every test
        for (java.lang.reflect.Field f : new java.lang.reflect.Field[]{OneClickLoginManager.class.getDeclaredField("sInstance"),
                com.ixratia.app.utils.ResourceUtils.class.getDeclaredField("sContext")}) {
            // Both fields are static, so set(null, null) writes the class field itself. With
            // sInstance and sContext cleared, the next use builds them again with this test's
            // application.
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void reset() throws Exception {
        // Clears the Weibo and operator sign-ins before the user and the shared state, so no SDK
        // answer carries into the next test.
        WBAPIFactory.signIn(null, null);
        GenAuthnHelper.signIn(null);
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    /** The Weibo sign-in the login page starts (its action_wb); for a new account the app goes on to bind a phone (one-tap first). */
    private static KrMiddleActivity weiboLogin(String uid, String nick) throws Exception {
        WBAPIFactory.signIn(uid, nick);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KrMiddleActivity.start(host, 2004, 7001);
        Intent weibo = AppTestSupport.nextStarted(host, KrMiddleActivity.class);
        KrMiddleActivity auth = Robolectric.buildActivity(KrMiddleActivity.class, weibo).setup().get();
        // idle lets the Weibo answer come back, so the next assertion checks the state after the
        // server's reply and not while that reply is still pending.
        AppTestSupport.idle();
        assertFalse("a new Weibo account is not signed in before a phone is bound", UserManager.getInstance().isLogin());
        return auth;
    }

    @Test
    public void aNewWeiboAccountIsAskedToBindAPhone() throws Exception {
        KrMiddleActivity bind = weiboLogin("5999", "微博新用户");
        // the operator signs nobody in, so the phone is asked for on the bind page
        assertTrue(bind.isFinishing());
        Intent page = AppTestSupport.nextStarted(bind, ThirdBindActivity.class);
        assertNotNull(page);
        ThirdBindActivity screen = Robolectric.buildActivity(ThirdBindActivity.class, page).setup().get();
        // The bind page shows the nickname given to WBAPIFactory.signIn.
        assertEquals("微博新用户", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void aNewWeiboAccountBindsAPhoneByTheCodeSentToIt() throws Exception {
        KrMiddleActivity bind = weiboLogin("5666", "微博新人");
        Intent page = AppTestSupport.nextStarted(bind, ThirdBindActivity.class);
        ThirdBindActivity screen = Robolectric.buildActivity(ThirdBindActivity.class, page).setup().get();
        ((EditText) screen.findViewById(R.id.login_input_phone)).setText("13900000066");
        screen.findViewById(R.id.login_input_getCode).performClick();
        // The disabled code button shows that the stub has issued the code read on the next line.
        AppTestSupport.waitFor(() -> !screen.findViewById(R.id.login_input_getCode).isEnabled());
        ((EditText) screen.findViewById(R.id.login_input_code)).setText(StubServer.lastVerifyCode());
        screen.findViewById(R.id.login_input_action).performClick();
        // the free number makes the Weibo account a new user with that number, signed in
        AppTestSupport.waitFor(() -> UserManager.getInstance().isLogin());
        assertEquals("微博新人", UserManager.getInstance().getUserInfo().getName());
        String uid = UserManager.getInstance().getUserId();
        // Logging out and back in with the bound number gives the same id, so the server bound
        // that number to the new user.
        UserTestSupport.forgetUser();
        assertEquals(uid, UserTestSupport.login("13900000066").getUserId());
    }

    @Test
    public void aFreeNumberMakesTheWeiboAccountANewUserWhoseNextWeiboLoginSignsStraightIn() throws Exception {
        // The operator number is set before weiboLogin, so the flow binds through one-tap instead
        // of the bind page.
        GenAuthnHelper.signIn("13900000055");
        KrMiddleActivity bind = weiboLogin("5777", "微博访客");
        Intent tapped = AppTestSupport.nextStarted(bind, KrMiddleActivity.class);
        assertNotNull("the operator's token goes on to the bind", tapped);
        KrMiddleActivity binding = Robolectric.buildActivity(KrMiddleActivity.class, tapped).setup().get();
        AppTestSupport.waitFor(() -> UserManager.getInstance().isLogin());
        // Like a new one-tap user, the user made from the Weibo account is sent on to fill in
        // nickname and identity.
        assertNotNull("a new user is asked for nickname and identity", AppTestSupport.nextStarted(binding, UserIdentityCompleteActivity.class));
        String uid = UserManager.getInstance().getUserId();
        assertEquals("微博访客", UserManager.getInstance().getUserInfo().getName());

        UserTestSupport.forgetUser();
        // The same Weibo uid a second time: the server now knows it, so the Weibo page signs in
        // directly, with the id captured above.
        WBAPIFactory.signIn("5777", "微博访客");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KrMiddleActivity.start(host, 2004, 7001);
        Robolectric.buildActivity(KrMiddleActivity.class, AppTestSupport.nextStarted(host, KrMiddleActivity.class)).setup();
        AppTestSupport.waitFor(() -> UserManager.getInstance().isLogin());
        assertEquals(uid, UserManager.getInstance().getUserId());
    }

    @Test
    public void aNumberBoundToAnotherAccountIsMovedWhenConfirmed() throws Exception {
        // 13800000002 is the seeded user 202's number, so the bind finds it already taken.
        GenAuthnHelper.signIn("13800000002");
        KrMiddleActivity bind = weiboLogin("5888", "微博读者");
        Intent tapped = AppTestSupport.nextStarted(bind, KrMiddleActivity.class);
        assertNotNull("the operator's token goes on to the bind", tapped);
        KrMiddleActivity binding = Robolectric.buildActivity(KrMiddleActivity.class, tapped).setup().get();
        Intent offer = AppTestSupport.nextStarted(binding, ChangePhoneBindDialogActivity.class);
        assertNotNull("the number is bound to 读者小李: the app offers to move it", offer);
        // Nobody is signed in while the offer is waiting.
        assertFalse(UserManager.getInstance().isLogin());
        ChangePhoneBindDialogActivity host = Robolectric.buildActivity(ChangePhoneBindDialogActivity.class, offer).setup().get();
        AppTestSupport.idle();
        ChangePhoneBindDialog dialog = null;
        // If several ChangePhoneBindDialog fragments were attached, the last one wins; with none,
        // the next assertion fails.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChangePhoneBindDialog) dialog = (ChangePhoneBindDialog) f;
        }
        assertNotNull(dialog);
        String tip = ((TextView) dialog.getView().findViewById(R.id.tv_change_bind_tip)).getText().toString();
        // The tip must name both the number's current owner and the Weibo nickname. It is also the
        // assertion's message when this fails.
        assertTrue(tip, tip.contains("读者小李") && tip.contains("微博读者"));
        dialog.getView().findViewById(R.id.tv_confirm_bind).performClick();
        AppTestSupport.waitFor(() -> UserManager.getInstance().isLogin());
        String uid = UserManager.getInstance().getUserId();
        // The move signs in the Weibo account's user, not 202, the number's old owner.
        assertNotEquals("202", uid);

        UserBindInfo bound = ApiFactory.getAccountAPI().getUserBindInfo(uid).map(ResponseFilters.filterData()).toBlocking().first();
        // Only the last four digits are compared, because the bound number comes back masked.
        assertTrue(bound.bindMobile, bound.bindMobile.endsWith("0002"));
        UserTestSupport.forgetUser();
        assertEquals("the number now signs in the Weibo reader", uid, UserTestSupport.login("13800000002").getUserId());
    }

    /** The offer to move the number, made again with its screen (a rotation), is shown once and still moves it. */
    @Test
    public void theMoveOfferOutlivesARecreatedScreen() throws Exception {
        // 13800000001 is the seeded user 201's number, so here too the move is offered.
        GenAuthnHelper.signIn("13800000001");
        KrMiddleActivity bind = weiboLogin("5889", "微博路人");
        KrMiddleActivity binding = Robolectric.buildActivity(KrMiddleActivity.class, AppTestSupport.nextStarted(bind, KrMiddleActivity.class)).setup().get();
        Intent offer = AppTestSupport.nextStarted(binding, ChangePhoneBindDialogActivity.class);
        ActivityController<ChangePhoneBindDialogActivity> host = Robolectric.buildActivity(ChangePhoneBindDialogActivity.class, offer).setup();
        AppTestSupport.idle();
        // recreate tears the activity down and builds it again, as a configuration change does. A
        // count of exactly one afterwards shows the restored dialog was not added a second time.
        host.recreate();
        AppTestSupport.idle();
        List<ChangePhoneBindDialog> dialogs = new ArrayList<>();
        for (Fragment f : host.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ChangePhoneBindDialog) dialogs.add((ChangePhoneBindDialog) f);
        }
        assertEquals(1, dialogs.size());
        String tip = ((TextView) dialogs.get(0).getView().findViewById(R.id.tv_change_bind_tip)).getText().toString();
        assertTrue(tip, tip.contains("读者小王") && tip.contains("微博路人"));
        dialogs.get(0).getView().findViewById(R.id.tv_confirm_bind).performClick();
        AppTestSupport.waitFor(() -> UserManager.getInstance().isLogin());
        // After confirm, the signed-in user carries the Weibo nickname, so the number went to the
        // Weibo account even after the screen was rebuilt.
        assertEquals("微博路人", UserManager.getInstance().getUserInfo().getName());
    }
}
