/*
 * Screen where a signed-in user completes their nickname, chooses a job identity from a
 * three-column grid and can change their avatar. initData2 attaches the presenter and asks it for
 * the current edit info, which arrives in onUserEdit and fills the grid, the avatar and the
 * nickname box. Choices are collected in the userInfo object: the job from grid clicks, the
 * faceUrl from the avatar upload result in onSuccess, and the nickname and id on Complete.
 * Complete sends userInfo through the presenter, and onModifyAndFinish closes the screen. Closing
 * posts a LoginResultEvent.
 */
package com.ixratia.app.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.UserEditInfo;
import com.ixratia.app.entity.UserInformation;
import com.ixratia.app.login.auth.LoginResultEvent;
import com.ixratia.app.login.ui.adapter.UserIdentityChooseAdapter;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.PictureActivity;
import com.ixratia.app.ui.callback.UserEditView;
import com.ixratia.app.ui.presenter.UserInfoPresenter;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.bus.RxBus;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 补充昵称和身份
 */
public class UserIdentityCompleteActivity extends BaseActivity implements View.OnClickListener, UserEditView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_nick_name)
    EditText et_nick_name;
    @BindView(R.id.iv_user_avatar)
    ImageView iv_user_avatar;
    @BindView(R.id.tv_complete)
    TextView tv_complete;

    /**
     * Attached in initData2 and detached in onDestroy, so its callbacks reach this activity only
     * between those two points.
     */
    UserInfoPresenter presenter;
    /**
     * Starts empty, so any field the user never sets stays at its default when it is sent on
     * Complete.
     */
    private UserInformation userInfo;
    /**
     * Stays null until onUserEdit delivers data, which is why the identity click and the job
     * fallback check it.
     */
    private UserEditInfo userEditInfo;

    private KRProgressDialog progressDialog;

    public static final int REQUEST_CODE_PICTURE = 1;

    UserIdentityChooseAdapter jobAdapter;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBar(this, true);
        presenter = new UserInfoPresenter();
        presenter.attachView(this);

        presenter.getUserEdit();

        jobAdapter = new UserIdentityChooseAdapter(this);

        userInfo = new UserInformation();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(jobAdapter);
        // Indents each grid cell by its column: column 0 gets 20dp, column 1 gets 13dp and column
        // 2 gets 6dp. Only the left offset is set.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                switch (spanIndex) {
                    case 0:
                        outRect.left = ResourceUtils.dp(20);
                        break;
                    case 1:
                        outRect.left = ResourceUtils.dp(13);
                        break;
                    case 2:
                        outRect.left = ResourceUtils.dp(6);
                        break;
                }
            }
        });

        iv_user_avatar.setOnClickListener(this);
        tv_complete.setOnClickListener(this);

        // Created once and reused for every avatar upload. onRelease dismisses it.
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
        SensorTracker.trackPage("page_bind_info");
    }

    public static void startActivity(Context context) {
        final Intent i = new Intent(context, UserIdentityCompleteActivity.class);
        // Needed because the context passed in may not be an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_user_identity_complete;
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onUserEdit(UserEditInfo userEditInfo) {
        // A null response leaves the grid, avatar and nickname as they were.
        if (userEditInfo == null) {
            return;
        }
        this.userEditInfo = userEditInfo;
        jobAdapter.setListInfo(userEditInfo.getJobList());

        ImageLoader.instance().disImageCircle(this, userEditInfo.getFaceUrl(), iv_user_avatar);
        et_nick_name.setText(userEditInfo.getNickName());
        // Puts the cursor after the existing nickname, for example at 3 for "abc", or at 0 when
        // the name is empty.
        et_nick_name.setSelection(TextUtils.isEmpty(userEditInfo.getNickName()) ? 0 : userEditInfo.getNickName().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Grid item clicks land here, and the view's tag is read as the item's position in the
            // job list.
            case R.id.tv_identity:
                if (userEditInfo == null || userEditInfo.getJobList() == null) {
                    break;
                }
                int position = (int) v.getTag();
                // Clearing every item before marking one keeps a single selection. With tag 2,
                // items 0 and 1 are cleared, item 2 is set to 1 and its name becomes userInfo.job.
                for (UserEditInfo.ListInfo listInfo : userEditInfo.getJobList()) {
                    listInfo.setHasSelected(0);
                }
                userEditInfo.getJobList().get(position).setHasSelected(1);
                userInfo.job = userEditInfo.getJobList().get(position).name;
                jobAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_user_avatar:
                PictureActivity.startPictureNoThing(this, REQUEST_CODE_PICTURE);
                break;
            case R.id.tv_complete:

                // Only a zero-length nickname is rejected. A name made only of spaces passes.
                if (TextUtils.isEmpty(et_nick_name.getText().toString())) {
                    ToastUtils.showMessage(R.string.uo_nick_name_empty);
                    break;
                }
                userInfo.nickName = et_nick_name.getText().toString();
                userInfo.id = UserManager.getInstance().getUserId();
                // Returns without closing the screen. Closing waits for the presenter to call
                // onModifyAndFinish.
                presenter.modifyUserInfo(userInfo);
                // Falls back to the job from the server data when none was picked here, or to ""
                // when that data never arrived. The value is stored before the modify result is
                // known.
                String job = StringUtils.isEmpty(userInfo.job) ? (userEditInfo == null ? "" : userEditInfo.getJob()) : userInfo.job;

                SharedPrefs.get().put("user_identity", job);

                SensorTracker.trackClick("click_bind_info_complete", job);
                break;
        }
        // Reached for every click, including those that broke out early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here, so data is only read on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PICTURE) {
            String path = data.getStringExtra("PICTURE_PATH");
            if (path != null) {
                // The dialog stays up until onSuccess or onFailure calls onRelease.
                progressDialog.show();
                presenter.uploadAvatar(path);
            }
        }
    }

    @Override
    public void onSuccess(Object o, int total, String code) {
        onRelease();
        // The uploaded avatar URL is taken from the presenter, shown and kept in userInfo so that
        // Complete sends it.
        ImageLoader.instance().disImageUpdateCircle(this, presenter.getAvatarUrl(), iv_user_avatar);
        userInfo.faceUrl = presenter.getAvatarUrl();
    }

    @Override
    public void onFailure(String msg, int code) {
        onRelease();
        ToastUtils.showMessage(msg);
    }

    @Override
    public void onModifyAndFinish() {
        finish();
    }


    @Override
    public void finish() {
        RxBus.getInstance().post(new LoginResultEvent(getClass(), 1));
        super.finish();
    }

    @Override
    protected void onRelease() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
