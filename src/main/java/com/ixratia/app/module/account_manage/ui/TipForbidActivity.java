/*
 * Shows a dialog with one button whose message is the text passed to start, and finishes the
 * activity when the dialog is dismissed.
 */
package com.ixratia.app.module.account_manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.dialog.KrDialog;

public class TipForbidActivity extends BaseActivity {

    private static final String keyContent = "key_content";


    /**
     * Unlike TipBindActivity.start, no FLAG_ACTIVITY_NEW_TASK is added, so callers pass an
     * Activity context.
     */
    public static void start(Context context, String content) {
        Intent intent = new Intent(context, TipForbidActivity.class);
        intent.putExtra(keyContent, content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent the content is empty; with an intent but no extra, getStringExtra yields
        // null.
        String content = intent == null ? "" : intent.getStringExtra(keyContent);
        KrDialog dialog = new KrDialog.Builder().content(content)
            .singleShow()
            .singleText(getString(R.string.dialog_action_know))
            .build();
        dialog.showDialog(getSupportFragmentManager());
        // The activity lasts only as long as the dialog.
        dialog.setIDismiss(() -> finish());
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

    }

    @Override
    public int provideLayoutId() {
        return 0;
    }
}
