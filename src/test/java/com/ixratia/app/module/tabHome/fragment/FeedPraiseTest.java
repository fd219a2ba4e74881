/*
 * Signs in, opens the 快讯 channel and works on the flash titled FLASH in the first flash sub-page.
 * Its state is read both from the card's praise view and from the page adapter's data. A tap must
 * activate the view and raise the stored count by one. refresh then reloads from the server and
 * waits for a new data object, so the checks after it see server state, not the local edit. The
 * second test taps praise on two other cards while the first answer is still pending, and expects
 * both to end activated.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.FeedNewsUpdateInfo;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Praise a newsflash from its feed card (PraisePresenter): the card shows it, and the next read of the list from the server still has it; a second tap takes it back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class FeedPraiseTest {

    /**
     * Titles of three flashes the stub serves: FLASH is praised and unpraised in the first test,
     * SECOND and THIRD are used in the second.
     */
    static final String FLASH = "星河科技完成新一轮融资";
    static final String SECOND = "某车企发布新款电动车";
    static final String THIRD = "开源大模型社区发布新版本";

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        HomeTestSupport.device();
        // a new process: no dialog of an earlier start is showing
        com.ixratia.app.base.fragment.BaseDialogFragment.showing = false;
    }

    @After
    public void reset() throws Exception {
        // Sign-out sits in @After so it runs even when an assertion fails, and a signed-in user
        // never carries over into the next test.
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    @Test
    public void praiseFromCardStaysOnNextRead() throws Exception {
        UserTestSupport.login();
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        RecyclerView list = HomeTestSupport.showChannel(news, "快讯");
        // The page fragment at pager position 0 is obtained through the adapter's instantiateItem,
        // so its adapter data can be read directly.
        FlashPagerFragment page = (FlashPagerFragment) ((FlashFragment) HomeTestSupport.page(news)).mViewPager.getAdapter()
                .instantiateItem(((FlashFragment) HomeTestSupport.page(news)).mViewPager, 0);
        FeedNewsUpdateInfo before = item(page);
        // The starting count is kept so later checks are relative: with a served count of 12, one
        // praise must read 13, and taking it back must read 12 again.
        int count = before.templateMaterial.statPraise;
        assertEquals(0, before.templateMaterial.hasPraise);

        TextView praise = praiseView(list);
        praise.performClick();
        // Activation is waited for first, so the count is only compared once the card reflects the
        // answer.
        AppTestSupport.waitFor(() -> praiseView(list).isActivated());
        assertEquals(count + 1, item(page).templateMaterial.statPraise);

        // the next read: a pull to refresh loads the list anew from the server
        FeedNewsUpdateInfo shown = refresh(page, list);
        assertEquals(1, shown.templateMaterial.hasPraise);
        assertEquals(count + 1, shown.templateMaterial.statPraise);
        assertTrue(praiseView(list).isActivated());

        Thread.sleep(600); // the card's double-tap guard
        praiseView(list).performClick();
        AppTestSupport.waitFor(() -> !praiseView(list).isActivated());
        // The second refresh checks that the withdrawal reached the server, not just the card.
        shown = refresh(page, list);
        assertEquals(0, shown.templateMaterial.hasPraise);
        assertEquals(count, shown.templateMaterial.statPraise);
        assertFalse(praiseView(list).isActivated());
    }

    @Test
    public void twoCardsPraisedBeforeTheFirstAnswerBothShowIt() throws Exception {
        UserTestSupport.login();
        MainActivity main = HomeTestSupport.mainFromSplash();
        RecyclerView list = HomeTestSupport.showChannel(HomeTestSupport.news(main), "快讯");
        TextView first = praiseView(list, SECOND);
        TextView second = praiseView(list, THIRD);
        assertFalse(first.isActivated() || second.isActivated());
        first.performClick();
        Thread.sleep(600); // the card's double-tap guard; the first answer waits on the main looper meanwhile
        second.performClick();
        // Both must end activated; if one answer overwrote the other card's state, one of the two
        // would stay off and the wait would time out.
        AppTestSupport.waitFor(() -> praiseView(list, SECOND).isActivated() && praiseView(list, THIRD).isActivated());
    }

    /**
     * Keeps the current FLASH item, starts a pull-to-refresh by calling the page's handler with
     * its own pull layout, then waits for a different item instance. Identity is compared because
     * a reload with unchanged contents would still be equal by value.
     */
    static FeedNewsUpdateInfo refresh(FlashPagerFragment page, RecyclerView list) throws Exception {
        FeedNewsUpdateInfo old = item(page);
        page.onRefreshBegin(page.getPtr());
        AppTestSupport.waitFor(() -> item(page) != null && item(page) != old);
        HomeTestSupport.shownTexts(list);
        return item(page);
    }

    /**
     * Linear search of the adapter's list by title, skipping entries without templateMaterial. It
     * returns null while FLASH is missing, which refresh treats as not loaded yet. Every entry is
     * cast to FeedNewsUpdateInfo.
     */
    static FeedNewsUpdateInfo item(FlashPagerFragment page) {
        for (Object o : page.getAdapter().getList()) {
            FeedNewsUpdateInfo f = (FeedNewsUpdateInfo) o;
            if (f.templateMaterial != null && FLASH.equals(f.templateMaterial.widgetTitle)) return f;
        }
        return null;
    }

    static TextView praiseView(RecyclerView list) throws Exception {
        return praiseView(list, FLASH);
    }

    /**
     * Finds the card through its title text, then the praise TextView inside that card's item
     * view. It is looked up anew on each call rather than cached, because the card's views can
     * change after a refresh.
     */
    static TextView praiseView(RecyclerView list, String flash) throws Exception {
        HomeTestSupport.shownTexts(list);
        TextView title = HomeTestSupport.textView(list, flash);
        return list.findContainingItemView(title).findViewById(R.id.item_flash_praise_tv);
    }
}
