/*
 * Stand-in for Alibaba mobileim's YWTribe (not served): a group chat. The stand-in IM has no
 * groups, so no tribe message is ever pushed.
 */
package com.alibaba.mobileim.gingko.model.tribe;

public interface YWTribe {

    long getTribeId();
}
