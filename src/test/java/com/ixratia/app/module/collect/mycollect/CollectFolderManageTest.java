/*
 * Exercises the collect-folder list screen against the test server. It moves an item between
 * folders with the batch picker, and renames and deletes a folder from its manage menu. It checks
 * that cancelling one row before the next page keeps the loaded rows, and that a rename still
 * works after the screen is recreated. Each test sets up its data through the API and opens
 * CollectListActivity by replaying the intent that start builds, then drives the screen with
 * clicks, most of them preceded by pastDoubleTapGuard. folder() rereads the server after each
 * step, so the assertions check stored state and not only the screen.
 */
package com.ixratia.app.module.collect.mycollect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CollectFolder;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.collect.folderlist.CollectListFragmentDialog;
import com.ixratia.app.module.collect.newfolder.NewCollectFolderDialogFragment;
import com.ixratia.app.ui.dialog.KrDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A folder of my collections: an item moved into it, the folder renamed, then deleted (its items go back to the default folder). */
@RunWith(RobolectricTestRunner.class)
public class CollectFolderManageTest {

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
    public void moveAnItemThenRenameAndDeleteTheFolder() throws Exception {
        MiscTestSupport.login("13900000031");
        ApiFactory.userAPI().collect(1L, 1L, "1004", 10, 1).toBlocking().first();
        ApiFactory.getCollectApi().newCollectFolder(1, 1, "稍后读").toBlocking().first();

        // the default folder: batch manage, pick the item, move it to "稍后读"
        CollectListActivity list = open(folder(0, null));
        View root = list.getWindow().getDecorView();
        // Rows load asynchronously; the first R.id.item view appearing means the default folder's
        // item is bound.
        AppTestSupport.waitFor(() -> root.findViewById(R.id.item) != null);
        menu(list, R.id.tv_batch_manage);
        MiscTestSupport.pastDoubleTapGuard();
        root.findViewById(R.id.item).performClick();
        MiscTestSupport.pastDoubleTapGuard();
        root.findViewById(R.id.my_collect_to_move).performClick();
        AppTestSupport.idle();
        // The move button shows the folder picker as a fragment, so after idling it is found in
        // the support fragment manager.
        CollectListFragmentDialog picker = find(list, CollectListFragmentDialog.class);
        assertNotNull(picker);
        View sheet = picker.getView();
        AppTestSupport.waitFor(() -> row(sheet, "稍后读") != null);
        MiscTestSupport.pastDoubleTapGuard();
        row(sheet, "稍后读").performClick();
        MiscTestSupport.pastDoubleTapGuard();
        sheet.findViewById(R.id.tv_complete).performClick();
        // Completing the move removes the picker, and only after that are the counts read from the
        // server.
        AppTestSupport.waitFor(() -> !picker.isAdded());
        CollectFolder.ItemBean later = folder(1, "稍后读");
        // totalCount is a string, so the counts are compared as "1" and "0": the item left the
        // default folder for the new one.
        assertEquals("1", later.totalCount);
        assertEquals("0", folder(0, null).totalCount);

        // "稍后读": rename it through the manage menu
        CollectListActivity laterList = open(later);
        View laterRoot = laterList.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(laterRoot, "机器人公司的第一份量产订单"));
        menu(laterList, R.id.tv_modify_folder_name);
        AppTestSupport.idle();
        NewCollectFolderDialogFragment rename = find(laterList, NewCollectFolderDialogFragment.class);
        assertNotNull(rename);
        EditText name = rename.getView().findViewById(R.id.et_new_folder);
        // The rename dialog opens filled in with the folder's current name.
        assertEquals("稍后读", name.getText().toString());
        name.setText("周末读");
        MiscTestSupport.pastDoubleTapGuard();
        rename.getView().findViewById(R.id.tv_complete).performClick();
        // The title changing marks the rename as done, and only after that is the server list
        // checked.
        AppTestSupport.waitFor(() -> "周末读".equals(String.valueOf(laterList.getTitle())));
        assertNotNull(folder(1, "周末读"));

        // delete it after the confirm dialog: the screen closes, the folder is gone, its item is back in the default folder
        menu(laterList, R.id.tv_delete_folder);
        AppTestSupport.idle();
        KrDialog confirm = find(laterList, KrDialog.class);
        assertNotNull(confirm);
        confirm.getView().findViewById(R.id.bt_confirm).performClick();
        // Confirming the delete finishes the list screen, and only then are the folder's removal
        // and the item's return checked.
        AppTestSupport.waitFor(laterList::isFinishing);
        assertNull(folder(1, "周末读"));
        assertEquals("1", folder(0, null).totalCount);
    }

    @Test
    public void anEntryCancelledBeforeTheNextPageLeavesTheLoadedEntriesShown() throws Exception {
        MiscTestSupport.login("13900000042");
        // Eight, eight and five collects make 21 items, one more than the 20 entries the first
        // page shows.
        for (int i = 0; i < 8; i++) {
            ApiFactory.userAPI().collect(1L, 1L, String.valueOf(1001 + i), 10, 1).toBlocking().first();
            ApiFactory.userAPI().collect(1L, 1L, String.valueOf(2001 + i), 20, 1).toBlocking().first();
        }
        for (int i = 0; i < 5; i++) {
            ApiFactory.userAPI().collect(1L, 1L, String.valueOf(801 + i), 60, 1).toBlocking().first();
        }
        CollectListActivity list = open(folder(0, null));
        View root = list.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> root.findViewById(R.id.item) != null);

        // a long press cancels the first of the 20 entries shown, then the list is scrolled to its end: the next page is empty
        root.findViewById(R.id.item).performLongClick();
        AppTestSupport.idle();
        // The long press opens a KrDialog, and confirming it cancels that collection. This leaves
        // 19 rows loaded and 20 items on the server.
        find(list, KrDialog.class).getView().findViewById(R.id.bt_confirm).performClick();
        AppTestSupport.idle();
        RecyclerView rows = root.findViewById(R.id.recyclerView);
        BaseRefreshLoadMoreAdapter<?> adapter = (BaseRefreshLoadMoreAdapter<?>) rows.getAdapter();
        AppTestSupport.waitFor(() -> {
            // Each poll scrolls down 5000 px to reach the end and ask for the next page. Polling
            // stops when the footer reports no more pages or when the empty tip appears.
            rows.scrollBy(0, 5000);
            return adapter.getFooterHolder().isNoMore() || MiscTestSupport.shows(root, "收藏夹还是空的");
        });
        assertFalse(MiscTestSupport.shows(root, "收藏夹还是空的"));
        // With the next page empty, the 20 rows first shown minus the cancelled one leave 19 in
        // the adapter, and the empty tip must not have replaced them.
        assertEquals(19, adapter.getList().size());
    }

    /** The rename dialog, made again with its screen (a rotation), still renames the folder and creates none. */
    @Test
    public void theRenameDialogKeepsItsFolderWhenTheScreenIsRecreated() throws Exception {
        MiscTestSupport.login("13900000043");
        ApiFactory.getCollectApi().newCollectFolder(1, 1, "稍后读").toBlocking().first();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is built from the intent that start leaves on the host, and it is kept as a
        // controller so it can be recreated.
        CollectListActivity.start(host, folder(1, "稍后读"));
        ActivityController<CollectListActivity> screen = Robolectric.buildActivity(CollectListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        menu(screen.get(), R.id.tv_modify_folder_name);
        AppTestSupport.idle();
        // recreate destroys and rebuilds the activity, so screen.get() now returns the new
        // instance. The dialog found below is the one its fragment manager restored.
        screen.recreate();
        AppTestSupport.idle();
        NewCollectFolderDialogFragment rename = find(screen.get(), NewCollectFolderDialogFragment.class);
        ((EditText) rename.getView().findViewById(R.id.et_new_folder)).setText("周末读");
        MiscTestSupport.pastDoubleTapGuard();
        rename.getView().findViewById(R.id.tv_complete).performClick();
        AppTestSupport.waitFor(() -> folder(1, "周末读") != null);
        // The old name being gone shows that the dialog renamed the folder instead of creating a
        // second one named 周末读.
        assertNull(folder(1, "稍后读"));
    }

    /** The user's folder of the type (0 default) and name, from the server, or null. */
    private static CollectFolder.ItemBean folder(int type, String name) {
        // Only the list this one call returns is searched, and the first match wins; folder(0,
        // null) is thus the first type-0 folder listed.
        List<CollectFolder.ItemBean> folders = ApiFactory.getCollectApi().getCollectFolderList(1, 1, 20, 0, "").toBlocking().first().data.itemBeanList;
        for (CollectFolder.ItemBean f : folders) {
            if (f.itemType == type && (name == null || name.equals(f.itemName))) {
                return f;
            }
        }
        return null;
    }

    /**
     * Robolectric only records the intent that start sends, so it is taken from the host's shadow
     * and built into a set-up CollectListActivity.
     */
    private static CollectListActivity open(CollectFolder.ItemBean folder) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CollectListActivity.start(host, folder);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CollectListActivity.class, intent).setup().get();
    }

    /** Opens the folder's manage menu and taps one of its rows. */
    private static void menu(CollectListActivity screen, int row) {
        MiscTestSupport.pastDoubleTapGuard();
        screen.findViewById(R.id.tv_manage).performClick();
        // The shadow application's latest popup window is the manage menu that the click above
        // just showed.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MiscTestSupport.pastDoubleTapGuard();
        menu.getContentView().findViewById(row).performClick();
    }

    /**
     * Gives the first fragment of the type in the activity's support fragment manager, or null. It
     * does not check that the fragment has a view.
     */
    private static <T extends Fragment> T find(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The folder row (cl_collect_folder) showing the name, or null. */
    private static View row(View v, String name) {
        // A folder row whose name differs returns null at once, and its children are not searched;
        // any other view's children are searched depth first.
        if (v.getId() == R.id.cl_collect_folder) {
            TextView t = v.findViewById(R.id.tv_name);
            return t != null && name.equals(t.getText().toString()) ? v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
