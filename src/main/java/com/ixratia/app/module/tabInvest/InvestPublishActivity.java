/*
 * Screen for composing an invest post with up to 500 characters of text and one optional image. A
 * draft pair of text and image path is restored from UserManager on creation and saved back on
 * destroy, so unfinished input survives leaving the screen. Save is enabled only while the text
 * length is 1 to 500. On click, the cleaned text and imagePath go to InvestPublishPresenter while
 * a progress dialog shows. The presenter calls back publishInit to fill the author header and
 * publishSuccess to close with a RESULT_OK result.
 */
package com.ixratia.app.module.tabInvest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.PublishInvestInfo;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.SimpleTextWatcher;
import com.ixratia.app.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import android.graphics.drawable.Drawable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/**
 * @describe 持久化
 */

public class InvestPublishActivity extends SwipeBackActivity<InvestPublishPresenter> implements View.OnClickListener,
        InvestPublishView {

    /**
     * Result extra set to true only when publishing succeeds.
     */
    public static final String publishSuccessKey = "publish_success";
    /**
     * Request code for the image picker, checked again in onActivityResult.
     */
    public static final int requestPick = 2;

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    FakeBoldTextView name;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.intro)
    EditText intro;
    @BindView(R.id.count)
    TextView countText;
    @BindView(R.id.add)
    ImageView add;

    @BindView(R.id.add_image)
    ImageView addImage;

    @BindView(R.id.delete_image)
    ImageView delete_image;

    @BindView(R.id.suggest)
    TextView suggest;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.user_tag)
    ImageView user_tag;

    private InvestPublishPresenter presenter;
    private KRProgressDialog progressDialog;
    /**
     * Path of the chosen image; null or empty means no image. It is stored in the draft and sent
     * with the post.
     */
    private String imagePath;

    public static Intent instance(Context context) {
        return new Intent(context, InvestPublishActivity.class);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The slide-in here pairs with the slide-out played in finish.
        overridePendingTransition(R.anim.c_slide_bottom_in, R.anim.c_none);
        delete_image.setOnClickListener(this);
        addImage.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        add.setOnClickListener(this);
        intro.setOnClickListener(this);
        // Save stays disabled until the watcher sees a valid length.
        tvSave.setEnabled(false);
        progressDialog = new KRProgressDialog(this);
        intro.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 501 characters turn the counter red and disable Save, while 500
                // keep the normal colour and enable it.
                int lenght = s.length();
                countText.setTextColor(ResourceUtils.getColor(lenght > 500 ? R.color.C_F95355 : R.color.C_262626_60));
                countText.setText(String.valueOf(lenght));
                tvSave.setEnabled(lenght > 0 && lenght <= 500);
            }
        });
        // The draft is restored after the watcher is added, so setText updates the counter and
        // Save for the restored text.
        Pair<String, String> pair = UserManager.getInstance().getInvestPublish();
        if (pair != null) {
            intro.setText(pair.first);
            imagePath = pair.second;
            loadImage(imagePath);
        }
        // attachView runs before start so presenter callbacks such as publishInit reach this
        // activity.
        presenter = new InvestPublishPresenter();
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        intro.setOnFocusChangeListener(null);
        // The draft is saved on every destroy. After a successful publish the text and path were
        // already cleared, so an empty draft is stored.
        UserManager.getInstance().saveInvestPublish(intro.getText().toString(), imagePath);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish so the screen slides out downward.
        overridePendingTransition(R.anim.c_none, R.anim.c_slide_bottom_out);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Branches that return early call trackViewOnClick themselves, so each click is tracked
        // once.
        switch (v.getId()) {
            case R.id.add:
                SensorTracker.trackClick("click_investor_publish_photo");
                openPicker();
                break;
            case R.id.add_image:
                // Tapping the preview with no image only records the click.
                if (TextUtils.isEmpty(imagePath)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ImageShowActivity.start(this, imagePath);
                break;
            case R.id.delete_image:
                // Clearing the path hides both the preview and its delete button; the add button
                // stays usable.
                imagePath = null;
                delete_image.setVisibility(View.GONE);
                addImage.setVisibility(View.GONE);
                addImage.setImageDrawable(null);
                break;
            case R.id.intro:
                SensorTracker.trackClick("click_investor_publish_txt");
                break;
            case R.id.tv_save:
                // Length alone enabled Save, so whitespace-only text is rejected here after
                // trimming and filterBlankEnter.
                String contentText = CollectionUtils.filterBlankEnter(intro.getText().toString().trim());
                if (TextUtils.isEmpty(contentText)) {
                    ToastUtils.showMessage("动态内容不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The progress dialog shown here is hidden in publishSuccess for either outcome.
                showProgress(true);
                presenter.publishInvest(contentText, imagePath);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 打开手机文件夹图片选择器
     */
    private void openPicker() {
        // If no photo file is available, the picker is not opened.
        File mFile = BitmapUtils.getPhotoFile();
        if (mFile == null) return;
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CollectionUtils.getUriFromFile(this, mFile));
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, requestPick);
    }

    /**
     * 返回相册数据显示图库,现在只支持单图
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for requestPick with data is handled. If the URI resolves to no file,
        // the previous image stays.
        if (resultCode == RESULT_OK && requestCode == requestPick && data != null) {
            File f = BitmapUtils.getFileFromMediaUri(this, data.getData());
            if (f == null) return;
            imagePath = f.getPath();
            loadImage(imagePath);
        }
    }

    /**
     * 加载选中的图片
     */
    private void loadImage(String imagePath) {
        // An empty path, such as a restored draft without an image, leaves the preview hidden.
        if (TextUtils.isEmpty(imagePath)) return;
        try {
            Glide.with(this)
                    .load(imagePath)
                    .into(new ImageViewTarget<Drawable>(addImage) {
                        @Override
                        protected void setResource(Drawable resource) {
                            // The preview and delete button become visible only once Glide
                            // delivers the drawable, so a failed load keeps them hidden.
                            delete_image.setVisibility(View.VISIBLE);
                            addImage.setVisibility(View.VISIBLE);
                            addImage.setImageDrawable(resource);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void publishSuccess(boolean success) {
        // On failure the screen stays open with its input intact.
        showProgress(false);
        if (success) {
            Intent intent = new Intent();
            intent.putExtra(publishSuccessKey, true);
            setResult(RESULT_OK, intent);
            // The saved draft and the fields are cleared before finish, so the onDestroy save
            // writes no stale content.
            UserManager.getInstance().clearInvestPublish();
            intro.setText(null);
            imagePath = null;
            finish();
        }
    }

    @Override
    public void publishInit(PublishInvestInfo info) {
        // A null info leaves the author header as laid out.
        if (info == null) return;
        ImageLoader.instance().disImageAuthor(this, info.userFace, avatar);
        name.setText(info.userName);
        tvIntro.setText(info.userSummary);
        title.setText(info.dynamicTitle);
        suggest.setText(info.contentSuggest);
        ResourceUtils.setUserVipTag(user_tag, info.userAuthSign);
        ResourceUtils.setUserVipSummary(tvIntro, info.userAuthSummary);
    }

    public void showProgress(boolean show) {
        // Nothing happens while finishing. Show and dismiss only act when the dialog is in the
        // opposite state, so repeated calls change nothing.
        if (!isFinishing() && null != progressDialog) {
            if (show && !progressDialog.isShowing()) {
                progressDialog.show();
            } else if (!show && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_invest_publish;
    }

}
