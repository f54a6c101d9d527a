package com.mellavo.interlinking.listener;

/**
 * Subclasses must implement onNext, onStart, onComplete and updateProgress; onError, onStop and
 * onPuase do nothing unless overridden.
 */
public abstract class HttpProgressOnNextListener<T> {
    /**
     * 成功后回调方法
     *
     * @param t
     */
    public abstract void onNext(T t);

    /**
     * 开始回调
     */
    public abstract void onStart();

    /**
     * 完成回调
     */
    public abstract void onComplete();

    /**
     * 错误回调
     *
     * @param e
     */
    public void onError(Throwable e){

    }

    /**
     * 停止回调
     */
    public void onStop(){

    }

    /**
     * 暂停
     */
    public void onPuase(){

    }

    /**
     * 更新进度
     * @param n
     * @param total
     */
    public abstract  void updateProgress(long n, long total);
}
