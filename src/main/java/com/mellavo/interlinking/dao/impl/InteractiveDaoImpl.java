/*
 * Each public method flattens its arguments into alternating name and value entries and hands them
 * to send, which builds the form body and posts it through the inherited post. The response
 * callback is a CustomRequestCallBack built with CommonResponse.class, so callers receive results
 * only through the CallBackHandler they pass. No state is kept between calls, so the methods can
 * be called in any order.
 */
package com.mellavo.interlinking.dao.impl;

import com.lidroid.xutils.http.RequestParams;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.InteractiveDao;

/**
 * Dynamic (moments) calls: each posts its arguments, under their parameter names, to
 * api/Interactive_ plus the method name, and reports through the handler.
 */
public class InteractiveDaoImpl extends BaseDaoImpl implements InteractiveDao {

    /**
     * nameValues must hold an even number of entries, alternating String names and their values.
     * An odd count throws ArrayIndexOutOfBoundsException at i + 1, and a name that is not a String
     * throws ClassCastException.
     */
    private void send(String method, CallBackHandler handler, Object... nameValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < nameValues.length; i += 2) {
            // Numbers go out as decimal text, so pageNum 2 is sent as "2". A null value such as a
            // null content is sent as the text "null".
            params.addBodyParameter((String) nameValues[i], String.valueOf(nameValues[i + 1]));
        }
        // The method text is appended with no separator, so "dynDoLike" posts to SERVER_URL +
        // "api/Interactive_dynDoLike". The text must match the server's endpoint name exactly.
        post(params, GlobalConfig.SERVER_URL + "api/Interactive_" + method, new CustomRequestCallBack(handler, CommonResponse.class));
    }

    @Override
    public void showing(long userId, String token, int pageNum, int size, CallBackHandler h) {
        // Paging here is sent under the names pageNum and size.
        send("showing", h, "userId", userId, "token", token, "pageNum", pageNum, "size", size);
    }

    @Override
    public void deleteReview(long userId, String token, long dyeId, long reviewId, CallBackHandler h) {
        send("deleteReview", h, "userId", userId, "token", token, "dyeId", dyeId, "reviewId", reviewId);
    }

    @Override
    public void dynDetail(long userId, String token, long dyeId, CallBackHandler h) {
        send("dynDetail", h, "userId", userId, "token", token, "dyeId", dyeId);
    }

    @Override
    public void dynCancelLike(long userId, String token, long dyeId, CallBackHandler h) {
        send("dynCancelLike", h, "userId", userId, "token", token, "dyeId", dyeId);
    }

    @Override
    public void dynDoLike(long userId, String token, long dyeId, CallBackHandler h) {
        send("dynDoLike", h, "userId", userId, "token", token, "dyeId", dyeId);
    }

    @Override
    public void dynDoReview(long userId, String token, long dyeId, String content, CallBackHandler h) {
        send("dynDoReview", h, "userId", userId, "token", token, "dyeId", dyeId, "content", content);
    }

    @Override
    public void personNewDyn(long userId, String token, long myId, CallBackHandler h) {
        send("personNewDyn", h, "userId", userId, "token", token, "myId", myId);
    }

    @Override
    public void seeReviews(long userId, String token, long dyeId, int page, int pageSize, CallBackHandler h) {
        // Paging here is sent under page and pageSize, not the pageNum and size that showing uses.
        send("seeReviews", h, "userId", userId, "token", token, "dyeId", dyeId, "page", page, "pageSize", pageSize);
    }

    @Override
    public void deleteDyn(long userId, String token, long dyeId, CallBackHandler h) {
        send("deleteDyn", h, "userId", userId, "token", token, "dyeId", dyeId);
    }

    @Override
    public void publishDyn(long userId, String token, String content, String images, int type, CallBackHandler h) {
        // images goes out as one string exactly as given, and type as its decimal text.
        send("publishDyn", h, "userId", userId, "token", token, "content", content, "images", images, "type", type);
    }
}
