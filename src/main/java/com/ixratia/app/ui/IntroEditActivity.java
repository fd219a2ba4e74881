/*
 * Edits the user's short introduction and returns the trimmed text to the caller under
 * INTRO_EXTRA_KEY. A text watcher keeps a live count of the trimmed length and flags lengths over
 * 30. It enables save only for changed, non-empty text of at most 30 characters. Saving compares
 * against the introduction held by UserManager. Leaving by back or by the home button asks for
 * confirmation when that stored introduction differs from the field.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.SimpleTextWatcher;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class IntroEditActivity extends SwipeBackActivity {

    public static final String INTRO_EXTRA_KEY = "key_intro";
    @BindView(R.id.intro)
    EditText mIntroView;
    @BindView(R.id.count)
    TextView mCountView;
    @BindView(R.id.tv_save)
    View tv_save;
    /**
     * Starts empty, so when no intro is passed in, any non-empty text counts as changed.
     */
    String originalIntro = "";
    private Runnable showKeyboardTask = () -> showKeyboard();

    public static void start(Activity activity, String intro, int requestCode) {
        activity.startActivityForResult(new Intent(activity, IntroEditActivity.class).putExtra(INTRO_EXTRA_KEY, intro),
                requestCode);
    }

    private void showKeyboard() {
        ResourceUtils.forceShowKeyboard(this);
    }

    @Override
    protected void initView(Bundle state) {
        setTitle(R.string.my_data_intro);
        mIntroView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The count uses trimmed text: "  hi  " counts 2. Lengths over 30 set the
                // counter's activated state.
                int len = s.toString().trim().length();
                mCountView.setText(String.valueOf(len));
                mCountView.setActivated(len > 30);
                // Equality uses the untrimmed text, so with original "abc", typing "abc " still
                // enables save because the trimmed length is 3.
                boolean canEnable = !s.toString().equals(originalIntro);
                canEnable = canEnable && len <= 30;
                canEnable = canEnable && len > 0;
                tv_save.setEnabled(canEnable);
            }
        });
        String intro = getIntent().getStringExtra(INTRO_EXTRA_KEY);
        // A non-empty incoming intro becomes the baseline, the cursor moves to its end and the
        // keyboard stays hidden. Otherwise the keyboard opens after a 100 ms delay.
        if (!TextUtils.isEmpty(intro)) {
            mIntroView.setText(intro);
            mIntroView.setSelection(intro.length());
            ResourceUtils.hideKeyboard(mIntroView);
            originalIntro = intro;
        } else {
            mIntroView.postDelayed(showKeyboardTask, 100);
        }
        // setText above fired the watcher before originalIntro was set, which could enable save
        // for unchanged text. This resets save until the user edits.
        tv_save.setEnabled(false);
    }

    @OnClick(R.id.tv_save)
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            // Checks against UserManager's stored introduction, not originalIntro, comparing both
            // sides trimmed. A null stored value always counts as changed, and text over 30
            // characters shows a tip instead of saving.
            String originIntro = UserManager.getInstance().getIntroduction();
            String intro = mIntroView.getText().toString().trim();
            if (intro.length() <= 30) {
                if (originIntro == null || !originIntro.trim().equals(intro)) {
                    Intent data = new Intent();
                    data.putExtra(INTRO_EXTRA_KEY, intro);
                    setResult(RESULT_OK, data);
                    finish();
                    ResourceUtils.hideKeyboard(mIntroView);
                } else {
                    ToastUtils.showMessage(R.string.my_data_intro_tips_no);
                }
            } else {
                ToastUtils.showMessage(R.string.my_data_intro_tips_more);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button goes through onBackPressed, so the unsaved-change check applies to
            // it too.
            onBackPressed();
            // 自动埋点
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        // 自动埋点
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    public void onBackPressed() {
        String originIntro = UserManager.getInstance().getIntroduction();
        // Closes at once when no introduction is stored or the trimmed stored one equals the raw
        // field text. With stored "hi", a field of "hi" closes, while "hi " opens the dialog.
        if (TextUtils.isEmpty(originIntro) || originIntro.trim().equals(mIntroView.getText().toString())) {
            setResult(RESULT_CANCELED);
            finish();
            ResourceUtils.hideKeyboard(mIntroView);
        } else {
            KrDialog dialog = new KrDialog.Builder()
                    .content(getString(R.string.dialog_my_data_edit))
                    .positiveText(getString(R.string.dialog_action_sure))
                    .build();
            // Only the positive button discards and closes; any other choice keeps the editor
            // open. Both paths report to the analytics helper.
            dialog.setListener((di, type) -> {
                if (type == DialogInterface.BUTTON_POSITIVE) {
                    setResult(RESULT_CANCELED);
                    finish();
                    ResourceUtils.hideKeyboard(mIntroView);
                }
                // 自动埋点
                SensorsDataAutoTrackHelper.trackDialog(di, type);
            });
            dialog.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_nick_intro;
    }
}
