package com.ixratia.app.module.tabHome;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.entity.WidgetAudioInfo;
import com.ixratia.app.module.common.templateholder.recom.TemplateNewestAudioVH;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.detail.dis_vote.DiscussDetailActivity;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.detail.theme.ThemeDetailHomeActivity;
import com.ixratia.app.module.topictag.TopicTagActivity;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.ui.live.room.LiveRouterActivity;
import com.ixratia.app.ui.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class HomeFeedTest {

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

    /** Home shows the server's channels; 推荐 lists the newest content; swiping to 科技 lists that theme's content only. */
    @Test
    public void homeFeedByChannel() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        assertEquals("推荐", news.adapter.getPageTitle(news.mViewPager.getCurrentItem()).toString());
        RecyclerView recommend = HomeTestSupport.showChannel(news, "推荐");
        List<String> shown = HomeTestSupport.shownTexts(recommend);
        assertTrue(shown.toString(), shown.contains("大模型进入企业：三家公司的落地账本"));

        RecyclerView tech = HomeTestSupport.showChannel(news, "科技");
        List<String> texts = HomeTestSupport.shownTexts(tech);
        assertTrue(texts.toString(), texts.contains("机器人公司的第一份量产订单"));
        assertFalse(texts.contains("一杯咖啡的价格战还能打多久"));
    }

    /** Tapping an article card in 推荐 opens the article screen for that article, through the card's route. */
    @Test
    public void openingAFeedCardOpensItsDetail() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        RecyclerView recommend = HomeTestSupport.showChannel(news, "推荐");
        List<String> shown = HomeTestSupport.shownTexts(recommend);
        TextView title = HomeTestSupport.textView(recommend, "机器人公司的第一份量产订单");
        assertNotNull(shown.toString(), title);
        recommend.findContainingItemView(title).performClick();
        Intent next = AppTestSupport.nextStarted(main, ArticleDetailActivity.class);
        assertNotNull("the card opens the article", next);
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("1004"));
    }

    /** The other card types of the feeds open their own screens through the card's route: video, live (推荐), discussion (科技), audio column (音频). */
    @Test
    public void eachCardTypeOpensItsScreen() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        RecyclerView recommend = HomeTestSupport.showChannel(news, "推荐");
        tap(main, recommend, "三分钟看懂大模型", VideoDetailActivity.class, "802");
        tap(main, recommend, "机器人量产之路直播访谈", LiveRouterActivity.class, "901");
        RecyclerView tech = HomeTestSupport.showChannel(news, "科技");
        tap(main, tech, "你会为 AI 助手付费吗？", DiscussDetailActivity.class, "1401");
        RecyclerView audio = HomeTestSupport.showChannel(news, "音频");
        tap(main, audio, "早间新闻", AudioHomeActivity.class, "601");
    }

    /** Scrolling 推荐 to its end loads the next page: its rows are appended below the first page's. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        RecyclerView recommend = HomeTestSupport.showChannel(news, "推荐");
        List<String> first = HomeTestSupport.shownTexts(recommend);
        assertTrue(first.toString(), first.contains("机器人公司的第一份量产订单"));
        assertFalse(first.toString(), first.contains("小店经济回暖，社区商业有哪些新玩法"));
        loadMore(recommend);
        List<String> both = HomeTestSupport.shownTexts(recommend);
        assertTrue(both.toString(), both.contains("小店经济回暖，社区商业有哪些新玩法"));
        assertTrue(both.toString(), both.indexOf("机器人公司的第一份量产订单") < both.indexOf("小店经济回暖，社区商业有哪些新玩法"));
    }

    /** The operation cards of 推荐's second page open their screens: a theme of the theme pack, a #topic# of the topic pack, the special-topic link. */
    @Test
    public void themeTopicAndWebCardsOpenTheirScreens() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        RecyclerView recommend = HomeTestSupport.showChannel(news, "推荐");
        loadMore(recommend);
        tapWidget(main, recommend, "主题精选", "人工智能", ThemeDetailHomeActivity.class, "301");
        tapWidget(main, recommend, "热门话题", "#大模型#", TopicTagActivity.class, "大模型");
        tap(main, recommend, "专题：新能源车与储能", WebDetailActivity.class, "1302");
    }

    /** The 7×24 flash ticker in 推荐 opens on the newest flash: it is not replaced at once by the next one. */
    @Test
    public void flashTickerOpensOnTheNewestFlash() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        RecyclerView recommend = HomeTestSupport.showChannel(news, "推荐");
        HomeTestSupport.shownTexts(recommend);
        android.widget.TextSwitcher ticker = recommend.findViewById(com.ixratia.app.R.id.item_hm_recommend_flash_text_switcher);
        assertNotNull("推荐 shows the flash ticker", ticker);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("星河科技完成新一轮融资", ((TextView) ticker.getCurrentView()).getText().toString());
    }

    /** The newest-audio module lists one column per list it is bound with, the column's audios in it; the first column counts as fully visible. */
    @Test
    public void newestAudioModuleShowsItsColumns() throws Exception {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TemplateNewestAudioVH vh = new TemplateNewestAudioVH(new android.widget.FrameLayout(host));
        WidgetAudioInfo first = new WidgetAudioInfo();
        first.widgetTitle = "早间新闻第一期";
        WidgetAudioInfo second = new WidgetAudioInfo();
        second.widgetTitle = "机器人量产之路";
        second.tabSelectIndex = 1;
        vh.bind(java.util.Arrays.asList(java.util.Collections.singletonList(first), java.util.Collections.singletonList(second)), 0);
        vh.itemView.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        vh.itemView.layout(0, 0, 1080, vh.itemView.getMeasuredHeight());
        RecyclerView columns = vh.itemView.findViewById(com.ixratia.app.R.id.item_recommend_audio_rv);
        assertEquals(2, columns.getAdapter().getItemCount());
        assertTrue(HomeTestSupport.texts(columns).toString(), HomeTestSupport.texts(columns).contains("早间新闻第一期"));
        assertEquals(0, vh.getFirstCompleteVisibleViewPosition());
        assertEquals(first, vh.getFirstWidgetAudio(vh.getFirstCompleteVisibleViewPosition()));
    }

    /** Lays the list out at screen height and scrolls it to its end, as a reader's swipe does; waits for the next page. */
    private static void loadMore(RecyclerView list) throws Exception {
        int before = list.getAdapter().getItemCount();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.scrollBy(0, 100000);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > before + 5);
        list.scrollToPosition(0);
    }

    /** Taps the widget with this title inside the pack card with this heading. */
    private static void tapWidget(MainActivity main, RecyclerView list, String card, String widget, Class<? extends android.app.Activity> screen, String id) throws Exception {
        Thread.sleep(550);
        List<String> shown = HomeTestSupport.shownTexts(list);
        android.view.View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (HomeTestSupport.texts(list.getChildAt(i)).contains(card)) row = list.getChildAt(i);
        }
        assertNotNull(shown.toString(), row);
        android.view.View v = HomeTestSupport.textView(row, widget);
        assertNotNull(HomeTestSupport.texts(row).toString(), v);
        while (!(v.getParent() instanceof RecyclerView)) v = (android.view.View) v.getParent();
        v.performClick();
        Intent next = AppTestSupport.nextStarted(main, screen);
        assertNotNull(widget + " opens " + screen.getSimpleName(), next);
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains(id));
    }

    private static void tap(MainActivity main, RecyclerView list, String title, Class<? extends android.app.Activity> screen, String id) throws Exception {
        Thread.sleep(550); // the cards' double-tap guard drops a tap within 500 ms of the last
        List<String> shown = HomeTestSupport.shownTexts(list);
        android.view.View card = null;
        for (int i = list.getChildCount() - 1; i >= 0 && card == null; i--) { // the last row with it: the audio channel's banner above names the columns too
            if (HomeTestSupport.texts(list.getChildAt(i)).stream().anyMatch(t -> t.endsWith(title))) card = list.getChildAt(i);
        }
        assertNotNull(shown.toString(), card);
        card.performClick();
        Intent next = AppTestSupport.nextStarted(main, screen);
        assertNotNull(title + " opens " + screen.getSimpleName(), next);
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains(id));
    }
}
