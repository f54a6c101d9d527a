// Stand-in for the old Umeng social (4.x/5.x) SinaSsoHandler (not served).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
