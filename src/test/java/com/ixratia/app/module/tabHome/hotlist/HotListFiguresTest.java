package com.ixratia.app.module.tabHome.hotlist;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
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

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The hot list (Home, channel 热榜) shows each article's heat: the app formats the server's reads into the row's text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class HotListFiguresTest {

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

    @Test
    public void hotRowsShowTheirReadFigure() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        RecyclerView hot = HomeTestSupport.showChannel(news, "热榜");
        List<String> shown = HomeTestSupport.shownTexts(hot);
        // the server's reads (8300 and 1900) reach the rows through the heat text's placeholder: reads / 100, "w"
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("83.00w") && t.length() > 6));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("19.00w") && t.length() > 6));
    }
}
