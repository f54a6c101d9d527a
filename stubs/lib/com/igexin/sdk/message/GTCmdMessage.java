/*
 * Stand-in for the Getui push SDK's GTCmdMessage (not served): the result of a push command; the
 * stand-in push service runs no commands, so none is ever delivered.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
