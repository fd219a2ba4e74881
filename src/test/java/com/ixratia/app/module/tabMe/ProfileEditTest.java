/*
 * Walks the profile editor from a plain host through the nickname, gender and intro editors
 * against the stub server. Each sub-screen is started by tapping a zone of the editor and built
 * from the intent it started. Its result is handed back with receiveResult, because nothing
 * delivers it otherwise. Taps on the editor are spaced with real sleeps, since the app's
 * double-click guard reads the wall clock. A second editor opened at the end has to show all three
 * values read back from the server.
 */
package com.ixratia.app.module.tabMe;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.login.ui.dialog.SexDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile from the Me tab's edit entry: nickname (empty / too long refused), gender, intro; the server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser(); // answers still on their way from an earlier test can store a session
        // A fixed device id keeps anything derived from ANDROID_ID the same across runs.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    /** ClickUtils measures the double-click window with the wall clock. */
    private static void nextClickWindow() throws InterruptedException {
        // A real sleep is used because only wall-clock time moves the guard's window forward.
        Thread.sleep(550);
    }

    private static UserInfoEditActivity openEditor() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // MediaEventBuilder.ofBean() supplies the analytics bean the editor's start method takes.
        UserInfoEditActivity.start(host, MediaEventBuilder.ofBean());
        Intent i = AppTestSupport.nextStarted(host, UserInfoEditActivity.class);
        assertNotNull(i);
        return Robolectric.buildActivity(UserInfoEditActivity.class, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameGenderAndIntroAreSavedOnTheServerAndBadNicknamesRefused() throws Exception {
        UserTestSupport.login("13800000002");
        UserInfoEditActivity edit = openEditor();
        // The nickname comes from the logged-in reader's profile, so waiting for it shows the
        // editor has loaded.
        AppTestSupport.waitFor(() -> "读者小李".equals(text(edit, R.id.tv_nick_name)));

        // nickname
        edit.findViewById(R.id.nickname_zone).performClick();
        Intent n = AppTestSupport.nextStarted(edit, NickNameEditActivity.class);
        assertNotNull(n);
        NickNameEditActivity nick = Robolectric.buildActivity(NickNameEditActivity.class, n).setup().get();
        EditText name = nick.findViewById(R.id.nickname);
        name.setText("   ");
        nick.findViewById(R.id.tv_save).performClick();
        // A single idle is enough here, because the blank nickname is refused without waiting on
        // anything.
        AppTestSupport.idle();
        assertTrue(UserTestSupport.toastShown(nick.getString(R.string.uo_nick_name_empty)));
        // Twenty-one characters, one more than the 1 to 20 range the refusal toast names.
        name.setText("一二三四五六七八九十一二三四五六七八九十一");
        nick.findViewById(R.id.tv_save).performClick();
        // This refusal is polled with waitFor instead of a single idle, and the screen has to stay
        // open.
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown("昵称需为 1 到 20 个字"));
        assertFalse(nick.isFinishing());
        name.setText("小李改名");
        nick.findViewById(R.id.tv_save).performClick();
        AppTestSupport.waitFor(nick::isFinishing);
        assertTrue(UserTestSupport.toastShown("操作成功"));
        // The nickname screen's result is handed to the editor by hand, which is what updates the
        // shown name.
        shadowOf(edit).receiveResult(n, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        AppTestSupport.waitFor(() -> "小李改名".equals(text(edit, R.id.tv_nick_name)));

        // gender
        nextClickWindow();
        edit.findViewById(R.id.sex_zone).performClick();
        AppTestSupport.idle();
        // The gender picker is a dialog fragment, so it is found among the editor's fragments; if
        // more than one is found, the last wins.
        SexDialogFragment sex = null;
        for (Fragment f : edit.getSupportFragmentManager().getFragments()) {
            if (f instanceof SexDialogFragment) sex = (SexDialogFragment) f;
        }
        assertNotNull(sex);
        sex.getView().findViewById(R.id.boy).performClick();
        AppTestSupport.idle();

        // intro
        nextClickWindow();
        edit.findViewById(R.id.intro_zone).performClick();
        Intent in = AppTestSupport.nextStarted(edit, IntroEditActivity.class);
        assertNotNull(in);
        IntroEditActivity intro = Robolectric.buildActivity(IntroEditActivity.class, in).setup().get();
        ((EditText) intro.findViewById(R.id.intro)).setText("关注消费赛道");
        intro.findViewById(R.id.tv_save).performClick();
        AppTestSupport.waitFor(intro::isFinishing);
        // As with the nickname, the intro result reaches the editor only through this
        // hand-delivered result.
        shadowOf(edit).receiveResult(in, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        AppTestSupport.idle();

        // the next read from the server shows all three
        UserInfoEditActivity again = openEditor();
        AppTestSupport.waitFor(() -> "小李改名".equals(text(again, R.id.tv_nick_name))
                && "关注消费赛道".equals(text(again, R.id.tv_intro)) && again.getString(R.string.dialog_my_data_boy).equals(text(again, R.id.tv_sex)));
    }
}
