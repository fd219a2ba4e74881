/*
 * Shows a shareable card built from the NoteParcelable in the launching Intent, and lets the user
 * send a picture of that card to a ShareWX channel or save it to public storage. initData2 fills
 * the views once the layout is bound. click turns the R.id.container view into a Bitmap on the
 * main thread, writes it to a file off the main thread through ShareFileHelper, and passes the
 * path to shareImage. The progressDialog field is shared by the Rx loading-dialog transformer, the
 * share listener, handleError and onResume, and each of them can dismiss it.
 */
package com.ixratia.app.module.userBusiness.note;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.core.rx.view.LoadingView;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.entity.NoteParcelable;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.file.ShareFileHelper;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareChannel;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.widget.Logger;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoteShareActivity extends BaseActivity implements LoadingView {

    /**
     * NoteWriteActivity uses this same extra key, so both screens read one NoteParcelable from
     * their Intents.
     */
    public static final String KEY_PARCELABLE = "key_parcelable";

    /**
     * The context must be able to start activities. A null parcelable reaches initData2 as a
     * missing extra, and the screen finishes at once.
     */
    public static void toHere(Context context, NoteParcelable parcelable) {
        context.startActivity(new Intent(context, NoteShareActivity.class).putExtra(KEY_PARCELABLE, parcelable));
    }

    @BindView(R.id.container_write_note) View container_write_note;
    @BindView(R.id.container_note) View   container_note;

    @BindView(R.id.iv_avatar) ImageView iv_avatar;
    @BindView(R.id.tv_name)   TextView  tv_name;
    @BindView(R.id.tv_note)   TextView  tv_note;

    @BindView(R.id.tv_description) TextView  tv_description;
    @BindView(R.id.tv_from)        TextView  tv_from;
    @BindView(R.id.tv_title)       TextView  tv_title;
    @BindView(R.id.imageView)      ImageView imageView;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_note_share;
    }

    /**
     * Tints the status bar with the c_000000_30 colour resource. initData2 calls it before
     * anything else.
     */
    public void transparent() {
        StatusBarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.c_000000_30));
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        transparent();
        NoteParcelable parcelable = getIntent().getParcelableExtra(KEY_PARCELABLE);
        if (parcelable == null) {
            finish();
        } else {
            if (TextUtils.isEmpty(parcelable.noteContent)) {
                container_write_note.setVisibility(View.GONE);
            } else {
                container_write_note.setVisibility(View.VISIBLE);
                // An empty user name is replaced by a fixed label, so the header never shows a
                // blank name.
                if (TextUtils.isEmpty(parcelable.userName)) {
                    parcelable.userName = "分享我的笔记";
                }
                tv_name.setText(parcelable.userName);
                ImageLoader.instance().disCropCircle(this, parcelable.avatarUrl, iv_avatar);
            }
            tv_note.setText(parcelable.noteContent);

            // NoteViewHolder sets the same NoteManager typeface on its passage, so the card
            // matches the list row.
            tv_description.setTypeface(NoteManager.INSTANCE.getTypeface());
            tv_description.setText(parcelable.crossedContent);
            tv_from.setText(ResourceUtils.getString(R.string.note_column, parcelable.columnName));
            tv_title.setText(parcelable.columnName);
            ImageLoader.instance().disCenterCrop(this, parcelable.goodsUrl, imageView);
        }
    }

    @OnClick(R.id.iv_close)
    public void close() {
        finish();
    }

    @OnClick({R.id.wechat_friends, R.id.wechat_moments, R.id.share_storage})
    public void click(View view) {
        ShareWX shareChannel;
        switch (view.getId()) {
            case R.id.wechat_friends:
                shareChannel = new ShareWX(this, 1);
                break;
            case R.id.wechat_moments:
                shareChannel = new ShareWX(this, 2);
                break;
            case R.id.share_storage:
                // The capture runs on the main thread before the chain starts. Only the public
                // save runs after the scheduler switch.
                Bitmap captured = captureBitmap(null);
                // The chain is bound to DESTROY, so a save still running when the screen closes
                // delivers no toast. The Boolean from saveBitmapToPublic decides whether the
                // success or the failure toast is shown.
                Observable.just(captured)
                        .map(bitmap -> saveBitmapToPublic(bitmap))
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.switchSchedulers())
                        .compose(RxSchedulers.showAndDismissLoadingDialog(this))
                        .subscribe(isSaved -> {
                            if (isSaved) {
                                ToastUtils.showMessage(ResourceUtils.getString(R.string.share_already_storage));
                            } else {
                                ToastUtils.showMessage("保存图片失败");
                            }
                        }, throwable -> Logger.e(throwable.toString()));
                // Returning here skips the shareChannel block, which would otherwise capture a
                // second bitmap.
                return;
            default:
                shareChannel = null;
                break;
        }
        if (shareChannel != null) {
            // The capture reads the view hierarchy, so it stays on the main thread; only the file
            // write moves to a new thread.
            Bitmap bitmap = BitmapUtils.createBitmapWhenMeasured(findViewById(R.id.container));

            // just(null) only triggers the map. The resulting file path is handled on the main
            // thread, and any error goes to handleError, which also closes the loading dialog.
            Observable.just(null).map(bt -> saveBitmapToSdCard(bitmap, bt))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxSchedulers.showAndDismissLoadingDialog(this))
                    .subscribe(imagePath -> shareImage(shareChannel, imagePath), this::handleError);
        }
    }

    /**
     * The argument is ignored. The storage button passes null.
     */
    Bitmap captureBitmap(Object bitmap) {
        return BitmapUtils.createBitmapWhenMeasured(findViewById(R.id.container));
    }

    /**
     * Returns the helper's success flag, which the storage chain turns into a toast.
     */
    Boolean saveBitmapToPublic(Bitmap bitmap) {
        return ShareFileHelper.saveBitmapToPublic(this, bitmap);
    }

    /**
     * The bitmap is recycled after the write because nothing uses it once the file exists. The
     * second argument only carries the just(null) value and is not read. The returned path may be
     * empty, which shareImage checks.
     */
    String saveBitmapToSdCard(Bitmap bitmap, Object bt) {
        String imagePath = ShareFileHelper.saveBitmapToSDCard(this, bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return imagePath;
    }

    /**
     * Shares only when the path is non-empty and names an existing file. Whatever channel or
     * status the listener receives, it just dismisses the loading dialog.
     */
    void shareImage(ShareChannel shareChannel, String imagePath) {
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            shareChannel.share(new ShareEntity.Builder().isImg(true).imgPath(imagePath).build(), new ShareResultListener() {
                @Override
                public void onShare(int shareChannel, int status) {
                    showLoadingDialog(false);
                }
            });
        }
    }

    /**
     * Logs the error and closes the dialog opened by the share chain.
     */
    void handleError(Throwable throwable) {
        Logger.e(throwable.toString());
        showLoadingDialog(false);
    }

    @Override
    protected void onResume() {
        // Closes any dialog a share left open when the screen comes back to the foreground, for
        // example after the user returns from another app.
        super.onResume();
        showLoadingDialog(false);
    }

    // <editor-fold desc="加载中">
    private KRProgressDialog progressDialog;

    /**
     * Creates the dialog on the first call, even when that call is a dismiss. Every later show or
     * dismiss reuses this one instance.
     */
    @Override
    public void showLoadingDialog(boolean show) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }
    // </editor-fold>
}
