/*
 * Opens the reference detail from a plain host activity through startReferenceDetailActivity, as a
 * list would, and checks what it shows for references the server holds. Two helpers walk the decor
 * view: shows matches a visible TextView by exact text, and find matches a shown view by id.
 * Content arrives after loading and the opening animation, so the tests poll with
 * AppTestSupport.waitFor. One test recreates the activity and checks that the content comes back.
 */
package com.ixratia.app.module.tabReference;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.tabReference.referenceDetail.ReferenceDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The research-reference detail, opened as the reference lists open it (startReferenceDetailActivity with the
 * reference id), shows after its opening animation what the server keeps for that reference: the title and
 * analyst, the company row (name, fund status, brief), its contacts and how many institutions contacted the
 * project; a contact's phone button offers that number to call. A reference that no institution contacted says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class ReferenceDetailScreenTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * A matching TextView returns its isShown(), which is false if it or any ancestor is hidden.
     * In that case the search moves on to its siblings, so a hidden copy of a text does not mask a
     * shown one.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Returns the first shown view with the id, in depth-first order, or null. A hidden view with
     * the id is passed over, but its children are still searched.
     */
    static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static ReferenceDetailActivity open(String id) throws Exception {
        return openController(id).get();
    }

    /**
     * The plain host only records the start intent. nextStarted pulls it out, so the detail is
     * built with exactly the extras the starter sets: the id and the label passed as the third
     * argument.
     */
    private static ActivityController<ReferenceDetailActivity> openController(String id) throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ReferenceDetailActivity.startReferenceDetailActivity(list, id, "企业服务", null);
        Intent intent = AppTestSupport.nextStarted(list, ReferenceDetailActivity.class);
        assertNotNull(intent);
        return Robolectric.buildActivity(ReferenceDetailActivity.class, intent).setup();
    }

    @Test
    public void aReferenceShowsItsArticleCompanyContactsAndContactCount() throws Exception {
        ReferenceDetailActivity detail = open("5101");
        View window = detail.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> shows(window, "协同文档团队完成新一轮融资") && shows(window, "林舟")
                && shows(window, "云笺科技") && shows(window, "在线协同文档与知识库") && shows(window, "已完成")
                && shows(window, "沈言") && shows(window, "云笺科技 创始人兼 CEO") && shows(window, "许乔")
                && shows(window, "已有 5 家机构联系过此项目"));

        // find only returns a shown button, so this also proves that the contact row is drawn.
        View phone = find(window, R.id.iv_detail_phone);
        assertNotNull(phone);
        phone.performClick();
        AppTestSupport.waitFor(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                // Any showing dialog fragment whose window shows the number passes, so the test
                // does not depend on which dialog class offers the call.
                Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (d != null && d.isShowing() && shows(d.getWindow().getDecorView(), "13800005101")) return true;
            }
            return false;
        });
    }

    @Test
    public void aReferenceNoInstitutionContactedSaysSo() throws Exception {
        ReferenceDetailActivity detail = open("5103");
        View window = detail.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> shows(window, "工业数据中台进入交付期") && shows(window, "数枢智能")
                && shows(window, "暂时无机构联系过此项目"));
        // The empty case must show its own sentence, not the counted sentence with a zero.
        assertFalse(shows(window, "已有 0 家机构联系过此项目"));
        // No phone button is shown for this reference, so find returns null.
        assertNull(find(window, R.id.iv_detail_phone));
    }

    @Test
    public void aReferenceShowsItsArticleAgainAfterRotation() throws Exception {
        ActivityController<ReferenceDetailActivity> controller = openController("5103");
        AppTestSupport.waitFor(() -> shows(controller.get().getWindow().getDecorView(), "工业数据中台进入交付期"));
        // recreate() destroys and rebuilds the activity as a configuration change does. The decor
        // view must then be read again from controller.get(), because the old instance's views are
        // gone.
        controller.recreate();
        View window = controller.get().getWindow().getDecorView();
        AppTestSupport.waitFor(() -> shows(window, "工业数据中台进入交付期") && shows(window, "暂时无机构联系过此项目"));
    }
}
