/*
 * Screen that only sets the ac_mine_media layout and injects its title, list and three manager
 * button views. onCreate sets no text, adapter or click handling, so these views show only what
 * the layout itself defines.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.views.MyListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_mine_media)
public class MineMediaActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView title;
	@ViewInject(R.id.lv_my_media)
	MyListView listView;
	@ViewInject(R.id.btn_ad_manager)
	TextView btnAdManager;
	@ViewInject(R.id.btn_post_manager)
	TextView btnPostManager;
	@ViewInject(R.id.btn_account_manager)
	TextView btnAccountManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
	}
}
