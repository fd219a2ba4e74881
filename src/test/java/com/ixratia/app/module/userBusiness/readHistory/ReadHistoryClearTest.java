/*
 * Checks that an article read through the API appears in read history, and that clearing all
 * history, confirmed in the dialog, brings the server's browse count to zero. open() launches
 * ReadHistoryActivity with tab 1 from a plain host. list() finds its ReadHistoryFragment, and
 * rows() reads that fragment's RecyclerView item count. The test then clicks edit, delete-all and
 * confirm in that order, idling between steps so each view exists before it is clicked.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import android.app.Activity;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.ui.dialog.KrDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/** Read history from the Me tab: what was read is listed; "clear all" confirmed empties it on the server. */
@RunWith(RobolectricTestRunner.class)
public class ReadHistoryClearTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser(); // answers still on their way from an earlier test can store a session
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    private static ReadHistoryActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadHistoryActivity.start(host, 1);
        return Robolectric.buildActivity(ReadHistoryActivity.class,
                AppTestSupport.nextStarted(host, ReadHistoryActivity.class)).setup().get();
    }

    private static ReadHistoryFragment list(ReadHistoryActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Returns the first ReadHistoryFragment the manager holds, or null when none is
            // attached yet.
            if (f instanceof ReadHistoryFragment) return (ReadHistoryFragment) f;
        }
        return null;
    }

    private static int rows(ReadHistoryActivity page) {
        ReadHistoryFragment f = list(page);
        // -1 marks not ready (no fragment, view, list or adapter yet), kept apart from a loaded
        // but empty list at 0.
        if (f == null || f.getView() == null) return -1;
        RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void readArticlesAreListedAndClearAllEmptiesTheHistory() throws Exception {
        // Logs in as a given phone number rather than as the default user.
        UserTestSupport.login("13800000002");
        // reading an article is what records it
        ApiFactory.getContentApi().getArticleDetail(1, 1, "1001").toBlocking().first();

        ReadHistoryActivity page = open();
        // At least one row means the article read above has been listed.
        AppTestSupport.waitFor(() -> rows(page) > 0);
        // Edit mode must be on before the delete-all view inside the fragment is clicked.
        page.findViewById(R.id.tv_edit).performClick();
        AppTestSupport.idle();
        list(page).getView().findViewById(R.id.tv_read_history_delete_all).performClick();
        AppTestSupport.idle();
        KrDialog confirm = null;
        // The confirm dialog is looked up among the fragment's parent manager's fragments; if
        // several KrDialogs are there, the last one found is kept.
        for (Fragment f : list(page).getParentFragmentManager().getFragments()) {
            if (f instanceof KrDialog) confirm = (KrDialog) f;
        }
        assertNotNull(confirm);
        confirm.getView().findViewById(R.id.bt_confirm).performClick();
        // Success is read from the server, not the screen: the browse count returned by meRecom
        // must become the string "0".
        AppTestSupport.waitFor(() -> "0".equals(ApiFactory.getPersonalJavaApi().meRecom(1, 1)
                .map(com.ixratia.core.rx.ResponseFilters.filterData()).toBlocking().first().getBrowseCount()));
    }
}
