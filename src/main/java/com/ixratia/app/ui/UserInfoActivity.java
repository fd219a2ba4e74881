/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday, intro, profession
 * and industry. initData copies the values from the UserManager singleton into a local
 * UserInformation. Each tapped row opens a dialog or activity, and its answer comes back through
 * onSelected or onActivityResult. onSelected writes the value into that object, shows the progress
 * dialog and asks UserInfoPresenter to save it, and the presenter's onSuccess or onFailure
 * callbacks dismiss the dialog and refresh the rows. A new avatar is uploaded through PicUploader
 * in two steps, form first and then file, before the presenter saves the resulting URL. Leaving by
 * the up button or the back key posts an update event on EventBus and finishes.
 */
package com.ixratia.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.UserInformation;
import com.ixratia.app.entity.login.UpLoadFormApiData;
import com.ixratia.app.entity.login.UploadFile;
import com.ixratia.app.entity.reference.UserCurrent;
import com.ixratia.app.login.ui.dialog.DatePickerDialogFragment;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.ui.dialog.PickerDialogFragment;
import com.ixratia.app.login.ui.dialog.SexDialogFragment;
import com.ixratia.app.module.userBusiness.data.IntroFragment;
import com.ixratia.app.ui.presenter.UserInfoView;
import com.ixratia.app.ui.presenter.UserInfoPresenter;
import com.ixratia.app.ui.presenter.PicUploader;
import com.ixratia.app.ui.callback.UploadCallback;
import com.ixratia.app.ui.widget.MyDataProgressView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ImageLoader;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class UserInfoActivity extends SwipeBackActivity implements UserInfoView, UploadCallback, TraceFieldInterface {

    /**
     * Request codes passed to the launched activities and matched again in onActivityResult.
     */
    public static final int REQUEST_AVATAR = 1;
    public static final int REQUEST_NICK_NAME = 2;
    public static final int REQUEST_INTRO = 3;

    /**
     * Type codes for onSelected; they are negative, so they never equal the profession and
     * industry array resource ids, which are positive and also serve as type codes there.
     */
    public static final int TYPE_SEX = -3;
    public static final int TYPE_BIRTHDAY = -4;
    public static final int TYPE_INTRO = -5;

    /**
     * onSelected matches these array ids as the type for a profession or industry choice, so they
     * double as both picker data and type codes.
     */
    public static final int PROFESSION_ARRAY_ID = R.array.my_data_profession;
    public static final int INDUSTRY_ARRAY_ID = R.array.my_data_industry;
    @BindView(R.id.iv_avatar)
    ImageView mAvatarView;
    @BindView(R.id.tv_nick_name)
    TextView mNickNameView;
    @BindView(R.id.tv_sex)
    TextView mSexView;
    @BindView(R.id.tv_birthday)
    TextView mBirthdayView;
    @BindView(R.id.tv_intro)
    TextView mIntroView;
    @BindView(R.id.tv_profession)
    TextView mProfessionView;
    @BindView(R.id.tv_industry)
    TextView mIndustryView;
    @BindView(R.id.data_progress)
    MyDataProgressView mMyDataProgressView;
    /**
     * Full URL of the last uploaded avatar, set in loadFileSuccess and written to the cached user
     * when the presenter reports the avatar save.
     */
    private String avatarUrl;
    private KRProgressDialog progressDialog;
    /**
     * Working copy of the editable fields, built in initData. onSelected changes it in place
     * before the save is sent, and the rows are redrawn from it only after a successful save.
     */
    private UserInformation userInformation;
    /**
     * Kept as a field because the form callback, onSuccess(UpLoadFormApiData), must reach the same
     * instance to send the file.
     */
    private PicUploader picUploader;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_data2;
    }

    /**
     * The cast holds because initPresenter always assigns a UserInfoPresenter.
     */
    private UserInfoPresenter getPresenter() {
        return (UserInfoPresenter) mPresenter;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new UserInfoPresenter(this);
        mPresenter.init();
    }

    @Override
    public void transparent() {
        StatusBarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.colorPrimary));
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayUseLogoEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        switch (item.getItemId()) {
            // The toolbar up arrow takes the same exit path as the back key.
            case android.R.id.home:
                postUpdateAndFinish();
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    public void initView() {
        // Nickname and avatar come from the cached UserCurrent, because initData fills
        // userInformation without them.
        UserCurrent userCurrent = UserManager.getInstance().getUserInfo();
        if (userCurrent != null) {
            showTextOrHint(mNickNameView, userCurrent.getName(), false);
            ImageLoader.instance().disCropCircle(this, userCurrent.getAvatar(), mAvatarView);
        }
        // Created once and reused by every save and upload.
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        UserManager manger = UserManager.getInstance();
        // A fresh copy each time initData runs, so edits start from what UserManager currently
        // holds.
        userInformation = new UserInformation();
        userInformation.id = manger.getUserId();
        userInformation.sex = manger.getSex();
        userInformation.birthday = manger.getBirthday();
        userInformation.intro = manger.getIntro();
        userInformation.job = manger.getJob();
        userInformation.industry = manger.getIndustry();
        showUserInfo(userInformation);
    }

    /**
     * UserManager converts sex and birthday for display. The intro is trimmed so that a stored
     * single space shows the default text.
     */
    private void showUserInfo(@NonNull UserInformation it) {
        showText(mSexView, UserManager.convertDisplaySex(it.sex));
        showText(mBirthdayView, UserManager.formatBirthday(it.birthday));
        showTextOrHint(mIntroView, it.intro.trim(), false);
        showText(mProfessionView, it.job);
        showText(mIndustryView, it.industry);
        updateProgress(it);
    }

    private void showText(TextView textView, @Nullable String text) {
        showTextOrHint(textView, text, true);
    }

    /**
     * Empty text is replaced by one of two hint strings, and the activated state records whether
     * real content is shown; for example, a null job gives the my_data_choose hint with activated
     * set to false.
     */
    private void showTextOrHint(TextView textView, @Nullable String text, boolean useDefaultHint) {
        if (textView != null) {
            boolean empty = TextUtils.isEmpty(text);
            if (empty) {
                text = useDefaultHint
                        ? getString(R.string.my_data_choose)
                        : getString(R.string.my_data_text_default);
            }
            textView.setText(text);
            textView.setActivated(!empty);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_AVATAR) {
                String path = data.getStringExtra("PICTURE_PATH");
                if (path == null) {
                    return;
                }
                // The dialog stays up until a presenter or upload callback dismisses it.
                progressDialog.show();
                File pic = new File(path);
                // A new uploader is made for each picture. The file must be set before upLoadPic
                // starts the form request, whose answer arrives in onSuccess(UpLoadFormApiData).
                picUploader = new PicUploader(this);
                picUploader.file = pic;
                picUploader.upLoadPic();
            } else if (requestCode == REQUEST_NICK_NAME) {
                // Here the name is only re-read from the cached user; nothing is sent from this
                // screen.
                UserCurrent userCurrent = UserManager.getInstance().getUserInfo();
                if (userCurrent != null) {
                    showTextOrHint(mNickNameView, userCurrent.getName(), false);
                }
            } else if (requestCode == REQUEST_INTRO) {
                String intro = data.getStringExtra("key_intro");
                // a missing or blank intro is sent as a single space
                if (intro == null) {
                    intro = " ";
                } else if (TextUtils.isEmpty(intro.trim())) {
                    intro = " ";
                }
                // TYPE_INTRO passes onSelected's empty check, so a cleared intro is still saved.
                // The space also keeps intro non-null for the trim() calls in showUserInfo, click
                // and updateProgress.
                onSelected(TYPE_INTRO, intro);
            }
        }
    }

    /**
     * Failure of any presenter save; the code argument is not used.
     */
    @Override
    public void onFailure(String text, int code) {
        dismissProgress();
        ToastUtils.showMessage(text);
    }

    /**
     * Every row opens its own editor. Rows that need current values do nothing while
     * userInformation is null.
     */
    @OnClick({R.id.avatar_zone, R.id.nickname_zone, R.id.sex_zone, R.id.birthday_zone, R.id.intro_zone, R.id.profession_zone, R.id.industry_zone})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.avatar_zone:
                PictureActivity.startPictureNoThing(this, REQUEST_AVATAR);
                break;
            case R.id.nickname_zone:
                NickNameActivity.startNickNameActivity(this, REQUEST_NICK_NAME);
                break;
            case R.id.sex_zone:
                SexDialogFragment.instance().show(this);
                break;
            case R.id.birthday_zone:
                if (userInformation != null)
                    DatePickerDialogFragment.instance(TextUtils.isEmpty(userInformation.birthday) ? "" : userInformation.birthday).show(this);
                break;
            case R.id.intro_zone:
                // The trimmed intro is passed, so a stored single space appears empty in the
                // editor.
                if (userInformation != null)
                    IntroFragment.start(this, userInformation.intro.trim(), REQUEST_INTRO);
                break;
            case R.id.profession_zone:
                if (userInformation != null)
                    PickerDialogFragment.instance(PROFESSION_ARRAY_ID, TextUtils.isEmpty(userInformation.job)
                            ? "" : userInformation.job).show(this);
                break;
            case R.id.industry_zone:
                if (userInformation != null)
                    PickerDialogFragment.instance(INDUSTRY_ARRAY_ID, TextUtils.isEmpty(userInformation.industry)
                            ? "" : userInformation.industry).show(this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                postUpdateAndFinish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Listeners for UPDATE_PERSONAL_INFO are told to reload profile data. The event is posted even
     * when nothing changed.
     */
    private void postUpdateAndFinish() {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_PERSONAL_INFO));
        finish();
    }

    @Override
    public void onSuccess(UpLoadFormApiData form) {
        picUploader.upLoadFile(form.policy, form.signature);
    }

    @Override
    public void onFailure(String text) {
        dismissProgress();
        ToastUtils.showMessage(text);
    }

    @Override
    public void loadFileSuccess(UploadFile file) {
        // The returned path is appended to a fixed host to give the full URL that the presenter
        // saves.
        avatarUrl = "https://pic.images.example" + file.url;
        getPresenter().updateAvatar(avatarUrl);
    }

    @Override
    public void loadFileFailure(String text) {
        dismissProgress();
        ToastUtils.showMessage(text);
    }

    @Override
    public void onSuccess(Object data, int code) {
        dismissProgress();
        ToastUtils.showMessage(R.string.uo_change_data_success);
        switch ((Integer) data) {
            case 1:
                UserCurrent userCurrent = UserManager.getInstance().getUserInfo();
                if (null != userCurrent) {
                    userCurrent.setAvatar(avatarUrl);
                    UserManager.getInstance().saveUserInfo(userCurrent);
                    ImageLoader.instance().disCropCircle(this, userCurrent.getAvatar(), mAvatarView);
                    // The avatar now counts toward completeness, so the bar is recomputed.
                    if (userInformation != null) updateProgress(userInformation);
                }
                break;
            case 2:
                if (userInformation != null) showUserInfo(userInformation);
                break;
            default:
                break;
        }
    }

    @Override
    protected void dismissProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Counts filled fields, 0 to 7, and passes the count to the progress view. Avatar and name are
     * read from the cached user and the other five from it. For example, avatar, name and sex set
     * with an intro of one space gives 3. If no user is cached, nothing is updated.
     */
    private void updateProgress(@NonNull UserInformation it) {
        int progress = 0;
        UserCurrent userCurrent = UserManager.getInstance().getUserInfo();
        if (userCurrent == null) return;
        if (!TextUtils.isEmpty(userCurrent.getAvatar())) progress++;
        if (!TextUtils.isEmpty(userCurrent.getName())) progress++;
        if (!TextUtils.isEmpty(it.sex)) progress++;
        if (!TextUtils.isEmpty(it.birthday)) progress++;
        if (!TextUtils.isEmpty(it.intro.trim())) progress++;
        if (!TextUtils.isEmpty(it.job)) progress++;
        if (!TextUtils.isEmpty(it.industry)) progress++;
        mMyDataProgressView.controlSchedule(progress);
    }


    @Override
    public void onSelected(int type, String text) {
        if (userInformation != null && (type == TYPE_INTRO || !TextUtils.isEmpty(text))) {
            switch (type) {
                case TYPE_SEX:
                    userInformation.sex = text;
                    break;
                case TYPE_BIRTHDAY:
                    userInformation.birthday = text;
                    break;
                case TYPE_INTRO:
                    userInformation.intro = text;
                    break;
                case PROFESSION_ARRAY_ID:
                    userInformation.job = text;
                    break;
                case INDUSTRY_ARRAY_ID:
                    userInformation.industry = text;
                    break;
                default:
                    return;
            }
            // The whole object is sent, so every field is saved, not only the changed one.
            progressDialog.show();
            getPresenter().updateUserInfo(userInformation);
        }
    }


    public NBSTraceUnit _nbs_trace;

    /**
     * Each lifecycle hook below reports the event and class name to the tracing library before
     * running the normal handling.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(UserInfoActivity.this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(UserInfoActivity.this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(UserInfoActivity.this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(UserInfoActivity.this.getClass().getName());
        super.onStop();
    }
}
