/*
 * Shows the signed-in user's profile and lets them edit it. UserManager's cached values fill
 * userInformation and the views first. onUserEdit then replaces them with the server's edit info,
 * and rebuilds the three job-name lists that decide whether the industry, company and job rows are
 * shown. Row clicks open dialogs or picker activities. Results come back through onActivityResult
 * and onSelected. Profession, industry, intro, sex and birthday change userInformation directly
 * and go to updateUserInfo, while other results ask the presenter for the edit info again. Each
 * finish posts an UPDATE_PERSONAL_INFO event.
 */
package com.ixratia.app.module.tabMe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.entity.UserEditInfo;
import com.ixratia.app.entity.UserInformation;
import com.ixratia.app.login.ui.dialog.DatePickerDialogFragment;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.ui.dialog.SexDialogFragment;
import com.ixratia.app.module.tabMe.edit.company.EditCompanySearchActivity;
import com.ixratia.app.module.tabMe.edit.jobtitle.EditJobTitleActivity;
import com.ixratia.app.module.tabMe.location.LocationSelectActivity;
import com.ixratia.app.ui.PictureActivity;
import com.ixratia.app.ui.callback.CommonCallback;
import com.ixratia.app.ui.presenter.UserInfoPresenter;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class UserInfoEditActivity extends SwipeBackActivity implements CommonCallback {

    /**
     * Positive codes are used to launch activities and are matched in onActivityResult; the
     * negative ones below are matched only in onSelected, where they name the field a selected
     * value is written to.
     */
    public static final int REQUEST_PICK_AVATAR = 1;
    /**
     * onActivityResult has no branch of its own for this code, so an edited nickname reaches the
     * catch-all branch, which re-fetches the edit info instead of patching userInformation.
     */
    public static final int REQUEST_EDIT_NICKNAME = 2;
    public static final int REQUEST_EDIT_INTRO = 3;

    public static final int REQUEST_SELECT_SEX = -3;
    public static final int REQUEST_SELECT_BIRTHDAY = -4;
    /**
     * onActivityResult passes this code for an edited intro; onSelected exempts it from the
     * empty-value check.
     */
    public static final int SELECT_INTRO_CODE = -5;

    /**
     * Only profession and industry results are applied locally; company, job title and location
     * results also reach the catch-all re-fetch branch in onActivityResult.
     */
    public static final int REQUEST_SELECT_PROFESSION = 6;       // 选择职业
    public static final int REQUEST_SELECT_INDUSTRY = 7;         // 选择行业
    public static final int REQUEST_SELECT_COMPANY = 8;          // 选择公司
    public static final int REQUEST_SELECT_JOB_TITLE = 9;        // 选择职位
    public static final int REQUEST_SELECT_LOCATION = 10;        // 选择位置

    /**
     * Result extra read for both profession and industry choices; KEY_JOB_INDUSTRY_INFO carries
     * the matching option list to the picker.
     */
    public static final String KEY_JOB_INDUSTRY_NAME = "job_industry_name";
    public static final String KEY_JOB_INDUSTRY_INFO = "job_industry_info";

    // 设置公司返回后的KEY_NAME
    public static final String KEY_SET_COMPANY = "key_set_company";
    public static final String KEY_SET_JOB_TITLE = "key_set_job_title";
    /**
     * Keys under which the current company (as a Serializable) and post title are handed to the
     * company and job-title pickers.
     */
    public static final String KEY_BUNDLE_COMPANY = "bundle_key_company";
    public static final String KEY_BUNDLE_JOB_TITLE = "bundle_key_job_title";

    /**
     * The overseas address is the only location value passed to the location picker.
     */
    public static final String KEY_LOCATION_OVERSEAS = "bundle_key_location_overseas";

    @BindView(R.id.iv_avatar) ImageView mAvatarView;

    @BindView(R.id.tv_nick_name) TextView mNickNameView;

    @BindView(R.id.tv_sex) TextView mSexView;

    @BindView(R.id.tv_birthday) TextView mBirthdayView;

    @BindView(R.id.tv_intro) TextView mIntroView;

    @BindView(R.id.tv_profession) TextView mProfessionView;

    @BindView(R.id.tv_industry) TextView mIndustryView;

    /**
     * These three status labels are shown only while the matching review status is 1; see
     * showReviewStatus.
     */
    @BindView(R.id.tv_avatar_status) TextView tvAvatarStatus;

    @BindView(R.id.tv_nickname_status) TextView tvNicknameStatus;

    @BindView(R.id.tv_intro_status) TextView tvIntroStatus;

    //行业

    @BindView(R.id.industry_zone) View industry_zone;

    /**
     * Visible only when the current job is in companyJobNames; rl_job follows titleJobNames the
     * same way.
     */
    @BindView(R.id.rl_company) View rl_company;//公司

    @BindView(R.id.tv_company_select) TextView tv_company_select;

    @BindView(R.id.rl_job) View rl_job;//职位

    @BindView(R.id.tv_job_select) TextView tv_job_select;

    @BindView(R.id.tv_location) TextView tv_location;//地区

    /**
     * Created once in initView; onActivityResult and onSelected call show() on it without a null
     * check, so they depend on initView having run.
     */
    private KRProgressDialog progressDialog;

    /**
     * Working copy that edits change and that is sent whole to updateUserInfo; seeded from
     * UserManager in initData, overwritten field by field in onUserEdit.
     */
    private UserInformation userInformation;
    /**
     * Last edit info from the server, null until onUserEdit gets a non-null one; its review
     * statuses block editing in click.
     */
    private UserEditInfo userEditInfo;

    /**
     * Option lists handed to the profession and industry pickers; null until onUserEdit sets them.
     */
    private ArrayList<UserEditInfo.ListInfo> professionList, industryList;

    //行业职业
    public ArrayList<String> industryJobNames = new ArrayList<>();

    //公司
    public ArrayList<String> companyJobNames = new ArrayList<>();

    // 职务
    public ArrayList<String> titleJobNames = new ArrayList<>();


    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    /**
     * Casts the inherited presenter field, so anything createPresenter returns must be a
     * UserInfoPresenter or this cast fails.
     */
    private UserInfoPresenter getPresenter() {
        return (UserInfoPresenter) presenter;
    }

    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    /**
     * The SENSOR_INFO extra is read back in initData2 to log where the page was opened from.
     */
    public static void start(Context context,MediaEventBuilder sensorInfo) {
        Intent starter = new Intent(context, UserInfoEditActivity.class);
        starter.putExtra("SENSOR_INFO",sensorInfo);
        context.startActivity(starter);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * Activity.
     */
    public static void startNewTask(Context context,MediaEventBuilder sensorInfo) {
        Intent starter = new Intent(context, UserInfoEditActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("SENSOR_INFO",sensorInfo);
        context.startActivity(starter);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // A page-view event is logged only when a bean with a non-empty mediaSource was passed;
        // its content id is the current user id.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            MediaEventBuilder mediaBean = (MediaEventBuilder) extras.get("SENSOR_INFO");
            if (mediaBean != null) {
                if (StringUtils.notEmpty(mediaBean.mediaSource)){
                    SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                            .setMedia_event_value("page_me_information")
                            .setMedia_source(mediaBean.mediaSource)
                            .setMedia_type("user")
                            .setMedia_content_id(UserManager.getInstance().getUserId()));
                }
            }
        }
        // Runs whether or not any analytics extras were present.
        getPresenter().start();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayUseLogoEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // finish() goes through the override below, so leaving via the home button also posts
            // the update event; both branches record the menu click after handling it.
            case android.R.id.home:
                finish();
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            default:
                boolean flag = super.onOptionsItemSelected(item);
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return flag;
        }
    }

    @Override
    public void initView() {
        // Shows the cached name and avatar at once; if there is no cached user, the views keep
        // their layout text.
        UserBaseInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            bindTextOrDefault(mNickNameView, userInfo.getName(), false);
            ImageLoader.instance().disImageCircle(this, userInfo.getAvatar(), mAvatarView);
        }
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
    }

    @Override
    public void initData() {
        // company, postTitle and the location fields are not copied here. Until onUserEdit fills
        // the job-name lists, fillViews hides the industry, company and job rows, because those
        // lists start empty.
        UserManager userManager = UserManager.getInstance();
        userInformation = new UserInformation();
        userInformation.id = userManager.getUserId();
        userInformation.sex = userManager.getSex();
        userInformation.birthday = userManager.getBirthday();
        userInformation.briefIntro = userManager.getIntroduction();
        userInformation.job = userManager.getJob();
        userInformation.industry = userManager.getIndustry();
        userInformation.nickName = userManager.getNickName();
        userInformation.faceUrl = userManager.getFaceUrl();
        fillViews(userInformation);
    }

    /**
     * Each text goes through the bind helpers, so an empty value shows a placeholder and leaves
     * the view not activated.
     */
    private void fillViews(UserInformation userInformation) {
        bindText(mSexView, UserManager.convertDisplaySex(userInformation.sex));
        bindTextWithHint(mBirthdayView, UserManager.formatBirthday(userInformation.birthday), false, ResourceUtils
                .getString(R.string.edit_birthday_hint));
        bindTextOrDefault(mIntroView, userInformation.briefIntro.trim(), false);
        bindText(mProfessionView, userInformation.job);
        bindText(mIndustryView, userInformation.industry);
        bindTextOrDefault(mNickNameView, userInformation.nickName, false);
        ImageLoader.instance().disImageCircle(this, userInformation.faceUrl, mAvatarView);

        // A row is visible only when the trimmed job exactly matches a server-provided name. For
        // example, job "Teacher " matches the list ["Teacher"], so the row is shown; a null job
        // hides all three rows.
        industry_zone.setVisibility(isIndustryJob(userInformation.job) ? View.VISIBLE : View.GONE);
        rl_company.setVisibility(isCompanyJob(userInformation.job) ? View.VISIBLE : View.GONE);
        rl_job.setVisibility(isTitleJob(userInformation.job) ? View.VISIBLE : View.GONE);

        //公司
        bindTextWithHint(tv_company_select,
                userInformation.company == null ? null : userInformation.company.itemName, false, ResourceUtils
                        .getString(R.string.edit_company_hint));
        //职位
        bindTextWithHint(tv_job_select, userInformation.postTitle, false, ResourceUtils.getString(R
                .string.edit_job_hint));
        //住址
        bindTextOrDefault(tv_location, userInformation.getLocation(), true);
    }

    /**
     * Only the job is trimmed; list entries are compared as stored, and the comparison is
     * case-sensitive.
     */
    private boolean isIndustryJob(String title) {
        return title != null && industryJobNames.contains(title.trim());
    }

    private boolean isCompanyJob(String title) {
        return title != null && companyJobNames.contains(title.trim());
    }

    private boolean isTitleJob(String title) {
        return title != null && titleJobNames.contains(title.trim());
    }

    /**
     * Does nothing until onUserEdit has stored edit info, so the labels keep their layout state
     * before that.
     */
    private void updateReviewStatus() {
        if (userEditInfo == null) {
            return;
        }
        showReviewStatus(userEditInfo.nickNameStatus, tvNicknameStatus);
        showReviewStatus(userEditInfo.faceStatus, tvAvatarStatus);
        showReviewStatus(userEditInfo.briefIntroStatus, tvIntroStatus);
    }

    /**
     * Status 1 shows the in-review text; any other value hides the label. The same value 1 makes
     * click refuse to open the editor.
     */
    private void showReviewStatus(int status, TextView in) {
        if (status != 1) {
            in.setVisibility(View.GONE);
        } else {
            in.setVisibility(View.VISIBLE);
            in.setText(ResourceUtils.getString(R.string.in_review));
        }
    }

    /**
     * Uses the "choose" placeholder; bindTextOrDefault with isSelect false uses the default-text
     * placeholder instead.
     */
    private void bindText(TextView mTextView, String text) {
        bindTextOrDefault(mTextView, text, true);
    }

    private void bindTextOrDefault(TextView mTextView, String text, boolean isSelect) {
        bindTextWithHint(mTextView, text, isSelect, null);
    }

    /**
     * A null view returns silently. An explicit hint wins; otherwise isSelect picks the resource.
     * For example, text "" with a null hint and isSelect true shows my_data_choose with activated
     * false; text "A" shows "A" with activated true.
     */
    private void bindTextWithHint(TextView mTextView, String text, boolean isSelect, String hint) {
        if (mTextView == null) {
            return;
        }
        boolean empty = TextUtils.isEmpty(text);
        if (TextUtils.isEmpty(hint)) {
            hint = getString(isSelect ? R.string.my_data_choose : R.string.my_data_text_default);
        }
        mTextView.setText(empty ? hint : text);
        mTextView.setActivated(!empty);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving userInformation and the views
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_AVATAR) {
                // A null path skips the upload and the progress dialog.
                String path = data.getStringExtra("PICTURE_PATH");
                if (path != null) {
                    progressDialog.show();
                    getPresenter().uploadAvatar(path);
                }
            } else if (requestCode == REQUEST_EDIT_INTRO) {
                // A blank or missing intro is sent as a single space; fillViews trims it to "", so
                // the intro row then shows its placeholder.
                String intro = data.getStringExtra("key_intro");
                if (intro == null || TextUtils.isEmpty(intro.trim())) {
                    onSelected(SELECT_INTRO_CODE, " ");
                } else {
                    onSelected(SELECT_INTRO_CODE, intro);
                }
            } else if (requestCode == REQUEST_SELECT_PROFESSION) {
                //职业
                onSelected(REQUEST_SELECT_PROFESSION, data.getStringExtra(KEY_JOB_INDUSTRY_NAME));
            } else if (requestCode == REQUEST_SELECT_INDUSTRY) {
                //行业
                onSelected(REQUEST_SELECT_INDUSTRY, data.getStringExtra(KEY_JOB_INDUSTRY_NAME));
            } else {
                // Catch-all for nickname, company, job title, location and any other code: the
                // server copy is fetched again rather than patched locally.
                getPresenter().getUserEdit();
            }
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        // Dismisses the progress dialog and shows the server message; the views are not refilled
        // here.
        hideProgress();
        ToastUtils.showMessage(msg);
    }

    @OnClick({R.id.avatar_zone,
            R.id.nickname_zone,
            R.id.sex_zone,
            R.id.birthday_zone,
            R.id.intro_zone,
            R.id.profession_zone,
            R.id.industry_zone,
            //选公司
            R.id.rl_company,
            //选职位
            R.id.rl_job,
            //选住址
            R.id.location_zone
    })
    public void click(View view) {
        // A fast second tap is dropped here, on top of the debouncing listener installed by the
        // view binding.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.avatar_zone:
                // Avatar, nickname and intro cannot be edited while their status is 1; the toast
                // names the blocked field.
                if (userEditInfo != null && userEditInfo.faceStatus == 1) {
                    ToastUtils.showMessage(ResourceUtils
                            .getString(R.string.in_review_info, ResourceUtils.getString(R.string.my_data_avatar)));
                } else {
                    PictureActivity.startPictureNoThing(this, REQUEST_PICK_AVATAR);
                }
                break;
            case R.id.nickname_zone:
                if (userEditInfo != null && userEditInfo.nickNameStatus == 1) {
                    ToastUtils.showMessage(ResourceUtils
                            .getString(R.string.in_review_info, ResourceUtils.getString(R.string.my_data_nickname)));
                } else {
                    NickNameEditActivity.start(this, userInformation.nickName.trim(), REQUEST_EDIT_NICKNAME);
                }
                break;
            case R.id.sex_zone:
                SexDialogFragment.instance().show(this);
                break;
            case R.id.birthday_zone:
                if (userInformation == null) {
                    return;
                }
                // An empty or null birthday is passed to the picker as "".
                DatePickerDialogFragment.instance(TextUtils.isEmpty(userInformation.birthday) ? "" :
                        userInformation.birthday).show(this);
                break;
            case R.id.intro_zone:
                if (userInformation == null) {
                    return;
                }
                if (userEditInfo != null && userEditInfo.briefIntroStatus == 1) {
                    ToastUtils.showMessage(ResourceUtils
                            .getString(R.string.in_review_info, ResourceUtils.getString(R.string.my_data_intro)));
                } else {
                    IntroEditActivity.start(this, userInformation.briefIntro.trim(), REQUEST_EDIT_INTRO);
                }
                break;
            //职业
            case R.id.profession_zone:
                if (userInformation == null) {
                    return;
                }
                // The launching intent's extras, including SENSOR_INFO if any, are forwarded to
                // the picker. The option list and a "_TYPE" tag are added so the shared picker
                // knows which mode it is in.
                Bundle extras0 = getIntent().getExtras();
                if (extras0 == null) {
                    extras0 = new Bundle();
                }
                extras0.putParcelableArrayList(KEY_JOB_INDUSTRY_INFO, professionList);
                extras0.putString("_TYPE", "profession");
                ProfessionOrIndustryInfoActivity.start(this, extras0, REQUEST_SELECT_PROFESSION);
                break;
            //行业
            case R.id.industry_zone:
                if (userInformation == null) {
                    return;
                }
                Bundle extras1 = getIntent().getExtras();
                if (extras1 == null) {
                    extras1 = new Bundle();
                }
                extras1.putParcelableArrayList(KEY_JOB_INDUSTRY_INFO, industryList);
                extras1.putString("_TYPE", "industry");
                ProfessionOrIndustryInfoActivity.start(this, extras1, REQUEST_SELECT_INDUSTRY);
                break;
            //选公司
            case R.id.rl_company:
                Bundle bundle = new Bundle();
                // The company may be null, either when there is no userInformation or when none is
                // set yet.
                bundle.putSerializable(KEY_BUNDLE_COMPANY, userInformation == null ? null : userInformation.company);
                EditCompanySearchActivity.startEditCompanySearchActivity(this, bundle, REQUEST_SELECT_COMPANY);
                break;
            //选职位
            case R.id.rl_job:
                Bundle bundleJob = new Bundle();
                bundleJob.putString(KEY_BUNDLE_JOB_TITLE, userInformation.postTitle);
                EditJobTitleActivity.startEditJobTitleActivity(this, bundleJob, REQUEST_SELECT_JOB_TITLE);
                break;
            //选住址
            case R.id.location_zone:
                Bundle bundlLocation = new Bundle();
                bundlLocation.putString(KEY_LOCATION_OVERSEAS, userInformation.overseasAddress);
                LocationSelectActivity.startForResult(this, bundlLocation, REQUEST_SELECT_LOCATION);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through finish so that the update event is posted.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Posted on every finish, whether or not anything changed, so subscribers refresh the
        // personal info.
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.UPDATE_PERSONAL_INFO));
        super.finish();
    }

    @Override
    public void onSuccess(Object o, int code, String msg) {
        hideProgress();
        ToastUtils.showMessage(msg);
        getPresenter().getUserEdit();
    }

    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSelected(int requestCode, String info) {
        // Ignores values that arrive before userInformation exists. Also drops empty values,
        // except for the intro code, so an intro can be cleared.
        if (userInformation == null || (requestCode != SELECT_INTRO_CODE && TextUtils.isEmpty(info))) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SELECT_SEX:
                userInformation.sex = info;
                break;
            case REQUEST_SELECT_BIRTHDAY:
                userInformation.birthday = info;
                break;
            case SELECT_INTRO_CODE:
                userInformation.briefIntro = info;
                break;
            case REQUEST_SELECT_PROFESSION:
                userInformation.job = info;
                break;
            case REQUEST_SELECT_INDUSTRY:
                userInformation.industry = info;
                break;
            // Unknown codes return before the progress dialog is shown; for example
            // REQUEST_PICK_AVATAR (1) would change nothing.
            default:
                return;
        }
        progressDialog.show();
        // The whole userInformation is sent, with requestCode marking which field changed.
        getPresenter().updateUserInfo(userInformation, requestCode);
    }

    @Override
    public void onUserEdit(UserEditInfo userEditInfo) {
        // Creates the working copy if it is missing, so onSelected is not blocked; a null
        // userEditInfo then leaves every field as it was.
        if (userInformation == null) {
            userInformation = new UserInformation();
        }
        if (userEditInfo == null) {
            return;
        }
        this.userEditInfo = userEditInfo;
        userInformation.id = userEditInfo.getId();
        userInformation.sex = userEditInfo.getSex();
        userInformation.birthday = userEditInfo.getBirth();
        userInformation.briefIntro = userEditInfo.getBriefIntro();
        userInformation.job = userEditInfo.getJob();
        // Industry comes from industry2 and its option list from industry2List, not from getter
        // methods like the other fields.
        userInformation.industry = userEditInfo.industry2;
        userInformation.faceUrl = userEditInfo.getFaceUrl();
        userInformation.nickName = userEditInfo.getNickName();

        userInformation.company = userEditInfo.company;
        userInformation.postTitle = userEditInfo.postTitle;

        userInformation.provinceId = userEditInfo.provinceId;
        userInformation.provinceName = userEditInfo.provinceName;

        userInformation.cityId = userEditInfo.cityId;
        userInformation.cityName = userEditInfo.cityName;
        userInformation.overseasAddress = userEditInfo.overseasAddress;
        professionList = userEditInfo.getJobList();
        industryList = userEditInfo.industry2List;

        // Each name list is cleared before it is rebuilt, so names from an earlier response are
        // dropped. Null entries are skipped, and a null server list leaves its row hidden.
        industryJobNames.clear();
        if (userEditInfo.showIndustryJobList != null) {
            for (UserEditInfo.ListInfo info : userEditInfo.showIndustryJobList) {
                if (info == null) {
                    continue;
                }
                industryJobNames.add(info.name);
            }
        }

        companyJobNames.clear();
        if (userEditInfo.showCompanyJobList != null) {
            for (UserEditInfo.ListInfo info : userEditInfo.showCompanyJobList) {
                if (info == null) {
                    continue;
                }
                companyJobNames.add(info.name);
            }
        }

        titleJobNames.clear();
        if (userEditInfo.showTitleJobList != null) {
            for (UserEditInfo.ListInfo info : userEditInfo.showTitleJobList) {
                if (info == null) {
                    continue;
                }
                titleJobNames.add(info.name);
            }
        }

        // updateReviewStatus relies on this.userEditInfo, which was set above.
        fillViews(userInformation);
        updateReviewStatus();
    }
}
