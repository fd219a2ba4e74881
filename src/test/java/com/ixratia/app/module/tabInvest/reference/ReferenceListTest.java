/*
 * Tests that reach the investor VIP project list the way a reader does. The invest list is hosted
 * in a ContainerToolbarActivity, its VIP banner is tapped, and the list is built in a second
 * ContainerToolbarActivity from the captured intent. A reader becomes VIP in two steps: opening a
 * trade at the stub server over HTTP with their token, then confirming payment through StubServer.
 * Rows and filter chips are located by their text inside adapter-made list rows through
 * UserTestSupport. The VIP state shows as the filter entry visible and the apply banner gone, and
 * the non-VIP state is the reverse.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.ApiConstants;
import com.ixratia.app.base.ContainerActivity;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.detail.referenceDetail.ReferenceDetailActivity;
import com.ixratia.app.module.tabInvest.InvestFragment;
import com.ixratia.app.service.InitJobService;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The investor VIP project list (tabInvest.reference.ReferenceFragment), opened by the invest list's VIP banner:
 * it shows the server's projects; a reader without the VIP is sent to the VIP page on a tap, a VIP reader opens
 * the project detail (detail.referenceDetail.ReferenceDetailActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class ReferenceListTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        // A fixed device id keeps anything derived from ANDROID_ID the same across runs.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "7e3a9c51d04b2f68");
        // Keeps the stub's privacy popup from covering the screens under test.
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        // Clearing the session and the stub server after each test stops one test's VIP purchase
        // or login from reaching the next.
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    /** The invest list, hosted as its VIP banner hosts this list, then the banner tapped. */
    private static ContainerToolbarActivity openFromTheVipBanner() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(ContainerToolbarActivity.newInstance(host, "投资快讯", InvestFragment.class.getName()));
        ContainerToolbarActivity invest = Robolectric.buildActivity(ContainerToolbarActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Runs pending main-looper work so the invest list is set up before its banner is tapped.
        AppTestSupport.idle();
        invest.findViewById(R.id.invest_vip).performClick();
        Intent list = shadowOf(invest).getNextStartedActivity();
        // Fails early if the banner starts anything other than the reference list fragment.
        assertEquals(ReferenceFragment.class.getName(), list.getStringExtra(ContainerToolbarActivity.FNAME_EXTRA));
        return Robolectric.buildActivity(ContainerToolbarActivity.class, list).setup().get();
    }

    /**
     * Returns the first list row holding a TextView whose text contains the name, or null when
     * none does; callers poll it in waitFor, so null means the row has not loaded yet.
     */
    private static View row(Activity a, String name) {
        for (View r : UserTestSupport.listRows(a)) {
            if (UserTestSupport.find(r, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(name)) != null) return r;
        }
        return null;
    }

    @Test
    public void aVipReaderOpensAProjectDetailFromTheList() throws Exception {
        // The reader is made VIP before the list opens, so the list's first load already sees a
        // VIP reader.
        becomeVip();
        ContainerToolbarActivity a = openFromTheVipBanner();
        AppTestSupport.waitFor(() -> row(a, "面向中小企业的低代码协同平台") != null);
        // the VIP state: the filter shows, the apply banner hides
        AppTestSupport.waitFor(() -> a.findViewById(R.id.invest_reference_filter).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.reference_applyVIP).getVisibility());

        row(a, "面向中小企业的低代码协同平台").performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ReferenceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped project's id under key_id, matching that project's
        // id in the stub server's store.
        assertEquals("5101", detail.getStringExtra("key_id"));
        ReferenceDetailActivity d = Robolectric.buildActivity(ReferenceDetailActivity.class, detail).setup().get();
        assertTrue(!d.isFinishing());
    }

    private static void becomeVip() throws Exception {
        // The logged-in user supplies both the krtoken for the trade request and the user id for
        // the payment confirmation.
        UserBaseInfo user = UserTestSupport.login();
        // the VIP page's buy button opens a trade; the payment channel (a test's own call) confirms it
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(StubServer.baseUrl() + "web/investor-vip/trade")
                .header("krtoken", user.getKrtoken()).post(RequestBody.create(null, new byte[0])).build()).execute()) {
            assertTrue(r.isSuccessful());
        }
        // Without the confirmation the trade stays open, so this step is what actually grants the
        // VIP.
        assertNotNull(StubServer.confirmPayment(user.getUserId()));
    }

    @Test
    public void theFilterScreenNarrowsTheListToTheChosenDomain() throws Exception {
        becomeVip();
        ContainerToolbarActivity a = openFromTheVipBanner();
        AppTestSupport.waitFor(() -> a.findViewById(R.id.invest_reference_filter).getVisibility() == View.VISIBLE);
        assertNotNull(row(a, "面向中小企业的低代码协同平台"));
        // let the pull-to-refresh header finish closing (its minimum loading and close times) so it can refresh again
        for (int i = 0; i < 10; i++) AppTestSupport.idle();

        a.findViewById(R.id.invest_reference_filter).performClick();
        // The filter entry starts a plain ContainerActivity for a result, and that request is
        // needed later to deliver the result back.
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), request.getComponent().getClassName());
        ContainerActivity f = Robolectric.buildActivity(ContainerActivity.class, request).setup().get();
        // the filter entries come from the job the screen starts (JobScheduler work runs by hand here)
        InitJobService service = Robolectric.buildService(InitJobService.class).create().get();
        // onHandleWork is reached through reflection because the test cannot call it directly, and
        // the intent's action picks the reference-filter work that loads the chips.
        java.lang.reflect.Method work = InitJobService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent(RuntimeEnvironment.getApplication(), InitJobService.class)
                .setAction(InitJobService.ACTION_REFERENCE_FILTER));
        AppTestSupport.waitFor(() -> chip(f, "医疗健康") != null);
        chip(f, "医疗健康").performClick();
        f.findViewById(R.id.complete_filter).performClick();
        // Completing the filter finishes the filter screen at once.
        assertTrue(f.isFinishing());
        // The chosen domain comes back as a one-element list holding its id under FILTERS_1_KEY.
        assertEquals(java.util.Collections.singletonList("12"),
                shadowOf(f).getResultIntent().getStringArrayListExtra(ReferenceFilterFragment.FILTERS_1_KEY));

        // The filter result is handed to the list by hand, which is what triggers the filtered
        // reload.
        shadowOf(a).receiveResult(request, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        // The wait requires both that a matching project appears and that the unmatched one is
        // gone, so the unfiltered list cannot pass.
        AppTestSupport.waitFor(() -> row(a, "基层诊所的远程影像诊断服务") != null && row(a, "面向中小企业的低代码协同平台") == null);
        assertNotNull(row(a, "医药研发数据服务平台"));
    }

    private static View chip(Activity a, String name) {
        // Matches a filter chip by id and exact text, unlike row, which accepts a contained text.
        return UserTestSupport.inRows(a, v -> v.getId() == R.id.reference_filter && v instanceof TextView
                && name.equals(((TextView) v).getText().toString()));
    }

    @Test
    public void withoutTheVipATapOpensTheVipPageNotTheDetail() throws Exception {
        // Logs in a different reader, one that this test never makes VIP.
        UserTestSupport.login("13800000002");
        ContainerToolbarActivity a = openFromTheVipBanner();
        AppTestSupport.waitFor(() -> row(a, "仓储分拣协作机器人") != null);
        AppTestSupport.waitFor(() -> a.findViewById(R.id.reference_applyVIP).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.invest_reference_filter).getVisibility());

        row(a, "仓储分拣协作机器人").performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // toUri(0) flattens the intent together with its extras, so the VIP address is found
        // wherever the intent carries it.
        assertTrue(next.toUri(0).contains("investor-vip"));
        // This ties the check above to the app's own URL_INVESTOR_VIP constant, whose value ends
        // the same way.
        assertTrue(ApiConstants.URL_INVESTOR_VIP.endsWith("investor-vip"));
    }
}
