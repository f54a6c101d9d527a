package com.mellavo.interlinking.activity;

/**
 * MainGroup's first tab (home). MainGroup defines nothing more of it; all behaviour comes from
 * BaseActivity.
 */
public class MainIndexActivity extends BaseActivity {
}
