/*
 * Hosts InvestFragment in ContainerToolbarActivity through openList, and checks three things: a
 * post published through the API shows in the list and opens its detail; the publish flow comes
 * back to the list with the success dialog; and a signed-out reader gets no publish button.
 * syncConfig runs the config job by hand, which the publish tests need before hasCopartner can be
 * read. reset forgets the user before the shared reset so a login does not carry over into the
 * next test.
 */
package com.ixratia.app.module.tabInvest;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixratia.api.ApiClient;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.service.InitJobService;
import com.ixratia.core.storage.prefs.AppConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invest list (tabInvest.InvestFragment). Nothing current hosts it (no tab path, route or caller), so it is
 * hosted the way its own VIP banner hosts the reference list: ContainerToolbarActivity.newInstance(title, class).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class InvestListTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5b1e0c7d2a9f4e36");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    static ContainerToolbarActivity openList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent is recorded rather than run, so it is taken back and built into a
        // real activity with setup.
        host.startActivity(ContainerToolbarActivity.newInstance(host, "投资快讯", InvestFragment.class.getName()));
        return Robolectric.buildActivity(ContainerToolbarActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    static View rowWithText(Activity a, String text) {
        // Returns the first list row that holds a TextView with exactly this text, or null.
        return UserTestSupport.inRows(a, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    @Test
    public void theListShowsTheServersInvestPostsAndATapOpensTheDetail() throws Exception {
        UserTestSupport.login();
        String text = "某储能公司完成 A 轮融资，估值翻倍";
        // Publishing blocks on the first emission, so the post exists before the list loads it.
        ApiClient.getContentApi().publishInvest(1L, 1L, RequestBody.create(MediaType.parse("text/plain"), text), null)
                .toBlocking().first();

        ContainerToolbarActivity a = openList();
        AppTestSupport.waitFor(() -> rowWithText(a, text) != null);
        View row = null;
        // All rows are scanned and the last one holding the text is kept; the click goes to the
        // row view rather than to its TextView.
        for (View r : UserTestSupport.listRows(a)) {
            if (UserTestSupport.find(r, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null) row = r;
        }
        assertNotNull(row);
        row.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(InvestDetailActivity.class.getName(), detail.getComponent().getClassName());
        InvestDetailActivity d = Robolectric.buildActivity(InvestDetailActivity.class, detail).setup().get();
        // The detail must show the same text, which ties the tapped row to this post.
        AppTestSupport.waitFor(() -> InvestDetailTest.texts(d.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void publishingFromTheListComesBackWithTheSuccessDialog() throws Exception {
        UserTestSupport.login();
        // Without the config sync, hasCopartner is not true for the logged-in user and the publish
        // button never becomes visible.
        syncConfig();
        AppTestSupport.waitFor(() -> AppConfigHelper.getAppConfig().hasCopartner());

        ContainerToolbarActivity a = openList();
        View publish = a.findViewById(R.id.publish);
        AppTestSupport.waitFor(() -> publish.getVisibility() == View.VISIBLE);
        publish.performClick();
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(InvestPublishActivity.class.getName(), request.getComponent().getClassName());

        InvestPublishActivity p = Robolectric.buildActivity(InvestPublishActivity.class, request).setup().get();
        AppTestSupport.waitFor(() -> "发布投资快讯".equals(((TextView) p.findViewById(R.id.title)).getText().toString()));
        ((EditText) p.findViewById(R.id.intro)).setText("某芯片公司获新一轮融资");
        p.findViewById(R.id.tv_save).performClick();
        AppTestSupport.waitFor(p::isFinishing);

        // Results are not delivered on their own here; receiveResult hands the publish screen's
        // code and intent back to the list under the original request intent.
        shadowOf(a).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        AppTestSupport.waitFor(() -> successDialog(a) != null);
    }

    @Test
    public void aSignedOutReaderSeesNoPublishButton() throws Exception {
        syncConfig();
        // Waiting for the system config first means the hidden button is checked against a loaded
        // config rather than a missing one.
        AppTestSupport.waitFor(() -> com.ixratia.app.cache.AppSettings.getSysConfig() != null);
        assertFalse(AppConfigHelper.getAppConfig().hasCopartner());
        ContainerToolbarActivity a = openList();
        AppTestSupport.idle();
        // Any value other than VISIBLE passes, so GONE and INVISIBLE both count as hidden.
        assertTrue(a.findViewById(R.id.publish).getVisibility() != View.VISIBLE);
    }

    /** The system config job, as InitJobService.start(ACTION_CONFIG) hands it over (JobScheduler work runs by hand here). */
    static void syncConfig() throws Exception {
        // The job method is called directly and synchronously on the test thread;
        // getDeclaredMethod finds only a method declared in InitJobService itself, and
        // setAccessible lets it be called whatever its access.
        InitJobService service = Robolectric.buildService(InitJobService.class).create().get();
        java.lang.reflect.Method work = InitJobService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent(RuntimeEnvironment.getApplication(), InitJobService.class).setAction(InitJobService.ACTION_CONFIG));
    }

    static Fragment successDialog(FragmentActivity a) {
        // Returns the first InvestPublishSuccessDialog among the activity's fragments, or null
        // while none has been added, which is what the wait polls on.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof InvestPublishSuccessDialog) return f;
        }
        return null;
    }
}
