/*
 * Drives SubscribePayDialog on column 3001 down its failing paths and checks that the column stays
 * locked. column() binds the audio service, logs in and waits for the buy bar; payDialog() then
 * clicks the bar and finds the dialog, so each UI test calls them in that order. The last test
 * skips the UI: it swaps ApiFactory's cached pay API for a proxy whose balance request times out
 * and checks what BalancePay reports to its callback.
 */
package com.ixratia.app.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.ixratia.api.ApiFactory;
import com.ixratia.api.TradeApi;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.PayEntity;
import com.ixratia.app.entity.ResultEntity;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.subscribe.TradeResult;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.tabSubscribe.home.SubscribeHomeActivity;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a paid column through SubscribePayDialog stays unpaid: the dialog stays with the failure and the column stays locked. */
@RunWith(RobolectricTestRunner.class)
public class SubscribePayDialogTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        MiscTestSupport.prepare();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /** The host's part for the column's audio page: the audio service's binder for the app's bindService. */
    private static void audioServiceBinds() {
        // Robolectric records bindService without running the service, so the service is created
        // here and its onBind binder is registered for its component, which the column page then
        // connects to.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.ixratia.app.player.KRAudioService service = Robolectric.buildService(com.ixratia.app.player.KRAudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, com.ixratia.app.player.KRAudioService.class),
                service.onBind(new Intent(app, com.ixratia.app.player.KRAudioService.class)));
    }

    /** Opens the locked column 3001 by its route and its buy bar's pay dialog. */
    private static SubscribeHomeActivity column() throws Exception {
        audioServiceBinds();
        MiscTestSupport.login("13900000019");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_krypton_purchase?itemId=3001");
        Intent intent = shadowOf(host).getNextStartedActivity();
        SubscribeHomeActivity column = Robolectric.buildActivity(SubscribeHomeActivity.class, intent).setup().get();
        View buy = column.findViewById(R.id.buy_tips);
        // A visible buy bar means the column loaded locked, which is the state each test starts
        // from.
        AppTestSupport.waitFor(() -> buy.getVisibility() == View.VISIBLE);
        return column;
    }

    private static SubscribePayDialog payDialog(SubscribeHomeActivity column) throws Exception {
        // Clears the double-tap guard so the buy bar click is not dropped.
        MiscTestSupport.pastDoubleTapGuard();
        column.findViewById(R.id.buy_tips).performClick();
        // Lets the click's fragment transaction commit before the fragment list is searched; the
        // last SubscribePayDialog found is returned, and the assert fails when there is none.
        AppTestSupport.idle();
        SubscribePayDialog dialog = null;
        for (Fragment f : column.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubscribePayDialog) {
                dialog = (SubscribePayDialog) f;
            }
        }
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void payingForALockedColumnFailsAndTheColumnStaysLocked() throws Exception {
        SubscribeHomeActivity column = column();
        View buy = column.findViewById(R.id.buy_tips);
        SubscribePayDialog dialog = payDialog(column);
        View sheet = dialog.getView();
        ((RadioGroup) sheet.findViewById(R.id.way_pay)).check(R.id.pay);
        sheet.findViewById(R.id.action_pay).performClick();

        // the payment is refused and the order stays unpaid: the dialog stays open with the failure
        AppTestSupport.waitFor(() -> MiscTestSupport.toasts().contains("当前环境不支持支付，订单未支付"));
        assertTrue(dialog.isAdded());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(View.VISIBLE, buy.getVisibility());
    }

    /** WeChat Pay: without the WeChat app the SDK refuses; with it, the server refuses the WeChat payment, so the column stays locked. */
    @Test
    public void payingWithWeChatIsRefusedAndTheColumnStaysLocked() throws Exception {
        SubscribeHomeActivity column = column();
        SubscribePayDialog dialog = payDialog(column);
        View sheet = dialog.getView();
        ((RadioGroup) sheet.findViewById(R.id.way_pay)).check(R.id.wx_pay);
        sheet.findViewById(R.id.action_pay).performClick();
        // The not-installed refusal is checked after idling; the toast list is passed as the
        // message, so a failure shows which toasts appeared.
        AppTestSupport.idle();
        assertTrue(MiscTestSupport.toasts().toString(), MiscTestSupport.toasts().contains(column.getString(R.string.sdk_app_not_install_wx)));

        // the WeChat app installed (signed with WeChat's certificate, which the SDK checks)
        java.lang.reflect.Field cert = com.ixratia.app.login.ui.WeChatLoginTest.class.getDeclaredField("WECHAT_CERT");
        cert.setAccessible(true);
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new android.content.pm.ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) cert.get(null))};
        // Installs the package into Robolectric's package manager, so the second attempt passes
        // the installed-app check and goes on to the server.
        shadowOf(column.getPackageManager()).installPackage(wx);
        // The first click was moments ago, so the guard must be passed again or the second click
        // is dropped.
        MiscTestSupport.pastDoubleTapGuard();
        sheet.findViewById(R.id.action_pay).performClick();
        AppTestSupport.waitFor(() -> MiscTestSupport.toasts().contains("当前环境不支持支付，订单未支付"));
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(View.VISIBLE, column.findViewById(R.id.buy_tips).getVisibility());
    }

    /** A balance payment whose request times out ends the paying state and reports the failure, as a refused one does. */
    @Test
    public void aBalancePaymentThatTimesOutIsReportedAsFailed() throws Exception {
        // The real pay API is kept both to forward every other call and to put back afterwards.
        TradeApi real = ApiFactory.getPayAPI();
        ApiResponse<TradeResult> order = new ApiResponse<>();
        order.data = new TradeResult();
        ReflectionHelpers.setField(order.data, "id", "1");
        // the order is made; the balance request then fails on the network, not with an API error
        TradeApi timingOut = (TradeApi) Proxy.newProxyInstance(TradeApi.class.getClassLoader(), new Class<?>[]{TradeApi.class},
                (proxy, method, args) -> method.getName().equals("createGoodsOrder") ? Observable.just(order)
                        : method.getName().equals("requestBalancePayParams") ? Observable.error(new SocketTimeoutException())
                        : method.invoke(real, args));
        List<String> reported = new ArrayList<>();
        PayCallback callback = new PayCallback() {
            @Override
            public void preFinish(int type) {
                reported.add("preFinish");
            }

            @Override
            public void payFinish(boolean isSuccess, String msg, ResultEntity result) {
                reported.add("payFinish " + isSuccess);
            }
        };
        // The proxy goes into ApiFactory's static payApiCache field for BalancePay to use. The
        // finally restores the real API even when the wait throws, so later tests do not inherit
        // the proxy.
        ReflectionHelpers.setStaticField(ApiFactory.class, "payApiCache", timingOut);
        try {
            BalancePay.getInstance().pay(callback, new PayEntity.Builder().id("3001").priceId("30010").build());
            // Both callbacks must arrive; waiting on the count lets their order be checked
            // afterwards.
            AppTestSupport.waitFor(() -> reported.size() == 2);
        } finally {
            ReflectionHelpers.setStaticField(ApiFactory.class, "payApiCache", real);
        }
        // The list's string form checks order and result together: preFinish first, then payFinish
        // with false.
        assertEquals("[preFinish, payFinish false]", reported.toString());
    }
}
