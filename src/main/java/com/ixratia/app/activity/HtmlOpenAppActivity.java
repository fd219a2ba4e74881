/*
 * Bridges a web link into the app: calls AppManager's finish(), forwards this Intent's data Uri to
 * MainActivity in a new task, then closes itself.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixratia.app.util.AppManager;

/**
 * 展示首页
 */
public class HtmlOpenAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().finish();
        Uri uri = this.getIntent().getData();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        startActivity(intent);
        this.finish();
    }

}
