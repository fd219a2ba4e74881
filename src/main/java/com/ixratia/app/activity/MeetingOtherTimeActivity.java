/*
 * Lets the user type a free-form meeting time and hands it back to the caller as an activity
 * result. newInstance carries the current value in the "otherTime" extra, and initData prefills
 * the field from it. The commit case returns the trimmed text under the same "otherTime" key with
 * RESULT_OK, while the back button finishes without setting a result. Umeng page timing opens in
 * onResume and closes in onPause under one shared page label.
 */
package com.ixratia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.util.ActivityUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.typeface.KrTextView;
import com.umeng.analytics.MobclickAgent;

public class MeetingOtherTimeActivity extends KrBaseActivity {

    private ImageView backView;
    private EditText timeInput;

    /**
     * Builds the launch intent. The caller is expected to start it for a result and read the
     * "otherTime" extra back from the returned data.
     */
    public static Intent newInstance(KrBaseActivity activity, String otherTime) {
        Intent intent = new Intent(activity, MeetingOtherTimeActivity.class);
        intent.putExtra("otherTime", otherTime);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made while the base class
        // creates the screen find this layout's views.
        setContentView(R.layout.activity_meeting_other_time);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("填写其他时间");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("填写其他时间");
        MobclickAgent.onResume(this);
    }

    @Override
    public void initView() {
        KrTextView tv_Title = (KrTextView) findViewById(R.id.center_txt);
        backView = (ImageView) findViewById(R.id.iv_back);
        timeInput = (EditText) findViewById(R.id.et_time);

        tv_Title.setText("填写其他时间");
        tv_Title.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        backView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing intent is treated as a programming error, not as an empty value.
        if (intent == null) throw new IllegalStateException("Intent不能为null");
        String text = intent.getStringExtra("otherTime");
        // Only a real earlier entry is prefilled. Null or empty text, or text equal to the
        // input_other_time string resource, leaves the field blank.
        if (!TextUtils.isEmpty(text) && !ViewUtils.getString(R.string.input_other_time).equals(text)) {
            timeInput.setText(intent.getStringExtra("otherTime"));
            // The cursor goes after the last character so typing continues the text; for example,
            // a 5-character value puts it at index 5.
            timeInput.setSelection(text.length());
            timeInput.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                Intent data = new Intent();
                // Whitespace at both ends is dropped, and an empty field returns an empty string
                // rather than null.
                data.putExtra("otherTime", timeInput.getText().toString().trim());
                setResult(RESULT_OK, data);
                ActivityUtils.finish(MeetingOtherTimeActivity.this);
                break;
            // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and
            // no data.
            case R.id.iv_back:
                ActivityUtils.finish(MeetingOtherTimeActivity.this);
                break;
        }
    }
}
