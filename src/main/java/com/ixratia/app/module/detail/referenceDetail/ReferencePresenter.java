/*
 * Handles the project detail page's actions: collecting or uncollecting through newsApi, opening
 * or downloading a BP file with progress text, and emailing the BP. Instance requests are kept in
 * one CompositeSubscription, which release() clears before detaching the view. The static
 * openOrDownloadBp downloads on the io scheduler into a ".part" file, renames it to the final name
 * and reports progress on the main thread through a view supplier. The supplier is read on each
 * event, so a page that is gone gets nothing.
 */
package com.ixratia.app.module.detail.referenceDetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.api.ApiClient;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.utils.FileCacheUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.core.rx.RxSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 项目详情（及内参文章）页的操作：收藏项目、打开或下载 BP（下载时把进度文字交给页面）、把 BP 发到邮箱。
 */
public class ReferencePresenter extends BasePresenter<ReferenceView> {

    /**
     * The project id used by the BP email request and as the file-name fallback in getBpFileName.
     */
    private final String id;
    /**
     * Tracks in-flight requests so release() can cancel them all at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ReferencePresenter(String id) {
        this.id = id;
    }

    /**
     * collect 为 true 时收藏，否则取消；成功后把新的收藏状态交给页面
     */
    public void collect(String id, boolean collect) {
        // The flag picks the request; both calls yield an ApiResponse<Status>, so one pipeline
        // serves both.
        Observable<com.ixratia.app.entity.base.ApiResponse<Status>> request = collect
                ? ApiClient.newsApi().collectInvestReference(id)
                : ApiClient.newsApi().unCollectInvestReference(id);
        subscriptions.add(request.map(ResponseFilters.<Status>filterData())
                .compose(RxSchedulers.<Status>switchSchedulers())
                .subscribe(new ApiSubscriber<Status>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Status status) {
                        // The page gets the requested flag, not a value read from the returned
                        // Status.
                        if (getMvpView() == null) return;
                        getMvpView().collectReference(collect);
                        ToastUtils.showMessage(collect ? "收藏成功" : "已取消收藏");
                    }
                }));
    }

    /**
     * BP 文件名：项目名（没有时用项目 id）加下载地址的扩展名（没有时为 .pdf）
     */
    public String getBpFileName(String projectName, String url) {
        // Example: for url ".../deck.PPTX?x=1" the last segment is "deck.PPTX", so ext becomes
        // ".PPTX", and project name "Demo" gives "Demo.PPTX". A segment whose only dot is at index
        // 0 keeps ".pdf".
        String ext = ".pdf";
        if (!TextUtils.isEmpty(url)) {
            String last = Uri.parse(url).getLastPathSegment();
            if (last != null && last.lastIndexOf('.') > 0) {
                ext = last.substring(last.lastIndexOf('.'));
            }
        }
        return (TextUtils.isEmpty(projectName) ? id : projectName) + ext;
    }

    /**
     * 已下载时用其他应用打开；否则下载到下载目录，进度文字交给页面，下载完即打开
     */
    public void openOrDownloadBp(Activity activity, boolean downloaded, String url, String projectName) {
        // The path is built the same way on each call, so a later call finds a file downloaded
        // earlier.
        File file = FileCacheUtils.getFile(FileCacheUtils.DOWNLOAD_DIR, getBpFileName(projectName, url));
        // Passing getMvpView as a supplier lets each callback check whether the view is still
        // attached at that moment.
        Subscription download = openOrDownloadBp(activity, downloaded, file, url, this::getMvpView);
        if (download != null) subscriptions.add(download);
    }

    /**
     * 已下载（file 存在）时用其他应用打开；否则把 url 下载到 file，进度文字交给 view 给出的页面（已不在时为 null，
     * 不再提示也不打开），下载完即打开。项目详情与内参详情共用；没有发起下载时返回 null
     */
    public static Subscription openOrDownloadBp(Activity activity, boolean downloaded, File file, String url,
                                                Func0<? extends ReferenceView> view) {
        // The caller's downloaded flag is not enough on its own; the file must also still exist.
        if (downloaded && file.exists()) {
            openFile(activity, file);
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showMessage("暂无 BP");
            return null;
        }
        // Because of subscribeOn(Schedulers.io()), the network call and file writing run off the
        // main thread, and observeOn brings events back to it.
        return Observable.create((Observable.OnSubscribe<Integer>) subscriber -> {
            // try-with-resources closes the response on every path. A non-success status or a
            // missing body becomes onError.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                // contentLength is -1 when the length is unknown; then only the final 100 is
                // reported.
                long total = body.contentLength();
                // Writing to ".part" means the exists check never takes a half-finished download
                // for the real file.
                File part = new File(file.getPath() + ".part");
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // The multiplication is done in long, so large files do not overflow.
                        // Example: done 50000 of total 200000 gives 25.
                        if (total > 0) subscriber.onNext((int) (done * 100 / total));
                    }
                }
                // renameTo returns false instead of throwing, so the failure is turned into an
                // exception here to reach onError.
                if (!part.renameTo(file)) throw new IllegalStateException("cannot save " + file);
                // 100 is sent only after the rename, so the last progress text matches a saved
                // file.
                subscriber.onNext(100);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                // A null view means the page is gone; the file stays downloaded but is not opened.
                if (view.call() == null) return;
                view.call().showDownLoadProgress("打开 BP");
                openFile(activity, file);
            }

            @Override
            public void onError(Throwable e) {
                if (view.call() == null) return;
                // The retry text relies on the page calling this method again; nothing retries
                // here.
                view.call().showDownLoadProgress("下载失败，点击重试");
            }

            @Override
            public void onNext(Integer percent) {
                if (view.call() == null) return;
                view.call().showDownLoadProgress("下载中 " + percent + "%");
            }
        });
    }

    /**
     * 让服务器把本项目的 BP 发到用户的 BP 接收邮箱
     */
    public void sendBpEmail(String url) {
        // The request uses the presenter's project id; the server sends the email.
        subscriptions.add(ApiClient.newsApi().sendInvestReferenceBp(id)
                .map(ResponseFilters.<Status>filterData())
                .compose(RxSchedulers.<Status>switchSchedulers())
                .subscribe(new ApiSubscriber<Status>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Status status) {
                        ToastUtils.showMessage("BP 已发送到你的邮箱");
                    }
                }));
    }

    private static void openFile(Activity activity, File file) {
        // The authority is the package name plus ".fileprovider". It must match a declared
        // provider, and the file must lie under a path that provider shares.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        String name = file.getName();
        // The extension is lowercased before the lookup, so "deck.PPTX" looks up "pptx". A name
        // with no dot looks up the whole name.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime != null ? mime : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // startActivity throws when no app can handle the intent; the user gets a toast instead of
        // a crash.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showMessage("没有可以打开 BP 的应用");
        }
    }

    public void release() {
        // clear() unsubscribes every tracked request but leaves the composite usable for later
        // adds.
        subscriptions.clear();
        detachView();
    }
}
