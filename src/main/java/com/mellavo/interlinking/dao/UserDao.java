package com.mellavo.interlinking.dao;

import com.mellavo.interlinking.callback.CallBackHandler;

/**
 * Account calls keyed by phone. Only loginOut takes a userId, and no method here takes a token.
 * registCaptcha and findPassCaptcha request the codes that register and findPassWord then take
 * along with the new password.
 */
public interface UserDao {

    /**
     * 注册获取验证码
     *
     * @param phone
     * @param callBackHandler
     */
    void registCaptcha(String phone, CallBackHandler callBackHandler);

    /**
     * 注册
     *
     * @param phone
     * @param captcha
     * @param password
     * @param callBackHandler
     */
    void register(String phone, String captcha, String password, CallBackHandler callBackHandler);

    /**
     * 登录
     *
     * @param phone
     * @param pass
     * @param deviceId
     * @param clientId
     * @param version
     * @param callBackHandler
     */
    void login(String phone, String pass, String deviceId, String clientId, String version, String deviceModel, int deviceType, String userAgent, CallBackHandler callBackHandler);

    /**
     * 退出
     *
     * @param userId
     * @param callBackHandler
     */
    void loginOut(long userId, String phone, CallBackHandler callBackHandler);

    /**
     * 忘记密码、获取验证码
     *
     * @param phone
     * @param callBackHandler
     */
    void findPassCaptcha(String phone, CallBackHandler callBackHandler);

    /**
     * 忘记密码
     *
     * @param phone
     * @param captcha
     * @param password
     * @param callBackHandler
     */
    void findPassWord(String phone, String captcha, String password, CallBackHandler callBackHandler);
}
