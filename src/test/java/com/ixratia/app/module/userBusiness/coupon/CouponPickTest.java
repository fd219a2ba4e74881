package com.ixratia.app.module.userBusiness.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.CouponData;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.tabSubscribe.home.SubscribeHomeActivity;
import com.ixratia.app.pay.SubscribePayDialog;
import com.ixratia.app.entity.CouponEntity;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupons at checkout: the pay sheet starts with the reader's largest coupon for the column; the coupon list shows the
 * usable ones (not the expired); the one picked sets the price; paid from the balance, the coupon is spent.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponPickTest {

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

    private static String payText(View sheet) {
        return ((TextView) sheet.findViewById(R.id.action_pay)).getText().toString();
    }

    /** Opens the coupon list from the sheet's coupon row; returns the list screen and the intent the sheet started. */
    private static Intent openCoupons(SubscribeHomeActivity column, View sheet) throws Exception {
        MiscTestSupport.pastDoubleTapGuard();
        sheet.findViewById(R.id.coupon_container).performClick();
        Intent list = AppTestSupport.nextStarted(column, ContainerToolbarActivity.class);
        assertNotNull("the coupon row opens the coupon list", list);
        return list;
    }

    private static List<CouponEntity> listed(Activity page) {
        List<CouponEntity> out = new ArrayList<>();
        for (View row : UserTestSupport.listRows(page)) {
            View v = UserTestSupport.find(row, x -> x.getId() == R.id.holder_coupon && x.getTag() instanceof CouponEntity);
            if (v != null) out.add((CouponEntity) v.getTag());
        }
        return out;
    }

    /** Picks the coupon with this id in the list screen and hands its result back to the sheet, as the system would. */
    private static void pick(SubscribeHomeActivity column, Intent list, int couponId) throws Exception {
        ContainerToolbarActivity page = Robolectric.buildActivity(ContainerToolbarActivity.class, list).setup().get();
        AppTestSupport.waitFor(() -> listed(page).size() == 2);
        List<Integer> ids = new ArrayList<>();
        for (CouponEntity c : listed(page)) ids.add(c.getId());
        assertTrue("the usable coupons are listed, not the expired one: " + ids, ids.contains(7001) && ids.contains(7002));
        View row = null;
        for (View r : UserTestSupport.listRows(page)) {
            View v = UserTestSupport.find(r, x -> x.getId() == R.id.holder_coupon && x.getTag() instanceof CouponEntity
                    && ((CouponEntity) x.getTag()).getId() == couponId);
            if (v != null) row = v;
        }
        row.performClick();
        assertTrue(page.isFinishing());
        shadowOf(column).receiveResult(list, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        AppTestSupport.idle();
    }

    @Test
    public void theCouponPickedSetsThePriceAndIsSpentByThePayment() throws Exception {
        com.ixratia.app.player.AudioServiceHost.start(org.robolectric.RuntimeEnvironment.getApplication());
        MiscTestSupport.login(); // seed user 201: 36 coins; coupons 5 off any column, 20 off column 3002, 30 off (expired)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_krypton_purchase?itemId=3002");
        SubscribeHomeActivity column = Robolectric.buildActivity(SubscribeHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View buy = column.findViewById(R.id.buy_tips);
        AppTestSupport.waitFor(() -> buy.getVisibility() == View.VISIBLE);
        MiscTestSupport.pastDoubleTapGuard();
        buy.performClick();
        AppTestSupport.idle();
        SubscribePayDialog dialog = null;
        for (Fragment f : column.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubscribePayDialog) dialog = (SubscribePayDialog) f;
        }
        assertNotNull(dialog);
        View sheet = dialog.getView();
        // 49.00 less the 20 off: the balance covers it, so balance payment is chosen
        AppTestSupport.waitFor(() -> payText(sheet).contains("29"));
        assertEquals(R.id.balance_pay, ((RadioGroup) sheet.findViewById(R.id.way_pay)).getCheckedRadioButtonId());

        // 5 off leaves 44.00, more than the 36 coins: the button turns to topping up
        pick(column, openCoupons(column, sheet), 7001);
        String recharge = column.getString(R.string.subscribe_pay_action_pay_recharge);
        AppTestSupport.waitFor(() -> recharge.equals(payText(sheet)));
        pick(column, openCoupons(column, sheet), 7002);
        AppTestSupport.waitFor(() -> payText(sheet).contains("29") && !recharge.equals(payText(sheet)));

        MiscTestSupport.pastDoubleTapGuard();
        sheet.findViewById(R.id.action_pay).performClick();
        SubscribePayDialog paying = dialog;
        AppTestSupport.waitFor(() -> !paying.isAdded() && buy.getVisibility() != View.VISIBLE);
        assertEquals("7", ApiFactory.getPayAPI().getBalance().toBlocking().first().data.getBalance());
        // the 20-off coupon is spent: only the 5-off one is left for the column
        List<CouponData> left = ApiFactory.getPersonalAPI().skuCoupon("", "3002", "30020", 1).toBlocking().first().data.items;
        assertEquals(1, left.size());
        assertEquals(7001, left.get(0).id);
    }
}
