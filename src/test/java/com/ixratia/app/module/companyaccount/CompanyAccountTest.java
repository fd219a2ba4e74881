/*
 * A Robolectric test of the company-account directory, run on a fixed 360x720 dp xxhdpi screen. It
 * opens the directory through the list_company route and waits for both seeded accounts. It then
 * opens the industry popup, binds the menu's items by hand to find one industry, and picks it.
 * After the pick, exactly one account must remain. Last, the test waits past the double-click
 * window, taps the remaining row, and checks that the started user home carries an extra equal to
 * 103.
 */
package com.ixratia.app.module.companyaccount;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The company-account directory (route list_company): the server's company accounts; the industry filter narrows them; a row opens the account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class CompanyAccountTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        // Device setup shared with the home tests runs before every test.
        HomeTestSupport.device();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Collects the tv_company_nick text of each list row; rows without a TextView at that id are
     * skipped, so the names keep row order.
     */
    private static List<String> companyNames(Activity page) {
        List<String> names = new java.util.ArrayList<>();
        for (View row : UserTestSupport.listRows(page)) {
            View nick = row.findViewById(R.id.tv_company_nick);
            if (nick instanceof android.widget.TextView) names.add(((android.widget.TextView) nick).getText().toString());
        }
        return names;
    }

    @Test
    public void listedByIndustryAndARowOpensTheAccount() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "list_company");
        // The route must start CompanyAllActivity; its intent is then built into the page.
        Intent next = AppTestSupport.nextStarted(host, CompanyAllActivity.class);
        assertNotNull("the route opens the company directory", next);
        CompanyAllActivity page = Robolectric.buildActivity(CompanyAllActivity.class, next).setup().get();
        // Both accounts must be listed before the filter, so narrowing to one can be seen.
        AppTestSupport.waitFor(() -> companyNames(page).contains("苏晚") && companyNames(page).contains("星河科技"));

        // the industry menu lists the server's industries; picking one reloads the list with it
        page.findViewById(R.id.ll_industry).performClick();
        // The popup is taken from the application's shadow as the latest one shown.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the industry menu opens", popup);
        RecyclerView menu = popup.getContentView().findViewById(R.id.recyclerview);
        View picked = null;
        // The popup's list may not be laid out, so each position gets a new holder that is bound
        // by hand. If several items matched, the last one would win.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = menu.getAdapter().createViewHolder(menu, menu.getAdapter().getItemViewType(i));
            menu.getAdapter().bindViewHolder(h, i);
            View item = h.itemView.findViewById(R.id.tv_item);
            if ("汽车出行".contentEquals(((android.widget.TextView) item).getText())) picked = item;
        }
        assertNotNull("the menu lists the industry", picked);
        picked.performClick();
        // The filtered list must equal exactly one name, not merely contain it.
        AppTestSupport.waitFor(() -> companyNames(page).equals(java.util.Collections.singletonList("苏晚")));
        assertFalse(companyNames(page).contains("星河科技"));

        Thread.sleep(550); // ClickUtils' double-click window runs on the wall clock
        // The first row view with id rl_item is the one tapped.
        View row = UserTestSupport.inRows(page, v -> v.getId() == R.id.rl_item);
        assertNotNull(row);
        row.performClick();
        Intent home = AppTestSupport.nextStarted(page, UserHomeActivity.class);
        assertNotNull("a company row opens the account's home", home);
        boolean forCompany = false;
        // Any extra whose string form is "103" counts, whatever its key or type.
        for (String key : home.getExtras().keySet()) forCompany |= "103".equals(String.valueOf(home.getExtras().get(key)));
        assertTrue("the home of the company picked", forCompany);
    }
}
