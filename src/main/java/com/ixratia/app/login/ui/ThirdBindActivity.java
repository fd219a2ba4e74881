/*
 * Lets a user who signed in through a third party bind a phone number, showing the avatar and name
 * passed to start. init looks up the LoginInputView and loads the animations. initData2 reads the
 * bind type and krCode from the intent and starts LoginPresenter2, which receives the input view's
 * clicks and reports back through the LoginStepView methods. The header shrink and grow animations
 * are paired with moves of the bottom area, and topView's Boolean tag records which state the
 * header is in. A successful login, or an automatic login after changing the bound phone, closes
 * this screen and the login activities.
 */
package com.ixratia.app.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.login.presenter.LoginPresenter2;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.view.LoginInputView;
import com.ixratia.app.login.view.LoginStepView;
import com.ixratia.app.module.account_manage.ui.ChangePhoneBindDialogActivity;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第三方登录绑定手机号页面
 */
public class ThirdBindActivity extends SwipeBackActivity implements ViewTreeObserver.OnGlobalLayoutListener, LoginStepView {

    /**
     * intent key 绑定类型
     */
    private static final String keyBindType = "key_bind_type";

    /**
     * intent key 用户头像
     */
    private static final String keyAvatar = "key_avatar";

    /**
     * intent key 用户昵称
     */
    private static final String keyName = "key_name";

    /**
     * intent key kr_code
     */
    private static final String keyKrCode = "kr_code";

    private static final String keyHasNewUser = "kr_hasNewUser";

    // view
    private View topView;

    private View bottomView;

    private ImageView avatarView;

    private TextView nameView;

    private LoginInputView inputView;

    private KRProgressDialog progressDialog;

    // data
    private String bindType;

    private String krCode;

    // others
    private LoginPresenter2 bindPresenter;

    private Animation scaleToSmallAnim;

    private Animation scaleToBigAnim;

    private Animation upAnim;

    private Animation downAnim;

    /**
     * Root view whose layout changes are observed while this activity is alive.
     */
    private View parentView;

    /**
     * 没有移动的动画，动画结束后设置给 topView 和 bottomView
     */
    private TranslateAnimation noMoveAnim = new TranslateAnimation(0, 0, 0, 0);

    public static void start(Context fromActivity, String bindType, String krCode, String avatar, String userName) {
        Intent intent = new Intent(fromActivity, ThirdBindActivity.class);
        // Always starts in a new task, whatever kind of context calls it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(keyBindType, bindType)
                .putExtra(keyAvatar, avatar)
                .putExtra(keyName, userName)
                .putExtra(keyKrCode, krCode);
        fromActivity.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.lgn_activity_third_bind;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ResourceUtils.getColor(this, R.color.C_FFFFFF_262626));
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        setTitle(R.string.bind_phone);
        // dataDealTask
        Intent intent = getIntent();
        bindType = intent.getStringExtra(keyBindType);
        krCode = intent.getStringExtra(keyKrCode);
        String avatar = intent.getStringExtra(keyAvatar);
        String name = intent.getStringExtra(keyName);
        // findViewTask
        parentView = findViewById(R.id.parent);
        // Registered here and removed in onDestroy, so the observer stops calling into this
        // activity once it is destroyed.
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        topView = findViewById(R.id.top);
        bottomView = findViewById(R.id.bottom);
        avatarView = (ImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        // viewDataShowTask
        topView.setTag(false);
        bindPresenter = new LoginPresenter2(this);
        bindPresenter.attachView(this);
        bindPresenter.start();
        nameView.setText(name);
        ImageLoader.instance().disImageCircle(this, avatar, avatarView);
        // inputView is assigned in init(), so init must have run before this line or it throws
        // NullPointerException.
        inputView.setViewType(1);
    }

    @Override
    public void init() {
        // 手机绑定输入框View
        inputView = (LoginInputView) findViewById(R.id.bind_inputView);
        inputView.setClickListener(new LoginInputView.ClickListener() {

            @Override
            public void codeClick(String zone, String account, boolean isYy) {
                // 获取验证码是语音还是手机
                int type = isYy ? 2 : 1;
                // Sends the presenter 2 for a voice code and 1 otherwise.
                bindPresenter.getIdentifyCode(type, zone, account);
            }

            @Override
            public void actionClick(String zone, String account, String password, String pwdAgain, String code) {
                // pwdAgain is not forwarded. bindType and krCode come from the intent values read
                // in initData2.
                bindPresenter.baseBindPhone(bindType, krCode, zone, account, password, code);
            }
        });
        progressDialog = new KRProgressDialog(this);
        // topView和bottomView的移动动画
        upAnim = AnimationUtils.loadAnimation(this, R.anim.lgn_up_anim);
        downAnim = AnimationUtils.loadAnimation(this, R.anim.lgn_down_anim);
        // topView的缩放动画
        scaleToSmallAnim = AnimationUtils.loadAnimation(this, R.anim.lgn_scale_to_little_anim);
        scaleToBigAnim = AnimationUtils.loadAnimation(this, R.anim.lgn_scale_to_big_anim);
        // 动画执行完毕后停在动画末端
        scaleToBigAnim.setFillAfter(true);
        scaleToSmallAnim.setFillAfter(true);
        scaleToBigAnim.setFillEnabled(true);
        scaleToSmallAnim.setFillEnabled(true);

        // topView和bottomView的移动动画监听，动画完毕后给topView和bottomView设置一个没有移动的动画
        upAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sets the layout of the small-header state: 22 dp top padding, a 52 dp avatar and
                // 12 sp name text (one-argument setTextSize uses scaled pixels). Replacing the
                // finished move with noMoveAnim leaves both views at their laid-out positions.
                topView.setPadding(0, ResourceUtils.dp(22), 0, 0);
                int avatarSize = ResourceUtils.dp(52);
                avatarView.setLayoutParams(new LinearLayout.LayoutParams(avatarSize, avatarSize));
                nameView.setTextSize(12);
                topView.setAnimation(noMoveAnim);
                bottomView.setAnimation(noMoveAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        downAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The same step for the full-size header: 40 dp padding, a 72 dp avatar and 16 sp
                // name text.
                topView.setPadding(0, ResourceUtils.dp(40), 0, 0);
                int avatarSize = ResourceUtils.dp(72);
                avatarView.setLayoutParams(new LinearLayout.LayoutParams(avatarSize, avatarSize));
                nameView.setTextSize(16);
                topView.setAnimation(noMoveAnim);
                bottomView.setAnimation(noMoveAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        // Closes this screen, then the login activities that ActivityManager tracks.
        finish();
        ActivityManager.get().finishLoginsAct();
    }

    @Override
    public void onFailure(String errorMsg) {
        // A failure only shows a toast and leaves the screen open for another try.
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    public void showCountdownCode(int time, String accountInput) {
        inputView.startCodeCountDown(time, accountInput);
    }

    @Override
    public void showProgress(boolean show) {
        if (isFinishing()) return;
        if (progressDialog == null) return;
        if (show && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (!show && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The tag makes repeated calls act once per state change. With the tag false, the first call
     * sets it true and starts both animations, and later calls return at once until
     * scaleHeaderToBig resets it.
     */
    private void scaleHeaderToSmall() {
        // Stays null until init loads the animations.
        if (scaleToSmallAnim == null) {
            return;
        }
        if ((Boolean) topView.getTag()) {
            return;
        }
        topView.setTag(true);
        runAnimation(topView, scaleToSmallAnim);
        runAnimation(bottomView, upAnim);
    }

    private void scaleHeaderToBig() {
        if (scaleToBigAnim == null) {
            return;
        }
        if (!(Boolean) topView.getTag()) {
            return;
        }
        topView.setTag(false);
        runAnimation(topView, scaleToBigAnim);
        runAnimation(bottomView, downAnim);
    }

    /**
     * 执行 topView 和 bottomView 的动画
     */
    private void runAnimation(View view, Animation animation) {
        // Clearing first cancels any animation still running on the view, so the new one starts
        // from its beginning.
        view.clearAnimation();
        view.startAnimation(animation);
    }

    @Override
    public void onGlobalLayout() {
        if (ResourceUtils.isKeyboardShown(parentView)) {
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the listener registration made in initData2, and ActivityManager.remove drops
        // this activity from ActivityManager's tracking.
        parentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        bindPresenter.detachView();
        if (inputView != null) {
            inputView.release();
        }
        ActivityManager.get().remove(this);
        super.onDestroy();
    }

    @Override
    protected void onRelease() {
        // Dismisses the dialog so that it is not left on a window that is closing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void bindNeedChangePhone(UserBaseInfo userInfo) {
        ChangePhoneBindDialogActivity.start(this, userInfo);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.MessageEventCode == MessageEventCode.CHANGE_PHONE_BIND_AUTO_LOGIN) {
            onLoginSuccess();
        }
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface ThirdBindSourceMarker {
    }
}
