package com.mellavo.interlinking.dao;

import android.os.Handler;

import com.mellavo.interlinking.callback.CallBackHandler;

import java.io.File;

/**
 * Uploads report through a CallBackHandler, but the two downloads take an android.os.Handler
 * instead. userId is an int here, while other DAOs pass a long or a String.
 */
public interface UploadDownloadDao {

    /**
     * 分段上传文件
     *  @param file
     * @param dataSign       上传文件用途 1项目 2签单 3合作 4设备
     * @param callBackHandler
     */
    void upload(File file, int dataSign, int userId, int type, CallBackHandler callBackHandler);

    /**
     * 单张图片上传
     *
     * @param file
     * @param userId
     * @param type            1店铺（中心广告）、2商品、3项目、4轮播（首页轮播广告）、5用户头像
     * @param callBackHandler
     */
    void uploadImage(File file, int userId, int type, CallBackHandler callBackHandler);

    /**
     * 上传聊天长传图片
     *  @param file
     * @param userId
     * @param friendId
     * @param callBackHandler
     */
    void uploadChatImage(File file, int userId, int friendId, CallBackHandler callBackHandler);

    /**
     * 下载音频
     * @param url
     * @param callBack
     */
    void downloadAuido(String url, Handler callBack);

    /**
     * 下载视频
     * @param url
     * @param callBack
     */
    void downloadVideo(String url, Handler callBack);

    /**
     * 加载启动广告
     * @param callBackHandler
     */
    void getLaunchImage(CallBackHandler callBackHandler);
}
