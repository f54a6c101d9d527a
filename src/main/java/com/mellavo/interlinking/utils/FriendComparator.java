/*
 * Orders FriendInfo entries by the string PingYinUtil.getPingYin returns for each nick, comparing
 * a null entry as "#".
 */
package com.mellavo.interlinking.utils;

import com.mellavo.interlinking.entity.FriendInfo;

import java.util.Comparator;

/**
 * 类描述：按昵称拼音排序联系人
 */
public class FriendComparator implements Comparator<FriendInfo> {

    @Override
    public int compare(FriendInfo lhs, FriendInfo rhs) {
        String str1 = (lhs == null) ? "#" : lhs.getNick();
        String str2 = (rhs == null) ? "#" : rhs.getNick();
        String pinYin1 = PingYinUtil.getPingYin(str1);
        String pinYin2 = PingYinUtil.getPingYin(str2);
        // String.compareTo orders by UTF-16 code units, so the result is case-sensitive.
        return pinYin1.compareTo(pinYin2);
    }
}
