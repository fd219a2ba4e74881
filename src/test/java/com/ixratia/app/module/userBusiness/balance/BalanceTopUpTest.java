/*
 * Logs a user in, opens the balance page through BalanceFragment.startFromMy, picks the second
 * coin pack and pays, expecting a refusal toast with the balance still 0. It then has StubServer
 * confirm the payment for that user and reopens the page, which must show 128. Finally it follows
 * the page's menu into the trade list, where the top-up's amount and its time must both be shown.
 * orderedAt is read just before the pay tap and formatted with DATE_TIME_MINUTES_FORMAT, so the
 * time is compared at minute precision, not to the millisecond.
 */
package com.ixratia.app.module.userBusiness.balance;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.pay.PayPriceUtils;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Topping up the balance: the Alipay payment is refused and the balance stays; once the payment channel confirms it, the coins show and 交易记录 lists it. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTopUpTest {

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

    @Test
    public void aTopUpStaysUnpaidUntilThePaymentIsConfirmed() throws Exception {
        UserBaseInfo user = MiscTestSupport.login("13900000040");
        View page = open();
        GridView packs = page.findViewById(R.id.container);
        TextView balance = page.findViewById(R.id.balance);
        // Waits for both the two packs and the starting balance of 0; pay stays disabled until a
        // pack is picked.
        AppTestSupport.waitFor(() -> packs.getAdapter().getCount() == 2 && "0".contentEquals(balance.getText()));
        assertFalse(page.findViewById(R.id.pay).isEnabled());

        // pick the 128-coin pack and pay with Alipay: refused, still unpaid
        packs.performItemClick(packs.getAdapter().getView(1, null, packs), 1, 1);
        // Picking the pack at position 1 is what enables pay.
        assertTrue(page.findViewById(R.id.pay).isEnabled());
        // Moves past the double-tap guard so the pay tap is not dropped as a repeat of the pack
        // tap.
        MiscTestSupport.pastDoubleTapGuard();
        long orderedAt = System.currentTimeMillis();
        page.findViewById(R.id.pay).performClick();
        AppTestSupport.waitFor(() -> MiscTestSupport.toasts().contains("当前环境不支持支付，订单未支付"));
        // The refusal must leave the displayed balance untouched.
        assertEquals("0", balance.getText().toString());

        // the payment channel confirms the top-up: the balance page shows the coins
        assertNotNull(StubServer.confirmPayment(user.getUserId()));
        // The page is opened again so the balance is fetched after the confirmation.
        TextView newBalance = open().findViewById(R.id.balance);
        AppTestSupport.waitFor(() -> "128".contentEquals(newBalance.getText()));

        // its 交易记录 (the balance page's menu) lists the top-up: its amount and time
        Activity balancePage = (Activity) newBalance.getContext();
        shadowOf(balancePage).clickMenuItem(R.id.menu_balance);
        // The menu item starts a ContainerToolbarActivity; the test builds it from that intent and
        // searches its decor view for text.
        View trades = Robolectric.buildActivity(ContainerToolbarActivity.class, AppTestSupport.nextStarted(balancePage, ContainerToolbarActivity.class)).setup().get().getWindow().getDecorView();
        // The expected row text comes from the same string resource and price conversion the app
        // uses, fed with the shown "128", so the check follows the app's formatting instead of
        // hard-coding it.
        String amount = ResourceUtils.getString(R.string.trade_recharge, PayPriceUtils.convertPrice(newBalance.getText().toString()));
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(trades, amount)
                && MiscTestSupport.shows(trades, DateTimeUtils.formatTime(orderedAt, DateTimeUtils.DATE_TIME_MINUTES_FORMAT)));
    }

    /** The balance page as the Me tab's courses menu opens it; its view. */
    private static View open() {
        // Robolectric records the intent startFromMy starts instead of launching it, so the page
        // is built from that intent here.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BalanceFragment.startFromMy(host);
        ContainerToolbarActivity page = Robolectric.buildActivity(ContainerToolbarActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The fragment is looked up by type among the container's fragments; if none is a
        // BalanceFragment the helper throws an AssertionError instead of returning null.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof BalanceFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no balance page");
    }
}
