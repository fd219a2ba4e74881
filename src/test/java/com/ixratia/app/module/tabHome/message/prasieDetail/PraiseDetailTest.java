/*
 * Checks the praise tab of the message centre. Another reader first praises a moment through the
 * user API. The default user then signs in, opens MessageCenterActivity on TAB_PRAISE, and taps
 * the praise summary row, which must start ContainerToolbarActivity listing the praiser.
 * Activities are started from a bare host and rebuilt from the shadow's recorded Intents.
 */
package com.ixratia.app.module.tabHome.message.prasieDetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.tabHome.message.MessageCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Who praised my content: another reader praises my moment; my praise tab lists it, and its row opens the list of who praised. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class PraiseDetailTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        HomeTestSupport.device();
    }

    @After
    public void reset() throws Exception {
        // Forgets the signed-in user before the general reset, because the test switches between
        // two readers.
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    @Test
    public void praiseTabOpensWhoPraised() throws Exception {
        // reader 202 praises moment 1101 of reader 201 through the app's praise call
        UserTestSupport.login("13800000002");
        // Made as reader 202 and blocked on, so the praise exists before the other user signs in.
        com.ixratia.api.ApiFactory.userAPI().praiseWidget(1L, 1L, "1101", 120, 1).toBlocking().first();
        UserTestSupport.forgetUser();
        // The praise list is read as the default user.
        UserTestSupport.login();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageCenterActivity.start(host, MessageCenterActivity.TAB_PRAISE);
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = centre.getWindow().getDecorView();
        // The tab loads asynchronously; the test waits for the summary text of one praise.
        AppTestSupport.waitFor(() -> HomeTestSupport.texts(root).contains("1人赞了你"));
        // The click goes to the enclosing row, found by climbing from the summary text.
        View row = item(HomeTestSupport.textView(root, "1人赞了你"));
        row.performClick();
        // The row must start ContainerToolbarActivity; null fails.
        Intent next = AppTestSupport.nextStarted(centre, ContainerToolbarActivity.class);
        assertNotNull("the praise row opens who praised", next);
        ContainerToolbarActivity detail = Robolectric.buildActivity(ContainerToolbarActivity.class, next).setup().get();
        View shown = detail.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> HomeTestSupport.texts(shown).contains("读者小李"));
        // The list must show the praiser and must not show the other reader named here.
        assertTrue(HomeTestSupport.texts(shown).toString(), !HomeTestSupport.texts(shown).contains("读者小王"));
    }

    /** The row view (R.id.item) holding this text. */
    static View item(View v) {
        while (v != null && v.getId() != R.id.item) v = (View) v.getParent();
        // Returns the first view at or above v whose id is R.id.item; passing null returns null.
        return v;
    }
}
