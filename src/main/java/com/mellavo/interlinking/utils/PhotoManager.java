package com.mellavo.interlinking.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.ResourceUrl;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.http.HttpUploadManager;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Func1;

/**
 * Keeps the images a screen is about to publish and uploads them to the server's image upload
 * (YmUpload_image) through HttpUploadManager. Images already on the server are kept by address
 * and not sent again. Large pictures are shrunk to a JPEG of at most 1280 pixels a side before
 * sending; the shrunk copies are PhotoManager's own files and go with deleteAllFile (the picked
 * files are never deleted).
 * <p>
 * The listener hears onSuccess whenever an upload ends and every held image is on the server, and
 * onError for each upload that fails. Results arrive on the main thread while the screen lives.
 */
public class PhotoManager {
    private static final long COMPRESS_ABOVE_BYTES = 500 * 1024;
    private static final int MAX_SIDE = 1280;

    private final RxAppCompatActivity activity;
    private final OnUpLoadImageListener listener;
    private final List<PhotoFile> photoFiles = new ArrayList<>();
    private boolean instantUpload;

    public PhotoManager(RxAppCompatActivity activity, OnUpLoadImageListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** The held images, in the order they were added. */
    public List<PhotoFile> getPhotoFiles() {
        return photoFiles;
    }

    /** Adds a picked image; with instant upload on it is sent at once. */
    public void addFile(File file) {
        PhotoFile photoFile = new PhotoFile(file.getAbsolutePath(), null, PhotoFile.STATUS_WAIT);
        photoFiles.add(photoFile);
        if (instantUpload) {
            upload(photoFile);
        }
    }

    public void addFiles(List<File> files) {
        for (File file : files) {
            addFile(file);
        }
    }

    /** Adds an image that is on the server already, by its address. */
    public void addNotUpLoadFile(String webUrl) {
        photoFiles.add(new PhotoFile(webUrl, webUrl, PhotoFile.STATUS_SUCCESS));
    }

    /** Turned on, images are sent as soon as they are added; held images not sent yet go now. */
    public void setInstantUpload(boolean instantUpload) {
        this.instantUpload = instantUpload;
        if (instantUpload) {
            for (PhotoFile photoFile : new ArrayList<>(photoFiles)) {
                if (photoFile.getUploadStatus() == PhotoFile.STATUS_WAIT) {
                    upload(photoFile);
                }
            }
        }
    }

    /**
     * Sends every held image that is not on the server and not under way (new ones and failed
     * ones). When all of them are on the server already, the listener hears onSuccess at once.
     *
     * @return how many images are still being shrunk or sent from an earlier call; they are not
     * sent again, and onSuccess follows once they are done
     */
    public int reUploadByUnSuccess() {
        int busy = 0;
        boolean started = false;
        for (PhotoFile photoFile : new ArrayList<>(photoFiles)) {
            int status = photoFile.getUploadStatus();
            if (status == PhotoFile.STATUS_COMPRESSING || status == PhotoFile.STATUS_UPLOADING) {
                busy++;
            } else if (status != PhotoFile.STATUS_SUCCESS) {
                upload(photoFile);
                started = true;
            }
        }
        if (!started && busy == 0 && listener != null) {
            listener.onSuccess();
        }
        return busy;
    }

    /** The server addresses of the uploaded images joined with separator: "a.jpg,b.jpg" for ",". */
    public String jointWebUrl(String separator) {
        StringBuilder sb = new StringBuilder();
        for (PhotoFile photoFile : photoFiles) {
            if (!TextUtils.isEmpty(photoFile.getWebUrl())) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(photoFile.getWebUrl());
            }
        }
        return sb.toString();
    }

    /** Drops the first held image whose picked path (or server address) is path. */
    public void deleteSrcFile(String path) {
        Iterator<PhotoFile> iterator = photoFiles.iterator();
        while (iterator.hasNext()) {
            PhotoFile photoFile = iterator.next();
            if (photoFile.getSrcFilePath().equals(path)) {
                deleteCompressed(photoFile);
                iterator.remove();
                return;
            }
        }
    }

    /** Drops every held image and deletes the shrunk copies made of them. */
    public void deleteAllFile() {
        for (PhotoFile photoFile : photoFiles) {
            deleteCompressed(photoFile);
        }
        photoFiles.clear();
    }

    /** Sends one image on its own (it is not held); the listener hears its server address. */
    public void uploadImageSingle(File file, final OnUpLoadSingleListener singleListener) {
        HttpUploadManager.getInstance().doHttpDeal(new UploadImageApi(file, null, new HttpOnNextListener<ResourceUrl>() {
            @Override
            public void onNext(ResourceUrl resourceUrl) {
                if (resourceUrl == null || TextUtils.isEmpty(resourceUrl.getUrl())) {
                    onError(new IOException("no address for the uploaded image"));
                    return;
                }
                if (singleListener != null) {
                    singleListener.onSuccess(resourceUrl.getUrl());
                }
            }

            @Override
            public void onError(Throwable e) {
                SCToastUtil.showToast(activity, "图片上传失败");
            }
        }));
    }

    private void upload(final PhotoFile photoFile) {
        photoFile.setUploadStatus(PhotoFile.STATUS_COMPRESSING);
        HttpUploadManager.getInstance().doHttpDeal(new UploadImageApi(new File(photoFile.getSrcFilePath()), photoFile,
                new HttpOnNextListener<ResourceUrl>() {
                    @Override
                    public void onNext(ResourceUrl resourceUrl) {
                        if (resourceUrl == null || TextUtils.isEmpty(resourceUrl.getUrl())) {
                            onError(new IOException("no address for the uploaded image"));
                            return;
                        }
                        photoFile.setWebUrl(resourceUrl.getUrl());
                        photoFile.setUploadStatus(PhotoFile.STATUS_SUCCESS);
                        if (listener != null && photoFiles.contains(photoFile) && allUploaded()) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        photoFile.setUploadStatus(PhotoFile.STATUS_FAIL);
                        if (listener != null && photoFiles.contains(photoFile)) {
                            listener.onError(photoFile);
                        }
                    }
                }));
    }

    private boolean allUploaded() {
        for (PhotoFile photoFile : photoFiles) {
            if (photoFile.getUploadStatus() != PhotoFile.STATUS_SUCCESS) {
                return false;
            }
        }
        return true;
    }

    private static void deleteCompressed(PhotoFile photoFile) {
        File compressed = photoFile.getCompressedFile();
        if (compressed != null) {
            compressed.delete();
            photoFile.setCompressedFile(null);
        }
    }

    /**
     * A picture above 500 KB that decodes is shrunk to a JPEG of at most MAX_SIDE pixels a side in
     * the app's cache; anything else is sent as it is.
     */
    private File compress(File src) {
        if (src.length() <= COMPRESS_ABOVE_BYTES) {
            return src;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return src;
        }
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        if (bitmap == null) {
            return src;
        }
        File dir = new File(activity.getCacheDir(), "upload");
        dir.mkdirs();
        File out = new File(dir, "upload_" + System.nanoTime() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            out.delete();
            return src;
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (out.length() == 0 || out.length() >= src.length()) {
            out.delete();
            return src;
        }
        return out;
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    /** One image upload: shrinks the picture off the main thread, then posts it to YmUpload_image. */
    private class UploadImageApi extends BaseEntity<ResourceUrl> {
        private final File file;
        private final PhotoFile photoFile;

        UploadImageApi(File file, PhotoFile photoFile, HttpOnNextListener<ResourceUrl> listener) {
            super(listener, activity);
            this.file = file;
            this.photoFile = photoFile;
            setShowProgress(false);
        }

        @Override
        public Observable getObservable(final HttpService service) {
            return Observable.fromCallable(new Callable<File>() {
                @Override
                public File call() {
                    File toSend = compress(file);
                    if (photoFile != null) {
                        deleteCompressed(photoFile);
                        photoFile.setCompressedFile(toSend == file ? null : toSend);
                        photoFile.setUploadStatus(PhotoFile.STATUS_UPLOADING);
                    }
                    return toSend;
                }
            }).flatMap(new Func1<File, Observable<?>>() {
                @Override
                public Observable<?> call(File toSend) {
                    MediaType text = MediaType.parse("text/plain");
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", toSend.getName(),
                            RequestBody.create(MediaType.parse(mimeType(toSend.getName())), toSend));
                    return service.uploadImages(RequestBody.create(text, "1"), RequestBody.create(text, "1"),
                            RequestBody.create(text, toSend.getName()), part);
                }
            });
        }
    }

    public interface OnUpLoadImageListener {
        /** Every held image is on the server. */
        void onSuccess();

        /** The upload of file failed. */
        void onError(PhotoFile file);
    }

    public interface OnUpLoadSingleListener {
        void onSuccess(String imageUrl);
    }
}
