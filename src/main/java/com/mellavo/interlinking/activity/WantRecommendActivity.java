/*
 * Shows the 我要推荐 screen: it inflates its layout and sets the title text, with no other behaviour
 * of its own.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mellavo.interlinking.R;

/**
 * 我要推荐: opened from the sub-list screen's recommend button.
 */
public class WantRecommendActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_recommend);
        ((TextView) findViewById(R.id.tv_title)).setText("我要推荐");
    }
}
