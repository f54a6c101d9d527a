/*
 * Declares topic requests: one topic's details, recommended, index and searched topics, following
 * and unfollowing, and listing, publishing and liking posts within topics. Results come back
 * through the CallBackHandler given last. singleInfo, dynamicNewList, indexTopicList,
 * indexDynamicList and plazaList take no userId or token, while the rest carry both.
 */
package com.mellavo.interlinking.dao;

import com.mellavo.interlinking.callback.CallBackHandler;

public interface TopicDao {
    /*指定话题*/
    void singleInfo(long topicId, CallBackHandler callBackHandler);

    void publishDyn(long userId, String token, long topicId, String content, String images, String address, CallBackHandler callBackHandler);

    void recommendTopic(long userId, String token, int size, CallBackHandler callBackHandler);

    /*begin 关注接口*/
    void attentionList(long userId, String token, int pageSize, CallBackHandler callBackHandler);

    void cancelAttention(long userId, String token, long topicId, CallBackHandler callBackHandler);

    void attention(long userId, String token, long topicId, CallBackHandler callBackHandler);
    /*end 关注接口*/

    /*begin 服务接口*/
    void dynamicNewList(long topicId, int pageIndex, CallBackHandler callBackHandler);

    /**
     * Takes only pageSize, with no page index argument, just like attentionList.
     */
    void myDynamicList(long userId, String token, int pageSize, CallBackHandler callBackHandler);

    void dynamicDoLike(long userId, String token, long dyId, CallBackHandler callBackHandler);
    /*end 服务接口*/

    void indexTopicList(CallBackHandler callBackHandler);

    void indexDynamicList(int pageIndex, CallBackHandler callBackHandler);

    void searchTopic(long userId, String token, String topicName, CallBackHandler callBackHandler);

    void plazaList(int pageIndex, CallBackHandler callBackHandler);
}
