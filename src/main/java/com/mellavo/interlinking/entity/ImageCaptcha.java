package com.mellavo.interlinking.entity;

/**
 * An image captcha: the token to send back with the answer, and the picture's url.
 */
public class ImageCaptcha {
    private String imageCaptchaToken;
    private String imageCaptchaUrl;

    public String getImageCaptchaToken() {
        return imageCaptchaToken;
    }

    public String getImageCaptchaUrl() {
        return imageCaptchaUrl;
    }
}
