package com.ixratia.app.module.tabSubscribe.home;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixratia.api.ApiClient;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.ui.widget.SwitchButton;
import com.ixratia.core.rx.DataFilter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The older column "more" panel (SubscribeHomeMoreDialog; the current column home has no more-button, so it is opened
 * by its own newInstance/show): its push switch shows the column's push subscription from the server and turning it
 * on subscribes, so the panel opened again shows it on; a share entry hands its platform to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class SubscribeHomeMoreDialogTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void pushSwitchSubscribesTheColumnAndShareEntryReportsItsPlatform() throws Exception {
        UserTestSupport.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> shared = new ArrayList<>();
        SubscribeHomeMoreDialog first = SubscribeHomeMoreDialog.newInstance(shared::add, "3002");
        first.show(host.getSupportFragmentManager());
        AppTestSupport.idle();
        View root = first.getDialog().getWindow().getDecorView();
        SwitchButton push = root.findViewById(R.id.push);
        assertNotNull(push);
        AppTestSupport.waitFor(() -> answered(push)); // the switch takes taps once the server's state is shown
        assertFalse(push.isChecked());

        push.setChecked(true);
        AppTestSupport.waitFor(() -> ApiClient.newsApi().goodsSubscribeInfo("3002").map(DataFilter.filterData()).toBlocking().first().is_subscribe);

        SubscribeHomeMoreDialog again = SubscribeHomeMoreDialog.newInstance(shared::add, "3002");
        again.show(host.getSupportFragmentManager());
        AppTestSupport.idle();
        SwitchButton pushAgain = again.getDialog().getWindow().getDecorView().findViewById(R.id.push);
        AppTestSupport.waitFor(pushAgain::isChecked);

        Thread.sleep(600);
        again.getDialog().getWindow().getDecorView().findViewById(R.id.wechat_moments).performClick();
        assertEquals(1, shared.size());
        assertEquals(2, (int) shared.get(0));
    }

    /** setPushStatusView, run on the server's answer, gives the switch its listener. */
    private static boolean answered(SwitchButton push) throws Exception {
        java.lang.reflect.Field f = SwitchButton.class.getDeclaredField("checkedChangeListener");
        f.setAccessible(true);
        return f.get(push) != null;
    }
}
