/*
 * Base for screens that request a picture through Picture and receive it as a File. startPicture
 * packs the output target, the auto-rotate flag and the options array into an intent and starts
 * Picture with request code 2222. options[0] is the caller's own code: it is stored in requestCode
 * and saved across recreation so that onActivityResult can report it back. onActivityResult
 * converts the returned data_out Uri into a File, or null on cancellation, and passes it to
 * onGetPictureEnd.
 */
package com.ixratia.app.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.utils.ToastUtils;

import java.io.File;

public abstract class PictureActivity extends KrBaseActivity implements PictureCallback {

    private static final String KEY_REQUEST_CODE = "save_mRequestCode";


    /**
     * These match Picture's pick (1001) and crop (1002) request kinds, for use as options[1].
     */
    protected final int pickRequestCode = 100 * 10 + 1;
    protected final int cropRequestCode = 100 * 10 + 2;

    public final int outputWidth = 512;
    public final int outputHeight = 512;

    public String label;

    protected File outputFile;

    private int requestCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
           requestCode = savedInstanceState.getInt(KEY_REQUEST_CODE);
        }
    }


    protected void startPicture(Object out, boolean autoRotate, int... options) {
        if (options.length < 2) {
            return;
        }
        // 1000 is Picture's capture request. It is refused with a message when no app can handle
        // ACTION_IMAGE_CAPTURE.
        if (options[1] == 1000 && !ActionUtils.canActionHandlable(getApplicationContext(),
                MediaStore.ACTION_IMAGE_CAPTURE)) {
            ToastUtils.showMessage(getApplicationContext(), R.string.no_camera, 1);
            return;
        }
        // Stored only after the checks pass, so a refused request leaves the previous code in
        // place.
        requestCode = options[0];

        Intent intent = new Intent(this, Picture.class);

        // Objects that are neither a File nor a Uri give data_out null with no type, and Picture
        // then treats the output as null.
        if (out != null) {
            Uri uri = null;
            if (out instanceof File) {
                uri = Uri.fromFile((File) out);
                intent.putExtra("data_out_type", "data_out_file");
            } else if (out instanceof Uri) {
                uri = (Uri) out;
                intent.putExtra("data_out_type", "data_out_uri");
            }
            intent.putExtra("data_out", uri);
        }

        intent.putExtra("auto_rotate",autoRotate);

        intent.putExtra("data_options", options);
        startActivityForResult(intent, 2222);

    }

    /**
     * Uses the default auto-rotate setting of true.
     */
    protected void startPicture(Object out, int... options) {
        startPicture(out, true, options);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_REQUEST_CODE, requestCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2222:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        onGetPictureEnd(this.requestCode, null);
                        return;
                    }
                    String type = data.getStringExtra("data_out_type");
                    File outFile;
                    // Any returned data_out, content Uris included, is turned into a File from its
                    // path. In the non-file branch, a missing Uri gives null.
                    if (type != null && type.endsWith("data_out_file")) {
                        Uri uri = data.getParcelableExtra("data_out");
                        outFile = new File(uri.getPath());
                    } else {
                        Uri uri = data.getParcelableExtra("data_out");
                        outFile = uri != null ? new File(uri.getPath()) : null;
                    }

                    onGetPictureEnd(this.requestCode,outFile);

                } else {
                    onGetPictureEnd(this.requestCode, null);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    protected File createPhotoFile(Context cxt) {
        return PhotoFileHelper.getPhotoFile(cxt);
    }

}
