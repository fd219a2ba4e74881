/*
 * Covers the poster share path of the all-hot-list screen. The first test taps share, builds the
 * share handler activity from the started intent and taps the poster channel in its panel. It then
 * hands that activity's result back to the screen, waits for the poster dialog and its rows, taps
 * save, and counts image inserts into MediaStore. The second test shows the poster share dialog
 * directly with hand-made rows and checks it is present after the timeout.
 */
package com.ixratia.app.module.tabHome.hotlist;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.share.ShareDialogFragment;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.tabHome.HomeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** 全部热榜 → share → 生成海报: the poster of the shown list is drawn and a share channel (save) takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class HotListPosterTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        HomeTestSupport.device();
        // External storage is marked mounted before each test; the first test's save step is
        // counted through image inserts in the gallery.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    private static HmAllHotPosterDialog poster(HmAllHotListActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Only the activity's own fragments are searched, not child managers; the first match
            // wins, and null means none was found.
            if (f instanceof HmAllHotPosterDialog) return (HmAllHotPosterDialog) f;
        }
        return null;
    }

    private static int galleryImages() {
        int n = 0;
        for (ShadowContentResolver.InsertStatement st : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
            // Only inserts into the external image collection, as recorded by the shadow resolver,
            // are counted; any other inserts are ignored.
            if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(st.getUri())) n++;
        }
        return n;
    }

    @Test
    public void posterOfTheHotListIsSaved() throws Exception {
        HmAllHotListActivity screen = HotListSubscribeTest.open();
        screen.findViewById(R.id.all_hot_share_iv).performClick();
        Intent shareIntent = AppTestSupport.nextStarted(screen, ShareHandlerActivity.class);
        assertNotNull(shareIntent);
        ShareHandlerActivity share = Robolectric.buildActivity(ShareHandlerActivity.class, shareIntent).setup().get();
        AppTestSupport.idle();
        DialogFragment panel = (DialogFragment) share.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
        panel.getDialog().getWindow().getDecorView().findViewById(R.id.iv_hot_list_poster_share).performClick();
        AppTestSupport.idle();
        // The two activities are built separately, so the share activity's result code and intent
        // are delivered to the screen by hand, with the original intent as the request.
        shadowOf(screen).receiveResult(shareIntent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        AppTestSupport.waitFor(() -> poster(screen) != null && poster(screen).getView() != null);

        HmAllHotPosterDialog dialog = poster(screen);
        android.view.ViewGroup rows = dialog.getView().findViewById(R.id.all_hot_poster_data_layout);
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0);
        // The count is taken right before the save so that earlier inserts are excluded; the wait
        // then expects exactly one more.
        int before = galleryImages();
        View save = dialog.getView().findViewById(R.id.all_hot_poster_view_share_channel).findViewById(R.id.download_pic);
        assertNotNull(save);
        Thread.sleep(550); // a tap within 500 ms of the last one is taken as a double tap
        AppTestSupport.idle();
        save.performClick();
        AppTestSupport.waitFor(() -> galleryImages() == before + 1);
        assertEquals(before + 1, galleryImages());
    }

    /** A poster whose list has a row with no picture to wait for: the timeout still draws it and opens the share dialog. */
    @Test
    public void posterOpensAfterTheTimeoutWhenARowNeverLoads() throws Exception {
        HmAllHotListActivity screen = HotListSubscribeTest.open();
        java.util.List<FeedFlowInfo> rows = new java.util.ArrayList<>();
        // Two empty rows are built; only the first gets a title, and the second keeps a null
        // templateMaterial.
        for (int i = 0; i < 2; i++) rows.add(new FeedFlowInfo());
        rows.get(0).templateMaterial = new TemplateMaterialInfo();
        rows.get(0).templateMaterial.widgetTitle = "热榜第一";
        HotListPosterShareDialog.showDialog(screen, rows);
        for (int i = 0; i < 40; i++) AppTestSupport.idle(); // past the 15 s timeout
        // The dialog is looked up with its class name as the tag; finding it shows it was shown
        // despite the rows.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(HotListPosterShareDialog.class.getName()));
    }
}
