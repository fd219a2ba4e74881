/*
 * Checks that voting from the discussion list adds that discussion to the signed-in user's joined
 * list. The user signs in and the joined list is opened once to show the vote is absent. The list
 * is then opened through the "list_discover" route, the first vote option is selected and the
 * card's button pressed. The test waits for the button to show the voted label and reopens the
 * joined list, which must now show the vote. joinedList is called both before and after the vote,
 * and each call builds its screen anew.
 */
package com.ixratia.app.module.tabFound;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.detail.ScreenTexts;
import com.ixratia.app.ui.widget.VoteCardBoxItemView;
import com.ixratia.app.ui.widget.VoteCardBoxView;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discussion list ("list_discover") votes from its rows; a discussion voted in then stands in the user's "joined" list. */
@RunWith(RobolectricTestRunner.class)
public class TopicListTest {

    /**
     * Title of the vote discussion; joinedList's wait and both joined-list assertions match on it.
     */
    private static final String VOTE = "你更看好哪种出行方式？";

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

    /**
     * Opens the joined list through FoundUserJoinFragment.start and builds the recorded intent
     * into a new ContainerToolbarActivity on every call, so the second call sees fresh server
     * data.
     */
    private static View joinedList() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FoundUserJoinFragment.start(host);
        Intent i = AppTestSupport.nextStarted(host, ContainerToolbarActivity.class);
        // A null intent means start() launched nothing of ContainerToolbarActivity's class.
        assertNotNull(i);
        View root = Robolectric.buildActivity(ContainerToolbarActivity.class, i).setup().get().getWindow().getDecorView();
        // Waits for either the vote or the empty-state text, so it returns both before voting,
        // when the list is empty, and after.
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(root, VOTE) || MiscTestSupport.shows(root, "暂无数据"));
        return root;
    }

    @Test
    public void votingFromTheDiscussionListPutsItInTheJoinedList() throws Exception {
        MiscTestSupport.login("13900000017");
        assertFalse(MiscTestSupport.shows(joinedList(), VOTE));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "list_discover");
        // Robolectric records the started intent instead of launching it, so the list activity is
        // built by hand from it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        Activity list = Robolectric.buildActivity(ContainerToolbarActivity.class, intent).setup().get();
        // Rows load asynchronously: waits for a known discussion title and for at least one vote
        // option view.
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(list.getWindow().getDecorView(), "你会为 AI 助手付费吗？")
                && ScreenTexts.first(list, VoteCardBoxItemView.class) != null);
        VoteCardBoxView card = ScreenTexts.first(list, VoteCardBoxView.class);
        ScreenTexts.first(list, VoteCardBoxItemView.class).findViewById(R.id.rl_box).performClick();
        // Lets the selection settle on the main looper before the submit button is pressed.
        AppTestSupport.idle();
        card.findViewById(R.id.tv_button).performClick();

        // the row shows the vote as cast once the server took it
        String voted = list.getString(R.string.vote_selected);
        // getText returns a CharSequence, hence contentEquals; the label changes only after the
        // server accepts the vote.
        AppTestSupport.waitFor(() -> voted.contentEquals(((TextView) card.findViewById(R.id.tv_button)).getText()));
        assertTrue(MiscTestSupport.shows(joinedList(), VOTE));
    }
}
