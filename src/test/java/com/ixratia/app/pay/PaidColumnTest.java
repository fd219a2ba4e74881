/*
 * Tops up a new user's balance by creating a goods order and having StubServer confirm its
 * payment, then opens column 3001 by route while its buy bar shows it is locked. It pays through
 * SubscribePayDialog with balance payment, then waits for the dialog to close and the bar to hide.
 * It checks the remaining balance and finds the column's title on the orders screen that
 * TradeFragment.start opens. The audio service binder is registered first, because the column page
 * binds to that service.
 */
package com.ixratia.app.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.tabSubscribe.home.SubscribeHomeActivity;
import com.ixratia.app.module.userBusiness.trade.TradeFragment;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** With a top-up the payment channel confirmed, a locked column is paid from the balance: it opens and shows in my orders. */
@RunWith(RobolectricTestRunner.class)
public class PaidColumnTest {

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
        // Robolectric records bindService calls without running services, so the service is
        // created here and its onBind binder is registered for its component; the app's
        // bindService then connects to it.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.ixratia.app.player.KRAudioService service = Robolectric.buildService(com.ixratia.app.player.KRAudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, com.ixratia.app.player.KRAudioService.class),
                service.onBind(new Intent(app, com.ixratia.app.player.KRAudioService.class)));
    }

    @Test
    public void aColumnPaidFromAConfirmedTopUpOpens() throws Exception {
        audioServiceBinds();
        UserBaseInfo user = MiscTestSupport.login("13900000041");
        // the order the top-up page makes for the 128-coin pack, then the payment channel's confirmation
        ApiFactory.getPayAPI().createGoodsOrder("3102", "31020", PayPriceUtils.ORDER_TYPE_ALIPAY).toBlocking().first();
        // Asserted before the column opens, so a missing confirmation fails here rather than later
        // as a wrong payment choice.
        assertNotNull(StubServer.confirmPayment(user.getUserId()));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_krypton_purchase?itemId=3001");
        SubscribeHomeActivity column = Robolectric.buildActivity(SubscribeHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View buy = column.findViewById(R.id.buy_tips);
        AppTestSupport.waitFor(() -> buy.getVisibility() == View.VISIBLE);
        MiscTestSupport.pastDoubleTapGuard();
        buy.performClick();
        // Runs pending main-thread work so the dialog fragment is committed before the fragment
        // list is searched.
        AppTestSupport.idle();
        SubscribePayDialog dialog = null;
        // Keeps the last SubscribePayDialog found; if there is none, dialog stays null and the
        // next assert catches it.
        for (Fragment f : column.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubscribePayDialog) {
                dialog = (SubscribePayDialog) f;
            }
        }
        assertNotNull(dialog);
        View sheet = dialog.getView();
        // the balance covers the price, so balance payment is chosen
        assertEquals(R.id.balance_pay, ((RadioGroup) sheet.findViewById(R.id.way_pay)).getCheckedRadioButtonId());
        sheet.findViewById(R.id.action_pay).performClick();

        // paid: the dialog closes and the column reloads unlocked
        SubscribePayDialog paying = dialog;
        AppTestSupport.waitFor(() -> !paying.isAdded() && buy.getVisibility() != View.VISIBLE);
        // The server's balance after the top-up and the column's price, compared as the string the
        // API returns.
        assertEquals("29", ApiFactory.getPayAPI().getBalance().toBlocking().first().data.getBalance());

        // my orders list the column
        TradeFragment.start(host);
        Activity orders = Robolectric.buildActivity(ContainerToolbarActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        MiscTestSupport.waitForAdvancing(() -> MiscTestSupport.shows(orders.getWindow().getDecorView(), "创业必修课"));
    }
}
