/*
 * Declares requests on user posts ("dyn") and their reviews: listing, detail, publishing,
 * deleting, liking and unliking, reviewing, reading reviews and deleting a review. Each method
 * returns void, takes userId and token, and hands its outcome to the CallBackHandler passed last.
 */
package com.mellavo.interlinking.dao;

import com.mellavo.interlinking.callback.CallBackHandler;

public interface InteractiveDao {
    /**
     * 展示列表
     * @param userId
     * @param token
     * @param pageNum
     * @param size
     * @param callBackHandler
     */
    void showing(long userId, String token, int pageNum, int size, CallBackHandler callBackHandler);
    void deleteReview(long userId, String token, long dyeId, long  reviewId, CallBackHandler callBackHandler);
    void dynDetail(long userId, String token, long dyeId, CallBackHandler callBackHandler);
    void dynCancelLike(long userId, String token, long  dyeId,CallBackHandler callBackHandler);
    void dynDoLike(long userId, String token, long  dyeId,CallBackHandler callBackHandler);
    void dynDoReview(long userId, String token, long dyeId,String content, CallBackHandler callBackHandler);
    void personNewDyn(long userId, String token,long myId, CallBackHandler callBackHandler);
    /**
     * Paged by page and pageSize, whereas showing pages with pageNum and size.
     */
    void seeReviews(long userId, String token, long dyeId, int page, int pageSize, CallBackHandler callBackHandler);
    void deleteDyn(long userId, String token, long dyeId, CallBackHandler callBackHandler);
    void publishDyn(long userId, String token, String content, String images, int type, CallBackHandler callBackHandler);

}
