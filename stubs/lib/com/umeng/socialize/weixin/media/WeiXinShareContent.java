// Stand-in for the old Umeng social (4.x/5.x) WeiXinShareContent (not served).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
