/*
 * Robolectric test of buying a report. It logs in and routes "detail_me_project?itemId=5001". It
 * waits for the report title, then clicks the first visible right-hand button among the step rows.
 * That click must start InvestPayActivity with an OrderInfo under "order_info". The test picks the
 * Alipay option and taps pay, then expects the error_view_data toast and no visible success
 * layout. Finally it asks the pay API for the order's status and expects hasPayComplete to be 0.
 */
package com.ixratia.app.module.invest;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.pay.OrderInfo;
import com.ixratia.app.entity.pay.OrderStatus;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A submitted project's report awaiting payment: its detail offers buying, the order is made, and paying it is refused, so it stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ReportPayTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void buyingAReportMakesAnOrderWhosePaymentStaysUnpaid() throws Exception {
        // Logs a user in before any screen is opened, so the detail and order requests run for
        // that user.
        com.ixratia.app.login.UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_me_project?itemId=5001");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_report_title);
        // The title changes only after the detail's data has arrived, so this wait also orders the
        // steps below after loading.
        AppTestSupport.waitFor(() -> "星河科技".contentEquals(title.getText()));
        View steps = detail.findViewById(R.id.recyclerView);
        // the newest step, "awaiting payment", offers to pay
        AppTestSupport.waitFor(() -> visibleRightButton(steps) != null);
        visibleRightButton(steps).performClick();
        Intent payIntent = AppTestSupport.nextStarted(detail, InvestPayActivity.class);
        assertNotNull(payIntent);
        // Read from the same key the pay screen is started with; orderNo is used below to look the
        // order up on the server.
        OrderInfo order = (OrderInfo) payIntent.getSerializableExtra("order_info");
        assertNotNull(order);

        InvestPayActivity pay = Robolectric.buildActivity(InvestPayActivity.class, payIntent).setup().get();
        // The payment method is chosen before the pay tap, which keeps the order the screen
        // expects.
        pay.findViewById(R.id.ali_pay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // the payment is refused: the screen says so and shows no success
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        // Compared with the app's own string resource, so the assertion follows any change to its
        // wording.
        assertEquals(pay.getString(R.string.error_view_data), toast.getText().toString());
        // assertNotEquals with VISIBLE accepts both GONE and INVISIBLE.
        assertNotEquals(View.VISIBLE, pay.findViewById(R.id.ll_pay_success).getVisibility());
        // Queries the server directly rather than through a screen; toBlocking().first() waits for
        // the first emitted value, and filterData unwraps the response to its data.
        OrderStatus status = (OrderStatus) ApiFactory.getPayJavaApi().getOrderStatus(1, 1, String.valueOf(order.orderNo))
                .map(ResponseFilters.filterData()).toBlocking().first();
        assertEquals(0, status.hasPayComplete);
    }

    private static View visibleRightButton(View v) {
        // Only the view's own visibility is checked, not its ancestors'. The first match in
        // depth-first pre-order is returned, and null if none is visible.
        if (v.getId() == R.id.tv_right_btn && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = visibleRightButton(g.getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
