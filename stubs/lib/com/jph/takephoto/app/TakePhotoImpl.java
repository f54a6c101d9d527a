/*
 * Stand-in for the TakePhoto library's picker (a device, not served). A pick or a capture hands
 * back, on the main thread, the image files of the folder named by the system property
 * "picker.dir" (at most the limit asked for, sorted by name); with the property unset or the
 * folder empty the pick is cancelled.
 */
package com.jph.takephoto.app;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class TakePhotoImpl implements TakePhoto {
    private final TakeResultListener listener;

    public TakePhotoImpl(Object contextOrFragment, TakeResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        deliver(limit);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        deliver(limit);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        deliver(1);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        deliver(1);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    private void deliver(int limit) {
        final ArrayList<TImage> images = new ArrayList<>();
        String dir = System.getProperty("picker.dir");
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && images.size() < limit) {
                    images.add(TImage.of(file.getAbsolutePath()));
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (images.isEmpty()) {
                    listener.takeCancel();
                } else {
                    listener.takeSuccess(TResult.of(images));
                }
            }
        });
    }
}
