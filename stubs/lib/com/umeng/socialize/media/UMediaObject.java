// Stand-in for the old Umeng social (4.x/5.x) UMediaObject (not served): what UMSocialService.setShareMedia takes.
package com.umeng.socialize.media;

public interface UMediaObject {
}
