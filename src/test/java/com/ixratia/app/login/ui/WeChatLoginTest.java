/*
 * Drives WeChat login end to end under Robolectric. openLoginPage follows the real launch path to
 * KrLoginActivity and ticks the agreement box, then the test taps the WeChat button twice. The
 * first tap, with no WeChat package installed, must show the not-installed toast and leave the
 * user logged out. The second, after a package with WeChat's package name and certificate is
 * installed, must start an activity in that package. The test then builds a SendAuth answer
 * carrying a stub-server code, delivers it to WXEntryActivity, and waits for the session, for the
 * login page to finish and for the profile nickname.
 */
package com.ixratia.app.login.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.login.thirdparty.WeChatLoginManager;
import com.ixratia.app.module.tabMe.UserInfoEditActivity;
import com.ixratia.app.wxapi.WXEntryActivity;
import com.ixratia.stubserver.StubServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat login through the real WeChat SDK: without the WeChat app the SDK answers not installed and the app refuses;
 * the test plays WeChat (its app installed, its sign-in service issuing a code, its answer handed to WXEntryActivity),
 * and the server exchanges the code for a WeChat account it knows, which signs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class WeChatLoginTest {

    /** The certificate the WeChat app is signed with (public; the SDK checks the installed app against it). */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b30090603550406130238363112"
            + "3010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63"
            + "656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154"
            + "656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e"
            + "0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b30"
            + "0906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e313530"
            + "33060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e"
            + "742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902"
            + "818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86d"
            + "af56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e32"
            + "54c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481a"
            + "ac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389"
            + "a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /**
     * Runs once before every test of the class, so the server started here is shared by all of
     * them, and per-test cleanup goes through reset().
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        // Clears any stored session first, so the check that the refused tap leaves the user
        // logged out depends on this test alone.
        UserTestSupport.forgetUser();
        // A fixed ANDROID_ID gives the app a device id to put into its request headers.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The stub reads this property; false keeps the privacy popup from being shown over the
        // screens the test taps.
        System.setProperty("ixratia.stub.privacyPopup", "false");
        // the WeChat manager keeps the application it was first made with; the host makes a new one for every test
        for (java.lang.reflect.Field f : new java.lang.reflect.Field[]{WeChatLoginManager.class.getDeclaredField("instance"),
                com.ixratia.app.utils.ResourceUtils.class.getDeclaredField("sContext")}) {
            // Both fields are private statics: setAccessible opens them, and set(null, null)
            // clears them, with null as the target because a static field has no instance.
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Forgets the user and resets shared test state after each test, so a session or server change
     * made here cannot reach the next test.
     */
    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    /**
     * Each screen is built from the intent the previous one actually fired. LoginLauncher.start
     * from a bare host, with request code 7001, starts KrMiddleActivity, and that screen's started
     * intent opens KrLoginActivity.
     */
    private static KrLoginActivity openLoginPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginLauncher.start(host, 7001);
        KrMiddleActivity m = Robolectric.buildActivity(KrMiddleActivity.class, AppTestSupport.nextStarted(host, KrMiddleActivity.class)).setup().get();
        KrLoginActivity page = Robolectric.buildActivity(KrLoginActivity.class, AppTestSupport.nextStarted(m, KrLoginActivity.class)).setup().get();
        page.findViewById(R.id.iv_agree).performClick();
        return page;
    }

    @Test
    public void withoutWeChatTheLoginIsRefusedAndWeChatsAnswerForAKnownAccountSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KrLoginActivity page = openLoginPage();
        // The first tap comes with no WeChat package installed, so the SDK reports WeChat as
        // missing.
        page.findViewById(R.id.action_wx).performClick();
        AppTestSupport.idle();
        assertTrue(UserTestSupport.toastShown(page.getString(R.string.sdk_app_not_install_wx)));
        assertFalse(UserManager.getInstance().isLogin());

        // WeChat installed: the request goes to the WeChat app
        PackageInfo wx = new PackageInfo();
        // The SDK compares both the package name and the signature, so the certificate must be
        // WeChat's or the package would not count as WeChat.
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(app.getPackageManager()).installPackage(wx);
        // Drops the activities started so far, so getNextStartedActivity below returns what the
        // second tap started and not the screens opened earlier.
        shadowOf(app).clearNextStartedActivities();
        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        // This second tap comes more than 550 ms after the first, past the 500 ms double-click
        // window, so the guard lets it through.
        page.findViewById(R.id.action_wx).performClick();
        AppTestSupport.idle();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertNotNull("the sign-in request goes to WeChat", request);
        // Only the target package is checked, not which activity inside WeChat is started.
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());

        // WeChat answers with a code its sign-in service issued for 陈默's WeChat account
        SendAuth.Resp resp = new SendAuth.Resp();
        // ERR_OK marks the answer as a successful authorisation; the code is what the app passes
        // on to the server.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The stub server issues a code tied to a WeChat account id and nickname; the server maps
        // that account to user 102, as asserted below.
        resp.code = StubServer.wechatCode("o102wx", "陈默的微信");
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressing the app's own package makes send start the app's entry activity, which the
        // next lines check is WXEntryActivity.
        args.targetPkgName = app.getPackageName();
        args.bundle = answer;
        MMessageActV2.send(app, args);
        Intent delivered = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), delivered.getComponent().getClassName());
        // Creating the entry activity from the delivered intent lets it read the answer and pass
        // the code on; login completes asynchronously, hence the waits that follow.
        Robolectric.buildActivity(WXEntryActivity.class, delivered).setup();
        AppTestSupport.waitFor(() -> UserManager.getInstance().isLogin());
        assertEquals("102", UserManager.getInstance().getUserId());
        // The login page is expected to finish on its own once the login succeeds.
        AppTestSupport.waitFor(page::isFinishing);

        // the profile (the Me tab's edit entry) shows the user
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the profile editor through its own start method with an analytics bean, then
        // builds it from the intent that start fired.
        UserInfoEditActivity.start(me, MediaEventBuilder.ofBean());
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class,
                AppTestSupport.nextStarted(me, UserInfoEditActivity.class)).setup().get();
        // Waits for the nickname of the account signed in above, which the screen loads
        // asynchronously from the server.
        AppTestSupport.waitFor(() -> "陈默".equals(((TextView) edit.findViewById(R.id.tv_nick_name)).getText().toString()));
    }
}
