/*
 * Signs in a new reader, signs in for the day through the API and keeps both point amounts, then
 * opens the points task list and checks the total it shows. From that screen it follows the
 * records link into PointRecordDetailActivity and the mall link, whose intent must target
 * WebViewToolbarActivity. Each click comes after pastDoubleTapGuard so the screen does not drop it
 * as a double tap.
 */
package com.ixratia.app.module.userCredits.pointRecord;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.detail.scoretask.ScoreTaskActivity;
import com.ixratia.app.base.WebViewToolbarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The points task list with my points, its points records (a sign-in's points listed) and its points-mall entry. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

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

    @Test
    public void pointsTasksRecordsAndMall() throws Exception {
        int registered = MiscTestSupport.login("13900000038").getScore(); // a new reader gets the registration award
        // The blocking call returns the points this sign-in earned, which the records screen must
        // later list as "+" followed by that number.
        int earned = ApiFactory.getPersonalJavaApi().sign(1L, 1L).toBlocking().first().data.score;

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreTaskActivity.start(host);
        ScoreTaskActivity tasks = Robolectric.buildActivity(ScoreTaskActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = tasks.getWindow().getDecorView();
        TextView points = tasks.findViewById(R.id.tv_score);
        // The task list loads asynchronously; a known task title showing marks it as loaded, so
        // the total can be read.
        MiscTestSupport.waitForAdvancing(() -> MiscTestSupport.shows(root, "阅读文章"));
        // The total is the registration award plus the sign-in points; with 10 and 5, for example,
        // the view must show "15".
        assertEquals(String.valueOf(registered + earned), points.getText().toString());
        // A zero award would make the later "+" record check prove little.
        assertFalse(earned == 0);

        // points records: the sign-in's points
        MiscTestSupport.pastDoubleTapGuard();
        tasks.findViewById(R.id.tv_to_score_detail).performClick();
        // Pops the intent the click started; the activity is then built from it by hand, because
        // Robolectric does not launch it.
        Intent records = shadowOf(tasks).getNextStartedActivity();
        assertEquals(PointRecordDetailActivity.class.getName(), records.getComponent().getClassName());
        PointRecordDetailActivity detail = Robolectric.buildActivity(PointRecordDetailActivity.class, records).setup().get();
        View detailRoot = detail.getWindow().getDecorView();
        MiscTestSupport.waitForAdvancing(() -> MiscTestSupport.shows(detailRoot, "每日签到") && MiscTestSupport.shows(detailRoot, "+" + earned));

        // the points mall opens for a signed-in reader
        MiscTestSupport.pastDoubleTapGuard();
        tasks.findViewById(R.id.tv_exchange_foods_logined).performClick();
        Intent mall = shadowOf(tasks).getNextStartedActivity();
        assertEquals(WebViewToolbarActivity.class.getName(), mall.getComponent().getClassName());
    }
}
