package com.ixratia.app.module.tabHome;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.service.InitJobService;

import java.lang.reflect.Method;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.ui.LogoActivity;
import com.ixratia.app.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/** The Home tests' way in: splash to the main screen, then the Home tab's channel pages. */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    public static void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    public static MainActivity mainFromSplash() throws Exception {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(logo, MainActivity.class);
        runInitJob();
        assertNotNull("the splash opens the main screen", next);
        com.ixratia.app.player.AudioServiceHost.start(RuntimeEnvironment.getApplication()); // the main screen starts and binds the audio service: the host runs it
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_tab_ll);
        AppTestSupport.waitFor(() -> tabs.getChildCount() > 1);
        return main;
    }

    /**
     * The splash enqueues InitJobService's work (channels, config); the host's job scheduler runs it, which
     * Robolectric's does not: run the enqueued work the way the system would hand it over.
     */
    public static void runInitJob() throws Exception {
        InitJobService service = Robolectric.buildService(InitJobService.class).create().get();
        Method work = InitJobService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent(RuntimeEnvironment.getApplication(), InitJobService.class).setAction(InitJobService.ACTION_INIT));
        AppTestSupport.waitFor(() -> !FeedInfo.query().isEmpty());
    }

    /** The AuVi (视听) tab's audio page (音频), opened from the tab bar and its strip as a reader does. */
    public static Fragment auviAudioPage(MainActivity main) throws Exception {
        int auvi = -1;
        for (int i = 0; i < main.presenter().navTabs.size(); i++) {
            if (com.ixratia.app.entity.nav.NavPath.NAV_FOOT_AUVI.equals(main.presenter().getNavTabPath(i))) auvi = i;
        }
        main.presenter().tabSelect(auvi, R.id.main_fl);
        AppTestSupport.idle();
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.viewpager);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        AppTestSupport.waitFor(() -> page.getView() != null && page.getView().findViewById(R.id.audio_newest_recycler_view) != null
                && ((RecyclerView) page.getView().findViewById(R.id.audio_newest_recycler_view)).getChildCount() > 0);
        return page;
    }

    /** The Home tab's NewsFragment (the channel strip and pager). */
    public static NewsFragment news(MainActivity main) throws Exception {
        Fragment home = main.presenter().fragments.get(main.presenter().currentIndex);
        AppTestSupport.waitFor(() -> home.getChildFragmentManager().findFragmentById(R.id.home_index_content_layout) != null);
        NewsFragment news = (NewsFragment) home.getChildFragmentManager().findFragmentById(R.id.home_index_content_layout);
        // the splash's channel request saves the server's channels and posts 5003; the pager then shows them
        AppTestSupport.waitFor(() -> news.adapter != null && news.adapter.getCount() == selectedChannels());
        return news;
    }

    static int selectedChannels() {
        int n = 0;
        for (FeedInfo f : FeedInfo.query()) if (f.selected) n++;
        return n;
    }

    /** The first RecyclerView under a view (a channel page's list). */
    public static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The channel page at the pager's current index. */
    public static Fragment page(NewsFragment news) {
        return (Fragment) news.adapter.instantiateItem(news.mViewPager, news.mViewPager.getCurrentItem());
    }

    /** Lays the list out tall enough for every row, and returns the texts shown. */
    public static List<String> shownTexts(RecyclerView list) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        List<String> out = new ArrayList<>();
        texts(list, out);
        return out;
    }

    static void texts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText() != null) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The shown TextView with this text, or null. */
    public static TextView textView(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Every text shown under a view. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    /** Seed user 201 logs in through the server's password login, stored the way the app's login stores it. */
    public static void login() throws Exception {
        com.ixratia.app.entity.UserBaseInfo user = (com.ixratia.app.entity.UserBaseInfo) com.ixratia.api.ApiFactory.getAccountAPI()
                .loginMobilePassword("86", "13800000001", "pass1234")
                .map(com.ixratia.core.rx.ResponseFilters.filterData()).toBlocking().first();
        com.ixratia.app.app.UserManager.getInstance().loginSuccess(user);
    }

    /** Index of the channel with this name in the pager. */
    public static int channel(NewsFragment news, String name) {
        for (int i = 0; i < news.adapter.getCount(); i++) if (name.contentEquals(news.adapter.getPageTitle(i))) return i;
        throw new AssertionError("no channel " + name);
    }

    /** Shows the channel page with this name and waits until its list has rows. */
    public static RecyclerView showChannel(NewsFragment news, String name) throws Exception {
        news.mViewPager.setCurrentItem(channel(news, name));
        AppTestSupport.idle();
        Fragment page = page(news);
        AppTestSupport.waitFor(() -> page.getView() != null && list(page.getView()) != null);
        RecyclerView list = list(page.getView());
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return list;
    }

}
