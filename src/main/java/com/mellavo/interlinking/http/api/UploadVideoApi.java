/*
 * Uploads one video file. After setFile, getObservable wraps the file as a multipart part named
 * "file" and sends it to HttpService.uploadVideo, along with the file name as a plain-text part.
 * The reply is typed as ResourceUrl.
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
 * 上传视频文件; answers the address the file is served at. Sent through HttpUploadManager.
 */
public class UploadVideoApi extends BaseEntity<ResourceUrl> {
    private File file;

    public UploadVideoApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("video/*"), file));
        return httpService.uploadVideo(RequestBody.create(MediaType.parse("text/plain"), file.getName()), part);
    }
}
