/*
 * Covers the collections screens against the stub server. The first test creates a folder through
 * NewCollectFolderDialogFragment and checks that a blank name leaves confirm disabled. The second
 * collects an item through the API and opens the default folder. There it checks that the default
 * folder cannot be renamed, and that batch move opens the folder picker. Popup menus are read from
 * the application shadow, and dialogs from the fragment manager.
 */
package com.ixratia.app.module.collect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.CollectFolder;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.collect.folderlist.CollectListFragmentDialog;
import com.ixratia.app.module.collect.mycollect.CollectListActivity;
import com.ixratia.app.module.collect.mycollect.MyCollectionActivity;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.module.collect.newfolder.NewCollectFolderDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collections: the folder list from the server, a new folder (an empty name refused), the default folder kept, moving items. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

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
    public void createAFolderInMyCollectionsAndAnEmptyNameIsRefused() throws Exception {
        MiscTestSupport.login("13900000013");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyCollectionActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // The screen is ready once both the create button and at least one folder name exist.
        AppTestSupport.waitFor(() -> root.findViewById(R.id.tv_create_fold) != null && root.findViewById(R.id.tv_name) != null);

        MiscTestSupport.pastDoubleTapGuard();
        root.findViewById(R.id.tv_create_fold).performClick();
        AppTestSupport.idle();
        NewCollectFolderDialogFragment dialog = null;
        // Keeps the last NewCollectFolderDialogFragment attached. A null result fails the next
        // assertion.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewCollectFolderDialogFragment) {
                dialog = (NewCollectFolderDialogFragment) f;
            }
        }
        assertNotNull(dialog);
        View sheet = dialog.getView();
        EditText name = sheet.findViewById(R.id.et_new_folder);
        View complete = sheet.findViewById(R.id.tv_complete);
        // A name of spaces only counts as empty, so confirm stays disabled.
        name.setText("   ");
        assertFalse(complete.isEnabled());

        name.setText("周末读");
        assertTrue(complete.isEnabled());
        MiscTestSupport.pastDoubleTapGuard();
        complete.performClick();
        // The new folder must appear on the screen before the server is checked.
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(root, "周末读"));

        // Reads the first 20 folders. The loop then sets stored if any of them carries the new
        // name.
        List<CollectFolder.ItemBean> folders = ApiFactory.getCollectApi().getCollectFolderList(1, 1, 20, 0, "").toBlocking().first().data.itemBeanList;
        boolean stored = false;
        for (CollectFolder.ItemBean f : folders) {
            stored |= "周末读".equals(f.itemName);
        }
        assertTrue(stored);
    }

    @Test
    public void theDefaultFolderKeepsItsNameAndMoveOpensTheFolderPicker() throws Exception {
        MiscTestSupport.login("13900000016");
        // Collects item 1004 through the API, so the default folder holds an item to move.
        ApiFactory.userAPI().collect(1L, 1L, "1004", 10, 1).toBlocking().first();
        ApiFactory.getCollectApi().newCollectFolder(1, 1, "稍后读").toBlocking().first();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyCollectionActivity.start(host);
        MyCollectionActivity folders = Robolectric.buildActivity(MyCollectionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View foldersRoot = folders.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> foldersRoot.findViewById(R.id.tv_name) != null);
        // the first folder is the default one, where a collected item goes
        View defaultFolder = (View) foldersRoot.findViewById(R.id.tv_name).getParent();
        // Climbs from the first name text up to the ancestor tagged under R.id.item with a
        // CollectFolder.ItemBean. That ancestor is the row that takes the click.
        while (!(defaultFolder.getTag(R.id.item) instanceof CollectFolder.ItemBean)) {
            defaultFolder = (View) defaultFolder.getParent();
        }
        MiscTestSupport.pastDoubleTapGuard();
        defaultFolder.performClick();
        Intent open = shadowOf(folders).getNextStartedActivity();
        CollectListActivity list = Robolectric.buildActivity(CollectListActivity.class, open).setup().get();
        View root = list.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> root.findViewById(R.id.item) != null);

        // the default folder cannot be renamed
        MiscTestSupport.pastDoubleTapGuard();
        root.findViewById(R.id.tv_manage).performClick();
        // The manage menu is a PopupWindow, taken as the latest one the application shadow
        // recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MiscTestSupport.pastDoubleTapGuard();
        menu.getContentView().findViewById(R.id.tv_modify_folder_name).performClick();
        // Renaming the default folder is refused with the collect_list_default_folder_fixed toast.
        AppTestSupport.waitFor(() -> MiscTestSupport.toasts().contains(ResourceUtils.getString(R.string.collect_list_default_folder_fixed)));

        // batch manage: pick the item; "move to" opens the folder picker
        MiscTestSupport.pastDoubleTapGuard();
        root.findViewById(R.id.tv_manage).performClick();
        // Each tap on manage opens a new popup, so the latest one is fetched again.
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MiscTestSupport.pastDoubleTapGuard();
        menu.getContentView().findViewById(R.id.tv_batch_manage).performClick();
        MiscTestSupport.pastDoubleTapGuard();
        // In batch mode, tapping the item selects it for the move.
        root.findViewById(R.id.item).performClick();
        MiscTestSupport.pastDoubleTapGuard();
        root.findViewById(R.id.my_collect_to_move).performClick();
        AppTestSupport.idle();
        CollectListFragmentDialog dialog = null;
        // Keeps the last CollectListFragmentDialog attached, which is the picker that move opened.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectListFragmentDialog) {
                dialog = (CollectListFragmentDialog) f;
            }
        }
        assertNotNull(dialog);
    }
}
