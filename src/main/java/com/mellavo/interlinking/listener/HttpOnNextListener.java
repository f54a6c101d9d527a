package com.mellavo.interlinking.listener;

/**
 *
 * 类描述：rxjava的固定回调
 */
public abstract class  HttpOnNextListener<T> {
    /**
     * 成功后回调方法
     * @param t
     */
    public abstract void onNext(T t);

    /**
     * 错误回调
     * @param e
     */
    public void onError(Throwable e){
    }
    /**
     * 取消回调
     */
    public void onCancel(){
    }
}
