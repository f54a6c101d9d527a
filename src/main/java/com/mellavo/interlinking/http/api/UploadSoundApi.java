/*
 * Uploads one voice file, so setFile must be called first. getObservable reads the file's name and
 * contents and wraps the bytes as a multipart part. It sends the name again as a plain-text part
 * to HttpService.uploadSound. The reply is typed as ResourceUrl.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.ResourceUrl;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * Uploads a recorded voice message; answers the address it is served at.
 */
public class UploadSoundApi extends BaseEntity<ResourceUrl> {

    File file;

    public UploadSoundApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The form field is named "file" and the bytes go as application/octet-stream; a null file
        // throws a NullPointerException here at getName.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return methods.uploadSound(RequestBody.create(MediaType.parse("text/plain"), file.getName()), part);
    }
}
