/*
 * Edits the signed-in user's profile: avatar, nickname, sex, birthday, profession and industry.
 * initData2 puts a MyDataPresenter in loader. initView fills avatar and nickname from
 * UserManager's stored User, and initData copies the other four fields into userInfo, the working
 * copy the pickers edit. Picker choices arrive in onSelected, which updates userInfo and asks the
 * presenter to save it. A new avatar goes through PicUploader in two steps (onSuccess with an
 * upload form, then loadFileSuccess) before the presenter saves its URL. Failures close
 * progressDialog through releaseResources and show a toast, and upDateProgress counts filled
 * fields to drive the progress view.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.entity.UserInformation;
import com.ixratia.app.ui.presenter.MyDataPresenter;
import com.ixratia.app.ui.presenter.MyDataView;
import com.ixratia.app.ui.presenter.PicUploader;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.callback.MyDataCallback;
import com.ixratia.app.ui.widget.MyDataProgressView;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.login.UpLoadFormApiData;
import com.ixratia.app.entity.login.UploadFile;
import com.ixratia.app.entity.login.User;
import com.ixratia.login.ui.dialog.DatePickerDialogFragment;
import com.ixratia.login.ui.dialog.KRProgressDialog;
import com.ixratia.login.ui.dialog.PickerDialogFragment;
import com.ixratia.login.ui.dialog.SexDialogFragment;

import java.io.File;

public class MyDataActivity2 extends BaseActivity implements MyDataView, MyDataCallback {
    /**
     * Request codes passed to the picture and nickname screens and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_NICK_NAME = 2;
    public static final int REQUEST_PICTURE = 1;
    /**
     * Negative type codes for onSelected, so they cannot equal the positive array resource ids
     * used as the picker types.
     */
    public static final int TYPE_SEX = -3;
    public static final int TYPE_BIRTHDAY = -4;
    /**
     * onSelected compares its type argument against these array ids to tell a profession choice
     * from an industry choice.
     */
    public static final int PROFESSION_ARRAY = R.array.my_data_profession;
    public static final int INDUSTRY_ARRAY = R.array.my_data_industry;

    @BindView(R.id.iv_avatar)      ImageView  mAvatarView;
    @BindView(R.id.tv_nick_name)   TextView   mNickNameView;
    @BindView(R.id.tv_sex)         TextView   mSexView;
    @BindView(R.id.tv_birthday)    TextView   mBirthdayView;
    @BindView(R.id.tv_profession)  TextView   mProfessionView;
    @BindView(R.id.tv_industry)    TextView   mIndustryView;
    @BindView(R.id.data_remark)    TextView   mRemarkView;
    @BindView(R.id.data_progress) MyDataProgressView mMyDataProgressView;


    /**
     * Full avatar address set in loadFileSuccess and read in onSuccess when the presenter's result
     * is 1.
     */
    private String     avatarUrl;
    /**
     * A new uploader is made for each picked picture; onSuccess calls whichever one was created
     * last.
     */
    private PicUploader     picUploader;
    private KRProgressDialog           progressDialog;
    /**
     * Working copy of the editable fields; built in initData and changed in onSelected before each
     * save.
     */
    private UserInformation            userInfo;


    @Override
    public int provideLayoutId() {
        return R.layout.activity_data2;
    }

    /**
     * loader is the presenter set in initData2, and this cast relies on that assignment.
     */
    private MyDataPresenter getPresenter() {
        return (MyDataPresenter) loader;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        loader = new MyDataPresenter(this);
        loader.init();
    }

    @Override
    public void initView() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            mNickNameView.setText(user.nickName);
            ImageLoader.instance().disCropCircle(this, user.avatar, mAvatarView);
        }
        // Created once and reused for every save and upload.
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        UserManager instance = UserManager.getInstance();
        // Avatar and nickname are not copied here; upDateProgress reads them straight from the
        // User.
        userInfo = new UserInformation();
        userInfo.id = instance.getUserId();
        userInfo.sex = instance.getSex();
        userInfo.birthday = instance.getBirthday();
        userInfo.job = instance.getJob();
        userInfo.industry = instance.getIndustry();
        bindInfo(userInfo);
    }

    private void bindInfo(@NonNull UserInformation userInfo) {
        setFieldText(mSexView, UserManager.convertDisplaySex(userInfo.sex));
        setFieldText(mBirthdayView, userInfo.birthday);
        setFieldText(mProfessionView, userInfo.job);
        setFieldText(mIndustryView, userInfo.industry);
        upDateProgress(userInfo);
    }

    /**
     * Null or empty text shows the choose prompt in the minor color; any value shows in the main
     * color.
     */
    private void setFieldText(TextView tv, @Nullable String text) {
        if (tv != null) {
            boolean isEmpty = TextUtils.isEmpty(text);
            tv.setText(isEmpty ? getResources().getString(R.string.my_data_choose) : text);
            tv.setTextColor(isEmpty ? getResources().getColor(R.color.font_app_minor) :
                    getResources().getColor(R.color.font_app_main));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the picture and nickname screens change nothing unless
        // they return RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICTURE:
                    String imagePath = data.getStringExtra("PICTURE_PATH");
                    if (imagePath != null) {
                        // The dialog stays up through both upload steps and the avatar save; only
                        // releaseResources closes it.
                        progressDialog.show();
                        File picFile = new File(imagePath);
                        picUploader = new PicUploader(this);
                        picUploader.file = picFile;
                        picUploader.upLoadPic();
                    }
                    break;
                case REQUEST_NICK_NAME:
                    // The name is reread from UserManager; the result intent is not read for it.
                    User user = UserManager.getInstance().getUser();
                    if (user != null) {
                        mNickNameView.setText(user.nickName);
                    }
                    break;
            }

        }
    }

    @Override
    public void onFailure(String message, int code) {
        // Shared ending for failed requests: close the dialog first, then show the message.
        releaseResources();
        ToastUtils.showMessage(message);
    }

    @OnClick({R.id.iv_avatar, R.id.container_nickname, R.id.container_sex,
            R.id.container_birthday, R.id.container_profession, R.id.container_industry})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitPage();
                break;
            case R.id.iv_avatar:
                // The chosen file comes back to onActivityResult under REQUEST_PICTURE as the
                // "PICTURE_PATH" extra.
                PictureActivity.startPictureNoThing(this, REQUEST_PICTURE);
                break;
            case R.id.container_nickname:
                NickNameActivity.startNickNameActivity(MyDataActivity2.this, REQUEST_NICK_NAME);
                break;
            case R.id.container_sex:
                SexDialogFragment.instance().show(MyDataActivity2.this);
                break;
            case R.id.container_birthday:
                if (userInfo != null) {
                    // Passes an empty string instead of null when no birthday is set, so the
                    // picker always gets a non-null preselection.
                    DatePickerDialogFragment.instance(TextUtils.isEmpty(userInfo.birthday) ? "" : userInfo.birthday).show(MyDataActivity2.this);
                }
                break;
            case R.id.container_profession:
                if (userInfo != null) {
                    PickerDialogFragment.instance(R.array.my_data_profession,
                            TextUtils.isEmpty(userInfo.job) ? "" : userInfo.job)
                            .show(MyDataActivity2.this);
                }
                break;
            case R.id.container_industry:
                if (userInfo != null) {
                    PickerDialogFragment.instance(R.array.my_data_industry,
                            TextUtils.isEmpty(userInfo.industry) ? "" : userInfo.industry)
                            .show(MyDataActivity2.this);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes through exitPage and then also reaches super.onKeyDown.
            case KeyEvent.KEYCODE_BACK: {
                exitPage();
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitPage() {
        finish();
        exitAct(this);
    }

    @Override
    public void onSuccess(UpLoadFormApiData form) {
        // Second upload step: the form's policy and signature go to the same uploader, whose
        // result lands in loadFileSuccess or loadFileFailure.
        picUploader.upLoadFile(form.policy,form.signature);
    }

    @Override
    public void onFailure(String message) {
        releaseResources();
        ToastUtils.showMessage(message);
    }

    @Override
    public void loadFileSuccess(UploadFile uploadFile) {
        // The uploaded file's url is appended to a fixed host prefix before the presenter is asked
        // to store it.
        avatarUrl = "https://images.example" + uploadFile.url;
        getPresenter().updateAvatar(avatarUrl);
    }

    @Override
    public void loadFileFailure(String message) {
        releaseResources();
        ToastUtils.showMessage(message);
    }

    /**
     * The integer result picks the refresh. 1 writes avatarUrl into the stored User, saves it,
     * redraws the avatar and recounts progress. 2 rebinds the four info fields. Any other value
     * stops after the toast.
     */
    @Override
    public void onSuccess(Object result, int code) {
        releaseResources();
        ToastUtils.showMessage(R.string.uo_change_data_success);
        switch ((Integer) result) {
            case 1:
                User user = UserManager.getInstance().getUser();
                if (user != null) {
                    user.avatar = avatarUrl;
                    UserManager.getInstance().saveUloginData();
                    ImageLoader.instance().disCropCircle(this, user.avatar, mAvatarView);
                    if (userInfo != null) {
                        upDateProgress(userInfo);
                    }
                }
                break;
            case 2:
                if (userInfo != null) {
                    bindInfo(userInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void releaseResources() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Counts six fields: avatar and nickname from the stored User, the other four from
     * information. Avatar, nickname and sex filled gives 3 and the in-progress remark; all six
     * give the completed remark. Nothing changes when no user is stored.
     */
    private void upDateProgress(@NonNull UserInformation information) {
        int num = 0;
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.avatar)) {
                num += 1;
            }
            if (!TextUtils.isEmpty(user.nickName)) {
                num += 1;
            }
            if (!TextUtils.isEmpty(information.sex)) {
                num += 1;
            }
            if (!TextUtils.isEmpty(information.birthday)) {
                num += 1;
            }
            if (!TextUtils.isEmpty(information.job)) {
                num += 1;
            }
            if (!TextUtils.isEmpty(information.industry)) {
                num += 1;
            }
            int resId = (num == 6) ? R.string.my_data_remarked : R.string.my_data_remarking;
            mRemarkView.setText(resId);
            mMyDataProgressView.controlSchedule(num);
        }
    }

    @Override
    public void onSelected(int type, String selectedValue) {
        // Empty choices and unknown types cause no save. The field is written to userInfo before
        // the request, so a later rebind in onSuccess shows the new value.
        if (userInfo != null && !TextUtils.isEmpty(selectedValue)) {
            switch (type) {
                case INDUSTRY_ARRAY:
                    userInfo.industry = selectedValue;
                    break;
                case PROFESSION_ARRAY:
                    userInfo.job = selectedValue;
                    break;
                case TYPE_SEX:
                    userInfo.sex = selectedValue;
                    break;
                case TYPE_BIRTHDAY:
                    userInfo.birthday = selectedValue;
                    break;
                default:
                    return;
            }

            // Closed by releaseResources when the presenter reports success or failure.
            progressDialog.show();
            getPresenter().updateUserInfo(userInfo);
        }

    }
}
