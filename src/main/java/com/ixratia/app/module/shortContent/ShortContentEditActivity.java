/*
 * Hosts the screen for writing a short post with text, tags, either images or a parsed link, and
 * an optional circle, and publishes it through the ShortContentPublisher singleton. On creation it
 * restores a JSON draft from SharedPrefs, applies launch extras and asks ShortContentPresenter for
 * initial data. The presenter answers through the ShortContentEditView callbacks, which fill the
 * hot-circle chips, open a circle picker, store the link white list or start publishing. Circle,
 * link and post-type choices are mostly written both to this activity's fields and to the
 * publisher singleton. Leaving either finishes at once or offers to save a draft that the next
 * launch reads back, and EventBus events close the progress dialog or the screen once publishing
 * is under way.
 */
package com.ixratia.app.module.shortContent;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.TagBeanList;
import com.ixratia.app.entity.shortContent.CircleList;
import com.ixratia.app.entity.shortContent.ShortContentEditCacheInfo;
import com.ixratia.app.entity.shortContent.ShortContentInitData;
import com.ixratia.app.entity.shortContent.ShortContentLinkWhiteList;
import com.ixratia.app.entity.shortContent.ShortContentPublishTipInfo;
import com.ixratia.app.entity.user.UserForbid;
import com.ixratia.app.login.ui.AccountExceptionActivity;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.shortContent.customView.PostingTipsDialog;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.GridSpaceItemDecoration;
import com.ixratia.app.ui.widget.ShortContentEditText;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ContentLengthUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.imagepicker.KrImagePickerUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for every bound control and as the view the presenter reports
 * back to.
 */
public class ShortContentEditActivity extends SwipeBackActivity implements View.OnClickListener, ShortContentEditView {

    /**
     * Stored as the draft's currentTab when only the image tab is selected at save time.
     */
    public static final int TYPE_IMAGE = 1;
    /**
     * Stored as the draft's currentTab when only the link tab is selected at save time.
     */
    public static final int TYPE_LINK = 2;
    /**
     * Request code for picking a tag to insert at the cursor.
     */
    public static final int REQUEST_SELECT_TAG = 1000;
    /**
     * Request code for picking a tag that replaces the one character before the cursor.
     */
    public static final int REQUEST_REPLACE_TAG = 1001;
    private static final String EXTRA_CIRCLE_ID = "CIRCLE_ID";
    private static final String EXTRA_CIRCLE_NAME = "CIRCLE_NAME";
    private static final String EXTRA_TAG_NAME = "TAG_NAME";
    private static final String EXTRA_FROM = "FROM";
    @BindView(R.id.cl_add_mark_tips)
    ConstraintLayout cl_add_mark_tips;
    @BindView(R.id.c_back)
    ImageView cBack;
    @BindView(R.id.edit_content)
    ShortContentEditText editContent;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_link)
    ImageView ivLink;
    @BindView(R.id.iv_close_add_mark_tips)
    ImageView iv_close_add_mark_tips;
    @BindView(R.id.iv_tip)
    ImageView iv_tip;
    @BindView(R.id.ll_hot_circles)
    LinearLayout llHotCircles;
    @BindView(R.id.ll_link_result)
    LinearLayout llLinkResult;
    @BindView(R.id.rv_upload_images)
    RecyclerView rvUploadImages;
    @BindView(R.id.tv_error_toast)
    TextView tvErrorToast;
    @BindView(R.id.tv_label_select_circle)
    TextView tvLabelSelectCircle;
    @BindView(R.id.tv_link)
    TextView tvLink;
    @BindView(R.id.tv_link_title)
    TextView tvLinkTitle;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.tv_pic)
    TextView tvPic;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_toast)
    TextView tvToast;
    /**
     * Stays null when no draft was stored or it failed to parse, and later checks use that null to
     * mean "no draft".
     */
    private ShortContentEditCacheInfo cacheInfo;
    private ShortContentEditImageAdapter imageAdapter;
    private KRProgressDialog progressDialog;
    /**
     * Read from EXTRA_FROM (0 when absent) and passed unchanged to
     * ShortContentPublisher.toPublish.
     */
    private int fromType;
    // 热门话题剩余宽度
    private float remainingWidth;
    /**
     * Starts as an empty list so the adapter, the picker and the exit check never see null; it is
     * replaced by the draft's items or by each new picker result.
     */
    private ArrayList<ImageItem> selectedImages;
    /**
     * Null means no circle chosen, which the exit check treats as "nothing to save" for the circle
     * part.
     */
    private String circleId;
    private String circleName;

    {
        selectedImages = new ArrayList<>();
    }

    /**
     * The presenter comes from configureSwipeBackLayout; initData2 and onClick cast it to
     * ShortContentPresenter, so an override must keep returning that type.
     */
    @Override protected BasePresenter providePresenter() {
        return configureSwipeBackLayout();
    }

    /**
     * The from value ends up in fromType and is only forwarded to the publisher at publish time; a
     * null context does nothing.
     */
    public static void start(Context context, int from) {
        if (context != null) {
            Intent intent = new Intent(context, ShortContentEditActivity.class);
            intent.putExtra(EXTRA_FROM, from);
            context.startActivity(intent);
        }
    }

    public static void start(Context context) {
        start(context, 0);
    }

    /**
     * Sets EXTRA_FROM to 3 and passes a tag name that initData2 inserts into the text as a tag.
     */
    public static void startWithTag(Context context, String tagName) {
        if (context != null) {
            Intent intent = new Intent(context, ShortContentEditActivity.class);
            intent.putExtra(EXTRA_TAG_NAME, tagName);
            intent.putExtra(EXTRA_FROM, 3);
            context.startActivity(intent);
        }
    }

    /**
     * 从圈子发动态
     */
    public static void start(Context context, String circleId, String circleName) {
        // Sets EXTRA_FROM to 2; both circle extras must be non-null for initData2 to use them.
        if (context != null) {
            Intent intent = new Intent(context, ShortContentEditActivity.class);
            intent.putExtra(EXTRA_CIRCLE_ID, circleId);
            intent.putExtra(EXTRA_CIRCLE_NAME, circleName);
            intent.putExtra(EXTRA_FROM, 2);
            context.startActivity(intent);
        }
    }

    /**
     * Each call returns a new presenter instance.
     */
    protected ShortContentPresenter configureSwipeBackLayout() {
        return new ShortContentPresenter();
    }

    @Override public int provideLayoutId() {
        return R.layout.activity_edit_short_content;
    }

    /**
     * Runs in order: read extras, restore the draft, apply the intent tag and circle (which win
     * over the draft), restore tab selection, wire the adapter and listeners, then start the
     * presenter.
     */
    @Override protected void initData2(Bundle savedInstanceState) {
        setTitle(ResourceUtils.getString(R.string.publish_new_content));
        setSwipeBackEnabled(false);
        editContent.init(this, this);
        progressDialog = new KRProgressDialog(this);
        progressDialog.setCancelable(false);
        String circleId = getIntent().getStringExtra(EXTRA_CIRCLE_ID);
        String circleName = getIntent().getStringExtra(EXTRA_CIRCLE_NAME);
        String tagName = getIntent().getStringExtra(EXTRA_TAG_NAME);
        fromType = getIntent().getIntExtra(EXTRA_FROM, 0);
        cBack.setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvUploadImages.setLayoutManager(layoutManager);
        //读取草稿箱
        String cache = SharedPrefs.get().get("short_content_edit_cache", null);
        if (StringUtils.notEmpty(cache)) {
            cacheInfo = JsonUtils.parseJson(cache, ShortContentEditCacheInfo.class);
        }
        //以草稿箱缓存作为基础
        if (cacheInfo != null) {
            // The draft text is appended rather than set, so any text already in the field is kept
            // before it.
            if (editContent.getText() != null) {//正文
                editContent.getText().append(cacheInfo.shortContentText);
            }
            // The publisher singleton keeps state from earlier screens, so each draft field is
            // either copied into it or explicitly cleared to null.
            ShortContentPublisher.getInstance().setShortContentText(cacheInfo.shortContentText);
            this.circleId = cacheInfo.circleId;
            this.circleName = cacheInfo.circleName;

            // A stored link title means the draft was a link post, so the link card is shown and
            // the image grid hidden.
            if (StringUtils.notEmpty(cacheInfo.linkText)) {//链接标题
                ShortContentPublisher.getInstance().setLinkText(cacheInfo.linkText);
                llLinkResult.setVisibility(View.VISIBLE);
                tvLinkTitle.setText(cacheInfo.linkText);
                rvUploadImages.setVisibility(View.GONE);
            } else {
                ShortContentPublisher.getInstance().setLinkText(null);
            }

            if (StringUtils.notEmpty(cacheInfo.linkLogo)) {//链接图
                ShortContentPublisher.getInstance().setLinkLogo(cacheInfo.linkLogo);
                ImageLoader.instance().disImageNoRound(this, cacheInfo.linkLogo, ivLink);
            } else {
                ShortContentPublisher.getInstance().setLinkLogo(null);
            }

            // Draft images replace the empty list only when there is at least one, keeping
            // selectedImages non-null.
            if (StringUtils.notEmpty(cacheInfo.items)) {//图片
                selectedImages = cacheInfo.items;
            }
        } else {
            // Without a draft, link fields from an earlier session are cleared and the post type
            // is reset to 1, the same value set when images are picked or a link is deleted.
            ShortContentPublisher.getInstance().setLinkText(null);
            ShortContentPublisher.getInstance().setLinkLogo(null);
            ShortContentPublisher.getInstance().setMomentsType(1);
        }

        //带入的标签
        if (StringUtils.notEmpty(tagName)) {
            editContent.addOneTag(new TagBeanList.TagBean(tagName), true);
        }

        //圈子id和名称
        if (circleId != null && circleName != null) {
            // circleId and circleName here are the intent extras shadowing the fields; they
            // override the draft only when both are present.
            this.circleId = circleId;
            this.circleName = circleName;
        }
        if (StringUtils.notEmpty(this.circleName)) {
            tvLabelSelectCircle.setText(this.circleName);
            tvLabelSelectCircle.setActivated(true);
            llHotCircles.setVisibility(View.GONE);
        }
        // Sent even when null, so a circle left in the publisher by an earlier session is cleared.
        ShortContentPublisher.getInstance().setCircleId(this.circleId);

        //根据草稿恢复选中的类型
        tvPic.setSelected(cacheInfo == null || cacheInfo.currentTab != TYPE_LINK);
        // With the line above, no draft or a draft with currentTab 0 leaves both tabs selected;
        // TYPE_LINK deselects only the picture tab and TYPE_IMAGE deselects only the link tab.
        tvLink.setSelected(cacheInfo == null || cacheInfo.currentTab != TYPE_IMAGE);
        imageAdapter = new ShortContentEditImageAdapter(selectedImages, this);
        rvUploadImages.setAdapter(imageAdapter);
        rvUploadImages.addItemDecoration(
            new GridSpaceItemDecoration(3, ResourceUtils.dp(15),
                                        ResourceUtils.dp(15)));
        tvPublish.setOnClickListener(this);
        // The trimmed text decides the initial state; later changes arrive through
        // enablePublishBtn.
        tvPublish.setEnabled(StringUtils.notEmpty(editContent.getText().toString().trim()));//根据输入内容更新发布按钮可用状态
        tvLink.setOnClickListener(this);
        tvPic.setOnClickListener(this);
        tvMark.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvLabelSelectCircle.setOnClickListener(this);
        ((ShortContentPresenter) presenter).init(circleId == null && (cacheInfo == null || StringUtils.isEmpty(cacheInfo.circleId)));

        // The presenter.init call above gets true only when neither the intent nor the draft
        // supplied a circle id; its circleId is the intent extra, not the field.
        iv_tip.setOnClickListener(this);
        iv_close_add_mark_tips.setOnClickListener(this);
        // The flag is saved as soon as the tips are shown, so they appear on the first visit only,
        // even if the screen closes before they hide.
        if (!SharedPrefs.get().get("add_mark_tips_showed", false)) {
            cl_add_mark_tips.setVisibility(View.VISIBLE);
            // Hides the tips after 3000 ms unless the close icon hides them first.
            cl_add_mark_tips.postDelayed(this::getFloatLocation, 3000);
            SharedPrefs.get().put("add_mark_tips_showed", true).commit();
        }
    }

    /**
     * Only hides the add-mark tips layout.
     */
    private void getFloatLocation() {
        cl_add_mark_tips.setVisibility(View.GONE);
    }

    /**
     * Stores the white list in the publisher; parseUrlForShortEdit runs there and can read it from
     * there.
     */
    @Override public void onWhiteListResult(ShortContentLinkWhiteList whiteListData) {
        ShortContentPublisher.getInstance().setLinkWhiteList(whiteListData);
    }

    /**
     * A null or empty list shows nothing; otherwise the fragment hands the chosen circle to
     * setCircleInfo.
     */
    @Override public void onCircleListResult(CircleList data) {
        if (data == null) {
            return;
        }
        if (StringUtils.notEmpty(data.momentsRingList)) {
            ShortContentCircleListFragment.instance((circleId, circleName) -> {
                setCircleInfo(circleId, circleName);
            }, data.momentsRingList).show(this);
        }
    }

    /**
     * Ignores the choice unless both id and name are non-empty, so an incomplete pick never clears
     * an existing circle.
     */
    private void setCircleInfo(String circleId, String circleName) {
        if (StringUtils.notEmpty(circleId) && StringUtils.notEmpty(circleName)) {
            this.circleId = circleId;
            ShortContentPublisher.getInstance().setCircleId(this.circleId);
            this.circleName = circleName;
            tvLabelSelectCircle.setText(this.circleName);
            tvLabelSelectCircle.setActivated(true);
            llHotCircles.setVisibility(View.GONE);
        }
    }

    /**
     * Publishing state arrives from the publisher through EventBus on the main thread, because
     * toPublish returns before publishing ends.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.SHORT_CONTENT_PUBLISHING:
                finish();
                break;
            case MessageEventCode.SHORT_CONTENT_PUBLISH_PROGRESS_DISMISS:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds one clickable chip per hot circle; chips that would overflow the first row are hidden
     * once laid out.
     */
    @Override public void onInitData(List<ShortContentInitData.HotMomentsRingListBean> data) {
        //加载热门圈子
        if (StringUtils.notEmpty(data)) {
            llHotCircles.setVisibility(View.VISIBLE);
            int margin = ResourceUtils.dp(15);
            // Example: a screen 1000 px wide with a margin of 40 px starts with 920 px available.
            remainingWidth = ScreenUtils.getScreenWidth() - margin * 2;
            for (ShortContentInitData.HotMomentsRingListBean datum : data) {
                TextView tagItem = new TextView(this);
                tagItem.setText(datum.itemName);
                tagItem.setTextColor(ResourceUtils.getColor(this, R.color.C_40111111_40FFFFFF));
                tagItem.setSingleLine();
                tagItem.setTextSize(14);
                tagItem.setOnClickListener(v -> {
                    onHotCircleClick(datum, v);
                });
                tagItem.setPadding(ResourceUtils.dp(14), ResourceUtils.dp(4), ResourceUtils.dp(14), ResourceUtils.dp(4));
                tagItem.setBackground(ResourceUtils.getDrawable(this, R.color.C_F4F6FC_3C3C3C));
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tagParams.leftMargin = margin;
                tagItem.setLayoutParams(tagParams);
                llHotCircles.addView(tagItem);
                // post runs after the view is measured, so getMeasuredWidth is valid; posts run in
                // insertion order, so chips are checked left to right.
                tagItem.post(() -> {
                    fitTagToLine(tagItem, margin);
                });
            }
        } else {
            llHotCircles.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors setCircleInfo but takes the circle from the chip and also hides the hot-circle row.
     */
    private void onHotCircleClick(ShortContentInitData.HotMomentsRingListBean datum, View v) {
        // itemId is turned into a string by concatenation.
        circleId = datum.itemId + "";
        circleName = datum.itemName;
        ShortContentPublisher.getInstance().setCircleId(circleId);
        llHotCircles.setVisibility(View.GONE);
        tvLabelSelectCircle.setText(datum.itemName);
        tvLabelSelectCircle.setActivated(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //热门标签超出一行时隐藏
    private void fitTagToLine(TextView textView, int margin) {
        // Each chip costs its width plus its left margin. Example: 920 px left and chips of 300 px
        // with 40 px margins cost 340 each, leaving 580, then 240; the third chip is hidden and
        // 240 becomes -100.
        float width = textView.getMeasuredWidth() + margin;
        if (remainingWidth < width) {
            textView.setVisibility(View.GONE);
        }
        // Subtracted even for hidden chips, so once one chip fails the value goes negative and
        // every later chip is hidden too, keeping the row a strict prefix.
        remainingWidth -= width;
    }

    /**
     * Called after the presenter's publish-tip request; a popup tip delays publishing until the
     * dialog's callback runs.
     */
    @Override
    public void showPublishTipDialog(ShortContentPublishTipInfo showPostTipInfo) {
        //需要时先弹出发布提示
        if (showPostTipInfo.popup) {
            PostingTipsDialog.buildDialog(showPostTipInfo, () -> {
                animatePopToDefault();
            }).show(getSupportFragmentManager());
        } else {
            //普通发布
            ShortContentPublisher.getInstance().toPublish(fromType, selectedImages, tvErrorToast);
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    /**
     * Same publish step as the non-popup branch; the progress dialog stays up until a dismiss
     * event arrives or the screen finishes.
     */
    private void animatePopToDefault() {
        ShortContentPublisher.getInstance().toPublish(fromType, selectedImages, tvErrorToast);
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Null-checked because the presenter can call this before or after views are bound.
     */
    @Override public void enablePublishBtn(boolean enable) {
        if (tvPublish != null) {
            tvPublish.setEnabled(enable);
        }
    }

    /**
     * super is not called, so the system back action never finishes directly and always goes
     * through the exit check.
     */
    @Override
    public void onBackPressed() {
        updatePopActivation();
    }

    @Override public void onClick(View v) {
        // A fast second click is dropped but is still reported to analytics, as every other path
        // is.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // The presenter answers through onCircleListResult.
            case R.id.tv_label_select_circle:
                ((ShortContentPresenter) presenter).requestCircleList();
                break;
            case R.id.iv_close_add_mark_tips:
                cl_add_mark_tips.setVisibility(View.GONE);
                break;
            case R.id.iv_tip:
                SensorTracker.trackClick("click_release_dynamics_tips");
                // Opens the URL stored under post_dynamic_tips, or an empty string when none is
                // stored.
                WebActivity.startWithoutShareIcon(this, SharedPrefs.get().get("post_dynamic_tips", ""));
                break;
            case R.id.c_back:
                updatePopActivation();
                break;
            case R.id.tv_publish:
                ((ShortContentPresenter) presenter).requestPublishTip();
                break;
            case R.id.tv_mark:
                MarkSelectListActivity.startForResult(ShortContentEditActivity.this, REQUEST_SELECT_TAG);
                break;
            case R.id.tv_link:
                //上传图片的情况下，不允许解析链接。
                if (StringUtils.notEmpty(selectedImages)) {
                    // A link can't be added while images are selected; the user only sees the
                    // toast.
                    ResourceUtils.showRefreshResultAnim(tvToast, ResourceUtils.getString(R.string.zkxzyzlxfb));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ShortContentPublisher.getInstance().parseUrlForShortEdit(this, tvLinkTitle, ivLink,
                    llLinkResult, tvPic, rvUploadImages);
                break;
            // Clears the link from both the views and the publisher, resets the post type to 1 and
            // brings the image grid back with the picture tab selected.
            case R.id.iv_delete:
                tvLinkTitle.setText("");
                ivLink.setImageDrawable(null);
                llLinkResult.setVisibility(View.GONE);
                ShortContentPublisher.getInstance().setMomentsType(1);
                ShortContentPublisher.getInstance().setLinkText(null);
                ShortContentPublisher.getInstance().setLinkLogo(null);
                rvUploadImages.setVisibility(View.VISIBLE);
                tvPic.setSelected(true);
                break;
            case R.id.tv_pic:
                // Images can't be added while a link card is shown.
                if (llLinkResult.getVisibility() == View.VISIBLE) {
                    //当有链接传入的时候点击添加图片，toast提示
                    ResourceUtils.showRefreshResultAnim(tvToast, ResourceUtils.getString(R.string.zkxzyzlxfb));
                    break;
                }
                rvUploadImages.setVisibility(View.VISIBLE);
                llLinkResult.setVisibility(View.GONE);
            // tv_pic has no break, so after showing the grid it falls through to open the picker,
            // just like the grid's own add button.
            case R.id.add:
                // The current selection is handed in so the picker opens with those images
                // pre-selected; a failed pick leaves everything unchanged.
                KrImagePickerUtil.INSTANCE.startImagePicker(this, selectedImages, 4, 9, MimeType.ofImage(),
                    true, new OnImagePickCompleteListener2() {
                        @Override public void onImagePickComplete(ArrayList<ImageItem> items) {
                            // The link tab is selected again only when the pick came back empty.
                            tvLink.setSelected(StringUtils.isEmpty(items));
                            if (StringUtils.notEmpty(items)) {
                                ShortContentPublisher.getInstance().setMomentsType(1);
                                for (ImageItem img : items) {
                                    // For a path in k that no longer exists and an empty l, l is
                                    // filled with the file path that ImageUtils.uriToFileApiQ
                                    // makes from the item's URI, only on SDK levels above 29.
                                    if (StringUtils.notEmpty(img.k) && !new File(img.k).exists()
                                        && StringUtils.isEmpty(img.l)) {
                                        if (Build.VERSION.SDK_INT > 29) {
                                            if (img.getUri() != null) {
                                                img.l = ImageUtils.uriToFileApiQ(ShortContentEditActivity.this,
                                                    img.getUri()).getPath();
                                            }
                                        }
                                    }
                                }
                                // The picker's list replaces the old one, so the adapter must be
                                // handed the new list.
                                selectedImages = items;
                                imageAdapter.refreshData(selectedImages);
                            }
                        }

                        @Override
                        public void onPickFailed(PickerError error) {

                        }
                    });
                break;
            //删除选中图片
            case R.id.iv_img_delete:
                // The adapter tags the delete icon with the item's position; any other tag, or an
                // empty list, removes nothing.
                Object tag = v.getTag();
                if (tag instanceof Integer && StringUtils.notEmpty(selectedImages)) {
                    int position = (int) tag;
                    selectedImages.remove(position);
                    imageAdapter.refreshData(selectedImages);
                    if (StringUtils.isEmpty(selectedImages)) {
                        tvLink.setSelected(true);
                    }
                }
                // Hidden even when nothing was removed.
                llLinkResult.setVisibility(View.GONE);
                break;
            case R.id.iv_image:
                // The image's index and the adapter's item list both come from view tags set by
                // the adapter.
                int index = (int) v.getTag(R.id.iv_image);
                ArrayList<String> shortImgs = new ArrayList<>();
                List<ImageItem> shortImgItem = (List<ImageItem>) v.getTag(R.id.short_content_imgs);
                if (StringUtils.notEmpty(shortImgItem)) {
                    for (ImageItem item : shortImgItem) {
                        // Prefers k when it points at an existing file, otherwise uses l, so
                        // images whose local file has gone still open.
                        if (item.k != null && new File(item.k).exists()) {
                            shortImgs.add(item.k);
                        } else {
                            shortImgs.add(item.l);
                        }
                    }
                }
                startActivity(ImageShowActivity.newInstance(this, shortImgs, index, false));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //无内容时直接退出，否则询问是否保存草稿
    private void updatePopActivation() {
        // Finishes at once when there is no circle, no text and the selected tab holds nothing:
        // the picture tab with no images or the link tab with an empty title; otherwise the save
        // dialog is shown.
        if (circleId == null && StringUtils.isEmpty(editContent.getText().toString().trim())
            && ((tvPic.isSelected() && StringUtils.isEmpty(selectedImages))
            || (tvLink.isSelected() && StringUtils.isEmpty(tvLinkTitle.getText().toString().trim())))) {
            finish();
        } else {
            // The dialog's buttons go to onExitDialogClick; tapping outside closes it and keeps
            // the user on the screen.
            new KrDialog.Builder().rootHeight(ResourceUtils.dp(165)).rootGravity(Gravity.CENTER_HORIZONTAL)
                .title(ResourceUtils.getString(R.string.is_save_edit_or_not_for_shortcontent))
                .content(ResourceUtils.getString(R.string.tip_save_edit))
                .negativeTextBold(false)
                .titleAndContentSpace(ResourceUtils.dp(10))
                .contentMarginBottom(ResourceUtils.dp(30))
                .titleMarginTop(ResourceUtils.dp(30))
                .lineHeight(ResourceUtils.dp(1))
                .windowHorizontalMargin(ResourceUtils.dp(53))
                .setCloseOnTouchOutside(true)
                .lineColor(ResourceUtils.getColor(ShortContentEditActivity.this, R.color.C_000000_FFFFFF))
                .bottomActionSpaceHeight(ResourceUtils.dp(52))
                .btnDividerShow(true)
                .negativeTextColor(ResourceUtils.getColor(ShortContentEditActivity.this, R.color.C_40111111_40FFFFFF))
                .positiveText(ResourceUtils.getString(R.string.save))
                .build().setListener((dialog, which) -> {
                onExitDialogClick(dialog, which);
            }).showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Both buttons finish the screen; they differ only in whether the draft key is removed or
     * rewritten.
     */
    private void onExitDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE://这里是写不保存
                // commit(true) is called on the removal before finish, so a later launch finds no
                // draft.
                SharedPrefs.get().remove("short_content_edit_cache").commit(true);
                finish();
                break;
            case DialogInterface.BUTTON_POSITIVE://这里是写保存
                if (StringUtils.notEmpty(selectedImages)) {
                    for (ImageItem img : selectedImages) {
                        // Each image is copied using the path in k, so the draft can still refer
                        // to it later.
                        ShortContentPublisher.getInstance().copyImgToInnerStorage(img, new File(img.k));
                    }
                }
                ShortContentEditCacheInfo info = new ShortContentEditCacheInfo();
                info.shortContentText = editContent.getText().toString().trim();
                info.items = selectedImages;
                info.circleId = circleId;
                info.circleName = circleName;
                // currentTab stays at its default when both or neither tab is selected, which
                // initData2 reads back as both tabs selected.
                if (tvPic.isSelected() && !tvLink.isSelected()) {
                    info.currentTab = TYPE_IMAGE;
                } else if (!tvPic.isSelected() && tvLink.isSelected()) {
                    info.currentTab = TYPE_LINK;
                }
                info.linkLogo = ShortContentPublisher.getInstance().getLinkLogo();
                info.linkText = ShortContentPublisher.getInstance().getLinkText();
                // Overwrites any earlier draft; initData2 parses this JSON on the next launch.
                SharedPrefs.get().put("short_content_edit_cache", JsonUtils.toJson(info)).commit(true);
                finish();
                break;
            default:
                break;
        }
        // Reached for every button, including ones that do nothing.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Tag results are accepted only with data and a non-empty tagName, and only while the editable
     * text is non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_SELECT_TAG || requestCode == REQUEST_REPLACE_TAG) && data != null) {
            String tagName = data.getStringExtra("tagName");
            if (!StringUtils.notEmpty(tagName) || editContent.getText() == null) {
                return;
            }
            String content = editContent.getText().toString() + tagName;
            int start = editContent.getSelectionStart();
            // Measures the text before the cursor plus the new tag; at 1200 or more by
            // ContentLengthUtils the tag is dropped without notice.
            if (ContentLengthUtils.getContentLength((content.substring(0, start) + tagName).trim()) >= 1200) {
                return;
            }
            if (requestCode == REQUEST_REPLACE_TAG) {
                // Removes the character just before the cursor, unless the cursor is at position
                // 0.
                if (start >= 1) {
                    editContent.getText().delete(start - 1, start);
                }
            }
            // Inserts the tag through the edit text's own tag handling, with false where initData2
            // passes true.
            editContent.addOneTag(new TagBeanList.TagBean(tagName), false);
        }
    }

    /**
     * Does nothing for a logged-out user; otherwise asks the server whether the user is forbidden
     * before opening the editor with the tag.
     */
    public static void checkCanEnter(Context context, String tagName) {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        ApiFactory.userAPI().isUserForbid(UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<UserForbid>() {
                    @Override
                    protected void onHandleSuccess(UserForbid userForbid) {
                        // A forbidden user is sent to AccountExceptionActivity with the server's
                        // hint instead of the editor.
                        if (userForbid.hasForbid){
                            AccountExceptionActivity.start(1001, userForbid.hint);
                        }else{
                            ShortContentEditActivity.startWithTag(context, tagName);
                        }

                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isPost) {
                        // A failed check shows the error message and opens nothing.
                        ToastUtils.showMessage(throwable.getMessage());
                    }
                });
    }

}
