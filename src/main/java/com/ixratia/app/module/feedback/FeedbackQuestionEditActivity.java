/*
 * Screen where the user writes an "other question" feedback, attaches uploaded images, picks one
 * category and a contact, and submits. A draft is read from SharedPrefs on start and written back
 * in onDestroy unless a commit succeeded. The draft holds the text, image URLs and paths, the
 * chosen category and the contact. Picked or screenshot images go through ImageUploadPresenter,
 * and onUploadSuccess appends to the parallel ossUrls and paths lists that the grid shows and that
 * delete clicks trim. FeedbackAddPresenter delivers init data through addInit and the submit
 * result through commitSuccess or commitFail.
 */
package com.ixratia.app.module.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.UpLoadImageInfo;
import com.ixratia.app.entity.feedback.FeedbackAddInitInfo;
import com.ixratia.app.entity.feedback.FeedbackCacheInfo;
import com.ixratia.app.entity.feedback.FeedbackClassifyListInfo;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.ImageUploadPresenter;
import com.ixratia.app.module.common.UploadView;
import com.ixratia.app.module.feedback.presenter.FeedbackAddPresenter;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.PictureActivity;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.GridSpaceItemDecoration;
import com.ixratia.app.ui.widget.SelectableTagLayout;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.EmptyTextWatcher;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.cache.SharedPrefs;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 问题反馈
 */
public class FeedbackQuestionEditActivity extends SwipeBackActivity implements View.OnClickListener,
        UploadView, ClassifyListener, FeedbackAddView {
    /**
     * Request code for the picture picker; onActivityResult only uploads results that carry this
     * code.
     */
    public static final int REQUEST_PICTURE = 1;
    /**
     * Length at which the counter view is switched to its activated state; nothing here stops
     * typing past it.
     */
    private static final int MAX_FEEDBACK_LENGTH = 200;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    private ImageUploadPresenter uploadPresenter;
    @BindView(R.id.rv_feedback)
    RecyclerView rvFeedback;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.rl_feedback)
    ConstraintLayout rlFeedback;
    @BindView(R.id.tv_upload)
    FakeBoldTextView tvUpload;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_contact_channel)
    TextView tvContactChannel;
    @BindView(R.id.tv_feedback_commit)
    TextView tvFeedbackCommit;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    private FeedbackQuestionAdapter adapter;
    private FeedbackCacheInfo cacheInfo = new FeedbackCacheInfo();
    private List<FeedbackClassifyListInfo> classifyList = new ArrayList<>();
    @BindView(R.id.tv_classify)
    FakeBoldTextView tvClassify;
    @BindView(R.id.tag_classify)
    SelectableTagLayout tagClassifyLayout;
    private FeedbackAddInitInfo initInfo;
    private String cacheJson;
    /**
     * Id of the chosen category, set by classifyCacheListener; it stays 0 when nothing is picked
     * before submit.
     */
    private int classifyId;
    private static final String EXTRA_FROM_SCREEN_CAPTURE = "from_screen_capture";
    private static final String EXTRA_IMAGE_PATH = "image_path";
    /**
     * Set only by commitSuccess, so onDestroy skips saving a draft that was just cleared.
     */
    private boolean committed;
    /**
     * True when the activity is recreated from saved state, which stops the screenshot from being
     * uploaded a second time.
     */
    private boolean restored;
    private FeedbackClassifyListInfo selectedClassify;
    /**
     * Uploaded image URLs kept index-aligned with paths: an upload adds to both and a delete
     * removes the same index from both.
     */
    private List<String> ossUrls = new ArrayList<>();
    //记录path
    private List<String> paths = new ArrayList<>();
    private KRProgressDialog dialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackQuestionEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * 截屏后进入：带上截图路径，进入后截图自动上传为反馈图片
     */
    public static void start(Context context, boolean fromScreenCapture, String imagePath) {
        Intent intent = new Intent(context, FeedbackQuestionEditActivity.class);
        intent.putExtra(EXTRA_FROM_SCREEN_CAPTURE, fromScreenCapture);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter providePresenter() {
        // The presenter comes from createPresenter, and the code casts it back to
        // FeedbackAddPresenter before starting and before submitting.
        return createPresenter();
    }

    protected FeedbackAddPresenter createPresenter() {
        return new FeedbackAddPresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_feedback_question_edit;
    }

    @Override
    protected void initData2(Bundle state) {
        setTitle(ResourceUtils.getString(R.string.other_question));
        // A non-null state means the system recreated this screen rather than a fresh start call.
        restored = state != null;
        initViews();
    }

    private void initViews() {
        // The upload presenter is separate from the main presenter, is attached with this activity
        // as its UploadView, and is detached in onDestroy.
        uploadPresenter = new ImageUploadPresenter();
        uploadPresenter.attachView(this);
        ((FeedbackAddPresenter) presenter).start();
        // The draft is a JSON string; commitSuccess stores an empty string, which fails notEmpty
        // here, so a new empty draft is used instead.
        cacheJson = SharedPrefs.get("feedback").get("feedback_question_cache", null);
        if (StringUtils.notEmpty(cacheJson)) {
            cacheInfo = JsonUtils.parseJson(cacheJson, FeedbackCacheInfo.class);
        } else {
            cacheInfo = new FeedbackCacheInfo();
        }

        // 分类只能选一个：点另一个时原来的取消
        tagClassifyLayout.setMaxSelectCount(1);
        // Three-column grid; the decoration below adds 12dp spacing between cells.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvFeedback.setLayoutManager(layoutManager);
        ossUrls = cacheInfo.getOssUrl();
        paths = cacheInfo.getPath();
        // The adapter shows ossUrls, the list that later uploads and deletes change, so
        // refreshUploadState must run after each change.
        adapter = new FeedbackQuestionAdapter(ossUrls, this);
        rvFeedback.setAdapter(adapter);
        rvFeedback.addItemDecoration(new GridSpaceItemDecoration(3, 0, ResourceUtils.dp(12)));
        // Added before the cached text is set, so the setText call below already fills in the
        // counter. For example, a 12-character draft shows 12.
        etFeedback.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int feedbackLength = s.toString().length();
                tvCount.setText(String.valueOf(feedbackLength));
                tvCount.setActivated(feedbackLength >= MAX_FEEDBACK_LENGTH);
            }
        });
        etFeedback.setText(cacheInfo.getFeedbackDes());
        if (StringUtils.notEmpty(cacheInfo.getFeedbackDes())) {
            // Puts the cursor after the restored text instead of at the start.
            etFeedback.setSelection(cacheInfo.getFeedbackDes().length());
        }
        etPhone.setText(cacheInfo.getInitInfo().contactLink);
        if (StringUtils.notEmpty(cacheInfo.getInitInfo().contactLink)) {
            etPhone.setSelection(cacheInfo.getInitInfo().contactLink.length());
        }
        // The upload label is formatted with the current image count, for example 2 after a draft
        // with two images.
        tvUpload.setText(ResourceUtils.getString(R.string.upload_image, ossUrls.size()));
        tvCopy.setOnClickListener(this);
        tvFeedbackCommit.setOnClickListener(this);
        // 截屏反馈带来的截图直接上传
        String imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        // A screenshot path from the two-argument start is uploaded once on a fresh launch; the
        // result arrives in onUploadSuccess like a picked image.
        if (!restored && getIntent().getBooleanExtra(EXTRA_FROM_SCREEN_CAPTURE, false) && StringUtils.notEmpty(imagePath)) {
            uploadPresenter.upload(imagePath);
        }
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the last one is dropped, but it is still reported to
        // the click tracker, as it is on every other exit path.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.add:
                PictureActivity.startPictureNoCrop(this, REQUEST_PICTURE);
                break;
            case R.id.ll_delete:
                if (ossUrls.size() > 0) {
                    // The tag holds the position set in FeedbackShowPicHolder.bind. intValue makes
                    // this call remove(int) by index; a boxed Integer would call remove(Object)
                    // instead.
                    ossUrls.remove(((Integer) v.getTag(R.id.ll_delete)).intValue());
                }
                if (paths.size() > 0) {
                    paths.remove(((Integer) v.getTag(R.id.ll_delete)).intValue());
                }
                refreshUploadState();
                break;
            case R.id.iv_image:
                int defaultPosition = (int) v.getTag(R.id.iv_image);
                // The holder tags each image with the whole URL list, so the viewer opens on the
                // full set starting at the tapped position.
                ArrayList arrayList = (ArrayList) v.getTag(R.id.feedback_question_img_urls);
                startActivity(ImageShowActivity.newInstance(this, arrayList, defaultPosition, false));
                break;
            case R.id.tv_copy:
                ClickUtils.copyToClipBoard(this, tvContactChannel.getText().toString());
                ToastUtils.showMessage(ResourceUtils.getString(R.string.about_action_copy));
                break;
            case R.id.tv_feedback_commit:
                String feedback = etFeedback.getText().toString();
                // The text must be at least 5 characters and not all blank. "abcd" fails on
                // length, five spaces fail on trim, and "ab   " passes.
                if (feedback.trim().length() == 0 || feedback.length() < 5) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.feedback_word_limit));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The progress dialog is dismissed in commitSuccess or commitFail.
                dialog = new KRProgressDialog(FeedbackQuestionEditActivity.this);
                dialog.show();
                ((FeedbackAddPresenter) presenter).feedbackCommit(classifyId,
                        etFeedback.getText().toString(), paths.size() > 0 ? JsonUtils.toJson(paths) : null
                        , etPhone.getText().toString());
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICTURE) {
                // The picker returns the chosen file in the PICTURE_PATH extra; a missing extra is
                // ignored.
                String picturePath = data.getStringExtra("PICTURE_PATH");
                if (picturePath != null) {
                    uploadPresenter.upload(picturePath);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadPresenter != null) {
            uploadPresenter.detachView();
        }
        // An unfinished draft, including a back press, is saved so the next launch restores it.
        if (!committed) {
            saveCache();
        }
    }

    @Override
    public void onUploadSuccess(UpLoadImageInfo response) {
        // Adding to both lists together keeps index i in ossUrls and paths pointing at the same
        // upload, which the delete branch of onClick relies on.
        ossUrls.add(response.ossUrl);
        paths.add(response.path);
        refreshUploadState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume so that any open screenshot dialog is told to close.
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.DISMISS_SCREEN_CAPTURE_DIALOG));
    }

    private void refreshUploadState() {
        // Redraws the grid and the image count after any change to ossUrls.
        adapter.notifyDataSetChanged();
        tvUpload.setText(ResourceUtils.getString(R.string.upload_image, ossUrls.size()));
    }

    @Override
    public void addInit(FeedbackAddInitInfo info) {
        // If the server returned nothing, the init info saved in the draft is used instead.
        if (info == null) {
            info = cacheInfo.getInitInfo();
        }
        initInfo = info;
        if (StringUtils.notEmpty(initInfo.classifyList)) {
            // The draft's classifyList holds only the category saved by saveCache, so its first
            // entry is the earlier selection to mark again.
            if (StringUtils.notEmpty(cacheInfo.getInitInfo().classifyList)
                    && cacheInfo.getInitInfo().classifyList.size() > 0) {
                selectedClassify = cacheInfo.getInitInfo().classifyList.get(0);
            } else {
                selectedClassify = null;
            }
            tagClassifyLayout.setAdapter(new FeedbackClassifyAdapter(this, initInfo.classifyList, tagClassifyLayout,
                    this, selectedClassify));
        } else {
            // An empty server category list falls back to the single built-in category, with
            // nothing preselected.
            tagClassifyLayout.setAdapter(new FeedbackClassifyAdapter(this, defaultClassifyList(), tagClassifyLayout,
                    this, null));
        }
        String contactLink = initInfo.contactLink;
        // A contact typed into the draft wins over the server's default contact.
        String link = StringUtils.notEmpty(cacheInfo.getInitInfo().contactLink) ? cacheInfo.getInitInfo().contactLink : contactLink;
        etPhone.setText(link);
        // An empty contact text falls back to the default string resource.
        String contact = StringUtils.isEmpty(info.contactUs) ? ResourceUtils.getString(R.string.feedback_contact_us) : info.contactUs;
        tvContactChannel.setText(contact);

    }

    @Override
    public void commitSuccess() {
        committed = true;
        dialog.dismiss();
        // Clearing the draft with an empty string makes the next initViews start blank; committed
        // stops onDestroy from writing it back.
        SharedPrefs.get("feedback").put("feedback_question_cache", "").commit();
        finish();
        FeedbackCommitActivity.start(FeedbackQuestionEditActivity.this);
    }

    @Override
    public void commitFail() {
        dialog.dismiss();
    }

    private void saveCache() {
        cacheInfo.setFeedbackDes(etFeedback.getText().toString());
        cacheInfo.setOssUrl(ossUrls);
        cacheInfo.setPath(paths);
        // initInfo is still null if addInit never ran, for example when the screen closes before
        // the presenter answers.
        if (initInfo == null) {
            initInfo = new FeedbackAddInitInfo();
        }
        // Only the selected category is stored, not the full server list; addInit reads it back as
        // the selection.
        initInfo.classifyList = classifyList;
        initInfo.contactLink = etPhone.getText().toString();
        // Everything is stored as one JSON string under the same key that initViews reads.
        cacheInfo.setInitInfo(initInfo);
        String result = JsonUtils.toJson(cacheInfo);
        SharedPrefs.get("feedback").put("feedback_question_cache", result).commit();
    }

    @Override
    public void classifyCacheListener(FeedbackClassifyListInfo data) {
        // Keeps exactly one entry, matching the one-item limit set on the tag layout.
        classifyList.clear();
        classifyList.add(data);
        classifyId = data.id;
    }

    private List<FeedbackClassifyListInfo> defaultClassifyList() {
        List<FeedbackClassifyListInfo> list = new ArrayList<>();
        FeedbackClassifyListInfo info = new FeedbackClassifyListInfo();
        // Id 1 is sent as classifyId if the user picks this fallback category.
        info.id = 1;
        info.name = "产品建议";
        list.add(info);
        return list;
    }
}
