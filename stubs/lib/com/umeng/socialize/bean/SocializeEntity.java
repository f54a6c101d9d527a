// Stand-in for the old Umeng social (4.x/5.x) SocializeEntity (not served): the shared item a post reports.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
