package com.ixratia.app.module.collect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.CollectFolder;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.collect.mycollect.MyCollectionActivity;
import com.ixratia.app.module.collect.newfolder.NewCollectFolderDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collections: the folder list from the server, and a new folder (an empty name refused). */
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
        AppTestSupport.waitFor(() -> root.findViewById(R.id.tv_create_fold) != null && root.findViewById(R.id.tv_name) != null);

        root.findViewById(R.id.tv_create_fold).performClick();
        AppTestSupport.idle();
        NewCollectFolderDialogFragment dialog = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewCollectFolderDialogFragment) {
                dialog = (NewCollectFolderDialogFragment) f;
            }
        }
        assertNotNull(dialog);
        View sheet = dialog.getView();
        EditText name = sheet.findViewById(R.id.et_new_folder);
        View complete = sheet.findViewById(R.id.tv_complete);
        name.setText("   ");
        assertFalse(complete.isEnabled());

        name.setText("周末读");
        assertTrue(complete.isEnabled());
        complete.performClick();
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(root, "周末读"));

        List<CollectFolder.ItemBean> folders = ApiFactory.getCollectApi().getCollectFolderList(1, 1, 20, 0, "").toBlocking().first().data.itemBeanList;
        boolean stored = false;
        for (CollectFolder.ItemBean f : folders) {
            stored |= "周末读".equals(f.itemName);
        }
        assertTrue(stored);
    }
}
