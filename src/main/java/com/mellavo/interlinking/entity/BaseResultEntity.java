package com.mellavo.interlinking.entity;

/**
 * The server's envelope: ret is 1 on success, otherwise an HttpTimeException code; msg says why;
 * data is the payload.
 */
public class BaseResultEntity<T> {
    public static final int SUCCESS = 1;

    private int ret;
    private String msg;
    private T data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
