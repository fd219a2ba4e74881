/*
 * Cancels an account through the real screens under Robolectric. Account management leads to the
 * notice, related-accounts and code pages, each a ContainerToolbarActivity reached through next().
 * AnnulConformActivity and its KrDialog then confirm the cancellation. Before each tap on a new
 * page the test calls nextClickWindow, because the app's double-click guard reads the wall clock.
 * The test passes only when the app logs out and a fresh login with the same number throws.
 */
package com.ixratia.app.login.ui.annul.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.account_manage.ui.AccountManageActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** Cancelling the account: server check, code to the bound phone, confirm; the server then refuses the account and the app is logged out. */
@RunWith(RobolectricTestRunner.class)
public class AnnulAccountTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        // Clears any session left by an earlier test before this test logs in the account it
        // cancels.
        UserTestSupport.forgetUser();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    /** ClickUtils measures the double-click window with the wall clock. */
    private static void nextClickWindow() throws InterruptedException {
        // 550 ms clears the 500 ms double-tap guard with some margin.
        Thread.sleep(550);
    }

    /**
     * Fails if `from` started no ContainerToolbarActivity. It then idles after setup, so the new
     * page's first load has run before the caller taps in it.
     */
    private static ContainerToolbarActivity next(Activity from) throws Exception {
        Intent i = AppTestSupport.nextStarted(from, ContainerToolbarActivity.class);
        assertNotNull(i);
        ContainerToolbarActivity page = Robolectric.buildActivity(ContainerToolbarActivity.class, i).setup().get();
        AppTestSupport.idle();
        return page;
    }

    @Test
    public void accountCancelledThroughCheckCodeAndConfirmIsGoneOnTheServer() throws Exception {
        // The cancel flow needs a session, so a seed account is logged in first.
        UserTestSupport.login("13800000002");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManageActivity.start(host);
        AccountManageActivity manage = Robolectric.buildActivity(AccountManageActivity.class,
                AppTestSupport.nextStarted(host, AccountManageActivity.class)).setup().get();
        AppTestSupport.idle();
        manage.findViewById(R.id.tv_account_annul).performClick();
        ContainerToolbarActivity notice = next(manage);
        nextClickWindow();
        notice.findViewById(R.id.tv_annul_agree).performClick();
        ContainerToolbarActivity related = next(notice);
        nextClickWindow();
        related.findViewById(R.id.tv_sure_annul).performClick();
        ContainerToolbarActivity verify = next(related);
        ((EditText) verify.findViewById(R.id.editText)).setText(StubServer.lastVerifyCode());
        nextClickWindow();
        verify.findViewById(R.id.tv_next).performClick();
        // A correct code leads to AnnulConformActivity instead of another container page.
        Intent c = AppTestSupport.nextStarted(verify, AnnulConformActivity.class);
        assertNotNull(c);
        AnnulConformActivity conform = Robolectric.buildActivity(AnnulConformActivity.class, c).setup().get();
        nextClickWindow();
        conform.findViewById(R.id.tv_conform).performClick();
        AppTestSupport.idle();
        KrDialog dialog = null;
        // The confirm dialog is a fragment, not an activity, so it is looked up among the screen's
        // fragments; if several KrDialogs were present, the last one found would win.
        for (Fragment f : conform.getSupportFragmentManager().getFragments()) if (f instanceof KrDialog) dialog = (KrDialog) f;
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.bt_confirm).performClick();
        // Logout follows the server's answer, so the test waits for it instead of asserting at
        // once.
        AppTestSupport.waitFor(() -> !UserManager.getInstance().isLogin());
        try {
            // The catch takes only RuntimeException; any other exception type escapes and fails
            // the test.
            UserTestSupport.login("13800000002");
            fail("the cancelled account still logs in");
        } catch (RuntimeException expected) {
            // the server refuses the cancelled account
        }
    }
}
