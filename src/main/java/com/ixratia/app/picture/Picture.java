/*
 * Runs one external image request for a caller, which is a camera capture, a gallery pick or a
 * crop, and returns the image as a File, Uri or Bitmap. onCreate turns the intent extras into the
 * shared output target and calls startRequest once. startRequest reads the options array and
 * launches the external app. onActivityResult normalises what comes back into output and, for a
 * pick-then-crop, passes it to startCrop for a second launch. Otherwise it finishes, setting a
 * typed result only when the external app reported RESULT_OK. Each step reads and replaces output,
 * so the order of these calls decides what the caller receives.
 */
package com.ixratia.app.picture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Picture extends KrBaseActivity {

    // 拍摄原图
    private static final int REQUEST_CAPTURE = 100 * 10;
    // 相册选择
    private static final int REQUEST_PICK = 100 * 10 + 1;
    // 裁剪
    private static final int REQUEST_CROP = 100 * 10 + 2;
    // 拍摄原图再裁剪
    private static final int REQUEST_CAPTURE_CROP = 100 * 10 + 3;

    /**
     * Result case that takes the cropped image from the data extras, or resolves a returned data
     * Uri into a File.
     */
    private static final int REQUEST_CROP_RESULT = 100 * 10 + 4;

    /**
     * Request code for the pick-then-crop flow: its result is passed to startCrop instead of being
     * returned to the caller directly.
     */
    private static final int REQUEST_PICK_DATA = 100 * 10 + 14;

    /**
     * Bundle keys for the crop size, which must survive recreation while the external camera is in
     * front.
     */
    private static final String KEY_SAVE_WIDTH = "save_width";
    private static final String KEY_SAVE_HEIGHT = "save_height";

    /** 更新输出 */
    private Object output;

    /** 保存图片宽度 */
    private int savedWidth = 0;
    /** 保存图片高度 */
    private int savedHeight = 0;
    /** 启动数组 */
    private int[] options;
    /**
     * 是否自动旋转
     */
    private boolean autoRotate;

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This local shadows the field. The field is set inside startRequest, or below after recreation.
        int[] options = getIntent().getIntArrayExtra("data_options");

        // data_out_type decides how data_out is read: a value ending in data_out_file turns the
        // Uri's path into a File, any other non-null value keeps the Uri, and a missing type
        // leaves output null.
        String type = getIntent().getStringExtra("data_out_type");
        Uri uri = getIntent().getParcelableExtra("data_out");

        // Defaults to true when the caller omits the extra, and is later passed to
        // PhotoFileHelper.prepareMyPhoto after a capture.
        autoRotate = getIntent().getBooleanExtra("auto_rotate", true);

        if (type != null) {
            if (type.endsWith("data_out_file")) {
                output = new File(uri.getPath());
            } else {
                output = uri;
            }
        } else {
            output = null;
        }

        // Only a fresh start launches the external app. After recreation that app is already
        // running, so only the saved size and options are restored and its result arrives in onActivityResult.
        if (savedInstanceState == null) {
            startRequest(options);
        } else {
            this.options = options;
            savedWidth = savedInstanceState.getInt(KEY_SAVE_WIDTH);
            savedHeight = savedInstanceState.getInt(KEY_SAVE_HEIGHT);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the crop size is persisted, because output and options are rebuilt from the
        // launching intent in onCreate.
        outState.putInt(KEY_SAVE_WIDTH, savedWidth);
        outState.putInt(KEY_SAVE_HEIGHT, savedHeight);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Reads options[1] as the request kind (1000 capture, 1001 pick, 1002 crop) and options[2] as
     * the sub-action, which defaults to 1. options[0] is not read here. An array with fewer than
     * two entries ends the activity at once, and an unrecognised request kind launches nothing.
     */
    private void startRequest(int... options) {
        if (this == null) {
            return;
        }

        if (options.length < 2) {
            finish();
            return;
        } else {
            // Kept so that a later pick-then-crop can pass the same array to startCrop.
            this.options = options;
        }

        int requestCode = options[1];
        // For example, {7, 1001, 2, 1, 1, 512, 512} picks with action 2, and startCrop then crops
        // at aspect 1:1 to 512x512.
        int whichAction = options.length > 2 ? options[2] : 1;

        switch (requestCode) {
            case REQUEST_CAPTURE: {
                // Capture needs a File target because the camera is told to write into that file's
                // Uri.
                if (output == null || !(output instanceof File)) {
                    finish();
                    break;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile((File) output));
                // Action 1 returns the photo as taken. Action 2 also needs options[3] and
                // options[4] as the width and height that prepareMyPhoto uses after the capture.
                // Any other action value launches nothing.
                switch (whichAction) {
                    case 1:
                        startActivityForResult(intent, REQUEST_CAPTURE);
                        break;
                    case 2:
                        if (options.length > 4) {
                            savedWidth = options[3];
                            savedHeight = options[4];
                            startActivityForResult(intent, REQUEST_CAPTURE_CROP);
                        } else {
                            finish();
                        }
                        break;
                }
                break;
            }
            case REQUEST_PICK: {
                if (options.length > (6)) {
                    int mWidth = options[3];
                    int mHeigh = options[4];
                    int maxWidth = options[5];
                    int maxHeight = options[6];
                }

                switch (whichAction) {
                    // Picks from shared storage; the REQUEST_PICK result returns the resolved
                    // file path without cropping.
                    case 1:
                        Intent in = new Intent(Intent.ACTION_PICK, null);
                        in.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        in.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        startActivityForResult(in, REQUEST_PICK);
                        break;
                    case 2:

                        // Action 2 routes the pick through REQUEST_PICK_DATA, so a crop always
                        // follows.
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setType("image/*");

                        try {
                            if (output == null) {
                                // With no output target, the picker is asked to return the image
                                // inline under return-data.
                                intent.putExtra("return-data", true);
                            } else {
                                // One specific brand and model pair is also asked for inline data
                                // instead of an output Uri.
                                if (Build.BRAND.equalsIgnoreCase("vivo") && Build.MODEL.equalsIgnoreCase("vivo X510t")) {
                                    intent.putExtra("return-data", true);
                                } else {
                                    intent.putExtra("return-data", false);
                                    if (output instanceof File) {
                                        // A File target is converted to a file Uri so it can go
                                        // into EXTRA_OUTPUT, and output stays a Uri from here on.
                                        output = Uri.fromFile((File) output);
                                    } else {
                                        output = (Uri) output;
                                    }
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT,  (Uri) output);
                                }
                            }
                            startActivityForResult(intent, REQUEST_PICK_DATA);
                        } catch (ActivityNotFoundException e) {
                            // No app can handle the intent, so the activity shows a message and
                            // finishes without setting a result, which the caller sees as a
                            // cancelled request.
                            ToastUtils.showMessage(this, R.string.photoPickerNotFoundText);
                            finish();
                        }
                        break;
                }

                break;
            }
            case REQUEST_CROP: {
                // A direct crop needs a Uri as its source image, so a File or a missing output
                // ends the activity.
                if (output == null || !(output instanceof Uri)) {
                    finish();
                    break;
                }

                // The defaults are 320x320 at 1:1. With at least seven options, options[3] to
                // options[6] give aspectX, aspectY, outputX and outputY in that order.
                int mWidth = 320;
                int mHeigh = 320;
                int mAspectX = 1;
                int mAspectY = 1;

                if (options.length > (6)) {
                    mAspectX = options[3];
                    mAspectY = options[4];
                    mWidth = options[5];
                    mHeigh = options[6];
                }
                // The crop action and its extras are string keys read by whichever app handles
                // this action, not typed platform API.
                Intent intent = new Intent("com.android.camera.action.CROP");
                if (output instanceof File) {
                    intent.setDataAndType(Uri.fromFile((File) output), "image/*");
                } else {
                    intent.setDataAndType((Uri) output, "image/*");
                }

                intent.putExtra("crop", "true");

                intent.putExtra("aspectX", mAspectX);
                intent.putExtra("aspectY", mAspectY);
                intent.putExtra("outputX", mWidth);
                intent.putExtra("outputY", mHeigh);

                //缩放
                intent.putExtra("scaleUpIfNeeded", true);
                intent.putExtra("scale", true);

                intent.putExtra("noFaceDetection", "true");
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

                try {
                    if (output == null) {
                        intent.putExtra("return-data", true);
                    } else {
                        intent.putExtra("return-data", false);
                        // output is replaced with a new file from PhotoFileHelper, so the crop is
                        // written there rather than over the source, and the result later reports
                        // this Uri.
                        output = Uri.fromFile(PhotoFileHelper.getPhotoFile(getApplicationContext()));

                        intent.putExtra(MediaStore.EXTRA_OUTPUT,  (Uri) output);
                    }
                    startActivityForResult(intent, REQUEST_CROP);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showMessage(this, R.string.photoPickerNotFoundText);
                    finish();
                }
                break;
            }
            default:
        }

    }

    /**
     * 裁剪
     */
    private void startCrop(int... options) {
        try {
            if (this == null || options == null || options.length == 0) {
                finish();
                return;
            }
        } catch (Exception e) {
            finish();
            return;
        }

        // Needs at least two options and a source image in output, which onActivityResult has
        // already resolved.
        if (options.length < 2) {
            finish();
            return;
        } else if (output == null) {
            finish();
            return;
        }

        int mWidth = 320;
        int mHeigh = 320;
        int mAspectX = 1;
        int mAspectY = 1;

        if (options.length > (6)) {
            mAspectX = options[3];
            mAspectY = options[4];
            mWidth = options[5];
            mHeigh = options[6];
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The source may be a File, a Bitmap the picker returned inline, or a Uri.
        if (output instanceof File) {
            intent.setDataAndType(Uri.fromFile((File) output), "image/*");
        } else if (output instanceof Bitmap) {
            // An inline Bitmap is first written to a new JPEG at quality 100, because the crop
            // intent can only read from a Uri. If the write fails, the activity ends.
            File file = createPhotoFile(this);
            try {
                FileOutputStream fOut = new FileOutputStream(file);
                try {
                    ((Bitmap) output).compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                } finally {
                    // Closed in finally so the stream is released even if compress throws.
                    fOut.close();
                }
            } catch (IOException e) {
                finish();
                return;
            }
            intent.setDataAndType(Uri.fromFile(file), "image/*");
        } else {
            intent.setDataAndType((Uri) output, "image/*");
        }

        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", mAspectX);
        intent.putExtra("aspectY", mAspectY);
        intent.putExtra("outputX", mWidth);
        intent.putExtra("outputY", mHeigh);

        //缩放
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("scale", true);

        intent.putExtra("noFaceDetection", "true");
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        try {
            if (output == null) {
                intent.putExtra("return-data", true);
            } else {
                intent.putExtra("return-data", false);
                // As in startRequest, the crop writes to a new photo file, and that file's Uri
                // becomes the output that is reported.
                output = Uri.fromFile(PhotoFileHelper.getPhotoFile(getApplicationContext()));

                intent.putExtra(MediaStore.EXTRA_OUTPUT,  (Uri) output);
            }
            startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showMessage(this, R.string.photoPickerNotFoundText);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a non-OK result, output is cleared and no result is set, so the activity finishes and
        // the caller sees a cancellation.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE: {
                    // If the camera did not write the file, the thumbnail bitmap in "data" is
                    // saved as a new JPEG at quality 100. On an exception the activity finishes
                    // without a result.
                    if ((output == null) || (!((File) output).exists())) {
                        if (data == null) {
                            finish();
                            return;
                        }
                        Bitmap bitmap = null;
                        try {
                            bitmap = (Bitmap) data.getExtras().get("data");
                            output = createPhotoFile(this);

                            FileOutputStream fOut = new FileOutputStream((File) output);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            } finally {
                                fOut.close();
                            }
                        } catch (Exception e) {
                            finish();
                            return;
                        } finally {
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                    } else {
                        // A file the camera wrote is passed to prepareMyPhoto along with
                        // autoRotate, and its return value replaces output.
                        output = PhotoFileHelper.prepareMyPhoto(this, (File) output, autoRotate);
                    }

                    break;
                }
                case REQUEST_PICK_DATA: {
                    if (data != null) {
                        if (data.getData() == null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                // When the extras have no output entry, an inline Bitmap under
                                // data is used. Otherwise the current output is kept. A null
                                // lookup leaves output unchanged.
                                Object parcelable = (extras.get("output") == null ? extras.getParcelable("data") : output);
                                output = parcelable == null ? output : parcelable;
                            }
                        } else {
                            // A picked content Uri is resolved to a local path, which may mean
                            // copying the image into a new file.
                            String resolvePath = resolvePath(data.getData());
                            output = new File(resolvePath);
                        }
                    }
                    if (output == null) {
                        finish();
                        return;
                    }
                    //强制裁剪，相册选择
                    startCrop(options);
                    // Returns without finishing because startCrop has launched the crop app. That
                    // app's REQUEST_CROP result ends this activity later.
                    return;
                }
                case REQUEST_PICK: {
                    if (data.getData() == null) {
                        finish();
                        return;
                    }
                    String resolvePath = resolvePath(data.getData());
                    output = new File(resolvePath);
                    break;
                }

                case REQUEST_CAPTURE_CROP: { //拍照——裁剪——输出
                    if ((output == null) || (!((File) output).exists())) {
                        if (data == null) {
                            finish();
                            return;
                        }
                        Bitmap bitmap = null;
                        try {
                            bitmap = (Bitmap) data.getExtras().get("data");

                            output = createPhotoFile(this);
                            FileOutputStream fOut = new FileOutputStream((File) output);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            } finally {
                                fOut.close();
                            }
                        } catch (Exception e) {
                            finish();
                            return;
                        } finally {
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                    } else {
                        // Unlike a plain capture, this passes savedWidth and savedHeight, which
                        // come from options[3] and options[4] and survive recreation through the
                        // saved state.
                        output = PhotoFileHelper.prepareMyPhoto(this, (File) output, savedWidth, savedHeight, autoRotate);
                    }

                    break;
                }

                case REQUEST_CROP_RESULT: {
                    if (data != null) {
                        if (data.getData() == null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                // The same lookup as for the pick result, except that it is keyed
                                // on MediaStore.EXTRA_OUTPUT.
                                Object parcelable = (extras.get(MediaStore.EXTRA_OUTPUT) == null ? extras
                                        .getParcelable("data") : output);
                                output = parcelable == null ? output : parcelable;
                            }

                        } else {
                            String resolvePath = resolvePath(data.getData());
                            output = new File(resolvePath);
                        }
                    }
                    if (output == null) {
                        finish();
                        return;
                    }
                    break;
                }

                case REQUEST_CROP: {
                    if (data != null) {
                        if (data.getData() == null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                Object parcelable = (extras.get(MediaStore.EXTRA_OUTPUT) == null ? extras
                                        .getParcelable("data") : output);
                                // When the extras contain EXTRA_OUTPUT, output keeps the Uri that
                                // was set before the crop app was launched.
                                output = parcelable == null ? output : parcelable;
                            }

                        } else {
                            // Unlike REQUEST_CROP_RESULT, a returned data Uri is kept as a Uri and
                            // not resolved to a File.
                            output = data.getData();
                        }
                    }
                    if (output == null) {
                        finish();
                        return;
                    }
                    break;
                }

            }

            // data_out_type tells PictureActivity whether data_out holds a file Uri, another Uri
            // or a Bitmap. If output is none of these, the result intent carries no extras.
            Intent intent = new Intent();
            if (output instanceof File) {
                Uri uri = Uri.fromFile((File) output);
                intent.putExtra("data_out_type", "data_out_file");
                intent.putExtra("data_out", uri);
            } else if (output instanceof Uri) {
                Uri o = (Uri) output;
                intent.putExtra("data_out_type", "data_out_uri");
                intent.putExtra("data_out", o);
            } else if (output instanceof Bitmap) {
                intent.putExtra("data_out_type", "data_out_bitmap");
                intent.putExtra("data_out", (Bitmap) output);
            }
            // -1 is the value of Activity.RESULT_OK.
            setResult(-1, intent);
        } else {
            output = null;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Reached by every result that did not return early, so the activity ends once the
        // external app has answered.
        finish();
    }

    private File createPhotoFile(Context cxt) {
        return PhotoFileHelper.getPhotoFile(cxt);
    }

    protected String resolvePath(Uri originalUri) {

        String resolvePath = "";
        String FILEPATH = originalUri.toString();
        if (FILEPATH.startsWith("file://")) {
            resolvePath = originalUri.getPath();
        } else {
            String path = "";
            String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};

            if (FILEPATH.startsWith("content://com.android.gallery3d.provider")) {
                // use the com.google provider, not the com.android provider.
                originalUri = Uri.parse(FILEPATH.replace("com.android.gallery3d",
                        "com.google.android.gallery3d"));
            }

            Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    if (originalUri.toString().startsWith("content://com.google.android.gallery3d") ||
                            originalUri.toString().startsWith("content://media/external/images/media")) {
                        try {
                            File file = PhotoFileHelper.getPhotoFile(getApplicationContext());
                            // openInputStream can throw FileNotFoundException, which is printed
                            // and leaves path empty.
                            ImageFileSaver.saveToFile(getContentResolver().openInputStream(originalUri), file);
                            path = file.getAbsolutePath();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        path = cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }
            resolvePath = path;
        }
        return resolvePath;
    }
}
