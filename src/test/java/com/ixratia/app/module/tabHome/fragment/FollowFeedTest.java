/*
 * Signs in, opens the 关注 channel and follows, unfollows and follows again author 104 from the
 * recommended-author row. Each step is checked against both the follow button's activated state
 * and the server's batch follow status. Unfollowing must go through a CancelFollowDialog, and a
 * refresh after following again must list a followed-author card of template 126. The second test
 * binds HmFollowCardHolder directly to a two-moment card and checks that a praise count of 7 is
 * drawn only on the first moment's row.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.BatchFollowStatusInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.templateholder.follow.HmFollowCardHolder;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.ui.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The Follow channel, signed in: recommended authors listed; follow one, unfollow it through the confirmation; a followed author's card is listed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class FollowFeedTest {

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
        AppTestSupport.reset();
    }

    /**
     * Asks the server directly, with a blocking call, for the follow status of one id and reads
     * the first entry, where status 1 means followed. An empty status list would make get(0)
     * throw.
     */
    static boolean followed(String id) {
        BatchFollowStatusInfo info = (BatchFollowStatusInfo) ApiFactory.userAPI().batchFollowStatus(1, 1, id, 1)
                .map(ResponseFilters.filterData()).toBlocking().first();
        return info.statusList.get(0).status == 1;
    }

    /** A followed author's card (template 126) is in the list. */
    static boolean followCardShown(RecyclerView list) {
        // Scans every adapter position by view type, not just the laid-out rows, so a card
        // scrolled off screen still counts.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) == 126) return true;
        return false;
    }

    @Test
    public void followFeedFollowAndUnfollowWithConfirmation() throws Exception {
        HomeTestSupport.login();
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        RecyclerView list = HomeTestSupport.showChannel(news, "关注");
        AppTestSupport.waitFor(() -> HomeTestSupport.shownTexts(list).contains("星河科技"));
        // Before any follow, no followed-author card may be listed.
        assertFalse(followCardShown(list));
        View row = list.findContainingItemView(HomeTestSupport.textView(list, "星河科技"));
        View follow = row.findViewById(R.id.item_follow_author_follow_iv);
        assertNotNull(follow);

        follow.performClick();
        // Both the server and the button must show the follow before the test goes on.
        AppTestSupport.waitFor(() -> followed("104") && follow.isActivated());

        Thread.sleep(1100); // a second tap within the double-tap window is ignored
        // A tap on an already activated button must not unfollow at once; it should only put up
        // the confirmation found below.
        follow.performClick();
        AppTestSupport.idle();
        androidx.fragment.app.DialogFragment dialog = null;
        // The dialog is found by its type among the activity's fragments; it stays null if none is
        // showing.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof com.ixratia.app.ui.dialog.CancelFollowDialog) dialog = (androidx.fragment.app.DialogFragment) f;
        assertNotNull("unfollowing asks for confirmation", dialog);
        // Still followed while the dialog is open: nothing is sent before the user confirms.
        assertTrue(followed("104"));
        dialog.getView().findViewById(R.id.tv_unfollow).performClick();
        // Confirming must unfollow on the server and clear the button.
        AppTestSupport.waitFor(() -> !followed("104") && !follow.isActivated());

        // followed again, a pull to refresh lists the author's card
        Thread.sleep(1100);
        follow.performClick();
        AppTestSupport.waitFor(() -> followed("104"));
        ((HomeFollowFragment) HomeTestSupport.page(news)).onRefreshBegin(null);
        // After the refresh, the followed-author card must be listed and the author's name still
        // shown.
        AppTestSupport.waitFor(() -> followCardShown(list) && HomeTestSupport.shownTexts(list).contains("星河科技"));
    }

    /** A card holding two moments: a praise of its first moment, the one the feed matches, is drawn on that moment's row. */
    @Test
    public void praiseIsDrawnOnTheCardsFirstMoment() throws Exception {
        // A bare activity hosts the holder, and every holder dependency is passed as null, so the
        // test relies only on bind and bindPraiseView.
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.FrameLayout parent = new android.widget.FrameLayout(activity);
        activity.setContentView(parent);
        HmFollowCardHolder holder = new HmFollowCardHolder(parent, null, null, null, null, null, null);
        parent.addView(holder.itemView);
        FeedFlowInfo card = new FeedFlowInfo();
        card.templateType = 126;
        card.templateMaterial = new TemplateMaterialInfo();
        card.templateMaterial.itemList = new java.util.ArrayList<>();
        // Two moments of template 143, with ids 1201 and 1202; only the first one is expected to
        // take the praise.
        for (String id : new String[]{"1201", "1202"}) {
            FeedFlowInfo moment = new FeedFlowInfo();
            moment.templateType = 143;
            moment.templateMaterial = new TemplateMaterialInfo();
            moment.templateMaterial.itemId = id;
            moment.templateMaterial.content = "动态" + id;
            card.templateMaterial.itemList.add(moment);
        }
        holder.bind(card, 0);
        AppTestSupport.idle();
        // Binding and idling first lets the inner list lay out both rows. The praise with count 7
        // is then expected on row 0 and not on row 1.
        holder.bindPraiseView(1, 7);
        RecyclerView rows = holder.itemView.findViewById(R.id.item_follow_card_rv);
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out,
        // which is why the idle after bind comes first.
        TextView first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_common_short_content_vote_tv);
        TextView second = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_common_short_content_vote_tv);
        assertEquals("7", first.getText().toString());
        assertNotEquals("7", second.getText().toString());
    }
}
