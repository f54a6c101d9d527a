package com.mellavo.interlinking.http;

import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.exception.HttpTimeException;

import rx.functions.Func1;

/**
 * Unwraps the server's envelope for HttpMethods: the data on success, otherwise an
 * HttpTimeException with the envelope's code.
 */
public class HttpResultFunc<T> implements Func1<BaseResultEntity<T>, T> {
    @Override
    public T call(BaseResultEntity<T> result) {
        if (result.getRet() != BaseResultEntity.SUCCESS) {
            throw new HttpTimeException(result.getRet());
        }
        return result.getData();
    }
}
