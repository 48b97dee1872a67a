/* Stand-in for the TakePhoto library (com.jph.takephoto, 4.0 API as the app calls it), written from the app's callers: picks a picture through the system's pick or camera intent and hands the file back; compression and crop options are taken and left unapplied. */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Album: ACTION_GET_CONTENT, the picked content is copied to the output file. Camera:
 * ACTION_IMAGE_CAPTURE into the output file. Either way the listener gets that file.
 */
public class TakePhotoImpl implements TakePhoto {

    public static final int PICK_REQUEST = 1001;
    public static final int CAPTURE_REQUEST = 1002;
    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_REQUEST);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        activity.startActivityForResult(intent, CAPTURE_REQUEST);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_REQUEST && requestCode != CAPTURE_REQUEST) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        File out = new File(outPutUri.getPath());
        try {
            if (requestCode == PICK_REQUEST) {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
                os.close();
                in.close();
            }
            if (!out.exists()) {
                listener.takeFail(null, "图片不存在");
                return;
            }
            listener.takeSuccess(TResult.of(TImage.of(out.getPath())));
        } catch (Exception e) {
            listener.takeFail(null, e.getMessage());
        }
    }
}
