package com.mellavo.interlinking.listener.upload;

/**
 * 类描述：上传进度
 */
public interface UploadProgressListener {
    /**
     * 上传进度
     * @param current 当前进度
     * @param total 总进度
     */
    void onProgress(long current, long total);
}
