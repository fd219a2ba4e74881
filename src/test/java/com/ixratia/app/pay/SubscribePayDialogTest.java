package com.ixratia.app.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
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
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.ixratia.app.player.KRAudioService service = Robolectric.buildService(com.ixratia.app.player.KRAudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, com.ixratia.app.player.KRAudioService.class),
                service.onBind(new Intent(app, com.ixratia.app.player.KRAudioService.class)));
    }

    @Test
    public void payingForALockedColumnFailsAndTheColumnStaysLocked() throws Exception {
        audioServiceBinds();
        MiscTestSupport.login("13900000019");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_krypton_purchase?itemId=3001");
        Intent intent = shadowOf(host).getNextStartedActivity();
        SubscribeHomeActivity column = Robolectric.buildActivity(SubscribeHomeActivity.class, intent).setup().get();
        View buy = column.findViewById(R.id.buy_tips);
        AppTestSupport.waitFor(() -> buy.getVisibility() == View.VISIBLE);

        MiscTestSupport.pastDoubleTapGuard();
        buy.performClick();
        AppTestSupport.idle();
        SubscribePayDialog dialog = null;
        for (Fragment f : column.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubscribePayDialog) {
                dialog = (SubscribePayDialog) f;
            }
        }
        assertNotNull(dialog);
        View sheet = dialog.getView();
        ((RadioGroup) sheet.findViewById(R.id.way_pay)).check(R.id.pay);
        sheet.findViewById(R.id.action_pay).performClick();

        // the payment is refused and the order stays unpaid: the dialog stays open with the failure
        AppTestSupport.waitFor(() -> MiscTestSupport.toasts().contains("当前环境不支持支付，订单未支付"));
        assertTrue(dialog.isAdded());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(View.VISIBLE, buy.getVisibility());
    }
}
