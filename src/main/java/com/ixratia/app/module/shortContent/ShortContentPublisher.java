/*
 * Holds one short-content post draft in a process-wide singleton and sends it to the server.
 * Callers fill the text, circle and link fields through the setters, then call toPublish.
 * toPublish counts the picked images and gives each one an empty slot in an ordered map. It then
 * starts one thread per image, which copies the image into app-private storage and uploads it.
 * Each successful upload fills its slot and counts down under the object's lock, and the call that
 * reaches zero runs publish. Choosing a link goes through applyLink, which shows the URL at once
 * and then fetches the page title and icon on a background thread, keeping the result only if that
 * URL is still the current link.
 */
package com.ixratia.app.module.shortContent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.UpLoadImageInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.shortContent.ShortContentLinkWhiteList;
import com.ixratia.app.entity.shortContent.ShortContentPublishParamData;
import com.ixratia.app.entity.shortContent.ShortContentPublishingResult;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.WebPageParser;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.SharedPrefs;
import com.ypx.imagepicker.bean.ImageItem;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 圈子的发布信息
 */
public class ShortContentPublisher {

    /**
     * Post body text. publish sends it, and the success event echoes it back.
     */
    private String shortContentText;

    /**
     * linkUrl is the raw URL that publish sends. applyLink first sets linkText to that same URL,
     * and updateLinkPreview may replace it with the page title. linkLogo is null until a page icon
     * is found.
     */
    private String linkText, linkLogo, linkUrl;


    /**
     * Uploads still waiting for a result. toPublish sets it to the image count, and only
     * onImageUploaded lowers it.
     */
    private int pendingUploads;

    /**
     * Keyed by the items' k values, one slot per image, and null until that image's upload
     * succeeds. Insertion order keeps the request's image list in pick order. Example: picks a, b,
     * c give {a:null, b:null, c:null}. Filling b then a then c still yields the list a, b, c.
     */
    private Map<String, UpLoadImageInfo> uploadedImages;

    /**
     * Always 1 or 2. The constructor starts it at 1, setMomentsType maps any value other than 2 to
     * 1, and applyLink sets 2.
     */
    private int momentsType;

    private String circleId;

    /**
     * Weak, so the singleton does not keep a closed screen's view alive. The error path checks it
     * for null before use.
     */
    private WeakReference<TextView> statusViewRef;

    /**
     * Copied into the success event so listeners can tell which page started the post.
     */
    private int fromPage;

    /**
     * Handed to the link-edit fragment each time it opens.
     */
    private ShortContentLinkWhiteList whiteList;

    /**
     * The holder class is loaded only on the first call, and the JVM runs its static initialiser
     * once, so there is exactly one instance.
     */
    public static ShortContentPublisher getInstance() {
        return ShortContentPublisher.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static ShortContentPublisher instance = new ShortContentPublisher();
    }

    private ShortContentPublisher() {
        momentsType = 1;
        uploadedImages = new LinkedHashMap<>();
    }

    public String getLinkText() {
        return linkText;
    }

    public String getLinkLogo() {
        return linkLogo;
    }

    public void setLinkText(String url) {
        linkText = url;
    }

    public void setLinkLogo(String url) {
        linkLogo = url;
    }


    public void setLinkWhiteList(ShortContentLinkWhiteList data) {
        whiteList = data;
    }

    public void setMomentsType(int momentsType) {
        // Example: setMomentsType(3) and setMomentsType(0) both store 1.
        this.momentsType = momentsType == 2 ? 2 : 1;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }


    public void setShortContentText(String shortContent) {
        shortContentText = shortContent;
    }


    /**
     * Resets the previous batch, then records the caller's page and view. The count and every slot
     * are set before any thread starts. This way an early upload cannot bring the count to zero
     * while other images are still unregistered. A null or empty list skips uploading and
     * publishes right away.
     */
    public void toPublish(int from, List<ImageItem> imgs, TextView tv) {
        fromPage = from;
        statusViewRef = new WeakReference<>(tv);
        uploadedImages.clear();
        if (StringUtils.notEmpty(imgs)) {
            pendingUploads = imgs.size();
            for (ImageItem item : imgs) {
                uploadedImages.put(item.k, null);
            }
            for (ImageItem item : imgs) {
                new ImageCopyThread(item).start();
            }
        } else {
            publish();
        }
    }

    /**
     * Reads the shared draft at send time. Only slots holding upload info become image entries,
     * and a link entry is built only when linkText is non-empty. Absent images or link are sent as
     * null, not as empty JSON. An exception while building the request is printed, and nothing is
     * sent.
     */
    private void publish() {
        try {
            List<ShortContentPublishParamData.ImageListBean> imageList = new ArrayList<>();

            if (StringUtils.notEmpty(uploadedImages)) {
                Iterator<Map.Entry<String, UpLoadImageInfo>> iterator = uploadedImages.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, UpLoadImageInfo> infoEntry = iterator.next();
                    UpLoadImageInfo info = infoEntry.getValue();
                    if (info != null) {
                        ShortContentPublishParamData.ImageListBean bean = new ShortContentPublishParamData.ImageListBean();
                        bean.ossUrl = info.ossUrl;
                        bean.path = info.path;
                        imageList.add(bean);
                    }
                }
            }

            ShortContentPublishParamData.LinkBean linkBean = null;
            //只有填写了链接才有有效数据
            if (StringUtils.notEmpty(linkText)) {
                linkBean = new ShortContentPublishParamData.LinkBean();
                linkBean.linkUrl = linkUrl;
                linkBean.linkImg = linkLogo;
                linkBean.linkTitle = linkText;
            }
            ApiFactory
                    .shortContentAPI()
                    .doPublish(1,
                            1, circleId, momentsType,
                            linkBean == null ? null : JsonUtils.toJson(linkBean),
                            StringUtils.isEmpty(imageList) ? null : JsonUtils.toJson(imageList),
                            UserManager.getInstance().getUserId(), shortContentText)
                    .map(ResponseFilters.filterCode())
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber<ApiResponse>() {
                                   @Override
                                   protected void onHandleSuccess(ApiResponse voidApiResponse) {
                                       handlePublishSuccess(voidApiResponse);
                                   }

                                   // On success: shows a toast, posts SHORT_CONTENT_PUBLISHING
                                   // carrying the text and fromPage, and removes the saved edit
                                   // draft under "short_content_edit_cache".
                                   protected void handlePublishSuccess(ApiResponse<Void> voidApiResponse) {
                                       super.onHandleSuccess(voidApiResponse);
                                       ToastUtils.showMessage(ResourceUtils.getString(R.string.publish_success));

                                       ShortContentPublishingResult result
                                               = new ShortContentPublishingResult();
                                       result.shortContent = shortContentText;
                                       result.fromPage = fromPage;
                                       EventBus.getDefault().post(new MessageEvent<ShortContentPublishingResult>(MessageEventCode.SHORT_CONTENT_PUBLISHING,
                                               result));
                                       SharedPrefs.get().remove("short_content_edit_cache").commit(true);
                                   }

                                   @Override
                                   protected void onHandleError(Throwable error, boolean isShowToast) {
                                       super.onHandleError(error, isShowToast);
                                       if (statusViewRef.get() != null) {
                                           ResourceUtils.showRefreshResultAnim(statusViewRef.get(), error.getMessage());
                                       }
                                       EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHORT_CONTENT_PUBLISH_PROGRESS_DISMISS));
                                   }

                                   @Override
                                   protected boolean isShowToast(Throwable t) {
                                       return false;
                                   }
                               }
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传单张图片到oss
     *
     * @param imageKey 图片在待上传表中的键
     */
    private void uploadImage(final String imageKey, String path) {
        final File imgFile = new File(path);
        RequestBody partBody = RequestBody.create(MediaType.parse(NetworkUtils.getFileContentType(path)), imgFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("param.file", imgFile.getName(), partBody);
        String md5 = StringUtils.getFileMD5(imgFile);
        ApiFactory
                .userAPI()
                .uploadFile(part, md5)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse<UpLoadImageInfo>>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse<UpLoadImageInfo> appUrlApiResponse) {
                        handleUploadSuccess(appUrlApiResponse);
                    }

                    /**
                     * 处理上传的回调
                     */
                    protected void handleUploadSuccess(ApiResponse<UpLoadImageInfo> appUrlApiResponse) {
                        if (appUrlApiResponse != null && appUrlApiResponse.data != null) {
                            onImageUploaded(imageKey, appUrlApiResponse.data);
                        } else {
                            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHORT_CONTENT_PUBLISH_PROGRESS_DISMISS));
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean isShowToast) {
                        super.onHandleError(error, isShowToast);
                        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHORT_CONTENT_PUBLISH_PROGRESS_DISMISS));
                    }
                });
    }

    /**
     * Synchronised so that storing, decrementing and the zero check happen as one step across
     * upload callbacks, and only one call sees zero. Example: with three images, the third result
     * takes the count from 1 to 0 and calls publish once.
     */
    private synchronized void onImageUploaded(String imgKey, UpLoadImageInfo info) {
        uploadedImages.put(imgKey, info);
        pendingUploads--;
        if (pendingUploads == 0) {
            //全部上传完毕
            publish();
        }
    }

    /**
     * 将图片拷贝到私有空间中
     *
     * @param file 需要拷贝的文件
     * @return 图片在私有空间的路径
     */
    public String copyImgToInnerStorage(ImageItem imageItem, File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        File folder = new File(ResourceUtils.getApplicationContext().getFilesDir() + "/short_content_imgs");
        // mkdir creates only the last level; the files directory above it already exists. Each
        // picture copies on its own thread, so another copy may make the folder first: only a
        // folder that is still not there fails.
        if (!folder.mkdir() && !folder.isDirectory()) {
            return "";
        }

        String imageType = ImageLoader.instance().getMimeType(file);

        String fileName = "img" + StringUtils.getMD5(file.getPath()) + ("image/gif".equals
                (imageType) ?
                ".gif" : ".jpeg");
        File desFile = new File(folder, fileName);
        try {
            try (InputStream is = new FileInputStream(file);
                 OutputStream os = new FileOutputStream(desFile)) {
                int len;
                byte[] buffer = new byte[1024 * 2];
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.flush();
                is.close();
                os.close();
            }

            // Only types other than GIF and JPEG are re-encoded in place at the copy's path.
            // Copies over 5242880 bytes (5 × 1024 × 1024) go through scaleWithOptions with 5.0,
            // and smaller ones through compressBitmapToJpeg. If the file cannot be decoded, it is
            // left as copied.
            if (!"image/gif".equals(imageType) && !"image/jpeg"
                    .equals(imageType)) {
                if (desFile.length() > 5242880L) {
                    Bitmap originBitmap = BitmapFactory.decodeFile(desFile.getPath());
                    if (originBitmap != null) {
                        ImageUtils.scaleWithOptions(desFile.getPath(), originBitmap, 5.0F);
                    }
                } else {
                    Bitmap originBitmap = BitmapFactory.decodeFile(desFile.getPath());
                    if (originBitmap != null) {
                        ImageUtils.compressBitmapToJpeg(desFile.getPath(), originBitmap);
                    }
                }
            }

            // Stores the copy's path on the item so that a later ImageCopyThread run for the same
            // item finds it and skips copying.
            imageItem.l = desFile.getAbsolutePath();

            return desFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * One thread per image, so copying and hashing stay off the caller's thread. The upload key is
     * item.k, which matches the slot toPublish created.
     */
    class ImageCopyThread extends Thread {
        private ImageItem item;

        public ImageCopyThread(ImageItem item) {
            this.item = item;
        }

        @Override
        public void run() {
            String path;
            if (StringUtils.notEmpty(item.l) && new File(item.l).exists()) {
                //本地已经有了拷贝副本
                path = item.l;
            } else {
                //本地没有拷贝副本，需要拷贝一份再上传
                path = copyImgToInnerStorage(item, new File(item.k));
            }
            uploadImage(item.k, path);
        }
    }

    /**
     * Does nothing for a null or finishing activity. Otherwise it opens the link-edit fragment
     * with the whitelist, and a chosen URL goes to applyLink along with the views.
     */
    public void parseUrlForShortEdit(AppCompatActivity act, TextView statusView, ImageView iconView, LinearLayout linkLayout, TextView link, RecyclerView imgList) {
        if (act == null || act.isFinishing()) {
            return;
        }
        ShortContentEditLinkFragment.instance(
                url -> ShortContentPublisher.this.applyLink(imgList, statusView, linkLayout, link, iconView, url),
                ShortContentPublisher.this.whiteList
        ).show(
                act);
    }

    /**
     * Replaces any earlier link: the URL serves as both the address and the provisional title, and
     * the old logo is cleared. It hides the image list, marks the post as type 2 and shows the URL
     * before the page fetch starts on its own thread.
     */
    private void applyLink(RecyclerView imgList, TextView statusView, LinearLayout linkLayout, TextView link, ImageView imageView, String url) {
        linkUrl = url;
        linkText = url;
        linkLogo = null;
        imgList.setVisibility(View.GONE);
        ShortContentPublisher.getInstance().setMomentsType(2);
        statusView.setText(linkText);
        linkLayout.setVisibility(View.VISIBLE);
        link.setSelected(false);
        new Thread(() -> this.fetchLinkInfo(url, imageView, statusView)).start();
    }

    /**
     * The page is parsed on a background thread. The result is handed to ResourceUtils.post and
     * applied only if linkUrl still equals this URL, with nulls compared safely. Example: pick A,
     * then B. When A's fetch finishes it sees linkUrl B and is dropped.
     */
    private void fetchLinkInfo(String url, ImageView imageView, TextView tv) {
        WebPageParser parser = new WebPageParser();
        String title = parser.getWebTitle(url);
        String icon = parser.getWebIcon(url);
        ResourceUtils.post(() -> {
            if (url == null ? linkUrl == null : url.equals(linkUrl)) {
                this.updateLinkPreview(icon, imageView, title, tv);
            }
        });
    }

    /**
     * Only non-empty results replace the URL text or the null logo. The new linkText is what
     * publish sends as the link title.
     */
    private void updateLinkPreview(String iconUrl, ImageView imageView, String title, TextView tv) {
        if (StringUtils.notEmpty(iconUrl)) {
            this.linkLogo = iconUrl;
            ImageLoader.instance().disImageNoRound(ResourceUtils.getApplicationContext(), iconUrl, imageView);
        }
        if (StringUtils.notEmpty(title)) {
            this.linkText = title;
            tv.setText(title);
        }
    }
}
