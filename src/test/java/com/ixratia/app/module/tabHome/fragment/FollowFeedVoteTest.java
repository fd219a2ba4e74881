package com.ixratia.app.module.tabHome.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.misc.MiscTestSupport;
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

import static org.junit.Assert.assertNotNull;

/** Vote on a followed author's poll from its card in Home's 关注 feed (VoteCommitPresenter): the server counts it, and the next read of the feed shows the card voted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class FollowFeedVoteTest {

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
        com.ixratia.app.login.UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    @Test
    public void voteFromAFollowCardStaysOnTheNextRead() throws Exception {
        // a reader of their own, following author 101 (whose moment 1102 carries a poll)
        MiscTestSupport.login("13900000051");
        ApiFactory.userAPI().follow(1L, 1L, "101", 1, 1).toBlocking().first();
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        RecyclerView list = HomeTestSupport.showChannel(news, "关注");
        AppTestSupport.waitFor(() -> poll(list) != null);
        View card = poll(list);
        assertNotNull("not voted yet", MiscTestSupport.shown(card, R.id.tv_button));

        MiscTestSupport.shown(card, R.id.rl_box).performClick();
        MiscTestSupport.pastDoubleTapGuard();
        MiscTestSupport.shown(card, R.id.tv_button).performClick();
        AppTestSupport.waitFor(() -> pollAtServer().hasVote == 1);

        // the next read: a pull to refresh loads the feed anew from the server
        Object before = items(list).get(0);
        ((HomeFollowFragment) HomeTestSupport.page(news)).onRefreshBegin(null);
        AppTestSupport.waitFor(() -> !items(list).isEmpty() && items(list).get(0) != before && poll(list) != null);
        AppTestSupport.waitFor(() -> voted(poll(list)));
    }

    /** The poll as the server's moments flow gives it to this reader. */
    static VoteLocalInfo pollAtServer() {
        for (DynamicShortContentInfo m : ApiFactory.getFoundApi().foundShortContentFlow(1L, 1L, null, 20, 0, null)
                .toBlocking().first().data.itemList) {
            if (m.templateMaterial != null && m.templateMaterial.vote != null) return m.templateMaterial.vote;
        }
        throw new AssertionError("no poll");
    }

    /** The card's poll shows its result: sharing instead of the vote button. */
    static boolean voted(View poll) {
        return poll != null && MiscTestSupport.shown(poll, R.id.tv_button_share) != null && MiscTestSupport.shown(poll, R.id.tv_button) == null;
    }

    /** The poll on the author's card; the card shows three items until its "more" row is tapped. */
    static View poll(RecyclerView list) throws Exception {
        HomeTestSupport.shownTexts(list);
        View more = MiscTestSupport.shown(list, R.id.item_follow_card_expand_rl);
        if (MiscTestSupport.shown(list, R.id.item_common_short_content_vote_view) == null && more != null) {
            more.performClick();
            HomeTestSupport.shownTexts(list);
        }
        return MiscTestSupport.shown(list, R.id.item_common_short_content_vote_view);
    }

    static List<?> items(RecyclerView list) {
        return ((BaseRefreshLoadMoreAdapter<?>) list.getAdapter()).getList();
    }
}
