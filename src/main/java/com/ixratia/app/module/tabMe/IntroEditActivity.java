/*
 * Screen for editing a short profile intro. It is started for a result with the current text and
 * returns the trimmed new text. A text watcher updates a live character counter, marks it once the
 * text passes 30 characters, and enables Save only while the text differs from what was passed in.
 * Save is refused with a toast above 30 characters. Leaving with unsaved changes asks for
 * confirmation first, and both ways of leaving without saving return RESULT_CANCELED.
 */
package com.ixratia.app.module.tabMe;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.EmptyTextWatcher;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class IntroEditActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * One key serves both the intro passed in by the caller and the edited intro sent back in the
     * result.
     */
    public static final String KEY_INTRO = "key_intro";

    @BindView(R.id.intro)
    EditText mIntroView;
    @BindView(R.id.count)
    TextView mCountView;
    @BindView(R.id.tv_save)
    View tv_save;
    @BindView(R.id.c_back)
    ImageView c_back;
    /**
     * Trimmed starting text. onBackPressed compares against it to decide whether to ask before
     * leaving.
     */
    String savedIntro;

    private Runnable showKeyboardRunnable = () -> {
        showKeyboard();
    };

    /**
     * The caller receives the edited intro in onActivityResult under requestCode. A null or empty
     * intro makes the screen focus the field and raise the keyboard instead of prefilling it.
     */
    public static void start(Activity activity, String intro, int requestCode) {
        Intent i = new Intent(activity, IntroEditActivity.class);
        i.putExtra(KEY_INTRO, intro);
        activity.startActivityForResult(i, requestCode);
    }

    private void showKeyboard() {
        ResourceUtils.forceShowKeyboard(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(R.string.my_data_intro);
        // Save starts disabled, and in this class only the watcher below turns it on.
        tv_save.setEnabled(false);
        String intro = getIntent().getStringExtra(KEY_INTRO);
        mIntroView.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Length is counted before trimming. For example, 31 characters activates the
                // counter while 30 does not, which matches the limit checked on save.
                int length = s.toString().length();
                mCountView.setText(String.valueOf(length));
                mCountView.setActivated(length > 30);
                // The comparison is against the raw extra. When the intro is null, any text change
                // enables Save, even one that leaves the field empty.
                tv_save.setEnabled(!s.toString().equals(intro));
            }
        });
        if (!TextUtils.isEmpty(intro)) {
            // The watcher is already attached, so this prefill updates the counter. Because the
            // text equals intro, Save stays disabled. The cursor moves to the end and the keyboard
            // is hidden.
            mIntroView.setText(intro);
            mIntroView.setSelection(intro.length());
            ResourceUtils.hideKeyboard(mIntroView);
        } else {
            // With nothing to prefill, the field is focused and the soft keyboard shown after a
            // 500 ms delay posted on the field.
            mIntroView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIntroView.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mIntroView, 0);
                }
            }, 500);
        }
        // Read after any prefill, so this holds the trimmed incoming intro or an empty string.
        savedIntro = mIntroView.getText().toString().trim();
        c_back.setOnClickListener(this);
    }

    @OnClick(R.id.tv_save)
    @Override
    public void onClick(View view) {
        // c_back arrives here through the listener set in initData2, and tv_save through the
        // generated binding.
        switch (view.getId()) {
            case R.id.c_back:
                onBackPressed();
                break;
            case R.id.tv_save:
                String content = mIntroView.getText().toString();
                // Length is checked untrimmed but the returned value is trimmed. For example, 28
                // letters plus 2 trailing spaces passes, and only the 28 letters are returned.
                if (content.length() <= 30) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_INTRO, content.trim());
                    setResult(RESULT_OK, intent);
                    finish();
                    ResourceUtils.hideKeyboard(mIntroView);
                } else {
                    ToastUtils.showMessage(R.string.my_data_intro_tips_more);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean t = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return t;
    }

    @Override
    public void onBackPressed() {
        // The trimmed snapshot is compared with the current untrimmed text. If they are equal the
        // screen closes at once, otherwise a confirmation dialog decides.
        if (savedIntro.equals(mIntroView.getText().toString())) {
            setResult(RESULT_CANCELED);
            finish();
            ResourceUtils.hideKeyboard(mIntroView);
            return;
        }
        KrDialog dialog = new KrDialog.Builder()
                .content(getString(R.string.dialog_my_data_edit))
                .positiveText(getString(R.string.dialog_action_sure))
                .build();
        ResourceUtils.hideKeyboard(mIntroView);
        dialog.setListener((d, which) -> onExitConfirmed(d, which));
        dialog.showDialog(getSupportFragmentManager());
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        // Only the positive button leaves the screen. Any other answer keeps the user editing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            setResult(RESULT_CANCELED);
            finish();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_nick_intro;
    }
}
