package com.ixratia.app.module.tabFound;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.misc.MiscTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A moment in the Discover feed carries a poll: the reader picks an option and votes; the server counts it. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverMomentVoteTest {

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

    /** The poll of the first moment in the server's Discover flow that carries one. */
    private static VoteLocalInfo poll() {
        for (DynamicShortContentInfo m : ApiFactory.getFoundApi().foundShortContentFlow(1L, 1L, null, 20, 0, null)
                .toBlocking().first().data.itemList) {
            if (m.templateMaterial != null && m.templateMaterial.vote != null) {
                return m.templateMaterial.vote;
            }
        }
        return null;
    }

    @Test
    public void votesOnAMomentsPoll() throws Exception {
        MiscTestSupport.login("13900000023");
        VoteLocalInfo before = poll();
        assertNotNull(before);
        assertEquals(0, before.hasVote);
        long firstCount = before.voteItemList.get(0).itemValue;

        // the main screen's Discover tab holds a new DynamicFragment (MainTabPresenter)
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DynamicFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        // the poll's card is further down the feed: scroll until it shows
        AppTestSupport.waitFor(() -> {
            if (MiscTestSupport.shown(root, R.id.item_common_short_content_vote_view) != null) {
                return true;
            }
            scrollLists(root);
            return false;
        });
        View card = MiscTestSupport.shown(root, R.id.item_common_short_content_vote_view);
        MiscTestSupport.shown(card, R.id.rl_box).performClick();
        MiscTestSupport.pastDoubleTapGuard();
        MiscTestSupport.shown(card, R.id.tv_button).performClick();

        AppTestSupport.waitFor(() -> poll().hasVote == 1);
        assertEquals(firstCount + 1, poll().voteItemList.get(0).itemValue);
        // the card turns to its voted state: the vote button gives way to sharing
        AppTestSupport.waitFor(() -> {
            View shown = MiscTestSupport.shown(root, R.id.item_common_short_content_vote_view);
            return shown != null && MiscTestSupport.shown(shown, R.id.tv_button_share) != null
                    && MiscTestSupport.shown(shown, R.id.tv_button) == null;
        });
    }

    private static void scrollLists(View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            ((RecyclerView) v).scrollBy(0, 300);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
