/*
 * Runs two scenarios against the server. The first writes a note through NoteWriteActivity, sees
 * it in a freshly opened list, deletes it through the row menu and a confirmation dialog, and sees
 * the empty text again. The second edits a note created through the API and checks both the open
 * list and a reopened one. Each list is a new ContainerToolbarActivity built by openList, so a
 * reopened list shows what the server returns. The shown helper finds a fragment of a type that
 * already has a view, which is how the displayed dialogs are detected.
 */
package com.ixratia.app.module.userBusiness.note;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.NoteParcelable;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.ui.dialog.KrDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in reader writes a note on a sentence of a paid column article (NoteWriteActivity, saved through the
 * options menu); the notes list (NoteListFragment in a ContainerToolbarActivity) then shows it from the server, and
 * deleting it through the row's menu takes it off the server: the list opened again is empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class NoteWriteListTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Returns the visibility of the first TextView whose whole text equals the string, even if a
     * later match would be shown. ViewGroups are searched depth first in child order.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Each call builds a new activity from a fresh intent, so the fragment loads its rows again
     * instead of reusing an earlier list.
     */
    private static ContainerToolbarActivity openList() {
        Intent intent = ContainerToolbarActivity.newInstance(RuntimeEnvironment.getApplication(), "我的笔记",
                NoteListFragment.class.getName());
        return Robolectric.buildActivity(ContainerToolbarActivity.class, intent).setup().get();
    }

    /**
     * A fragment counts only once getView() is non-null, so one that is added but has no view yet
     * is skipped. Returns the first match in the manager's order, or null.
     */
    private static <T extends Fragment> T shown(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    @Test
    public void aNoteWrittenOnAPaidArticleIsListedAndDeleted() throws Exception {
        UserTestSupport.login();
        // The empty-state text is read from resources, so the check follows the app's string.
        String empty = RuntimeEnvironment.getApplication().getString(R.string.note_nothing);
        ContainerToolbarActivity host = openList();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // Starting from the empty state shows this reader has no notes before the write.
        AppTestSupport.waitFor(() -> shows(list, empty));

        // 创业必修课 (goods 3001): article 1001 is one of its paid posts
        NoteParcelable p = new NoteParcelable();
        p.articleId = "1001";
        p.goodsId = "3001";
        p.columnName = "创业必修课";
        p.crossedContent = "创业第一年最重要的是活下来";
        // toHere starts NoteWriteActivity from the list host; the parcel carries the article,
        // goods, column and crossed sentence the note is attached to.
        NoteWriteActivity.toHere(host, p);
        Intent write = AppTestSupport.nextStarted(host, NoteWriteActivity.class);
        assertNotNull(write);
        NoteWriteActivity writer = Robolectric.buildActivity(NoteWriteActivity.class, write).setup().get();
        ((EditText) writer.findViewById(R.id.editText)).setText("先找到付费的用户");
        // Saving goes through the options menu; a KrDialog appearing afterwards is what the test
        // waits on before reading the list.
        shadowOf(writer).clickMenuItem(R.id.menu_save);
        AppTestSupport.waitFor(() -> shown(writer.getSupportFragmentManager(), KrDialog.class) != null);

        // A new list is opened, so the note must come back from the server.
        ContainerToolbarActivity again = openList();
        RecyclerView rows = again.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> shows(rows, "先找到付费的用户") && shows(rows, "创业第一年最重要的是活下来"));

        // Deleting takes two steps: the row's more menu, then the confirm button of the KrDialog
        // the delete item raises.
        rows.getChildAt(0).findViewById(R.id.iv_more).performClick();
        AppTestSupport.waitFor(() -> shown(again.getSupportFragmentManager(), NoteEditDialogFragment.class) != null);
        shown(again.getSupportFragmentManager(), NoteEditDialogFragment.class).getView().findViewById(R.id.menu_delete).performClick();
        AppTestSupport.waitFor(() -> shown(again.getSupportFragmentManager(), KrDialog.class) != null);
        shown(again.getSupportFragmentManager(), KrDialog.class).getView().findViewById(R.id.bt_confirm).performClick();
        // The open list drops the row first; the third list then checks the server no longer
        // returns it.
        AppTestSupport.waitFor(() -> !shows(rows, "先找到付费的用户"));

        ContainerToolbarActivity third = openList();
        RecyclerView none = third.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> shows(none, empty));
    }

    /** Editing from the row's menu opens NoteWriteActivity on the note; the saved text replaces the row's and the server's. */
    @Test
    public void editingANoteFromTheListUpdatesTheRowAndTheServer() throws Exception {
        // another reader than the other test's: each reader's notes are their own
        UserTestSupport.login("13800000002");
        // The note is created directly through the API, so only the edit path goes through the UI.
        ApiFactory.getPersonalAPI().collectNote("先做一个能卖出去的产品", "1001", "旧的想法", "创业必修课", "3001", "post")
                .toBlocking().first();
        ContainerToolbarActivity host = openList();
        RecyclerView rows = host.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> shows(rows, "旧的想法"));

        rows.getChildAt(0).findViewById(R.id.iv_more).performClick();
        AppTestSupport.waitFor(() -> shown(host.getSupportFragmentManager(), NoteEditDialogFragment.class) != null);
        shown(host.getSupportFragmentManager(), NoteEditDialogFragment.class).getView().findViewById(R.id.menu_write_note).performClick();
        Intent edit = AppTestSupport.nextStarted(host, NoteWriteActivity.class);
        assertNotNull(edit);
        NoteWriteActivity writer = Robolectric.buildActivity(NoteWriteActivity.class, edit).setup().get();
        EditText field = writer.findViewById(R.id.editText);
        // The editor opens prefilled with the existing note text.
        assertEquals("旧的想法", field.getText().toString());
        field.setText("新的想法");
        shadowOf(writer).clickMenuItem(R.id.menu_save);
        AppTestSupport.waitFor(writer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());
        // The test hands the writer's result code and intent to the list host, as the system would
        // after the writer finishes; the row's update is driven by this result.
        shadowOf(host).receiveResult(edit, Activity.RESULT_OK, shadowOf(writer).getResultIntent());
        AppTestSupport.waitFor(() -> shows(rows, "新的想法") && !shows(rows, "旧的想法"));

        ContainerToolbarActivity again = openList();
        RecyclerView fresh = again.findViewById(R.id.recyclerView);
        // The reopened list must show the new text and the unchanged sentence, so only the note
        // text was replaced.
        AppTestSupport.waitFor(() -> shows(fresh, "新的想法") && shows(fresh, "先做一个能卖出去的产品"));
    }
}
