package com.mellavo.interlinking.dao;

import com.mellavo.interlinking.callback.CallBackHandler;

import java.io.File;

/**
 * Declares the upload and launch-image methods of UploadDownloadDao without downloads. userId is
 * an int here, and dataSign and type are int codes listed in the Javadoc below.
 */
public interface UploadDao {

    /**
     * 分段上传文件
     *
     * @param file
     * @param dataSign       上传文件用途 1项目 2签单 3合作 4设备
     * @param callBackHandler
     */
    void upload(File file, int dataSign, CallBackHandler callBackHandler);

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
     *
     * @param file
     * @param userId
     * @param friendId
     * @param callBackHandler
     */
    void uploadChatImage(File file, int userId, int friendId, CallBackHandler callBackHandler);

    /**
     * 加载启动广告
     *
     * @param callBackHandler
     */
    void getLaunchImage(CallBackHandler callBackHandler);
}
