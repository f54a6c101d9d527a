/*
 * Shows the 我的朋友 screen. xUtils inflates the simple title layout from @ContentView,
 * ViewUtils.inject binds the title and the back handler, and the back button closes the screen.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的朋友
 */
@ContentView(R.layout.ac_simple_title)
public class MainFriendActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before title is used, since the field stays null until injection.
        ViewUtils.inject(this);
        title.setText("我的朋友");
    }

    @OnClick(R.id.title_back)
    void back(View v) {
        finish();
    }
}
