/*
 * Opens the wallet page for a signed-in user and checks the load URL. It drives the page's
 * withdraw message through PageBridge and follows the resulting dialogs. The balance shown in the
 * confirm dialog is checked first. After confirming, the account is read back from the API to
 * check that the server's balance dropped to zero.
 */
package com.ixratia.app.module.detail.scoretask;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.entity.UserAccount;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.detail.PageBridge;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.dialog.WXTransferDialog;
import com.ixratia.api.ApiFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet page shows what the server holds for the signed-in user (the points task list: userCredits PointsTest). */
@RunWith(RobolectricTestRunner.class)
public class ScoreTaskTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        com.ixratia.app.module.detail.TapGuard.forget();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Searches the support fragment manager for a fragment of the given type that already has a
     * view, and returns null until one does. The tests read and tap views inside the dialog, so an
     * unshown fragment would be of no use.
     */
    private static <T extends Fragment> T dialog(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    @Test
    public void walletPageWithdrawsTheServersBalance() throws Exception {
        UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the screen for the balance path; the Intent it starts is captured from the host,
        // as with routed screens.
        ClockPatchActivity.toHere(host, ApiUrls.CLOCK_BALANCE_PATH);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ClockPatchActivity a = Robolectric.buildActivity(ClockPatchActivity.class, intent).setup().get();
        AppTestSupport.idle();
        WebView page = PageBridge.webView(a);
        // The load URL must begin with the mobile service base URL followed by the balance path.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(ApiUrls.getServiceBaseUrlM() + ApiUrls.CLOCK_BALANCE_PATH));

        // the page's withdraw button: the account's balance is read and offered for transfer
        PageBridge.call(page, "withdrawal", "");
        // The withdraw message is handled asynchronously, so the test polls until the confirm
        // dialog has a view.
        AppTestSupport.waitFor(() -> dialog(a, KrDialog.class) != null);
        TextView content = dialog(a, KrDialog.class).getView().findViewById(R.id.tv_content);
        // The confirm text must contain 12.50, the balance the server holds for the signed-in test
        // user.
        assertTrue(content.getText().toString(), content.getText().toString().contains("12.50"));
        // Confirming leads to the transfer dialog. Only after that dialog appears is the account
        // queried again.
        dialog(a, KrDialog.class).getView().findViewById(R.id.bt_confirm).performClick();
        AppTestSupport.waitFor(() -> dialog(a, WXTransferDialog.class) != null);
        // Blocks on the account call and compares balance as a string, so "0.00" must match
        // exactly.
        UserAccount after = ApiFactory.newsApi().userAccount().toBlocking().first().data;
        assertEquals("0.00", after.balance);
    }
}
