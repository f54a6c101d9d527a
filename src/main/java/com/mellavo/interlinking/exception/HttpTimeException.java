/*
 * Unchecked exception that carries an integer result code alongside its message, with the known
 * codes defined as constants on the class. The int constructor maps a code to a fixed message and
 * keeps the code for getCode, so listeners can branch on it, as the certificate fragments do for
 * NO_DATA. The String constructor sets only the message.
 */
package com.mellavo.interlinking.exception;

public class HttpTimeException extends RuntimeException {

    /**************异常处理*******************/
    /**
     * 请求失败
     */
    public static final int ERROR = 0;
    /**
     * 无数据
     */
    public static final int NO_DATA = -1;
    /**
     * 未登录
     */
    public static final int NOT_LOGIN = 2;
    /**
     * 金额不足
     */
    public static final int MONEY_NOT_ENOUGH = 3;
    /**
     * 无法设置
     */
    public static final int CAN_NOT_SET = 4;
    /**
     * 未实名认证
     */
    public static final int NOT_REAL_NAME_AUTH = 5;
    /**
     * 异常操作
     */
    public static final int EXCEPTION = 6;
    /**
     * 取消操作
     */
    public static final int CANCEL = 7;
    /**
     * 服务异常
     */
    public static final int SERVER_ERROR = 8;
    /**
     * 无网络连接
     */
    public static final int NET_ERROR = 9;
    /**
     * 文件不存在
     */
    public static final int FILE_NOT_EXITS = 10;
    /**
     * 未开通
     */
    public static final int NO_OPEN = 41;
    /**
     * 服务已到期
     */
    public static final int EXPIRE = 42;


    /**
     * Left at 0 by the String constructor, so getCode reports ERROR for exceptions built from a
     * plain message.
     */
    private int code;


    public int getCode() {
        return code;
    }

    public HttpTimeException(int type) {
        super(getApiExceptionMessage(type));
        code = type;
    }

    /**
     * Only NO_DATA and NOT_LOGIN get their own text; every other code, including ones not declared
     * above, yields "error".
     */
    private static String getApiExceptionMessage(int type){
        String message;
        switch (type) {
            case NO_DATA:
                message = "无数据";
                break;
            case NOT_LOGIN:
                message = "请先登录";
                break;
            default:
                message = "error";
                break;
        }
        return message;
    }

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }
}
