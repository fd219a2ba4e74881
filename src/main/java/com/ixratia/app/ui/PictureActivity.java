/*
 * Shows a bottom sheet offering camera, gallery or cancel, and returns the chosen image's file
 * path to the calling activity as its result. Clicks lead, after permission checks, to the system
 * camera, the system picker or a library picker with its own crop. Camera and gallery results then
 * either go to a crop screen or are loaded and scaled on a worker thread. The fields imageUri,
 * imagePath and cropPending carry state from launching an activity to handling its result in
 * onActivityResult. Each exit goes through finishWithResult, which sets the result and plays the
 * exit animations; the activity only finishes when the slide-out animation ends.
 */
package com.ixratia.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.widget.ActivityHelper;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.ui.callback.PermissionDesCallback;
import com.ixratia.app.ui.dialog.PermissionRequestDialogFragment;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.imagepicker.ImagePickerDelegate;
import com.ixratia.lib.permissionhelper.PermissionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 图片选择相机添加权限
 * 获取相机权限、存储权限
 */
public class PictureActivity extends AppCompatActivity implements PermissionDesCallback {
    /**
     * Key of the extra holding the plain file path in the result Intent; the same path is also set
     * as the Intent's data, as a file Uri.
     */
    public static final String EXTRA_PICTURE_PATH = "PICTURE_PATH";
    /**
     * Request codes for the activities this screen launches for a result, told apart again in
     * onActivityResult.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CROP = 3;
    /**
     * Passed with the image path to ImageUtils.scaleWithOptions after camera, gallery or crop
     * results.
     */
    public static final float SCALE_FACTOR = 2.0f;
    private static final int REQUEST_PERMISSION_CAMERA = 18;
    private static final int REQUEST_PERMISSION_STORAGE = 19;
    private static final int REQUEST_PERMISSION_CROP = 20;
    /**
     * Boolean extra read in onCreate; when absent it counts as true, and startPictureNoCrop sets
     * it to false.
     */
    public static final String CROP_EXTRA = "IS_CROP";
    /**
     * When false, the gallery button opens the system picker, and camera or gallery images are
     * loaded and scaled instead of cropped.
     */
    private boolean cropEnabled = true;
    private ImagePickerDelegate pickerConfig;

    /**
     * Bottom panel that slides in and out; it stays invisible until the slide-in animation ends.
     */
    @BindView(R.id.choose_view)View choose_view;
    /**
     * Full-screen backdrop behind the panel; it fades in and out, and a tap on it cancels.
     */
    @BindView(R.id.pic_choose_ll) View pic_choose_ll;
    /**
     * Path handed back by finishWithResult; it is set from the camera, gallery or crop result, so
     * it stays null if no result arrived.
     */
    private String imagePath;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    private Animation fadeInAnim;
    private Animation fadeOutAnim;
    /**
     * Uri shared between launch and result: the camera output target, the crop input and output,
     * or the picked gallery item. createImageFile also overwrites it on API 30+.
     */
    private Uri imageUri;
    private KRProgressDialog progressDialog;
    /**
     * Set by startCrop; in the REQUEST_CROP result, a non-null value selects the branch that reads
     * the crop output back through getCropFile.
     */
    private File cropOutputFile;
    /**
     * True while a crop launched from the camera result is open; the picker callback resets it. It
     * decides which REQUEST_CROP branch runs.
     */
    private boolean cropPending = false;

    /**
     * 启动图片选择器
     */
    public static void startPictureActivity(Activity activity, int requestCode) {
        // Opens the chooser with the panel's slide-in as its enter transition and a no-op exit for
        // the caller.
        Intent intent = new Intent(activity, PictureActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.bottom_in_300, R.anim.no_thing_0);
    }

    public static void startPictureNoThing(Activity activity, int requestCode) {
        // Same as startPictureActivity, but with no transition animation at all.
        Intent intent = new Intent(activity, PictureActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.no_thing_0, R.anim.no_thing_0);
    }

    public static void startPictureNoCrop(Activity activity, int requestCode) {
        // Turns crop off, so results are loaded and scaled rather than cropped.
        Intent intent = new Intent(activity, PictureActivity.class).putExtra(CROP_EXTRA, false);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.no_thing_0, R.anim.no_thing_0);
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        ActivityHelper.fixScreenOrientation(this);
        super.onCreate(savedInstanceState);
        // On Lollipop and above the status and navigation bars are made transparent, so the
        // backdrop covers the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        pickerConfig = new ImagePickerDelegate();
        setContentView(R.layout.activity_pic_choose);
        // Binding needs the layout set first, since it looks up choose_view, pic_choose_ll and the
        // four click targets.
        ButterKnife.bind(this, PictureActivity.this);

        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_in_300);
        slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_out_300);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_to_one_300);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_to_zero_300);
        // Fill-after keeps the faded and slid-out state on screen between the end of the exit
        // animations and finish, so the views don't snap back.
        slideOutAnim.setFillAfter(true);
        fadeOutAnim.setFillAfter(true);
        choose_view.setVisibility(View.INVISIBLE);
        // Only the end of the slide-out animation finishes the activity, so finishWithResult never
        // finishes directly.
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                finishWithAnimation();
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            // Marks both views visible after sliding in; without this, choose_view would stay
            // INVISIBLE once the animation stops.
            @Override public void onAnimationEnd(Animation animation) {
                pic_choose_ll.setVisibility(View.VISIBLE);
                choose_view.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        // Entry animations start 200 ms after creation, posted on choose_view so they run after
        // layout.
        choose_view.postDelayed(new Runnable() {
            @Override public void run() {
                pic_choose_ll.startAnimation(fadeInAnim);
                choose_view.startAnimation(slideInAnim);
            }
        }, 200);
        cropEnabled = getIntent().getBooleanExtra(CROP_EXTRA,true);
        progressDialog = new KRProgressDialog(this);
    }

    /**
     * Handles the four clicks bound in PictureActivity_ViewBinding. Each path reports the click to
     * SensorsDataAutoTrackHelper exactly once, which is why the early return tracks before
     * leaving.
     */
    @OnClick({R.id.pic_choose_ll, R.id.pic_camera, R.id.pic_gallery, R.id.pic_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_choose_ll:
                finishWithResult(null);
                break;
            case R.id.pic_camera:
                // If no app can take a picture, a long toast is shown and the sheet stays open.
                if (!ResourceUtils.canActionHandlable(getApplicationContext(), MediaStore.ACTION_IMAGE_CAPTURE)) {
                    ToastUtils.showMessage(getString(R.string.uo_not_find_camera), Toast.LENGTH_LONG);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
                    openCamera();
                } else {
                    // Without the permission, a dialog explains it first; agreeing leads to
                    // agreePermissionDes, which requests it and opens the camera on grant.
                    PermissionRequestDialogFragment.newInstance(Manifest.permission.CAMERA).show(this);
                }
                break;
            case R.id.pic_gallery:
                // With crop on, the library picker with its own 1:1 crop is used, behind storage
                // permission; with crop off, the system picker opens with no permission check
                // here.
                if (cropEnabled) {
                    if (PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openMultiPicker();
                    } else {
                        PermissionRequestDialogFragment.newInstance(Manifest.permission.WRITE_EXTERNAL_STORAGE).show(this);
                    }
                } else {
                    openGallery();
                }
                break;
            case R.id.pic_cancel:
                finishWithResult(null);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Any result other than RESULT_OK is ignored, so after a cancelled camera, gallery or crop
     * screen the sheet stays open and the user can choose again. A cancelled camera on API 30+
     * only deletes the empty media entry openCamera inserted.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && Build.VERSION.SDK_INT > 29 && imageUri != null) {
                getContentResolver().delete(imageUri, null, null);
            }
            return;
        }
        // Camera and gallery results store the file path in imagePath before cropping or loading;
        // REQUEST_CROP then returns that path.
        switch (requestCode) {
            case REQUEST_CAMERA:
                try {
                    File photoFile;
                    // On API 30+ the photo sits behind the MediaStore Uri from createCameraUri and
                    // is resolved to a file; on older versions, ImageUtils.getPhotoFile gives the
                    // file the camera wrote to.
                    if (Build.VERSION.SDK_INT > 29) {
                        photoFile = ImageUtils.uriToFileApiQ(this,imageUri);
                    } else {
                        photoFile = ImageUtils.getPhotoFile();
                    }
                    imagePath = photoFile.getPath();
                    if (cropEnabled) {
                        cropPending = true;
                        // cropPending tells the later REQUEST_CROP result to rescale the file in
                        // place.
                        cropImageFile(photoFile,true);
                    } else {
                        progressDialog.show();
                        // The worker thread calls finishWithResult when done; the dialog is
                        // dismissed in finishWithAnimation.
                        new ImageLoadThread(imageUri).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while resolving the file cancels the whole chooser.
                    finishWithResult(null);
                }
                break;
            case REQUEST_GALLERY:
                try {
                    // data is dereferenced here, so a RESULT_OK without an Intent lands in the
                    // catch and cancels.
                    imageUri = data.getData();
                    if (Build.VERSION.SDK_INT > 29) {
                        File photoFile  = ImageUtils.uriToFileApiQ(this,imageUri);
                        imagePath = photoFile.getPath();
                    } else {
                        File photoFile = ImageUtils.getPhotoFile();
                        imagePath = photoFile.getPath();
                    }

                    // Only the crop-off path starts a load here; with crop on, the gallery button
                    // uses openMultiPicker, whose result goes to its listener and not to this
                    // method.
                    if (!cropEnabled) {
                        progressDialog.show();
                        new ImageLoadThread(data.getData()).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishWithResult(null);
                }
                break;
            case REQUEST_CROP:
                // After a camera crop, the cropped image is decoded from imagePath and, if that
                // works, scaled in place with SCALE_FACTOR before returning.
                if(cropPending) {
                    if (Build.VERSION.SDK_INT > 29) {
                        File photoFile  = ImageUtils.uriToFileApiQ(this,imageUri);
                        imagePath = photoFile.getPath();
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    if (null != bitmap) {
                        progressDialog.show();
                        ImageUtils.scaleWithOptions(imagePath, bitmap, SCALE_FACTOR);
                    }
                } else if(cropOutputFile !=null && cropOutputFile.getAbsolutePath() !=null) {
                    if (Build.VERSION.SDK_INT > 29) {
                        if (imageUri != null) {
                            cropOutputFile = getCropFile(this,imageUri);
                            imagePath = cropOutputFile.getPath();
                        }
                    }
                }
                // A null or empty imagePath here ends with RESULT_CANCELED.
                finishWithResult(imagePath);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the system crop screen for a 1:1, 256 by 256 JPEG written to a fresh file instead of
     * being returned in the Intent; if createImageFile fails, nothing is launched.
     */
    private void startCrop(Uri uri) {
        cropOutputFile = createImageFile(this,true);
        if (cropOutputFile != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            //输出图片大小
            intent.putExtra("outputX", 256);
            intent.putExtra("outputY", 256);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.setDataAndType(uri, "image/*");
            // On API 30+ the output goes to the MediaStore row that createImageFile just stored in
            // imageUri; on older versions it goes straight to the file.
            if (Build.VERSION.SDK_INT > 29) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropOutputFile));
            }
            this.startActivityForResult(intent, REQUEST_CROP);
        }
    }

    /**
     * Crops the image at imageUri 1:1 and writes the result to imageUri as set below, so for
     * camera photos the crop overwrites the original.
     */
    private void cropImageFile(File photoFile, boolean isCamera) {
        Intent cutIntent;
        cutIntent = new Intent("com.android.camera.action.CROP");
        cutIntent.setDataAndType(imageUri, "image/*");
        cutIntent.putExtra("crop", "true");
        cutIntent.putExtra("aspectX", 1);// 裁剪框比例
        cutIntent.putExtra("aspectY", 1);
        cutIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);// 返回格式
        cutIntent.putExtra("return-data", false);
        if (isCamera) {
            if (Build.VERSION.SDK_INT > 29) {
                //什么都不用做，imageUri 已在 openCamera 中设置
            } else {
                // Rebuilds the Uri through getFileUri, so the crop app gets a content Uri on API
                // 24+.
                imageUri = getFileUri(photoFile);
            }
        } else {
            if (Build.VERSION.SDK_INT > 29) {
                // Non-camera crops on API 30+ write to a new timestamped jpg under a take_photo
                // folder of external storage, which is created if needed.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                File photoFile1 = new File(Environment.getExternalStorageDirectory() + "/take_photo/", timeStamp + ".jpg");
                if (!photoFile1.getParentFile().exists()) {
                    photoFile1.getParentFile().mkdirs();
                }
                imageUri = Uri.fromFile(photoFile1);
            } else {
                imageUri = Uri.fromFile(photoFile);
            }
        }
        cutIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        cutIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(cutIntent, REQUEST_CROP);// 执行剪切图片操作
    }

    /**
     * Stores the target Uri in imageUri before launch, because the camera result carries no data
     * and onActivityResult reads the photo from that Uri.
     */
    private void openCamera() {
        imageUri = createCameraUri();
        // A null Uri means createCameraUri has already ended the chooser.
        if (imageUri == null) return;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private Uri createCameraUri() {
        Uri imageUri = null;
        // On API 30+ an empty MediaStore image row is inserted, on external storage if mounted and
        // on internal storage otherwise; a cancelled capture deletes it again.
        if (Build.VERSION.SDK_INT > 29) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } else {
                imageUri = getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
            }
        } else {
            // Below API 30 a file from ImageUtils.getPhotoFile is used; if none is available, the
            // chooser cancels and null is returned.
            File photoFile = ImageUtils.getPhotoFile();
            if (photoFile == null) {
                finishWithResult(null);
                return null;
            }
            imageUri = getFileUri(photoFile);
        }
        return imageUri;
    }

    private void openGallery() {
        // The result comes back as REQUEST_GALLERY, with the picked item's Uri in the Intent data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Builds a new set of the four still-image types offered by the multi picker on each call.
     */
    public Set<MimeType> getMimeTypes(){
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        mimeTypes.add(MimeType.BMP);
        mimeTypes.add(MimeType.WEBP);
        return mimeTypes;
    }

    private void openMultiPicker() {
        // Picker with a 4-column grid, no camera tile and a 1:1 crop; crops are not saved into
        // DCIM.
        ImagePicker.withMulti(pickerConfig)
                .setColumnCount(4)
                .mimeTypes(getMimeTypes())
                .setSingleCropCutNeedTop(true)
                .showCamera(false)
                .cropSaveInDCIM(false)
                .cropRectMinMargin(0)
                .cropStyle(1)
                .cropGapBackgroundColor(Color.RED)
                .setCropRatio(1,1)
                .crop(this,new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // cropPending is cleared so that a later REQUEST_CROP result is not taken
                        // for a camera crop. The first item is returned, with its crop output
                        // preferred over the original path.
                        cropPending = false;
                        ImageItem imageItem = items.get(0);
                        if(imageItem != null) {
                            if(StringUtils.notEmpty(imageItem.getCropUrl())) {
                                finishWithResult(imageItem.getCropUrl());
                            } else {
                                finishWithResult(imageItem.getPath());
                            }
                        }
                    }
                });
    }

    private void finishWithResult(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            setResult(RESULT_CANCELED);
        } else {
            Uri uri = Uri.parse("file://" + filePath);
            setResult(RESULT_OK, new Intent().setData(uri).putExtra(EXTRA_PICTURE_PATH, filePath));
        }
        // clearAnimation stops any running entry animation so the exit animation replaces it.
        pic_choose_ll.clearAnimation();
        pic_choose_ll.startAnimation(fadeOutAnim);
        choose_view.clearAnimation();
        choose_view.startAnimation(slideOutAnim);
    }

    private void finishWithAnimation() {
        // Dismisses the progress dialog shown for loading or scaling before leaving.
        progressDialog.dismiss();
        finish();
        overridePendingTransition(R.anim.no_thing_0, R.anim.no_thing_0);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels through the exit animation and consumes the key, so the default immediate
        // finish does not happen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called when the user agrees in the rationale dialog. It runs the real permission request for
     * each listed permission, and the callback opens the camera or multi picker only if all were
     * granted.
     */
    @Override public void agreePermissionDes(String... permissions) {
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                switch (permission) {
                    case Manifest.permission.CAMERA:
                        PermissionHelper.with(this).permission(Manifest.permission.CAMERA).permissionCallback(this::onCameraPermissionResult).start();
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        PermissionHelper.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).permissionCallback(this::onStoragePermissionResult).start();
                        break;
                }
            }
        }
    }

    /**
     * Declining the rationale leaves the sheet open without requesting anything.
     */
    @Override public void cancelPermissionDes(String... permissions) {
    }

    private void onCameraPermissionResult(boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
        if (allGranted) {
            openCamera();
        }
    }

    private void onStoragePermissionResult(boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
        if (allGranted) {
            openMultiPicker();
        }
    }

    /**
     * On API 24+ this returns a content Uri through the FileProvider authority, since file Uris
     * can't be handed to other apps there; older versions get a plain file Uri.
     */
    private Uri getFileUri(File photoFile) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(this, "com.ixratia.app.provider", photoFile);
        } else {
            return Uri.fromFile(photoFile);
        }
    }

    /**
     * Names the file IMG_<yyyyMMddHHmmss>[_CROP].jpg from the current time, so two calls within
     * one second give the same name. Below API 30 it returns a file in the capture folder of the
     * app's external files dir. On API 30+ it returns a path in public Pictures, inserts a
     * MediaStore row for it and stores that row's Uri in imageUri. Any exception returns null.
     */
    public File createImageFile(Context context, boolean hasCrop) {
        try {
            File image;
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            String ImageFileName;
            if (hasCrop) {
                ImageFileName = "IMG_" + timeStamp + "_CROP" + ".jpg";
            } else {
                ImageFileName = "IMG_" + timeStamp + ".jpg";
            }
            // The capture folder is created on every call, even on API 30+, where the file goes
            // elsewhere.
            File dir = new File(getAppRootDirPath() + File.separator + "capture");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (Build.VERSION.SDK_INT > 29) {
                image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + ImageFileName);
                if(!image.getParentFile().exists()){//父目录不存在，创建多级父目录
                    image.getParentFile().mkdirs();
                }
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, image.getAbsolutePath());
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, ImageFileName);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
                }
            } else {
                image = new File(dir.getAbsolutePath() + File.separator + ImageFileName);
            }
            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * External files dir of the application object, with no type subfolder.
     */
    public File getAppRootDirPath() {
        return KrApplication.getBaseApplication().getExternalFilesDir(null).getAbsoluteFile();
    }
    /**
     * 通过uri获取文件路径
     */
    public File getCropFile(Context context, Uri uri) {
        // Reads the DATA column of the first row; it returns null if the query yields no cursor or
        // no rows. A cursor that was opened is closed in every case.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String path = cursor.getString(columnIndex);
                return new File(path);
            }
        } finally {
            cursor.close();
        }
        return null;
    }
    /**
     * Loads the image at uri in the background, scales it to imagePath and always reports
     * imagePath back to the activity.
     */
    private class ImageLoadThread extends Thread {
        Uri uri;

        public ImageLoadThread(Uri uri) {
            this.uri = uri;
        }

        @Override public void run() {
            try {
                // Reads the outer imagePath field, which is set in onActivityResult before the
                // thread starts.
                Bitmap bitmap = ImageUtils.getBitmapFormUri(PictureActivity.this, uri,imagePath);
                if (null != bitmap) {
                    ImageUtils.scaleWithOptions(imagePath, bitmap, SCALE_FACTOR);
                    // The bitmap is recycled once scaling has used it.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            } catch (Exception e) {
                // Failures are only logged; the chooser still finishes with imagePath.
                e.printStackTrace();
            }
            // finishWithResult touches views and starts animations, so it is passed to
            // ResourceUtils.post rather than called on this worker thread.
            ResourceUtils.post(new Runnable() {
                @Override public void run() {
                    finishWithResult(imagePath);
                }
            });
        }
    }
}
