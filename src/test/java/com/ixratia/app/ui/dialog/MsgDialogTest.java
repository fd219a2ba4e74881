/*
 * Shows one MsgDialog with a message, dismisses it, and shows it again through the overload with
 * an extra int. The latest dialog must then have a tv_open_push button with the new text.
 */
package com.ixratia.app.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.ixratia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One MsgDialog shown again through another of its show methods takes that method's layout. */
@RunWith(RobolectricTestRunner.class)
public class MsgDialogTest {

    @Test
    public void thePushPromptAfterAMessageShowsItsOwnButton() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MsgDialog dialog = new MsgDialog(host);
        dialog.show("网络已断开", v -> { });
        dialog.dismiss();

        // The same instance is reused here; if it kept the first layout, tv_open_push would be
        // missing and findViewById would return null.
        dialog.show("开启推送", 0, v -> { });

        assertTrue(dialog.isShowing());
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_push);
        assertEquals("开启推送", button.getText().toString());
    }
}
