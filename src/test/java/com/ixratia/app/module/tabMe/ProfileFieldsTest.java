/*
 * Walks the profile editor's remaining fields against the stub server: profession, industry,
 * company, job title, location and birthday. open taps an editor zone after the double-click wait,
 * builds the started screen and records its intent in started. back waits for that screen to
 * finish and hands its result to the editor with that same intent. Rows in the pick lists are
 * found and tapped through tapRow, which polls until the adapter has made them. Location goes
 * through two screens, and the city result is handed to the province screen before the province
 * result goes to the editor. A second editor opened from the same host checks that the server
 * returns all six values.
 */
package com.ixratia.app.module.tabMe;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.login.ui.dialog.DatePickerDialogFragment;
import com.ixratia.app.login.ui.wheel.WheelViewDate;
import com.ixratia.app.module.tabMe.edit.company.EditCompanySearchActivity;
import com.ixratia.app.module.tabMe.edit.jobtitle.EditJobTitleActivity;
import com.ixratia.app.module.tabMe.location.ChooseLocationActivity;
import com.ixratia.app.module.tabMe.location.LocationSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Predicate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile, the remaining fields: profession, industry, company, job title (too long refused), location, birthday. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFieldsTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a row of the screen's lists (made by the list's own adapter) with the given id showing the text, and taps it. */
    private static void tapRow(Activity a, int id, String label) throws Exception {
        // A row matches when it has the given id and either its tag equals the label or a TextView
        // inside it shows exactly the label.
        Predicate<View> row = v -> v.getId() == id && (label.equals(v.getTag())
                || UserTestSupport.find(v, t -> t instanceof TextView && label.equals(((TextView) t).getText().toString())) != null);
        // Polls because the rows come from the server answer and are made by the list's adapter.
        AppTestSupport.waitFor(() -> UserTestSupport.inRows(a, row) != null);
        UserTestSupport.inRows(a, row).performClick();
    }

    /** Taps a row of the editor, builds the screen it starts, lets the test act on it, and hands its result back. */
    private static <T extends Activity> T open(UserInfoEditActivity edit, int zone, Class<T> screen) throws Exception {
        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        edit.findViewById(zone).performClick();
        Intent i = AppTestSupport.nextStarted(edit, screen);
        assertNotNull(i);
        // Recorded so back can pair the screen's result with the request that started it; only one
        // editor sub-screen is open at a time.
        started = i;
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /**
     * Shared by open and back; each open overwrites it, so every back must follow its own open
     * before the next open.
     */
    private static Intent started;

    private static void back(UserInfoEditActivity edit, Activity screen) throws Exception {
        // The result is read only after the screen has finished, so its result code and intent are
        // final.
        AppTestSupport.waitFor(screen::isFinishing);
        shadowOf(edit).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void professionIndustryCompanyJobTitleLocationAndBirthdayAreSaved() throws Exception {
        UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoEditActivity.start(host, MediaEventBuilder.ofBean());
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class,
                AppTestSupport.nextStarted(host, UserInfoEditActivity.class)).setup().get();
        // the stored login shows the profession at once; the pick lists come with the server's answer
        AppTestSupport.waitFor(() -> "产品经理".equals(text(edit, R.id.tv_profession)) && !edit.industryJobNames.isEmpty());

        ProfessionOrIndustryInfoActivity job = open(edit, R.id.profession_zone, ProfessionOrIndustryInfoActivity.class);
        tapRow(job, R.id.rl_info_item, "创业者");
        back(edit, job);
        AppTestSupport.waitFor(() -> "创业者".equals(text(edit, R.id.tv_profession)));

        ProfessionOrIndustryInfoActivity industry = open(edit, R.id.industry_zone, ProfessionOrIndustryInfoActivity.class);
        tapRow(industry, R.id.rl_info_item, "企业服务");
        back(edit, industry);
        AppTestSupport.waitFor(() -> "企业服务".equals(text(edit, R.id.tv_industry)));

        // company: the typed name is searched on the server, a result picked and saved
        EditCompanySearchActivity company = open(edit, R.id.rl_company, EditCompanySearchActivity.class);
        assertFalse(company.findViewById(R.id.iv_loading).isShown()); // the spinner shows only while searching
        ((EditText) company.findViewById(R.id.et_search)).setText("远山");
        // Waits for the server's search results for the typed name before picking one.
        tapRow(company, R.id.ll_root, "远山资本");
        company.findViewById(R.id.tv_save).performClick();
        back(edit, company);
        AppTestSupport.waitFor(() -> "远山资本".equals(text(edit, R.id.tv_company_select)));

        // job title: more than 25 characters refused, then saved
        EditJobTitleActivity title = open(edit, R.id.rl_job, EditJobTitleActivity.class);
        EditText et = title.findViewById(R.id.et_job);
        // Twenty-six characters, one past the 25-character limit.
        et.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六");
        title.findViewById(R.id.tv_save).performClick();
        AppTestSupport.idle();
        // A single idle is enough here, because the too-long title is refused on the click and the
        // screen stays open.
        assertTrue(UserTestSupport.toastShown(title.getString(R.string.edit_job_count_tips)));
        assertFalse(title.isFinishing());
        et.setText("产品总监");
        title.findViewById(R.id.tv_save).performClick();
        back(edit, title);
        AppTestSupport.waitFor(() -> "产品总监".equals(text(edit, R.id.tv_job_select)));

        // location: province, then city
        LocationSelectActivity province = open(edit, R.id.location_zone, LocationSelectActivity.class);
        tapRow(province, R.id.tv_location, "广东");
        // The city list is started by the province screen, not by the editor, so its intent is
        // taken from the province screen.
        Intent c = AppTestSupport.nextStarted(province, ChooseLocationActivity.class);
        assertNotNull(c);
        ChooseLocationActivity city = Robolectric.buildActivity(ChooseLocationActivity.class, c).setup().get();
        tapRow(city, R.id.tv_location, "深圳市");
        AppTestSupport.waitFor(city::isFinishing);
        // The city result goes to the province screen first, so that it can finish and return both
        // names to the editor.
        shadowOf(province).receiveResult(c, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        back(edit, province);
        AppTestSupport.waitFor(() -> "广东 深圳市".equals(text(edit, R.id.tv_location)));

        // birthday: the year wheel moved one year back
        Thread.sleep(550);
        edit.findViewById(R.id.birthday_zone).performClick();
        AppTestSupport.idle();
        // The date picker is a dialog fragment found among the editor's fragments; if more than
        // one is found, the last wins.
        DatePickerDialogFragment picker = null;
        for (Fragment f : edit.getSupportFragmentManager().getFragments()) {
            if (f instanceof DatePickerDialogFragment) picker = (DatePickerDialogFragment) f;
        }
        assertNotNull(picker);
        WheelViewDate year = picker.getView().findViewById(R.id.year);
        // Moves the year wheel down one index from its current position before confirming.
        year.setCurrentItem(year.getCurrentItem() - 1);
        picker.getView().findViewById(R.id.sure).performClick();
        AppTestSupport.waitFor(() -> "1994-06-01".equals(text(edit, R.id.tv_birthday)));

        // the next read from the server shows them all
        UserInfoEditActivity.start(host, MediaEventBuilder.ofBean());
        UserInfoEditActivity again = Robolectric.buildActivity(UserInfoEditActivity.class,
                AppTestSupport.nextStarted(host, UserInfoEditActivity.class)).setup().get();
        AppTestSupport.waitFor(() -> "创业者".equals(text(again, R.id.tv_profession)) && "企业服务".equals(text(again, R.id.tv_industry))
                && "远山资本".equals(text(again, R.id.tv_company_select)) && "产品总监".equals(text(again, R.id.tv_job_select))
                && "广东 深圳市".equals(text(again, R.id.tv_location)) && "1994-06-01".equals(text(again, R.id.tv_birthday)));
    }
}
