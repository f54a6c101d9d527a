/*
 * Empty BaseActivity subclass that declares no fields or methods of its own.
 */
package com.mellavo.interlinking.activity;

public class MainPublishActivity extends BaseActivity {
}
