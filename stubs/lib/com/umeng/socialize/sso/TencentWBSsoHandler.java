// Stand-in for the old Umeng social (4.x/5.x) TencentWBSsoHandler (not served).
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
}
