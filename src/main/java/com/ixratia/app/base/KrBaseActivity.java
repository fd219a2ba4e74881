/*
 * Base activity for the app's screens: it prepares shared helpers, runs the subclass's three init
 * hooks in a fixed order and registers itself with the app-wide activity manager. It also offers a
 * top banner for short messages, a network check, handling for server replies that demand login or
 * more profile info, keyboard hiding and a back-key exit animation chosen by exitFromBottom.
 * Subclasses implement initView, initListener and initData, which run inside onCreate after
 * handler and fragmentManager are ready.
 */
package com.ixratia.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.android.app.entity.KrBaseEntity;
import com.ixratia.app.R;
import com.ixratia.app.activity.ChooseLoginActivity;
import com.ixratia.app.activity.PerfectInfoActivity;
import com.ixratia.app.utils.AppManager;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.widget.typeface.KrTextView;

public abstract class KrBaseActivity extends FragmentActivity implements View.OnClickListener {
    public FragmentManager fragmentManager;
    public Handler         handler;

    protected KrTextView topPromptView;
    protected Animation promptAnimation;
    /**
     * When true, the back key closes the screen by sliding it down instead of out to the right.
     */
    protected boolean exitFromBottom = false;

    public abstract void initView();
    public abstract void initListener();
    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity被系统回收后再次创建时，还原保存的fragment会出现重叠的问题，要找个更优雅的解决方案
        if(savedInstanceState != null) {
            // Dropping the saved support fragment state before super.onCreate stops the framework
            // from re-adding old fragments, so a recreated activity only has the fragments its own
            // init code adds.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        handler = new Handler();
        fragmentManager = getSupportFragmentManager();
        promptAnimation = AnimationUtils.loadAnimation(this, R.anim.msg_top_in_top_out);
        // Looked up before initView runs, so it is only found if the content view already holds
        // this id; otherwise it stays null and showTopMsg does nothing.
        topPromptView = (KrTextView) findViewById(R.id.top_prompt_error_txt);
        if (topPromptView != null) {
            // An empty click listener makes the banner clickable, so taps on it are consumed
            // rather than reaching views underneath.
            topPromptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            topPromptView.setOnTouchListener(new PromptTouchListener(KrBaseActivity.this));
        }
        promptAnimation.setAnimationListener(new PromptAnimationListener(KrBaseActivity.this));
        // Hooks run in this order so views exist before listeners are attached and before data
        // loading updates them.
        initView();
        initListener();
        initData();
        AppManager.getInstance().addAct(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showTopMsg(String msg) {
        // A null view or empty text is ignored; otherwise the banner is shown and the shared
        // animation is replayed on each call.
        if (topPromptView == null || TextUtils.isEmpty(msg)) {
            return;
        }
        topPromptView.setVisibility(View.VISIBLE);
        topPromptView.setText(msg);
        topPromptView.startAnimation(promptAnimation);
    }

    public boolean netStates() {
        // Shows the no-network banner and returns false when offline, letting callers skip their
        // request.
        if (!ClickUtils.isNetworkConnected(this)) {
            showTopMsg(getResources().getString(R.string.no_http));
            return false;
        }
        return true;
    }

    public boolean is403State(String object) {
        KrBaseEntity krBaseEntity = HttpUtils.getIdentity(object);
        if (krBaseEntity != null) {
            // 授权
            if (krBaseEntity.getCode() == 403) {
                ChooseLoginActivity.startChooseActivity(this, true);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                return true;
                // 完善信息
            } else if (krBaseEntity.getCode() == 4031) {
                PerfectInfoActivity.startToPerfectInfoActivity(this);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                return true;
            }
            return false;
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back always finishes the activity and returns true, so the default back handling
                // never runs.
                finish();
                if (!exitFromBottom) {
                    overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                } else {
                    overridePendingTransition(R.anim.empty, R.anim.slide_out_bottom);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest one when this
        // activity is reused.
        setIntent(intent);
    }

    public void closeInput() {
        // peekDecorView returns null if the window has no decor yet, in which case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
