// Stand-in for the old Umeng social (4.x/5.x) QZoneShareContent (not served).
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
