/*
 * Shows and edits the logged-in user's profile: avatar, nickname, sex, birthday, intro, profession
 * and industry. initView and initData fill the screen from UserManager, and a local
 * UserInformation copy holds the editable fields. Tapping a zone opens a picker, dialog or editor
 * activity, and its answer comes back through onActivityResult or the onSelected callback. Those
 * paths change the copy, show the progress dialog and hand the work to UserInfoEditPresenter. The
 * presenter answers through onSuccess or onFailure, which close the dialog and refresh the views
 * and the completion bar, and leaving through finish posts an UPDATE_PERSONAL_INFO event.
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
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.entity.UserInformation;
import com.ixratia.app.login.ui.dialog.DatePickerDialogFragment;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.ui.dialog.SexDialogFragment;
import com.ixratia.app.ui.callback.ItemSelectCallback;
import com.ixratia.app.ui.presenter.UserInfoEditPresenter;
import com.ixratia.app.ui.widget.MyDataProgressView;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class UserInfoEditActivity extends SwipeBackActivity implements ItemSelectCallback {

    /**
     * Request codes matched in onActivityResult; each one is passed to the activity started from
     * the matching zone in click.
     */
    public static final int REQUEST_AVATAR = 1;
    public static final int REQUEST_NICKNAME = 2;
    public static final int REQUEST_INTRO = 3;

    /**
     * Field selectors for onSelected, kept negative so they cannot equal the positive Android
     * resource ids in PROFESSION_ARRAY and INDUSTRY_ARRAY, which arrive through the same
     * parameter.
     */
    public static final int TYPE_SEX = -3;
    public static final int TYPE_BIRTHDAY = -4;
    public static final int TYPE_INTRO = -5;
    public static final int PROFESSION_ARRAY = R.array.my_data_profession;
    public static final int INDUSTRY_ARRAY = R.array.my_data_industry;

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
     * Created once in initView; onActivityResult and onSelected show it without a null check, so
     * they rely on initView having run.
     */
    private KRProgressDialog mProgressDialog; // 加载等待中...


    /**
     * Local working copy of the editable fields, filled in initData; onSelected changes it in
     * place and sends the whole object, so unchanged fields go along with every update.
     */
    private UserInformation mUserInfo;// 我的资料

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    /**
     * Casts the presenter held by the base class; valid while createPresenter returns an
     * UserInfoEditPresenter.
     */
    private UserInfoEditPresenter getPresenter() {
        return (UserInfoEditPresenter) presenter;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_data2;
    }

    @NonNull
    protected UserInfoEditPresenter createPresenter() {
        return new UserInfoEditPresenter();
    }

    @Override
    protected void startPresenter(Bundle savedInstanceState) {
        // Starts the presenter; savedInstanceState is not read here.
        getPresenter().start();

    }

    @Override
    protected void setupActionBar(ActionBar supportActionBar) {
        supportActionBar.setDisplayUseLogoEnabled(true);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen through finish, so the update event is posted; other items go to
        // the superclass, and both paths record the item with the analytics helper.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            boolean handled = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return handled;
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return true;
    }

    @Override
    public void initView() {
        // Nickname and avatar come from the stored login info rather than from mUserInfo; with no
        // login info both views keep their layout state.
        UserBaseInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            setTextOrDefault(mNickNameView, userInfo.getName(), false);
            ImageLoader.instance().disCropCircle(this, userInfo.getAvatar(), mAvatarView);
        }
        if (mProgressDialog == null) {
            mProgressDialog = new KRProgressDialog(this);
        }
    }

    @Override
    public void initData() {
        // Copies each editable field from UserManager into a new UserInformation, then displays
        // it; later edits change this copy, not UserManager.
        UserManager userManager = UserManager.getInstance();
        mUserInfo = new UserInformation();
        mUserInfo.id = userManager.getUserId();
        mUserInfo.sex = userManager.getSex();
        mUserInfo.birthday = userManager.getBirthday();
        mUserInfo.briefIntro = userManager.getIntroduction();
        mUserInfo.job = userManager.getJob();
        mUserInfo.industry = userManager.getIndustry();
        bindUserInfo(mUserInfo);
    }

    private void bindUserInfo(@NonNull UserInformation userInfo) {
        // Sex and birthday are converted for display first, and an empty result shows the choose
        // prompt; the intro is trimmed and uses the plain default text, so an intro of a single
        // space shows as empty.
        setTextOrChoose(mSexView, UserManager.convertDisplaySex(userInfo.sex));
        setTextOrChoose(mBirthdayView, UserManager.formatBirthday(userInfo.birthday));
        setTextOrDefault(mIntroView, userInfo.briefIntro.trim(), false);
        setTextOrChoose(mProfessionView, userInfo.job);
        setTextOrChoose(mIndustryView, userInfo.industry);
        updateProgress(userInfo);
    }



    private void setTextOrChoose(TextView view, @Nullable String text) {
        setTextOrDefault(view, text, true);
    }

    /**
     * @param choose true: 需要选择 false: 直接显示默认的
     */
    private void setTextOrDefault(TextView view, @Nullable String text, boolean choose) {
        // Missing text becomes a placeholder, the choose prompt when choose is true and the
        // default text otherwise. Activated is set only for real values: text "" with choose true
        // shows my_data_choose and clears activated, so the view's state tells real values from
        // placeholders.
        if (view == null) return;
        boolean isEmpty = TextUtils.isEmpty(text);
        if (isEmpty) text = choose ? getString(R.string.my_data_choose) : getString(R.string.my_data_text_default);
        view.setText(text);
        view.setActivated(!isEmpty);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_AVATAR:
                // The upload starts only when the picker returned a path; its result comes back in
                // onSuccess with code 1 or in onFailure.
                String path = data.getStringExtra("PICTURE_PATH");
                if (path != null) {
                    mProgressDialog.show();
                    getPresenter().uploadAvatar(path);
                }
                break;
            case REQUEST_NICKNAME:
                // The nickname is re-read from UserManager rather than taken from the returned
                // intent.
                UserBaseInfo userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    setTextOrDefault(mNickNameView, userInfo.getName(), false);
                }
                break;
            case REQUEST_INTRO:
                String key_intro = data.getStringExtra("key_intro");
                // A null or blank intro is sent as a single space. For example, "   " gives empty
                // = true, so " " goes to onSelected; bindUserInfo and updateProgress trim it,
                // which shows the default text and leaves it uncounted.
                boolean empty = key_intro == null || TextUtils.isEmpty(key_intro.trim());
                onSelected(TYPE_INTRO, empty ? " " : key_intro);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        dismissProgress();
        ToastUtils.showMessage(msg);
    }

    @OnClick({R.id.avatar_zone, R.id.nickname_zone, R.id.sex_zone, R.id.birthday_zone, R.id.intro_zone, R.id
            .profession_zone, R.id.industry_zone})
    public void click(View view) {
        // Birthday, intro, profession and industry need mUserInfo and pass its current value so
        // the editor starts from it. Profession and industry pass this activity as the
        // ItemSelectCallback, so their choice returns through onSelected.
        switch (view.getId()) {
            case R.id.avatar_zone:
                PictureActivity.startPictureNoThing(this, REQUEST_AVATAR);
                break;
            case R.id.nickname_zone:
                NickNameEditActivity.start(this, REQUEST_NICKNAME);
                break;
            case R.id.sex_zone:
                SexDialogFragment.instance().show(this);
                break;
            case R.id.birthday_zone:
                if (mUserInfo == null) return;
                String birthday = mUserInfo.birthday;
                DatePickerDialogFragment.instance((TextUtils.isEmpty(birthday) ? "" : birthday)).show(this);
                break;
            case R.id.intro_zone:
                if (mUserInfo == null) return;
                IntroEditActivity.start(this, mUserInfo.briefIntro.trim(), REQUEST_INTRO);
                break;
            case R.id.profession_zone:
                if (mUserInfo == null) return;
                String job = mUserInfo.job;
                ProfessionOrIndustryInfoActivity.startInfoActivity(this, "profession",
                        TextUtils.isEmpty(job) ? "" : job, this);
                break;
            case R.id.industry_zone:
                if (mUserInfo == null) return;
                String industry = mUserInfo.industry;
                ProfessionOrIndustryInfoActivity.startInfoActivity(this, "industry",
                        TextUtils.isEmpty(industry) ? "" : industry, this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through finish so the update event is posted, and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Posted on every close that goes through this method, whether or not anything was
        // changed.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_PERSONAL_INFO));
        super.finish();
    }

    @Override
    public void onSuccess(Object data, int code) {
        // Every success closes the dialog and shows the same toast, whatever the code; codes other
        // than 1 and 2 do nothing more.
        dismissProgress();
        ToastUtils.showMessage(R.string.uo_change_data_success);
        switch (code) {
            // Code 1 stores the presenter's avatar URL in the login info, saves it, reloads the
            // round avatar and recounts progress, because the avatar is one of the counted items.
            case 1:
                UserBaseInfo userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo == null) return;
                userInfo.setAvatar(getPresenter().getAvatarUrl());
                UserManager.getInstance().saveUserInfo(userInfo);
                ImageLoader.instance().disCropCircle(this, userInfo.getAvatar(), mAvatarView);
                if (mUserInfo != null) updateProgress(mUserInfo);
                break;
            // Code 2 redraws every field from mUserInfo, and bindUserInfo recounts progress as
            // well.
            case 2:
                if (mUserInfo == null) return;
                bindUserInfo(mUserInfo);
                break;
        }
    }

    @Override
    protected void dismissProgress() {
        // The null check covers a call made before initView created the dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Counts filled items out of seven: avatar and name from the login info, the other five from
     * userInfo, with the intro trimmed. For example, avatar, name and sex set with the rest empty
     * gives 3. With no login info the bar is left as it was.
     */
    private void updateProgress(@NonNull UserInformation userInfo) {
        UserBaseInfo loginInfo = UserManager.getInstance().getUserInfo();
        if (loginInfo == null) return;
        int progress = 0;
        if (!TextUtils.isEmpty(loginInfo.getAvatar())) progress++;
        if (!TextUtils.isEmpty(loginInfo.getName())) progress++;
        if (!TextUtils.isEmpty(userInfo.sex)) progress++;
        if (!TextUtils.isEmpty(userInfo.birthday)) progress++;
        if (!TextUtils.isEmpty(userInfo.briefIntro.trim())) progress++;
        if (!TextUtils.isEmpty(userInfo.job)) progress++;
        if (!TextUtils.isEmpty(userInfo.industry)) progress++;
        mMyDataProgressView.controlSchedule(progress);
    }

    @Override
    public void onSelected(int array, String value) {
        // Ignored until initData has run. An empty value means nothing was picked and is dropped,
        // except for the intro, where it is still saved; an unknown type returns without sending a
        // request.
        if (mUserInfo == null) return;
        if (array == TYPE_INTRO || !TextUtils.isEmpty(value)) { // 选择完成
            switch (array) {
                case TYPE_BIRTHDAY:
                    mUserInfo.birthday = value;
                    break;
                case TYPE_INTRO:
                    mUserInfo.briefIntro = value;
                    break;
                case TYPE_SEX:
                    mUserInfo.sex = value;
                    break;
                case PROFESSION_ARRAY:
                    mUserInfo.job = value;
                    break;
                case INDUSTRY_ARRAY:
                    mUserInfo.industry = value;
                    break;
                default:
                    return;
            }
            // Each accepted selection shows the dialog and sends the full mUserInfo; the reply
            // comes back through onSuccess or onFailure.
            mProgressDialog.show();
            getPresenter().updateUserInfo(mUserInfo);
        }
    }
}
