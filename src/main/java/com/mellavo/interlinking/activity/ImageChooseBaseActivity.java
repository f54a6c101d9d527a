package com.mellavo.interlinking.activity;

import com.mellavo.interlinking.bean.Photo;

import java.util.ArrayList;

/**
 * Base of the picture-choosing screens; checkList holds the pictures chosen for the post being
 * written and is shared by every screen that shows or changes that choice.
 */
public class ImageChooseBaseActivity extends BaseActivity {
    public static ArrayList<Photo> checkList = new ArrayList<Photo>();
}
