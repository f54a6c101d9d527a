package com.mellavo.interlinking.dao;

import com.mellavo.interlinking.callback.CallBackHandler;

/**
 * 论坛访问接口
 */
public interface ForumDao {

    /**
     * 获取所有主题列表
     *
     * @param callBack
     */
    void findThemeList(CallBackHandler callBack);

    /**
     * 获取单个主题
     *
     * @param themeId
     * @param callBack
     */
    void getTheme(long themeId, CallBackHandler callBack);

    /**
     * 获取主题下对应的帖子列表
     *
     * @param page
     * @param pageSize
     * @param order
     * @param themeId
     * @param callBack
     */
    void findPostListByThemeId(int page, int pageSize, String order, long themeId,int editor, CallBackHandler callBack);

    /**
     * 获取论坛首页列表帖子
     *
     * @param page
     * @param pageSize
     * @param order
     * @param callBack
     */
    void findPostList(int page, int pageSize, String order,int editor ,CallBackHandler callBack);

    /**
     * 获取论坛首页列表帖子
     *
     * @param page
     * @param pageSize
     * @param callBack
     */
    void homePagePostList(int page, int pageSize, String token, CallBackHandler callBack);

    /**
     * 获取论坛首页列表帖子 没有内容
     *
     * @param page
     * @param pageSize
     * @param callBack
     */
    void homePagePostListNoContent(String token, int page, int pageSize, CallBackHandler callBack);

    /**
     * 获取广告列表
     *
     * @param pageSize
     * @param area
     * @param callBack
     */
    void findAdList(int pageSize, int area, int pid, CallBackHandler callBack);

    /**
     * 获取帖子详情
     *
     * @param postId
     * @param callBack
     */
    void getPostDetail(long postId, CallBackHandler callBack);

    /**
     * 查看帖子回复列表
     *
     * @param page
     * @param pageSize
     * @param postId
     * @param callBack
     */
    void getPostReplayList(int page, int pageSize, long postId, CallBackHandler callBack);

    /**
     * 获取我已经收藏的帖子id列表
     *
     * @param userId
     * @param token
     * @param callBack
     */
    void collectPostIds(long userId, String token, CallBackHandler callBack);

    /**
     * 查看收藏帖子
     *
     * @param userId
     * @param token
     * @param page
     * @param pageSize
     * @param callBack
     */
    void collectPostList(long userId, String token, int page, int pageSize, CallBackHandler callBack);

    /**
     * 提交帖子点亮点
     *
     * @param userId
     * @param token
     * @param postId
     * @param callBack
     */
    void lightReplay(long userId, String token, long postId, CallBackHandler callBack);

    /**
     * 帖子回复
     *
     * @param userId
     * @param token
     * @param postId
     * @param content
     * @param callBack
     */
    void subPostReplay(long userId, String token, long postId, String content, CallBackHandler callBack);

    /**
     * 我的回复列表
     *
     * @param userId
     * @param token
     * @param page
     * @param pageSize
     * @param callBack
     */
    void getMyReplayList(long userId, String token, int page, int pageSize, CallBackHandler callBack);

    /**
     * 收藏帖子
     *
     * @param userId
     * @param token
     * @param postId
     * @param callBack
     */
    void collectPost(long userId, String token, long postId, CallBackHandler callBack);

    /**
     * 取消收藏帖子
     *
     * @param userId
     * @param token
     * @param postId
     * @param callBack
     */
    void cancelPostCollect(long userId, String token, long postId, CallBackHandler callBack);

    /**
     * 计算主题下的帖子数量
     *
     * @param themeId
     * @param callBack
     */
    void countPostByThemeId(long themeId, CallBackHandler callBack);

    /**
     * 发表论坛信息
     *
     * @param userId
     * @param token
     * @param title
     * @param content
     * @param images
     * @param themeId
     * @param callBack
     */
    void pubPost(long userId, String token, String title, String content, String images, long themeId, CallBackHandler callBack);

    /**
     * 根据帖子id增加浏览量
     *
     * @param postId
     */
    void addPageViews(long postId);

    /**
     * 通过id获取用户的第一个帖子
     *
     * @param userId
     * @param callBack
     */
    void getUserFirstPost(long userId, CallBackHandler callBack);

    /**
     * 根据关键字搜索帖子
     *
     * @param area
     * @param keyword
     * @param callBack
     */
    void getSearchPost(int area, String keyword, CallBackHandler callBack);

    /**
     * 查看回复的回复列表
     *
     * @param page
     * @param pageSize
     * @param replyId
     * @param callBack
     */
    void getPostSupReplays(int page, int pageSize, long replyId, CallBackHandler callBack);

    /**
     * 编辑帖子
     *
     * @param userId
     * @param token
     * @param postId
     * @param title
     * @param content
     * @param images
     * @param themeId
     * @param callBack
     */
    void editPost(long userId, String token, long postId, String title, String content, String images, long themeId, CallBackHandler callBack);

    /**
     * 删除发布的帖子
     *
     * @param userId
     * @param token
     * @param postId
     * @param callBack
     */
    void deletePost(long userId, String token, long postId, CallBackHandler callBack);

    /**
     * 根据用户id 获取用户的帖子列表
     *
     * @param userId
     * @param page
     * @param pageSize
     * @param callBack
     */
    void getUserPostList(long userId, int page, int pageSize, CallBackHandler callBack);

    /**
     * 获取当前用户是否可以参与一亩地
     *
     * @param callBack
     */
    void getCanPublishYmTheme(CallBackHandler callBack);

    /**
     * 获取我发布的帖子
     *
     * @param userId
     * @param replyStatus
     * @param page
     * @param pageSize
     * @param themeId
     * @param token
     * @param callBack
     */
    void getMyPostList(long userId, Integer replyStatus, int page, int pageSize, long themeId, String token, CallBackHandler callBack);


    /**
     * 获取我发布的帖子数量
     *
     * @param callBack
     */
    void getMyPostCount(long userId, Integer replyStatus, long themeId, String token, CallBackHandler callBack);
}
