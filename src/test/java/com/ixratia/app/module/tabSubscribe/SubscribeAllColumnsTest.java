/*
 * Opens SubscribeHomeFragment in ContainerToolbarActivity and waits until the server's goods are
 * drawn. It then checks the screen's texts through ScreenTexts and finds the goods rows by their
 * id and tag so that it can tap one.
 */
package com.ixratia.app.module.tabSubscribe;

import android.content.Intent;
import android.view.View;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.module.detail.ScreenTexts;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnActivity;
import com.ixratia.app.ui.fragment.SubscribeHomeFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The older subscription home (SubscribeHomeFragment, no tab of the current bottom bar builds it, so it is opened in
 * the program's fragment host) shows "all columns" (SubscribeAllFragmentTwo) from the server's goods, without the
 * coin packs; a column row opens the current paid-column page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class SubscribeAllColumnsTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Collects, in tree order, each view with the layout_goods id whose tag is a Goods. A
     * layout_goods view without a Goods tag is not counted.
     */
    private static void goodsRows(View v, List<View> out) {
        if (v.getId() == R.id.layout_goods && v.getTag() instanceof Goods) out.add(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) goodsRows(g.getChildAt(i), out);
        }
    }

    @Test
    public void allColumnsListsTheColumnsAndOpensOne() throws Exception {
        Intent intent = ContainerToolbarActivity.newInstance(RuntimeEnvironment.getApplication(), "订阅",
                SubscribeHomeFragment.class.getName());
        ContainerToolbarActivity a = Robolectric.buildActivity(ContainerToolbarActivity.class, intent).setup().get();
        // One column title being drawn shows that the goods answer has arrived before the texts
        // are read.
        AppTestSupport.waitFor(() -> ScreenTexts.of(a).contains("投资人的一天"));
        String texts = ScreenTexts.of(a);
        assertTrue(texts, texts.contains("全部专栏") && texts.contains("创业必修课"));
        assertTrue(texts, texts.contains("全部") && texts.contains("已订阅"));
        // This coin-pack price must not be on screen, because coin packs are left out of the
        // columns.
        assertFalse(texts, texts.contains("128 币"));

        List<View> rows = new ArrayList<>();
        goodsRows(a.getWindow().getDecorView(), rows);
        // Two rows: the coin packs are not listed as rows.
        assertEquals(2, rows.size());
        View second = rows.get(1);
        // The row's tag carries its goods, so the id is checked before the tap and matched against
        // the started intent afterwards.
        assertEquals(3002, ((Goods) second.getTag()).getId());
        second.performClick();
        Intent next = AppTestSupport.nextStarted(a, KaiKeColumnActivity.class);
        assertNotNull(next);
        // The id travels as the string "3002" under key_id, not as an int.
        assertEquals("3002", next.getStringExtra("key_id"));
    }
}
