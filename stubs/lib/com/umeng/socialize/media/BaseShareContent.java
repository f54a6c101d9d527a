// Stand-in for the old Umeng social (4.x/5.x) BaseShareContent (not served): text, title, image and
// link of a share to one platform.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
    public String content;
    public String title;
    public UMImage image;
    public String targetUrl;

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
