/*
 * Logs in a reader, saves a note on the server with collectNote and opens NoteListFragment in a
 * ContainerToolbarActivity, waiting for the note's text with NoteWriteListTest.shows. It then
 * opens the first row's more menu and waits for NoteEditDialogFragment to have a view. It taps the
 * menu's share item and builds the NoteShareActivity that starts, checking the card's note text
 * and quoted sentence. The phone number differs from the ones the note-writing tests log in with,
 * so this reader's notes are separate.
 */
package com.ixratia.app.module.userBusiness.note;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.login.UserTestSupport;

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

/** Sharing a note from the row's menu opens the share card (NoteShareActivity) with the note and its sentence. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class NoteShareTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void sharingANoteFromTheListShowsItsCard() throws Exception {
        UserTestSupport.login("13800000003");
        // The arguments go in this order: sentence, article 1001, note text, column name, goods
        // 3001. The card later shows the first as its description and the third as its note.
        ApiFactory.getPersonalAPI().collectNote("先做一个能卖出去的产品", "1001", "要分享的想法", "创业必修课", "3001", "post")
                .toBlocking().first();
        Intent intent = ContainerToolbarActivity.newInstance(RuntimeEnvironment.getApplication(), "我的笔记",
                NoteListFragment.class.getName());
        ContainerToolbarActivity host = Robolectric.buildActivity(ContainerToolbarActivity.class, intent).setup().get();
        RecyclerView rows = host.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> NoteWriteListTest.shows(rows, "要分享的想法"));

        // Row 0 is taken as the note just saved.
        rows.getChildAt(0).findViewById(R.id.iv_more).performClick();
        // The dialog is added asynchronously; the wait requires its view so the share item can be
        // found.
        AppTestSupport.waitFor(() -> host.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NoteEditDialogFragment && f.getView() != null));
        // The wait above ensures a NoteEditDialogFragment is present, so get() finds one here.
        NoteEditDialogFragment menu = (NoteEditDialogFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NoteEditDialogFragment).findFirst().get();
        menu.getView().findViewById(R.id.menu_share).performClick();

        Intent share = AppTestSupport.nextStarted(host, NoteShareActivity.class);
        assertNotNull(share);
        NoteShareActivity card = Robolectric.buildActivity(NoteShareActivity.class, share).setup().get();
        assertEquals("要分享的想法", ((TextView) card.findViewById(R.id.tv_note)).getText().toString());
        assertEquals("先做一个能卖出去的产品", ((TextView) card.findViewById(R.id.tv_description)).getText().toString());
    }
}
