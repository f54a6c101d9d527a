// Stand-in for the old Umeng social (4.x/5.x) QQShareContent (not served).
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
