/*
 * Shows a fixed "About" header with a back button and a version line that is filled from
 * ClickUtils.getAPPVersion. The content view is set before super.onCreate, so the layout already
 * exists when KrBaseActivity.onCreate runs. The initView, initListener and initData overrides look
 * up the views, attach the back listener and fill the version text.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.widget.typeface.KrTextView;

public class AboutActivity extends KrBaseActivity {


    private RelativeLayout aboutLayout, headLayout;
    private KrTextView titleText, versionText;
    private ImageView backButton;

    /**
     * Starts the screen from the caller's context with no extras, because it needs no input.
     */
    public static void startToAboutActivity(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only the header back button is handled; clicks with any other id are ignored.
        switch (v.getId()) {//返回
            case R.id.iv_back:
                finish();
                // Called after finish so the closing screen slides out to the right, while the
                // empty animation leaves the screen underneath in place.
                overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                break;
        }
    }

    @Override
    public void initView() {
        //标题
        aboutLayout = (RelativeLayout) findViewById(R.id.about_rl);
        aboutLayout.setBackgroundResource(R.drawable.white);
        headLayout = (RelativeLayout) findViewById(R.id.head_rl);
        // The title and back views are looked up inside headLayout, not the whole window, so the
        // search is limited to the header.
        titleText = (KrTextView) headLayout.findViewById(R.id.center_txt);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("关于");
        backButton = (ImageView) ViewFinder.get(headLayout, R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);
        versionText = (KrTextView) findViewById(R.id.version);
    }

    @Override
    public void initListener() {
        //返回
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //版本号
        versionText.setText("Version " + ClickUtils.getAPPVersion(this));
    }
}
